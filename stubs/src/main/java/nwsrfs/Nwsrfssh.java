// Stand-in for the NWSRFS host command nwsrfssh (run through stubs/bin/nwsrfssh): the batch
// commands the program uses, on the stand-in database of the site (ofs/fs5files).
package nwsrfs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import RTi.DMI.NWSRFS_DMI.NWSRFS;
import RTi.TS.DateValueTS;
import RTi.TS.HourTS;
import RTi.TS.TS;
import RTi.TS.TSUtil;
import RTi.Util.IO.DataUnits;
import RTi.Util.IO.IOUtil;
import RTi.Util.Time.DateTime;

/**
Runs <code>nwsrfssh batch 'cmd; cmd; ...'</code>: the second argument holds commands separated
by ";", the words of a command separated by spaces.  Commands:
<pre>
open ofs        open the database in the folder given by "get_apps_defaults ofs_fs5files"
cglist          one carryover group id a line
stalist         "stationid description" lines
maplist         "MAP FMAP" lines
codates CG      the carryover dates of group CG, "2008-11-10 12:00 MST" lines
writetsprd FILE
                write every series of a DateValue file into the process database
writetsprd CARDFILE start=YYYY_MM_DD@HH end=YYYY_MM_DD@HH prdstart=YYYY_MM_DD@HH prdtsid=TSID
                write the card file's values of start..end into the process database as the
                series TSID, with the dates moved so that start lands on prdstart
writetsprd CARDFILE start=... end=... [prdstart=...] prdfuturestart=YYYY_MM_DD@HH
                the same under the card file's own TSID; the dates move to prdstart, or to
                prdfuturestart when prdstart is not given
quit            end (later commands are not run)
</pre>
The output holds the results and messages; writetsprd ends its output with "STOP n", n being
0 when it succeeded and 1 otherwise.  The exit code is 0 when every command succeeded and 1
otherwise.  Commands that list something print nothing else on success.
<p>
The forecast database is the text file FCDB in the fs5files folder (layout in its header
comments).  The process database is the folder prd in the fs5files folder with one DateValue
file a series, named TSID.dv, the TSID's source part always being NWSRFS (so
"PAYIEU..FMAP.6Hour" is stored as PAYIEU.NWSRFS.FMAP.6Hour.dv).  Writing merges with a stored
series: the period widens and new values replace old ones on their dates.  New values in
other units of the same dimension are converted to the stored series' units, with the factors
of the DATAUNIT system file.
<p>
Card file layout (the stand-in's own plain layout, not the host's card format); lines
starting with $ are comments:
<pre>
DATACARD TSID UNITS HOURS
yyyy-mm-dd v1 v2 ... v(24/HOURS)
</pre>
one line a day, with the day's values at hours 0, HOURS, 2*HOURS, ...; -999 is missing.
*/
public class Nwsrfssh {

/**
Value written for a missing value.
*/
private static final double MISSING = -999.0;

/**
The fs5files folder of the open database, null until "open ofs" succeeds.
*/
private String __fs5files = null;

/**
The database opened with the library.
*/
private NWSRFS __nwsrfs = null;

/**
Records of FCDB (String[] of the whitespace-separated fields), comment lines left out.
*/
private Vector<String []> __records = null;

/**
Where the output goes.
*/
private PrintWriter __out = null;

/**
Build a shell that prints to the given writer.
@param out Output.
*/
public Nwsrfssh ( PrintWriter out )
{	__out = out;
}

/**
Run a batch and exit with its status.
@param args "batch" and the ;-separated commands.
*/
public static void main ( String [] args )
{	PrintWriter out = new PrintWriter ( System.out, true );
	Nwsrfssh sh = new Nwsrfssh ( out );
	int status = sh.runBatch ( args );
	out.flush();
	System.exit ( status );
}

/**
Run the commands of a batch.
@param args "batch" and the ;-separated commands.
@return 0 when every command succeeded, 1 otherwise.
*/
public int runBatch ( String [] args )
{	if ( (args.length != 2) || !args[0].equals("batch") ) {
		__out.println ( "nwsrfssh: ERROR - usage: nwsrfssh batch 'cmd; cmd; ...'" );
		return 1;
	}
	int status = 0;
	String [] commands = args[1].split ( ";" );
	for ( int i = 0; i < commands.length; i++ ) {
		String command = commands[i].trim();
		if ( command.length() == 0 ) {
			continue;
		}
		String [] words = command.split ( "\\s+" );
		if ( words[0].equals("quit") ) {
			break;
		}
		int command_status = 0;
		try {
			runCommand ( words );
		}
		catch ( Exception e ) {
			String message = e.getMessage();
			__out.println ( "nwsrfssh: ERROR - " + words[0] + ": " + ((message != null) ? message : e.toString()) );
			command_status = 1;
			status = 1;
		}
		if ( words[0].equals("writetsprd") ) {
			__out.println ( "STOP " + command_status );
		}
	}
	return status;
}

/**
Run one command.
@param words The command's words.
@exception Exception on failure (the message is printed by the caller).
*/
private void runCommand ( String [] words )
	throws Exception
{	String name = words[0];
	if ( name.equals("open") ) {
		if ( (words.length != 2) || !words[1].equals("ofs") ) {
			throw new Exception ( "only \"open ofs\" is known." );
		}
		openOfs();
		return;
	}
	if ( !name.equals("cglist") && !name.equals("stalist") && !name.equals("maplist")
		&& !name.equals("codates") && !name.equals("writetsprd") ) {
		throw new Exception ( "unknown command." );
	}
	if ( __fs5files == null ) {
		throw new Exception ( "the database is not open (use \"open ofs\" first)." );
	}
	if ( name.equals("cglist") ) {
		Vector cgs = __nwsrfs.getCarryoverGroups();
		for ( int i = 0; i < cgs.size(); i++ ) {
			__out.println ( cgs.elementAt(i).toString() );
		}
	}
	else if ( name.equals("stalist") ) {
		for ( int i = 0; i < __records.size(); i++ ) {
			String [] r = __records.elementAt(i);
			if ( r[0].equals("STN") && (r.length >= 2) ) {
				__out.println ( (r[1] + " " + join(r, 2, " ")).trim() );
			}
		}
	}
	else if ( name.equals("maplist") ) {
		for ( int i = 0; i < __records.size(); i++ ) {
			String [] r = __records.elementAt(i);
			if ( r[0].equals("MAP") && (r.length >= 3) ) {
				__out.println ( r[1] + " " + r[2] );
			}
		}
	}
	else if ( name.equals("codates") ) {
		codates ( words );
	}
	else {
		writetsprd ( words );
	}
}

/**
Open the database: find the fs5files folder with get_apps_defaults and read FCDB there.
@exception Exception if the folder cannot be found or its FCDB cannot be read.
*/
private void openOfs ()
	throws Exception
{	String path = appsDefault ( "ofs_fs5files" );
	NWSRFS nwsrfs = NWSRFS.createNWSRFSFromPRD ( path, true );
	if ( nwsrfs == null ) {
		throw new Exception ( "unable to read the database in \"" + path + "\"." );
	}
	Vector<String []> records = new Vector<String []>();
	BufferedReader fcdb = new BufferedReader ( new FileReader(new File(path, "FCDB")) );
	try {
		String line;
		while ( (line = fcdb.readLine()) != null ) {
			line = line.trim();
			if ( (line.length() > 0) && !line.startsWith("#") ) {
				records.addElement ( line.split("\\s+") );
			}
		}
	}
	finally {
		fcdb.close();
	}
	__fs5files = path;
	__nwsrfs = nwsrfs;
	__records = records;
}

/**
Return the value of an Apps Defaults token, from get_apps_defaults.
@param token Token name.
@return the value, trimmed.
@exception Exception if get_apps_defaults fails or gives no value.
*/
private static String appsDefault ( String token )
	throws Exception
{	Process p = new ProcessBuilder ( "get_apps_defaults", token ).start();
	BufferedReader in = new BufferedReader ( new InputStreamReader(p.getInputStream()) );
	String value = in.readLine();
	while ( in.readLine() != null ) {
		// Read to the end so the command is not blocked.
	}
	in.close();
	int exit = p.waitFor();
	if ( (exit != 0) || (value == null) || (value.trim().length() == 0) ) {
		throw new Exception ( "unable to find \"" + token + "\" - \"get_apps_defaults " + token + "\" gave no value." );
	}
	return value.trim();
}

/**
Print the carryover dates of a carryover group, in database order.
@param words "codates" and the group id.
@exception Exception if no group or an unknown group is given.
*/
private void codates ( String [] words )
	throws Exception
{	if ( words.length != 2 ) {
		throw new Exception ( "usage: codates CARRYOVERGROUP" );
	}
	boolean known = false;
	Vector cgs = __nwsrfs.getCarryoverGroups();
	for ( int i = 0; i < cgs.size(); i++ ) {
		if ( cgs.elementAt(i).toString().equals(words[1]) ) {
			known = true;
		}
	}
	if ( !known ) {
		throw new Exception ( "carryover group \"" + words[1] + "\" is not in the database." );
	}
	for ( int i = 0; i < __records.size(); i++ ) {
		String [] r = __records.elementAt(i);
		if ( r[0].equals("CODATE") && (r.length >= 5) && r[1].equals(words[1]) ) {
			__out.println ( r[2] + " " + r[3] + " " + r[4] );
		}
	}
}

/**
Run writetsprd in one of its forms (see the class description).
@param words "writetsprd", the file and the key=value options.
@exception Exception on a bad command, or when the data cannot be read or written.
*/
private void writetsprd ( String [] words )
	throws Exception
{	// The file is every word up to the first option, so a name with single spaces works.
	int first = 1;
	while ( (first < words.length) && (words[first].indexOf('=') < 0) ) {
		first++;
	}
	String file = join ( words, 1, first, " " );
	if ( file.length() == 0 ) {
		throw new Exception ( "no file given." );
	}
	if ( !new File(file).canRead() ) {
		throw new Exception ( "file \"" + file + "\" does not exist or is not readable." );
	}
	if ( first == words.length ) {
		// A DateValue file: store each of its series.
		Vector tslist = DateValueTS.readTimeSeriesList ( file, null, null, null, true );
		if ( (tslist == null) || (tslist.size() == 0) ) {
			throw new Exception ( "no time series in \"" + file + "\"." );
		}
		for ( int i = 0; i < tslist.size(); i++ ) {
			TS ts = (TS)tslist.elementAt(i);
			String tsid = ts.getIdentifierString();
			storeSeries ( tsid, ts.getDataUnits(), intervalHours(tsid), valuesOf(ts) );
		}
		return;
	}
	String start = null, end = null, prdstart = null, prdfuturestart = null, prdtsid = null;
	for ( int i = first; i < words.length; i++ ) {
		int eq = words[i].indexOf ( '=' );
		String key = (eq < 0) ? words[i] : words[i].substring(0, eq);
		String value = (eq < 0) ? "" : words[i].substring(eq + 1);
		if ( key.equals("start") ) {
			start = value;
		}
		else if ( key.equals("end") ) {
			end = value;
		}
		else if ( key.equals("prdstart") ) {
			prdstart = value;
		}
		else if ( key.equals("prdfuturestart") ) {
			prdfuturestart = value;
		}
		else if ( key.equals("prdtsid") ) {
			prdtsid = value;
		}
		else {
			throw new Exception ( "unknown option \"" + words[i] + "\"." );
		}
	}
	if ( (start == null) || (end == null) ) {
		throw new Exception ( "start= and end= are needed with a card file." );
	}
	if ( (prdstart == null) && (prdfuturestart == null) ) {
		throw new Exception ( "prdstart= or prdfuturestart= is needed with a card file." );
	}
	if ( (prdtsid == null) && (prdfuturestart == null) ) {
		throw new Exception ( "prdtsid= or prdfuturestart= is needed with a card file." );
	}
	LocalDateTime d1 = parseOption ( start );
	LocalDateTime d2 = parseOption ( end );
	LocalDateTime to = parseOption ( (prdstart != null) ? prdstart : prdfuturestart );
	if ( d1.isAfter(d2) ) {
		throw new Exception ( "start " + start + " is after end " + end + "." );
	}
	TreeMap<LocalDateTime,Double> card_values = new TreeMap<LocalDateTime,Double>();
	String [] header = readCard ( file, d1, d2, card_values );
	if ( card_values.size() == 0 ) {
		throw new Exception ( "no data in \"" + file + "\" from " + start + " to " + end + "." );
	}
	String tsid = (prdtsid != null) ? prdtsid : header[0];
	int hours = intervalHours ( tsid );
	if ( hours != Integer.parseInt(header[2]) ) {
		throw new Exception ( "the card file holds " + header[2] + "-hour data, not the "
			+ hours + "-hour data of \"" + tsid + "\"." );
	}
	// Move the dates so that start lands on the process database start.
	long shift = Duration.between ( d1, to ).toHours();
	TreeMap<LocalDateTime,Double> values = new TreeMap<LocalDateTime,Double>();
	for ( Map.Entry<LocalDateTime,Double> e : card_values.entrySet() ) {
		values.put ( e.getKey().plusHours(shift), e.getValue() );
	}
	storeSeries ( tsid, header[1], hours, values );
}

/**
Read the values of a card file (layout in the class description) that fall in a period.
@param path Card file.
@param d1 First date wanted.
@param d2 Last date wanted.
@param values Filled with the non-missing values of d1..d2, by date.
@return the header fields: TSID, units and interval hours.
@exception Exception if the file cannot be read or is not in the card layout.
*/
private String [] readCard ( String path, LocalDateTime d1, LocalDateTime d2,
	TreeMap<LocalDateTime,Double> values )
	throws Exception
{	String [] header = null;
	int per_day = 0;
	BufferedReader in = new BufferedReader ( new FileReader(path) );
	try {
		String line;
		int line_number = 0;
		while ( (line = in.readLine()) != null ) {
			line_number++;
			line = line.trim();
			if ( (line.length() == 0) || line.startsWith("$") ) {
				continue;
			}
			String [] f = line.split ( "\\s+" );
			try {
				if ( header == null ) {
					if ( (f.length != 4) || !f[0].equals("DATACARD") ) {
						throw new Exception ( "expected \"DATACARD TSID UNITS HOURS\"." );
					}
					int hours = Integer.parseInt ( f[3] );
					if ( (hours <= 0) || (24 % hours != 0) ) {
						throw new Exception ( "the interval must divide 24 hours." );
					}
					header = new String [] { f[1], f[2], f[3] };
					per_day = 24 / hours;
					continue;
				}
				if ( f.length != per_day + 1 ) {
					throw new Exception ( "expected a date and " + per_day + " values." );
				}
				LocalDateTime day = LocalDate.parse(f[0]).atStartOfDay();
				for ( int i = 0; i < per_day; i++ ) {
					LocalDateTime date = day.plusHours ( (long)i * (24 / per_day) );
					double value = Double.parseDouble ( f[i + 1] );
					if ( (value != MISSING) && !date.isBefore(d1) && !date.isAfter(d2) ) {
						values.put ( date, Double.valueOf(value) );
					}
				}
			}
			catch ( Exception e ) {
				throw new Exception ( "\"" + path + "\" line " + line_number + ": "
					+ ((e instanceof RuntimeException) ? "bad number or date (" + e.getMessage() + ")." : e.getMessage()) );
			}
		}
	}
	finally {
		in.close();
	}
	if ( header == null ) {
		throw new Exception ( "\"" + path + "\" has no DATACARD line." );
	}
	return header;
}

/**
Store values in the process database, merging with a stored series of the same TSID.
@param tsid Time series identifier; its source part is stored as NWSRFS.
@param units Data units.
@param hours Interval in hours.
@param values New values by date (LocalDateTime to Double).
@exception Exception if the TSID is not LOCATION.SOURCE.TYPE.INTERVAL, there is nothing to
write, the values do not fit the stored series or the file cannot be written.
*/
private void storeSeries ( String tsid, String units, int hours, TreeMap<LocalDateTime,Double> values )
	throws Exception
{	String [] parts = tsid.split ( "\\.", -1 );
	if ( (parts.length != 4) || (parts[0].length() == 0) || (parts[2].length() == 0) ) {
		throw new Exception ( "time series identifier \"" + tsid + "\" is not LOCATION.SOURCE.TYPE.INTERVAL." );
	}
	String prd_tsid = parts[0] + ".NWSRFS." + parts[2] + "." + parts[3];
	if ( values.size() == 0 ) {
		throw new Exception ( "no values to write for \"" + prd_tsid + "\"." );
	}
	if ( units == null ) {
		units = "";
	}
	File prd = new File ( __fs5files, "prd" );
	File f = new File ( prd, prd_tsid + ".dv" );
	TreeMap<LocalDateTime,Double> all = new TreeMap<LocalDateTime,Double>();
	if ( f.exists() ) {
		Vector tslist = DateValueTS.readTimeSeriesList ( f.getPath(), null, null, null, true );
		if ( (tslist == null) || (tslist.size() == 0) ) {
			throw new Exception ( "unable to read the stored series \"" + f.getPath() + "\"." );
		}
		TS old = (TS)tslist.elementAt(0);
		String old_units = old.getDataUnits();
		if ( (old_units != null) && (old_units.length() > 0) && !old_units.equalsIgnoreCase(units) ) {
			// The stored series keeps its units: convert the new values to them.
			try {
				values = convertValues ( values, units, old_units, hours );
			}
			catch ( Exception e ) {
				throw new Exception ( "the stored series \"" + prd_tsid + "\" is in " + old_units
					+ ", the new data in " + units + "." );
			}
			units = old_units;
		}
		all.putAll ( valuesOf(old) );
	}
	all.putAll ( values );
	LocalDateTime first = all.firstKey();
	LocalDateTime last = all.lastKey();
	for ( LocalDateTime date : all.keySet() ) {
		if ( Duration.between(first, date).toHours() % hours != 0 ) {
			throw new Exception ( "date " + format(date) + " is not on the " + hours
				+ "-hour steps of \"" + prd_tsid + "\" (which start at " + format(first) + ")." );
		}
	}
	prd.mkdirs();
	File tmp = new File ( prd, prd_tsid + ".dv.tmp" );
	PrintWriter out = new PrintWriter ( tmp );
	try {
		out.println ( "# Process database series of the stand-in NWSRFS site (written by nwsrfssh writetsprd)" );
		out.println ( "NumTS = 1" );
		out.println ( "TSID = \"" + prd_tsid + "\"" );
		out.println ( "Units = \"" + units + "\"" );
		out.println ( "MissingVal = " + formatValue(MISSING) );
		out.println ( "Start = " + format(first) );
		out.println ( "End = " + format(last) );
		for ( LocalDateTime date = first; !date.isAfter(last); date = date.plusHours(hours) ) {
			Double value = all.get ( date );
			out.println ( format(date) + " " + formatValue((value == null) ? MISSING : value.doubleValue()) );
		}
	}
	finally {
		out.close();
	}
	if ( out.checkError() || !tmp.renameTo(f) ) {
		tmp.delete();
		throw new Exception ( "unable to write \"" + f.getPath() + "\"." );
	}
	__out.println ( "writetsprd: stored " + values.size() + " values of " + prd_tsid + " from "
		+ format(values.firstKey()) + " to " + format(values.lastKey())
		+ " (stored period " + format(first) + " to " + format(last) + ")." );
}

/**
Convert values to other units of the same dimension, with the factors of the site's DATAUNIT
system file (in the folder given by "get_apps_defaults rfs_sys_dir").
@param values Values by date (LocalDateTime to Double), on steps of the interval.
@param units Units of the values.
@param new_units Units wanted.
@param hours Interval in hours.
@return the converted values by date.
@exception Exception if a unit is not in DATAUNIT or the dimensions differ.
*/
private static TreeMap<LocalDateTime,Double> convertValues ( TreeMap<LocalDateTime,Double> values,
	String units, String new_units, int hours )
	throws Exception
{	if ( IOUtil.getPropValue("DATAUNIT." + new_units.toUpperCase()) == null ) {
		DataUnits.readNWSUnitsFile ( appsDefault("rfs_sys_dir") + File.separator + "DATAUNIT" );
	}
	HourTS ts = new HourTS();
	ts.setDataUnits ( units );
	ts.setDataInterval ( 30, hours );
	ts.changePeriodOfRecord ( DateTime.parse(format(values.firstKey())), DateTime.parse(format(values.lastKey())) );
	for ( Map.Entry<LocalDateTime,Double> e : values.entrySet() ) {
		ts.setDataValue ( DateTime.parse(format(e.getKey())), e.getValue().doubleValue() );
	}
	TSUtil.convertUnits ( ts, new_units );
	return valuesOf ( ts );
}

/**
Return the non-missing values of a series by date.
@param ts Series.
@return TreeMap of LocalDateTime to Double.
*/
private static TreeMap<LocalDateTime,Double> valuesOf ( TS ts )
{	TreeMap<LocalDateTime,Double> values = new TreeMap<LocalDateTime,Double>();
	if ( (ts.getDate1() == null) || (ts.getDate2() == null) ) {
		return values;
	}
	int hours = ts.getDataIntervalMult();
	if ( hours <= 0 ) {
		hours = 1;
	}
	DateTime date = new DateTime ( ts.getDate1() );
	while ( date.lessThanOrEqualTo(ts.getDate2()) ) {
		double value = ts.getDataValue ( date );
		if ( !ts.isDataMissing(value) ) {
			values.put ( LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), 0),
				Double.valueOf(value) );
		}
		date.addHour ( hours );
	}
	return values;
}

/**
Return the interval hours of a TSID whose last part is like "6Hour".
@param tsid Time series identifier.
@return the hours.
@exception Exception if the last part is not a number of hours.
*/
private static int intervalHours ( String tsid )
	throws Exception
{	String interval = tsid.substring ( tsid.lastIndexOf('.') + 1 );
	String lower = interval.toLowerCase ( Locale.US );
	if ( lower.endsWith("hour") ) {
		String number = interval.substring ( 0, interval.length() - 4 );
		try {
			int hours = (number.length() == 0) ? 1 : Integer.parseInt ( number );
			if ( hours > 0 ) {
				return hours;
			}
		}
		catch ( NumberFormatException e ) {
		}
	}
	throw new Exception ( "the interval of \"" + tsid + "\" is not a number of hours." );
}

/**
Parse an option date "YYYY_MM_DD@HH".
@param s Option value.
@return the date.
@exception Exception if the value is not in that form.
*/
private static LocalDateTime parseOption ( String s )
	throws Exception
{	String [] f = s.split ( "[_@]" );
	if ( (f.length != 4) || !s.matches("\\d{4}_\\d{2}_\\d{2}@\\d{1,2}") ) {
		throw new Exception ( "date \"" + s + "\" is not YYYY_MM_DD@HH." );
	}
	return LocalDateTime.of ( Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
		Integer.parseInt(f[3]), 0 );
}

/**
Return a date as "yyyy-mm-dd hh".
@param date Date.
@return the text.
*/
private static String format ( LocalDateTime date )
{	return String.format ( Locale.US, "%04d-%02d-%02d %02d", date.getYear(), date.getMonthValue(),
		date.getDayOfMonth(), date.getHour() );
}

/**
Return a value as the shortest text that reads back as the same number ("1.2", "-999").
@param value Value.
@return the text.
*/
private static String formatValue ( double value )
{	String s = BigDecimal.valueOf(value).toPlainString();
	return s.endsWith(".0") ? s.substring ( 0, s.length() - 2 ) : s;
}

/**
Join the words from an index on.
@param w Words.
@param from First word.
@param sep Separator.
@return the joined text.
*/
private static String join ( String [] w, int from, String sep )
{	return join ( w, from, w.length, sep );
}

/**
Join the words from one index up to (not including) another.
@param w Words.
@param from First word.
@param to Index after the last word.
@param sep Separator.
@return the joined text.
*/
private static String join ( String [] w, int from, int to, String sep )
{	StringBuffer b = new StringBuffer();
	for ( int i = from; i < to; i++ ) {
		if ( i > from ) {
			b.append ( sep );
		}
		b.append ( w[i] );
	}
	return b.toString();
}

}
