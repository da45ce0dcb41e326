// Replacement for the outside RTi.TS.ShefATS: writes time series as SHEF ".A" lines and finds
// the SHEF physical element (PE) code of each series' data type.
package RTi.TS;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

import RTi.Util.IO.IOUtil;
import RTi.Util.IO.PropList;
import RTi.Util.Message.Message;
import RTi.Util.Time.DateTime;

/**
Writes time series as SHEF ".A" records, one line for each value that is not missing:
<pre>
.A LOC yyyymmdd Z DHhh/PE value
</pre>
for example ".A PAYIEU 20081110 Z DH18/PP 0.05".  The values are written in the units that
the DATATYPE system file gives for the series' data type (see RTi.Util.IO.DataType); the
PE codes come from the SHEFPPDB system file (see RTi.Util.IO.SHEFType).
*/
public class ShefATS {

/**
Return the SHEF PE code of each series' data type (the third part of its TSID), from the
SHEFPPDB table.
@param tslist Vector of TS.
@return Vector with one String for each series, null where the type has no PE.
*/
public static Vector getPEForTimeSeries ( Vector tslist )
{	Vector pes = new Vector();
	for ( int i = 0; (tslist != null) && (i < tslist.size()); i++ ) {
		TS ts = (TS)tslist.elementAt(i);
		String pe = null;
		if ( (ts != null) && (ts.getDataType().length() > 0) ) {
			pe = IOUtil.getPropValue ( "SHEFPPDB." + ts.getDataType() );
		}
		pes.addElement ( pe );
	}
	return pes;
}

/**
Return a value as SHEF text with at most three decimals.
*/
private static String formatValue ( double value )
{	BigDecimal b = BigDecimal.valueOf(value).setScale ( 3, RoundingMode.HALF_UP ).stripTrailingZeros();
	if ( b.signum() == 0 ) {
		return "0";
	}
	return b.toPlainString();
}

/**
Write time series to a SHEF file.  Nothing is written for a series without values; if no
series has a value the file is not created (an old file at the path is removed).
@param tslist Vector of TS.
@param path Path of the SHEF file.
@param d1 First date to write (null for all).
@param d2 Last date to write (null for all).
@param v1 Not used (callers pass null).
@param peList PE code for each series, as from getPEForTimeSeries (null to look them up).
@param v2 Not used (callers pass null).
@param v3 Not used (callers pass null).
@param props "Duration=DH1200" writes that text in place of the DHhh element;
"CreationDate=DCyyyymmddhhmm" adds "/DCyyyymmddhhmm" after the DH element; "HourMax=24"
writes hour 00 as hour 24 of the day before.
@exception Exception if a series has no PE, its values cannot be converted to the units of
its data type, or the file cannot be written.
*/
public static void writeTimeSeriesList ( Vector tslist, String path, DateTime d1, DateTime d2,
	Vector v1, Vector peList, Vector v2, Vector v3, PropList props )
throws Exception
{	String routine = "ShefATS.writeTimeSeriesList";
	if ( path == null ) {
		throw new Exception ( routine + ": no file name given." );
	}
	if ( peList == null ) {
		peList = getPEForTimeSeries ( tslist );
	}
	String duration = null, creation = null;
	boolean hour24 = false;
	if ( props != null ) {
		duration = props.getValue ( "Duration" );
		creation = props.getValue ( "CreationDate" );
		hour24 = "24".equals ( props.getValue("HourMax") );
	}

	Vector lines = new Vector();
	for ( int i = 0; (tslist != null) && (i < tslist.size()); i++ ) {
		TS ts = (TS)tslist.elementAt(i);
		if ( ts == null ) {
			continue;
		}
		String pe = (i < peList.size()) ? (String)peList.elementAt(i) : null;
		if ( (pe == null) || (pe.length() == 0) ) {
			throw new Exception ( routine + ": no SHEF PE for data type \"" + ts.getDataType() +
				"\" of \"" + ts.getIdentifierString() + "\" (SHEFPPDB file not read?)." );
		}
		ts = toShefUnits ( ts );
		if ( (ts.getDate1() == null) || (ts.getDate2() == null) ) {
			continue;
		}
		DateTime date = new DateTime ( ts.getDate1() );
		while ( date.lessThanOrEqualTo(ts.getDate2()) ) {
			double value = ts.getDataValue ( date );
			if ( !ts.isDataMissing(value) && ((d1 == null) || date.greaterThanOrEqualTo(d1)) &&
				((d2 == null) || date.lessThanOrEqualTo(d2)) ) {
				DateTime d = new DateTime ( date );
				int hour = d.getHour();
				if ( hour24 && (hour == 0) ) {
					d.addDay ( -1 );
					hour = 24;
				}
				String dh = (duration != null) ? duration : "DH" + String.format("%02d", hour);
				lines.addElement ( ".A " + ts.getLocation() + " " +
					String.format ( "%04d%02d%02d", d.getYear(), d.getMonth(), d.getDay() ) +
					" Z " + dh + ((creation != null) ? "/" + creation : "") + "/" + pe + " " +
					formatValue(value) );
			}
			date.addInterval ( ts.getDataIntervalBase(), ts.getDataIntervalMult() );
		}
	}

	if ( lines.isEmpty() ) {
		Message.printWarning ( 2, routine, "No values to write, \"" + path +
			"\" is not created." );
		new File(path).delete();
		return;
	}
	PrintWriter out = new PrintWriter ( new FileWriter(path) );
	try {
		for ( int i = 0; i < lines.size(); i++ ) {
			out.println ( lines.elementAt(i) );
		}
		if ( out.checkError() ) {
			throw new Exception ( routine + ": error writing \"" + path + "\"." );
		}
	}
	finally {
		out.close();
	}
}

/**
Return the series in the SHEF units of its data type (from the DATATYPE table): the series
itself when the units are the same or the type is not in the table, else a converted copy.
@exception Exception if the units cannot be converted.
*/
private static TS toShefUnits ( TS ts )
throws Exception
{	String entry = IOUtil.getPropValue ( "DATATYPE." + ts.getDataType() );
	if ( entry == null ) {
		return ts;
	}
	String [] parts = entry.trim().split ( "\\s+" );
	if ( (parts.length < 2) || parts[1].equalsIgnoreCase(ts.getDataUnits()) ) {
		return ts;
	}
	TS copy = (TS)ts.clone();
	TSUtil.convertUnits ( copy, parts[1] );
	return copy;
}

}
