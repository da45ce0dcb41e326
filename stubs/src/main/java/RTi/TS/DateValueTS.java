// Replacement for the outside RTi.TS.DateValueTS: reads and writes time series in the
// "DateValue" text layout below.
//
//   # comments start with #
//   NumTS = 2
//   TSID = "PAYIEU.NWSRFS.FMAP.6Hour" "PAYIEL.NWSRFS.FMAP.6Hour"
//   Alias = "" ""                      (optional)
//   Description = "" ""                (optional)
//   Units = "MM" "MM"
//   MissingVal = -999 -999             (optional)
//   SequenceNumber = 1950 1951         (optional; ESP traces carry their historical year)
//   Start = 2008-11-10 18
//   End = 2008-11-17 12
//   2008-11-10 18 1.20 3.40
//   ...                                (one data line per date: "yyyy-mm-dd hh" then one value per series)
//
// Header keys are case-insensitive; values are quoted strings separated by spaces (unquoted
// numbers are allowed).  The interval comes from the last part of each TSID ("6Hour",
// "24Hour", "1Hour") and all series of a file share it.
package RTi.TS;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import RTi.Util.Time.DateTime;

/**
Reads and writes the DateValue layout described at the top of this file.  All series of a
file share one period (Start to End) and one interval.
*/
public class DateValueTS {

/**
Last part of a TSID: "6Hour", "24Hour", "Hour" (1 hour).
*/
private static final Pattern INTERVAL = Pattern.compile ( "(\\d*)\\s*Hour", Pattern.CASE_INSENSITIVE );

/**
A quoted string or a run of non-blank characters.
*/
private static final Pattern TOKEN = Pattern.compile ( "\"([^\"]*)\"|(\\S+)" );

/**
Return a date as "yyyy-mm-dd hh".
*/
private static String formatDate ( DateTime d )
{	return String.format ( "%04d-%02d-%02d %02d", d.getYear(), d.getMonth(), d.getDay(),
		d.getHour() );
}

/**
Return a value as text: "-999" for missing, otherwise the shortest text that reads back
as the same number.
*/
private static String formatValue ( TS ts, double value )
{	if ( ts.isDataMissing(value) ) {
		return "-999";
	}
	String s = BigDecimal.valueOf(value).toPlainString();
	return s.endsWith(".0") ? s.substring ( 0, s.length() - 2 ) : s;
}

/**
Return the hours of the interval in a TSID's last part.
@exception Exception if the TSID has no hourly interval part.
*/
private static int intervalHours ( String tsid )
throws Exception
{	int pos = tsid.lastIndexOf ( '.' );
	Matcher m = INTERVAL.matcher ( (pos < 0) ? "" : tsid.substring(pos + 1).trim() );
	if ( !m.matches() ) {
		throw new Exception ( "TSID \"" + tsid +
			"\" does not end in an hourly interval such as \"6Hour\"." );
	}
	int hours = (m.group(1).length() == 0) ? 1 : Integer.parseInt ( m.group(1) );
	if ( hours < 1 ) {
		throw new Exception ( "TSID \"" + tsid + "\" has an interval of 0 hours." );
	}
	return hours;
}

/**
Return a header value: the one for the series, or "" when there are no values.
@exception Exception if the number of values is not the number of series.
*/
private static String [] headerValues ( Vector values, String key, int numts, String path )
throws Exception
{	String [] a = new String[numts];
	java.util.Arrays.fill ( a, "" );
	if ( values == null ) {
		return a;
	}
	if ( values.size() != numts ) {
		throw new Exception ( "\"" + path + "\": " + key + " has " + values.size() +
			" values for " + numts + " time series." );
	}
	values.copyInto ( a );
	return a;
}

/**
Return the period date given in a Start or End header, or else the date of a data line.
@param header The header's values, or null.
@param line The data line, or null when there is none.
@return The date, or null when neither is given.
@exception Exception if the text is not a date.
*/
private static DateTime periodDate ( Vector header, String line, String path )
throws Exception
{	if ( header != null ) {
		return parseDate ( String.join(" ", header), path );
	}
	if ( line != null ) {
		return parseDate ( line.substring(0, Math.min(13, line.length())), path );
	}
	return null;
}

/**
Parse a date "yyyy-mm-dd hh".
@exception Exception if the text is not such a date.
*/
private static DateTime parseDate ( String s, String path )
throws Exception
{	try {
		return DateTime.parse ( s.trim(), 17 );
	}
	catch ( Exception e ) {
		throw new Exception ( "\"" + path + "\": bad date \"" + s +
			"\" (expected yyyy-mm-dd hh)." );
	}
}

/**
Read all time series of a DateValue file.
@param path Path of the file.
@param a1 Not used (callers pass null).
@param a2 Not used (callers pass null).
@param a3 Not used (callers pass null).
@param flag Not used (callers pass true; the values are always read).
@return Vector of HourTS, one a TSID, in the order of the file.
@exception Exception if the file cannot be read or is not in the DateValue layout.
*/
public static Vector readTimeSeriesList ( String path, DateTime a1, DateTime a2, String a3,
	boolean flag )
throws Exception
{	String routine = "DateValueTS.readTimeSeriesList";
	if ( path == null ) {
		throw new Exception ( routine + ": no file name given." );
	}
	// Header values by upper-case key
	java.util.Hashtable header = new java.util.Hashtable();
	Vector data_lines = new Vector();
	BufferedReader in = new BufferedReader ( new FileReader(path) );
	try {
		String s;
		while ( (s = in.readLine()) != null ) {
			s = s.trim();
			if ( (s.length() == 0) || s.startsWith("#") ) {
				continue;
			}
			if ( Character.isDigit(s.charAt(0)) ) {
				data_lines.addElement ( s );
				continue;
			}
			int pos = s.indexOf ( '=' );
			if ( (pos <= 0) || !data_lines.isEmpty() ) {
				throw new Exception ( routine + ": \"" + path +
					"\" is not a DateValue file, unexpected line \"" + s + "\"." );
			}
			header.put ( s.substring(0, pos).trim().toUpperCase(),
				tokens ( s.substring(pos + 1) ) );
		}
	}
	finally {
		in.close();
	}

	Vector tsids = (Vector)header.get ( "TSID" );
	if ( tsids == null ) {
		throw new Exception ( routine + ": \"" + path + "\" has no TSID line." );
	}
	int numts = tsids.size();
	Vector v = (Vector)header.get ( "NUMTS" );
	if ( (v != null) && ((v.size() != 1) || !v.elementAt(0).equals("" + numts)) ) {
		throw new Exception ( routine + ": \"" + path + "\": NumTS does not match the " +
			numts + " TSIDs." );
	}
	String [] ids = headerValues ( tsids, "TSID", numts, path );
	String [] aliases = headerValues ( (Vector)header.get("ALIAS"), "Alias", numts, path );
	String [] descriptions = headerValues ( (Vector)header.get("DESCRIPTION"), "Description",
		numts, path );
	String [] units = headerValues ( (Vector)header.get("UNITS"), "Units", numts, path );
	String [] missing = headerValues ( (Vector)header.get("MISSINGVAL"), "MissingVal", numts,
		path );
	String [] sequence = headerValues ( (Vector)header.get("SEQUENCENUMBER"), "SequenceNumber",
		numts, path );

	// Period: Start and End, or else the first and last data lines
	DateTime start = periodDate ( (Vector)header.get("START"),
		data_lines.isEmpty() ? null : (String)data_lines.firstElement(), path );
	DateTime end = periodDate ( (Vector)header.get("END"),
		data_lines.isEmpty() ? null : (String)data_lines.lastElement(), path );
	if ( (numts > 0) && ((start == null) || (end == null)) ) {
		throw new Exception ( routine + ": \"" + path + "\" has no Start/End and no data." );
	}

	Vector tslist = new Vector();
	int hours = 0;
	double [] missing_values = new double[numts];
	for ( int i = 0; i < numts; i++ ) {
		int h = intervalHours ( ids[i] );
		if ( (i > 0) && (h != hours) ) {
			throw new Exception ( routine + ": \"" + path +
				"\" has time series with different intervals." );
		}
		hours = h;
		HourTS ts = new HourTS();
		ts.setIdentifier ( ids[i] );
		ts.setAlias ( aliases[i] );
		ts.setDescription ( descriptions[i] );
		ts.setDataUnits ( units[i] );
		ts.setDataInterval ( 30, h );
		try {
			missing_values[i] = (missing[i].length() == 0) ? TS.MISSING :
				Double.parseDouble ( missing[i] );
			if ( sequence[i].length() > 0 ) {
				ts.setSequenceNumber ( Integer.parseInt(sequence[i]) );
			}
		}
		catch ( NumberFormatException e ) {
			throw new Exception ( routine + ": \"" + path +
				"\": MissingVal and SequenceNumber must be numbers." );
		}
		ts.changePeriodOfRecord ( start, end );
		tslist.addElement ( ts );
	}

	for ( int k = 0; k < data_lines.size(); k++ ) {
		String [] parts = ((String)data_lines.elementAt(k)).split ( "\\s+" );
		if ( parts.length != numts + 2 ) {
			throw new Exception ( routine + ": \"" + path + "\": data line \"" +
				data_lines.elementAt(k) + "\" does not have a date and " + numts + " values." );
		}
		DateTime date = parseDate ( parts[0] + " " + parts[1], path );
		for ( int i = 0; i < numts; i++ ) {
			double value;
			try {
				value = Double.parseDouble ( parts[i + 2] );
			}
			catch ( NumberFormatException e ) {
				throw new Exception ( routine + ": \"" + path + "\": bad value \"" +
					parts[i + 2] + "\" in data line \"" + data_lines.elementAt(k) + "\"." );
			}
			if ( value == missing_values[i] ) {
				value = TS.MISSING;
			}
			((TS)tslist.elementAt(i)).setDataValue ( date, value );
		}
	}
	return tslist;
}

/**
Split a header value into quoted strings and unquoted words.
*/
private static Vector tokens ( String s )
{	Vector v = new Vector();
	Matcher m = TOKEN.matcher ( s );
	while ( m.find() ) {
		v.addElement ( (m.group(1) != null) ? m.group(1) : m.group(2) );
	}
	return v;
}

/**
Write time series to a DateValue file.  The file's period is the union of the series'
periods; a series has -999 where it has no value.
@param tslist Vector of TS (null elements are skipped).  All must have the same interval.
@param path Path of the file to write.
@exception Exception if the series have different intervals or the file cannot be written.
*/
public static void writeTimeSeriesList ( Vector tslist, String path )
throws Exception
{	String routine = "DateValueTS.writeTimeSeriesList";
	Vector list = new Vector();
	for ( int i = 0; (tslist != null) && (i < tslist.size()); i++ ) {
		if ( tslist.elementAt(i) != null ) {
			list.addElement ( tslist.elementAt(i) );
		}
	}
	int numts = list.size();
	DateTime start = null, end = null;
	int base = 30, mult = 1;
	for ( int i = 0; i < numts; i++ ) {
		TS ts = (TS)list.elementAt(i);
		if ( (i > 0) && ((ts.getDataIntervalBase() != base) ||
			(ts.getDataIntervalMult() != mult)) ) {
			throw new Exception ( routine + ": the time series to write to \"" + path +
				"\" have different intervals." );
		}
		base = ts.getDataIntervalBase();
		mult = ts.getDataIntervalMult();
		if ( base != 30 ) {
			throw new Exception ( routine + ": \"" + ts.getIdentifierString() +
				"\" does not have an hourly interval." );
		}
		if ( (ts.getDate1() != null) && ((start == null) || (ts.getDate1().compareTo(start) < 0)) ) {
			start = ts.getDate1();
		}
		if ( (ts.getDate2() != null) && ((end == null) || (ts.getDate2().compareTo(end) > 0)) ) {
			end = ts.getDate2();
		}
	}

	StringBuffer ids = new StringBuffer(), aliases = new StringBuffer(),
		descriptions = new StringBuffer(), units = new StringBuffer(),
		missing = new StringBuffer(), sequence = new StringBuffer();
	boolean have_sequence = false;
	for ( int i = 0; i < numts; i++ ) {
		TS ts = (TS)list.elementAt(i);
		String sep = (i == 0) ? "" : " ";
		ids.append ( sep + quote(ts.getIdentifierString()) );
		aliases.append ( sep + quote(ts.getAlias()) );
		descriptions.append ( sep + quote(ts.getDescription()) );
		units.append ( sep + quote(ts.getDataUnits()) );
		missing.append ( sep + "-999" );
		sequence.append ( sep + ts.getSequenceNumber() );
		if ( ts.getSequenceNumber() != -1 ) {
			have_sequence = true;
		}
	}

	PrintWriter out = new PrintWriter ( new FileWriter(path) );
	try {
		out.println ( "# DateValue time series file" );
		for ( int i = 0; i < numts; i++ ) {
			TS ts = (TS)list.elementAt(i);
			Vector genesis = ts.getGenesis();
			for ( int j = 0; j < genesis.size(); j++ ) {
				out.println ( "# " + ts.getIdentifierString() + ": " + genesis.elementAt(j) );
			}
		}
		out.println ( "NumTS = " + numts );
		out.println ( "TSID = " + ids );
		out.println ( "Alias = " + aliases );
		out.println ( "Description = " + descriptions );
		out.println ( "Units = " + units );
		out.println ( "MissingVal = " + missing );
		if ( have_sequence ) {
			out.println ( "SequenceNumber = " + sequence );
		}
		if ( start != null ) {
			out.println ( "Start = " + formatDate(start) );
			out.println ( "End = " + formatDate(end) );
			DateTime date = new DateTime ( start );
			while ( date.lessThanOrEqualTo(end) ) {
				StringBuffer line = new StringBuffer ( formatDate(date) );
				for ( int i = 0; i < numts; i++ ) {
					TS ts = (TS)list.elementAt(i);
					line.append ( " " + formatValue(ts, ts.getDataValue(date)) );
				}
				out.println ( line );
				date.addInterval ( base, mult );
			}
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
Quote a header value; a double quote inside becomes a single quote.
*/
private static String quote ( String s )
{	return "\"" + ((s == null) ? "" : s.replace('"', '\'')) + "\"";
}

}
