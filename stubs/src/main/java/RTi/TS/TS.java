// Replacement for the outside RTi.TS.TS: the common part of a time series (identifier, alias,
// description, units, data interval, period, sequence number and genesis).
package RTi.TS;

import java.util.Vector;

import RTi.Util.Time.DateTime;

/**
The common part of a time series.  The identifier is "LOC.SOURCE.TYPE.INTERVAL", for
example "PAYIEU.NWSRFS.SQIN.6Hour".  The data values themselves are kept by the subclass
(HourTS).
<p>
getDate1() and getDate2() return the series' own DateTime objects, not copies, so a caller
that changes them changes the period the series reports.  The values stay at the dates
they were stored for (see HourTS).
*/
public abstract class TS implements Cloneable {

/**
The value used for missing data.
*/
static final double MISSING = -999.0;

String _identifier = "";
String _alias = "";
String _description = "";
String _units = "";
int _interval_base = 30;
int _interval_mult = 1;
DateTime _date1 = null;
DateTime _date2 = null;
int _sequence_number = -1;
Vector _genesis = new Vector();

/**
Add a line to the history of the series.
@param s Text to add.
*/
public void addToGenesis ( String s )
{	_genesis.addElement ( s );
}

/**
Change the period of the series, keeping the values that fall in the new period.
@param start New first date (a copy is kept).
@param end New last date (a copy is kept).
*/
public abstract void changePeriodOfRecord ( DateTime start, DateTime end );

/**
Return a deep copy of the series (dates, genesis and values are copied).
*/
public Object clone ()
{	TS ts = null;
	try {
		ts = (TS)super.clone();
	}
	catch ( CloneNotSupportedException e ) {
		// Cannot happen, the class is Cloneable.
		return null;
	}
	ts._date1 = copyDate ( _date1 );
	ts._date2 = copyDate ( _date2 );
	ts._genesis = new Vector ( _genesis );
	return ts;
}

/**
Return a copy of a date, or null for null.
*/
static DateTime copyDate ( DateTime d )
{	return (d == null) ? null : new DateTime ( d );
}

/**
Return the alias ("" if not set).
*/
String getAlias ()
{	return _alias;
}

/**
Return the data interval base (30 = hour).
*/
public int getDataIntervalBase ()
{	return _interval_base;
}

/**
Return the data interval multiplier (the number of hours for an hourly series).
*/
public int getDataIntervalMult ()
{	return _interval_mult;
}

/**
Return the data units ("" if not set).
*/
public String getDataUnits ()
{	return _units;
}

/**
Return the value at a date, or the missing value when the date has no value.
@param date Date of the value.
*/
public abstract double getDataValue ( DateTime date );

/**
Return the number of stored values.
*/
abstract int getDataCount ();

/**
Return the stored value at a position (0 is the first stored date).
*/
abstract double getDataValueAt ( int i );

/**
Return the first date of the period (the series' own object), or null for an empty series.
*/
public DateTime getDate1 ()
{	return _date1;
}

/**
Return the last date of the period (the series' own object), or null for an empty series.
*/
public DateTime getDate2 ()
{	return _date2;
}

/**
Return the description ("" if not set).
*/
String getDescription ()
{	return _description;
}

/**
Return the genesis (history) lines.
*/
Vector getGenesis ()
{	return _genesis;
}

/**
Return the identifier.  It is the identifier string.
*/
public Object getIdentifier ()
{	return _identifier;
}

/**
Return the identifier string, "LOC.SOURCE.TYPE.INTERVAL" ("" if not set).
*/
public String getIdentifierString ()
{	return _identifier;
}

/**
Return the location, the part of the identifier before the first period.
*/
public String getLocation ()
{	int pos = _identifier.indexOf ( '.' );
	return (pos < 0) ? _identifier : _identifier.substring ( 0, pos );
}

/**
Return the data type, the third part of the identifier ("" if there is none).
*/
String getDataType ()
{	String [] parts = _identifier.split ( "\\.", -1 );
	return (parts.length >= 3) ? parts[2] : "";
}

/**
Return the sequence number (for an ESP trace its historical year), or -1 if not set.
*/
public int getSequenceNumber ()
{	return _sequence_number;
}

/**
Return true if the value is the missing value (-999) or not a number.
@param value Value to check.
*/
public boolean isDataMissing ( double value )
{	return Double.isNaN ( value ) || (Math.abs ( value - MISSING ) < 1.0e-6);
}

/**
Set the alias.
*/
public void setAlias ( String s )
{	_alias = (s == null) ? "" : s;
}

/**
Set the data interval.  Use this before the period is set; it does not move existing
values.
@param base Interval base (30 = hour).
@param mult Interval multiplier (hours), at least 1.
*/
public void setDataInterval ( int base, int mult )
{	_interval_base = base;
	_interval_mult = (mult < 1) ? 1 : mult;
}

/**
Set the data units.
*/
public void setDataUnits ( String units )
{	_units = (units == null) ? "" : units;
}

/**
Set the value at a date.  A date outside the stored period is ignored.
@param date Date of the value.
@param value Value to set.
*/
public abstract void setDataValue ( DateTime date, double value );

/**
Set the stored value at a position (0 is the first stored date).
*/
abstract void setDataValueAt ( int i, double value );

/**
Set the description.
*/
public void setDescription ( String s )
{	_description = (s == null) ? "" : s;
}

/**
Set the identifier string.
*/
void setIdentifier ( String id )
{	_identifier = (id == null) ? "" : id;
}

/**
Set the location, the part of the identifier before the first period.
@param s New location.
*/
public void setLocation ( String s )
{	if ( s == null ) {
		s = "";
	}
	int pos = _identifier.indexOf ( '.' );
	_identifier = (pos < 0) ? s : s + _identifier.substring ( pos );
}

/**
Set the sequence number.
*/
void setSequenceNumber ( int n )
{	_sequence_number = n;
}

/**
Return the name to show for the series: its alias if set, else its identifier string.
*/
public String toString ()
{	return (_alias.length() > 0) ? _alias : _identifier;
}

}
