// Replacement for the outside RTi.Util.Time.DateTime: a small mutable date/time value
// (year, month, day, hour, minute) with a precision, a time zone label and the few
// parse, format, compare and arithmetic calls the IPCWaterSupply program makes.

package RTi.Util.Time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
A mutable date/time value.  It holds year, month (1-12), day, hour and minute, a
precision (year, hour or minute) and a time zone abbreviation that is only a label
(it never shifts the time).
<p>
The int codes the callers pass:
<ul>
<li>14 - year precision; in parse() a bare year such as "1950".</li>
<li>17 - the format "yyyy-mm-dd hh" (hour precision).</li>
<li>30 - hour precision, and the hour base in addInterval().</li>
<li>0x8000 added to a code in the constructor - start from the local clock ("now").
A constructor code of 0 (or any code not listed) means minute precision.</li>
</ul>
The setters store what they are given, without checking, so a date can be built one
field at a time (setYear, setMonth, setDay, setHour) even when a step in between is not a
real date (for example Feb 31 before the day is set).  The arithmetic calls first turn
such a value into a real date by carrying the excess forward (Feb 31 becomes Mar 3 or Mar 2).
*/
public class DateTime {

/**
Code for year precision, and for a bare year in parse().
*/
private static final int PRECISION_YEAR = 14;

/**
Code for the format "yyyy-mm-dd hh" (hour precision).
*/
private static final int FORMAT_YYYY_MM_DD_HH = 17;

/**
Code for hour precision, and the hour base in addInterval().
*/
private static final int PRECISION_HOUR = 30;

/**
Internal code for minute precision.  It is not a code the callers pass.
*/
private static final int PRECISION_MINUTE = 0;

/**
Constructor flag bit meaning "start from the local clock".
*/
private static final int DATE_CURRENT = 0x8000;

/**
"yyyy-mm-dd hh" with an optional zone word after the hour ("12z", "12 PST").
*/
private static final Pattern PATTERN_HOUR = Pattern.compile(
	"(\\d{4})-(\\d{2})-(\\d{2}) (\\d{2})\\s*([A-Za-z][A-Za-z0-9+\\-:]*)?" );

/**
"yyyy", "yyyy-mm-dd", "yyyy-mm-dd hh" or "yyyy-mm-dd hh:mm", with an optional zone word
after a time.
*/
private static final Pattern PATTERN_ANY = Pattern.compile(
	"(\\d{4})(?:-(\\d{2})-(\\d{2})(?: (\\d{2})(?::(\\d{2}))?\\s*([A-Za-z][A-Za-z0-9+\\-:]*)?)?)?" );

private int __year = 0;
private int __month = 1;
private int __day = 1;
private int __hour = 0;
private int __minute = 0;
private int __precision = PRECISION_MINUTE;
private String __tz = "";

/**
Make an independent copy of another date (fields, precision and time zone).
@param other the date to copy.
*/
public DateTime ( DateTime other )
{	__year = other.__year;
	__month = other.__month;
	__day = other.__day;
	__hour = other.__hour;
	__minute = other.__minute;
	__precision = other.__precision;
	__tz = other.__tz;
}

/**
Make a date from a flag.  With the 0x8000 bit set the date is the local clock time,
otherwise it is 0000-01-01 00:00.  The low bits give the precision: 14 year, 17 or 30 hour,
anything else minute.  The fields below the precision are set to their lowest values.
For example 32798 is now at hour precision and 14 is an empty year-precision date.
@param flag the flag described above.
*/
public DateTime ( int flag )
{	__precision = precisionFromCode ( flag & ~DATE_CURRENT );
	if ( (flag & DATE_CURRENT) != 0 ) {
		setFrom ( LocalDateTime.now() );
	}
	truncate();
}

/**
Parse a date.  Accepted forms are "yyyy" (year precision), "yyyy-mm-dd" (hour precision,
hour 0), "yyyy-mm-dd hh" (hour precision) and "yyyy-mm-dd hh:mm" (minute precision).  A zone
word may follow the time ("2008-11-10 12 PST", "2008-11-10 12z"); it is kept as the time zone
label.
@param s the text to parse.
@return the new date.
@exception Exception if the text is not one of the forms above or is not a real date.
*/
public static DateTime parse ( String s )
throws Exception
{	String routine = "DateTime.parse";
	if ( s == null ) {
		throw new Exception ( routine + ": no date string given." );
	}
	Matcher m = PATTERN_ANY.matcher ( s.trim() );
	if ( !m.matches() ) {
		throw new Exception ( routine + ": unable to parse date \"" + s + "\"." );
	}
	DateTime d = new DateTime ( PRECISION_YEAR );
	d.__year = Integer.parseInt ( m.group(1) );
	if ( m.group(2) != null ) {
		d.__precision = PRECISION_HOUR;
		d.__month = Integer.parseInt ( m.group(2) );
		d.__day = Integer.parseInt ( m.group(3) );
	}
	if ( m.group(4) != null ) {
		d.__hour = Integer.parseInt ( m.group(4) );
	}
	if ( m.group(5) != null ) {
		d.__precision = PRECISION_MINUTE;
		d.__minute = Integer.parseInt ( m.group(5) );
	}
	if ( m.group(6) != null ) {
		d.__tz = m.group(6);
	}
	d.checkValid ( s );
	return d;
}

/**
Parse a date in a given format.
@param s the text to parse.
@param flag 17 for "yyyy-mm-dd hh", which may be followed by a zone word such as "z" or
"PST" (the result has hour precision); 14 for a bare year such as "1950" (year precision).
@return the new date.
@exception Exception if the text does not fit the format, is not a real date, or the
flag is not 14 or 17.
*/
public static DateTime parse ( String s, int flag )
throws Exception
{	String routine = "DateTime.parse";
	if ( s == null ) {
		throw new Exception ( routine + ": no date string given." );
	}
	String t = s.trim();
	DateTime d = null;
	if ( flag == FORMAT_YYYY_MM_DD_HH ) {
		Matcher m = PATTERN_HOUR.matcher ( t );
		if ( !m.matches() ) {
			throw new Exception ( routine + ": \"" + s +
				"\" is not in the format yyyy-mm-dd hh." );
		}
		d = new DateTime ( PRECISION_HOUR );
		d.__year = Integer.parseInt ( m.group(1) );
		d.__month = Integer.parseInt ( m.group(2) );
		d.__day = Integer.parseInt ( m.group(3) );
		d.__hour = Integer.parseInt ( m.group(4) );
		if ( m.group(5) != null ) {
			d.__tz = m.group(5);
		}
	}
	else if ( flag == PRECISION_YEAR ) {
		if ( !t.matches ( "\\d{1,4}" ) ) {
			throw new Exception ( routine + ": \"" + s + "\" is not a year." );
		}
		d = new DateTime ( PRECISION_YEAR );
		d.__year = Integer.parseInt ( t );
	}
	else {
		throw new Exception ( routine + ": unknown format code " + flag + "." );
	}
	d.checkValid ( s );
	return d;
}

/**
Add days (negative to subtract).
@param n the number of days.
*/
public void addDay ( int n )
{	setFrom ( toLocalDateTime().plusDays ( n ) );
}

/**
Add hours (negative to subtract).
@param n the number of hours.
*/
public void addHour ( int n )
{	setFrom ( toLocalDateTime().plusHours ( n ) );
}

/**
Add a number of intervals.  Base 30 is an hour and base 14 a year, so addInterval(30, 6)
adds 6 hours.
@param base the interval base, 30 (hour) or 14 (year).
@param mult the number of base units to add.
@exception IllegalArgumentException for any other base, so a loop that steps by
the interval cannot run forever.
*/
public void addInterval ( int base, int mult )
{	String routine = "DateTime.addInterval";
	if ( base == PRECISION_HOUR ) {
		addHour ( mult );
	}
	else if ( base == PRECISION_YEAR ) {
		addYear ( mult );
	}
	else {
		throw new IllegalArgumentException ( routine +
			": interval base " + base + " is not supported." );
	}
}

/**
Add years (negative to subtract).  Feb 29 becomes Feb 28 in a year that has no Feb 29.
@param n the number of years.
*/
public void addYear ( int n )
{	setFrom ( toLocalDateTime().plusYears ( n ) );
}

/**
Compare with another date by year, month, day, hour and minute.  Precision and time zone
play no part.
@param other the date to compare with.
@return a negative number if this date is earlier, 0 if the same, a positive number if later.
*/
public int compareTo ( DateTime other )
{	int [] a = { __year, __month, __day, __hour, __minute };
	int [] b = { other.__year, other.__month, other.__day, other.__hour, other.__minute };
	for ( int i = 0; i < a.length; i++ ) {
		if ( a[i] != b[i] ) {
			return ( a[i] < b[i] ) ? -1 : 1;
		}
	}
	return 0;
}

/**
Tell whether another date has the same year, month, day, hour and minute.
@param other the date to compare with (null gives false).
@return true if the values are the same.
*/
public boolean equals ( DateTime other )
{	if ( other == null ) {
		return false;
	}
	return compareTo ( other ) == 0;
}

/**
Tell whether another date is the same down to a precision.
@param other the date to compare with (null gives false).
@param precision 14 compares the year only, 30 (or 17) compares through the hour, anything
else compares through the minute.
@return true if the values are the same down to the precision.
*/
public boolean equals ( DateTime other, int precision )
{	if ( other == null ) {
		return false;
	}
	int p = precisionFromCode ( precision );
	if ( __year != other.__year ) {
		return false;
	}
	if ( p == PRECISION_YEAR ) {
		return true;
	}
	if ( (__month != other.__month) || (__day != other.__day) ||
		(__hour != other.__hour) ) {
		return false;
	}
	if ( p == PRECISION_HOUR ) {
		return true;
	}
	return __minute == other.__minute;
}

/**
Return the date as a java.util.Date, reading the fields as UTC so that differences in
milliseconds are whole days and hours (no daylight saving steps).
@return the java.util.Date.
*/
public java.util.Date getDate ()
{	return java.util.Date.from ( toLocalDateTime().toInstant ( ZoneOffset.UTC ) );
}

/**
@return the day of the month.
*/
public int getDay ()
{	return __day;
}

/**
@return the hour (0-23).
*/
public int getHour ()
{	return __hour;
}

/**
@return the minute.
*/
public int getMinute ()
{	return __minute;
}

/**
@return the month, 1 (January) to 12.
*/
public int getMonth ()
{	return __month;
}

/**
@return the time zone abbreviation, or "" if none was set.
*/
public String getTimeZoneAbbreviation ()
{	return __tz;
}

/**
@return the year.
*/
public int getYear ()
{	return __year;
}

/**
@param other the date to compare with.
@return true if this date is the same as or later than the other.
*/
public boolean greaterThanOrEqualTo ( DateTime other )
{	return compareTo ( other ) >= 0;
}

/**
@param other the date to compare with.
@return true if this date is the same as or earlier than the other.
*/
public boolean lessThanOrEqualTo ( DateTime other )
{	return compareTo ( other ) <= 0;
}

/**
Copy the year, month, day, hour and minute of another date into this one.  The precision
and time zone of this date are kept, and fields below that precision are dropped.
@param other the date to copy from.
*/
public void setDate ( DateTime other )
{	__year = other.__year;
	__month = other.__month;
	__day = other.__day;
	__hour = other.__hour;
	__minute = other.__minute;
	truncate();
}

/**
Set the day of the month.  The value is stored as given.
@param d the day.
*/
public void setDay ( int d )
{	__day = d;
}

/**
Set the hour.  The value is stored as given.
@param h the hour (0-23).
*/
public void setHour ( int h )
{	__hour = h;
}

/**
Set the month.  The value is stored as given.
@param m the month, 1 to 12.
*/
public void setMonth ( int m )
{	__month = m;
}

/**
Set the precision and drop the fields below it.  30 (or 17) is hour precision (the
minute becomes 0), 14 is year precision.  Other codes are ignored.
@param precision the precision code.
*/
public void setPrecision ( int precision )
{	if ( (precision == PRECISION_YEAR) || (precision == PRECISION_HOUR) ||
		(precision == FORMAT_YYYY_MM_DD_HH) ) {
		__precision = precisionFromCode ( precision );
		truncate();
	}
}

/**
Set the time zone abbreviation, such as "PDT".  It is only a label; the time is not shifted.
@param tz the abbreviation (null is kept as "").
*/
public void setTimeZone ( String tz )
{	__tz = (tz == null) ? "" : tz;
}

/**
Set the year.  The value is stored as given.
@param y the year.
*/
public void setYear ( int y )
{	__year = y;
}

/**
Return the date as text without the time zone: "yyyy" at year precision,
"yyyy-mm-dd hh" at hour precision and "yyyy-mm-dd hh:mm" at minute precision.
@return the date as text.
*/
public String toString ()
{	if ( __precision == PRECISION_YEAR ) {
		return String.format ( "%04d", __year );
	}
	else if ( __precision == PRECISION_HOUR ) {
		return String.format ( "%04d-%02d-%02d %02d", __year, __month, __day, __hour );
	}
	return String.format ( "%04d-%02d-%02d %02d:%02d", __year, __month, __day, __hour,
		__minute );
}

/**
Throw if the fields are not a real date and time.
@param s the parsed text, for the message.
*/
private void checkValid ( String s )
throws Exception
{	String routine = "DateTime.checkValid";
	if ( (__month < 1) || (__month > 12) || (__day < 1) ||
		(__day > LocalDate.of ( __year, __month, 1 ).lengthOfMonth()) ||
		(__hour < 0) || (__hour > 23) || (__minute < 0) || (__minute > 59) ) {
		throw new Exception ( routine + ": \"" + s + "\" is not a valid date." );
	}
}

/**
Map a code to the internal precision: 14 year, 17 or 30 hour, anything else minute.
*/
private static int precisionFromCode ( int code )
{	if ( code == PRECISION_YEAR ) {
		return PRECISION_YEAR;
	}
	else if ( (code == PRECISION_HOUR) || (code == FORMAT_YYYY_MM_DD_HH) ) {
		return PRECISION_HOUR;
	}
	return PRECISION_MINUTE;
}

/**
Set the fields from a LocalDateTime.  Nothing is dropped here, so day arithmetic on a
year-precision date still moves the (hidden) month and day.
*/
private void setFrom ( LocalDateTime t )
{	__year = t.getYear();
	__month = t.getMonthValue();
	__day = t.getDayOfMonth();
	__hour = t.getHour();
	__minute = t.getMinute();
}

/**
Turn the fields into a LocalDateTime.  Fields out of range are carried forward
(or back), so Feb 31 becomes Mar 3 (Mar 2 in a leap year) and hour 24 the next day's hour 0.
*/
private LocalDateTime toLocalDateTime ()
{	return LocalDate.of ( __year, 1, 1 ).atStartOfDay()
		.plusMonths ( __month - 1 )
		.plusDays ( __day - 1 )
		.plusHours ( __hour )
		.plusMinutes ( __minute );
}

/**
Set the fields below the precision to their lowest values (year precision gives
Jan 1 00:00 of the year, hour precision drops the minute).
*/
private void truncate ()
{	if ( __precision == PRECISION_YEAR ) {
		__month = 1;
		__day = 1;
		__hour = 0;
		__minute = 0;
	}
	else if ( __precision == PRECISION_HOUR ) {
		__minute = 0;
	}
}

}
