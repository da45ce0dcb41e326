// Replacement for the outside RTi.TS.HourTS: a time series with an hourly interval (1, 6,
// 24... hours) that keeps its values in an array.
package RTi.TS;

import RTi.Util.Time.DateTime;

/**
A time series with an interval of some hours.  The values are kept in an array laid out
from a start date (the first date given to changePeriodOfRecord) in steps of the interval.
A date's value is in cell floor(hours(start to date) / interval), so a date that is not on
the step (for example 19:00 in a 6-hour series laid out from 18:00) gets the value of the
step it falls in.  Dates outside the array have no value: getDataValue gives -999 and
setDataValue is ignored.
<p>
The array stays where it was laid out even if a caller changes the DateTime objects returned
by getDate1() and getDate2(), so values always stay at their dates.
*/
public class HourTS extends TS {

/**
The values, one a step from __data_start.
*/
private double [] __data = new double[0];

/**
Date of the first cell (a private copy), null until a period is set.
*/
private DateTime __data_start = null;

/**
Milliseconds of __data_start, as given by DateTime.getDate().
*/
private long __data_start_ms = 0;

/**
Build an empty one-hour series with no period.  Use setDataInterval() to change the
interval before a period is set.
*/
public HourTS ()
{	super();
}

/**
Change the period.  Copies of the dates become date1 and date2, the array is laid out anew
from start, and each old value moves to the cell of its own date (values outside the new
period are dropped).
@param start New first date.
@param end New last date.
*/
public void changePeriodOfRecord ( DateTime start, DateTime end )
{	if ( (start == null) || (end == null) ) {
		return;
	}
	double [] old_data = __data;
	DateTime old_start = __data_start;
	long old_start_ms = __data_start_ms;

	_date1 = new DateTime ( start );
	_date2 = new DateTime ( end );
	__data_start = new DateTime ( start );
	__data_start_ms = start.getDate().getTime();
	long n = Math.floorDiv ( end.getDate().getTime() - __data_start_ms, stepMs() ) + 1;
	if ( n < 0 ) {
		n = 0;
	}
	__data = new double[(int)n];
	java.util.Arrays.fill ( __data, MISSING );

	if ( old_start != null ) {
		// Each old cell k is at old_start + k steps; it moves to the cell of that date.
		long shift = Math.floorDiv ( old_start_ms - __data_start_ms, stepMs() );
		for ( int k = 0; k < old_data.length; k++ ) {
			long i = k + shift;
			if ( (i >= 0) && (i < __data.length) ) {
				__data[(int)i] = old_data[k];
			}
		}
	}
}

/**
Return a deep copy of the series.
*/
public Object clone ()
{	HourTS ts = (HourTS)super.clone();
	ts.__data = (double [])__data.clone();
	ts.__data_start = copyDate ( __data_start );
	return ts;
}

/**
Return the number of stored values.
*/
int getDataCount ()
{	return __data.length;
}

/**
Return the value at a date, or -999 when the date is outside the stored period.
@param date Date of the value.
*/
public double getDataValue ( DateTime date )
{	int i = index ( date );
	return (i < 0) ? MISSING : __data[i];
}

/**
Return the stored value at a position.
*/
double getDataValueAt ( int i )
{	return __data[i];
}

/**
Return the cell of a date, or -1 if it is outside the array.
*/
private int index ( DateTime date )
{	if ( (date == null) || (__data_start == null) ) {
		return -1;
	}
	long i = Math.floorDiv ( date.getDate().getTime() - __data_start_ms, stepMs() );
	return ((i < 0) || (i >= __data.length)) ? -1 : (int)i;
}

/**
Set the value at a date.  A date outside the stored period is ignored.
@param date Date of the value.
@param value Value to set.
*/
public void setDataValue ( DateTime date, double value )
{	int i = index ( date );
	if ( i >= 0 ) {
		__data[i] = value;
	}
}

/**
Set the stored value at a position.
*/
void setDataValueAt ( int i, double value )
{	__data[i] = value;
}

/**
Return the length of one step in milliseconds.
*/
private long stepMs ()
{	return 3600000L*_interval_mult;
}

}
