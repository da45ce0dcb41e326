// Replacement for the outside RTi.TS.TSUtil: unit conversion, cumulation, copying values
// between series and averaging a list of series.
package RTi.TS;

import java.util.Vector;

import RTi.Util.IO.IOUtil;
import RTi.Util.IO.PropList;
import RTi.Util.Time.DateTime;

/**
Static helpers that work on time series.
*/
public class TSUtil {

/**
Return a new HourTS whose value at each step from start to end is the mean of the
non-missing values of the series in the list (missing where none has a value).  The
result has the interval, identifier and units of the first series.
@param tslist Vector of TS.
@param start First date of the result (null for the first series' date1).
@param end Last date of the result (null for the first series' date2).
@param props TransferData=ByDateTime (the default) takes each series' value at the step's
date; TransferData=Sequentially takes each series' i-th value counted from its own date1
for the i-th step.
@return the average series (empty, with no period, when the list is empty).
*/
public static TS average ( Vector tslist, DateTime start, DateTime end, PropList props )
{	HourTS avg = new HourTS();
	if ( (tslist == null) || (tslist.size() == 0) ) {
		return avg;
	}
	TS first = (TS)tslist.elementAt(0);
	avg.setIdentifier ( first.getIdentifierString() );
	avg.setDataUnits ( first.getDataUnits() );
	avg.setDataInterval ( first.getDataIntervalBase(), first.getDataIntervalMult() );
	if ( start == null ) {
		start = first.getDate1();
	}
	if ( end == null ) {
		end = first.getDate2();
	}
	if ( (start == null) || (end == null) ) {
		return avg;
	}
	avg.changePeriodOfRecord ( start, end );
	avg.addToGenesis ( "Average of " + tslist.size() + " time series." );
	boolean sequential = isSequential ( props );
	int base = avg.getDataIntervalBase();
	int mult = avg.getDataIntervalMult();

	int size = tslist.size();
	// The date in each series that gives the value for the current step
	DateTime [] dates = new DateTime[size];
	for ( int j = 0; j < size; j++ ) {
		TS ts = (TS)tslist.elementAt(j);
		if ( (ts != null) && (ts.getDate1() != null) ) {
			dates[j] = new DateTime ( sequential ? ts.getDate1() : start );
		}
	}
	DateTime date = new DateTime ( start );
	while ( date.lessThanOrEqualTo(end) ) {
		double sum = 0.0;
		int count = 0;
		for ( int j = 0; j < size; j++ ) {
			if ( dates[j] == null ) {
				continue;
			}
			TS ts = (TS)tslist.elementAt(j);
			double value = ts.getDataValue ( dates[j] );
			if ( !ts.isDataMissing(value) ) {
				sum += value;
				++count;
			}
			dates[j].addInterval ( sequential ? ts.getDataIntervalBase() : base,
				sequential ? ts.getDataIntervalMult() : mult );
		}
		if ( count > 0 ) {
			avg.setDataValue ( date, sum/count );
		}
		date.addInterval ( base, mult );
	}
	return avg;
}

/**
Convert the values of a series to other units and set the new units.  The units come from
the DATAUNIT system file (see RTi.Util.IO.DataUnits): a value goes to the base unit of its
dimension as value*FACTOR + ADD and back as (base - ADD)/FACTOR.  Missing values stay
missing.  Units that differ only in case need no conversion.
@param ts Series to convert, in place.
@param units New units, such as "CFS".
@exception Exception if either unit is not in the units table or their dimensions differ.
*/
public static void convertUnits ( TS ts, String units )
throws Exception
{	String routine = "TSUtil.convertUnits";
	String old_units = ts.getDataUnits();
	if ( (units == null) || (units.length() == 0) ) {
		throw new Exception ( routine + ": no units given to convert \"" +
			ts.getIdentifierString() + "\" to." );
	}
	if ( old_units.equalsIgnoreCase(units) ) {
		ts.setDataUnits ( units );
		return;
	}
	String [] from = lookupUnits ( old_units );
	String [] to = lookupUnits ( units );
	if ( !from[0].equalsIgnoreCase(to[0]) ) {
		throw new Exception ( routine + ": cannot convert \"" + old_units + "\" (" + from[0] +
			") to \"" + units + "\" (" + to[0] + "), the dimensions differ." );
	}
	double from_factor = Double.parseDouble ( from[1] );
	double from_add = Double.parseDouble ( from[2] );
	double to_factor = Double.parseDouble ( to[1] );
	double to_add = Double.parseDouble ( to[2] );
	int n = ts.getDataCount();
	for ( int i = 0; i < n; i++ ) {
		double value = ts.getDataValueAt ( i );
		if ( !ts.isDataMissing(value) ) {
			ts.setDataValueAt ( i, (value*from_factor + from_add - to_add)/to_factor );
		}
	}
	ts.setDataUnits ( units );
	ts.addToGenesis ( "Converted units from \"" + old_units + "\" to \"" + units + "\"." );
}

/**
Replace each value of a series with the running total of the values up to it, from the
first stored value on.  A missing value adds nothing; with setMissingToTotal it becomes the
running total so far (missing values before the first value stay missing).
@param ts Series to change, in place.
@param setMissingToTotal If true, missing values after the first value are set to the
running total.
*/
public static void cumulate ( TS ts, boolean setMissingToTotal )
{	double total = 0.0;
	boolean found = false;
	int n = ts.getDataCount();
	for ( int i = 0; i < n; i++ ) {
		double value = ts.getDataValueAt ( i );
		if ( ts.isDataMissing(value) ) {
			if ( setMissingToTotal && found ) {
				ts.setDataValueAt ( i, total );
			}
		}
		else {
			total += value;
			found = true;
			ts.setDataValueAt ( i, total );
		}
	}
	ts.addToGenesis ( "Cumulated values." );
}

/**
Return true if the props say TransferData=Sequentially.
*/
private static boolean isSequential ( PropList props )
{	if ( props == null ) {
		return false;
	}
	String value = props.getValue ( "TransferData" );
	return (value != null) && value.equalsIgnoreCase ( "Sequentially" );
}

/**
Return {DIMENSION, FACTOR, ADD} of a unit from the DATAUNIT table.
@exception Exception if the unit is not in the table or its entry is not usable.
*/
private static String [] lookupUnits ( String units )
throws Exception
{	String routine = "TSUtil.convertUnits";
	String value = IOUtil.getPropValue ( "DATAUNIT." + units.toUpperCase() );
	if ( value == null ) {
		throw new Exception ( routine + ": units \"" + units +
			"\" are not in the units table (DATAUNIT file not read?)." );
	}
	String [] parts = value.trim().split ( "\\s+" );
	try {
		if ( (parts.length >= 3) && (Double.parseDouble(parts[1]) != 0.0) ) {
			Double.parseDouble ( parts[2] );
			return parts;
		}
	}
	catch ( NumberFormatException e ) {
		// Reported below
	}
	throw new Exception ( routine + ": bad units table entry for \"" + units + "\": \"" +
		value + "\"." );
}

/**
Copy the values of one series into another.  The dates from start to end, stepping by the
source interval, are visited; a missing source value is not copied.
@param target Series to change.
@param source Series that gives the values.
@param start First date (null for the source's date1).
@param end Last date (null for the source's date2).
@param props TransferData=ByDateTime (the default) puts each value at its own date in the
target; TransferData=Sequentially puts the i-th visited source value at the target's i-th
step from start.
*/
public static void setFromTS ( TS target, TS source, DateTime start, DateTime end,
	PropList props )
{	if ( start == null ) {
		start = source.getDate1();
	}
	if ( end == null ) {
		end = source.getDate2();
	}
	if ( (start == null) || (end == null) ) {
		return;
	}
	boolean sequential = isSequential ( props );
	DateTime date = new DateTime ( start );
	DateTime target_date = new DateTime ( start );
	while ( date.lessThanOrEqualTo(end) ) {
		double value = source.getDataValue ( date );
		if ( !source.isDataMissing(value) ) {
			target.setDataValue ( sequential ? target_date : date, value );
		}
		date.addInterval ( source.getDataIntervalBase(), source.getDataIntervalMult() );
		target_date.addInterval ( target.getDataIntervalBase(), target.getDataIntervalMult() );
	}
	target.addToGenesis ( "Set values from \"" + source.getIdentifierString() + "\" for " +
		start + " to " + end + "." );
}

}
