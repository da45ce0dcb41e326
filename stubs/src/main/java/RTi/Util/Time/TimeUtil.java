// Replacement for the outside RTi.Util.Time.TimeUtil: month names and month lengths
// for the date combo boxes of the IPCWaterSupply program.

package RTi.Util.Time;

import java.time.DateTimeException;
import java.time.YearMonth;

/**
Static helpers for month abbreviations and the number of days in a month.
*/
public class TimeUtil {

/**
The month abbreviations, January first.
*/
private static final String [] MONTH_ABBREVIATIONS = {
	"Jan", "Feb", "Mar", "Apr", "May", "Jun",
	"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

/**
Tell whether a day exists in a month of a year, for example "29", "Feb", "2008" is true and
"31", "Apr", "2009" is false.
@param day the day of the month as text.
@param monthAbbrev the month abbreviation ("Jan" to "Dec", any case).
@param year the year as text.
@return true if the day exists, false if it does not or any argument cannot be read.
*/
public static boolean isValidDay ( String day, String monthAbbrev, String year )
{	int month = monthFromAbbrev ( monthAbbrev );
	if ( (day == null) || (year == null) || (month < 1) ) {
		return false;
	}
	int d, y;
	try {
		d = Integer.parseInt ( day.trim() );
		y = Integer.parseInt ( year.trim() );
	}
	catch ( NumberFormatException e ) {
		return false;
	}
	return (d >= 1) && (d <= numDaysInMonth ( month, y ));
}

/**
Return the abbreviation of a month.
@param month the month, 1 (January) to 12.
@return "Jan" to "Dec", or null if the month is not 1 to 12.
*/
public static String monthAbbreviation ( int month )
{	if ( (month < 1) || (month > 12) ) {
		return null;
	}
	return MONTH_ABBREVIATIONS[month - 1];
}

/**
Return the month number for an abbreviation.
@param abbrev "Jan" to "Dec" (any case, surrounding spaces ignored).
@return 1 to 12, or -1 if the text is not a month abbreviation (null included).
*/
public static int monthFromAbbrev ( String abbrev )
{	if ( abbrev == null ) {
		return -1;
	}
	String a = abbrev.trim();
	for ( int i = 0; i < MONTH_ABBREVIATIONS.length; i++ ) {
		if ( MONTH_ABBREVIATIONS[i].equalsIgnoreCase ( a ) ) {
			return i + 1;
		}
	}
	return -1;
}

/**
Return the number of days in a month, taking leap years into account
(Feb 2008 has 29, Feb 2009 has 28).
@param month the month, 1 to 12.
@param year the year.
@return the number of days, or 0 if the month is not 1 to 12.
*/
public static int numDaysInMonth ( int month, int year )
{	try {
		return YearMonth.of ( year, month ).lengthOfMonth();
	}
	catch ( DateTimeException e ) {
		return 0;
	}
}

}
