// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS: the NWSRFS forecast and process
// databases, read from the stand-in site's plain files (ofs/fs5files/FCDB and the
// DateValue files of ofs/fs5files/prd) instead of the host's binary database files.
package RTi.DMI.NWSRFS_DMI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

import RTi.TS.DateValueTS;
import RTi.TS.TS;
import RTi.Util.Message.Message;
import RTi.Util.Time.DateTime;

/**
The NWSRFS forecast database (carryover groups, forecast groups, segments, operations,
rating curves and stations) and the process database of time series.
<p>
The forecast database is the text file FCDB in the fs5files folder; its layout is
described in the comment lines at the top of that file.  The records used here:
<pre>
CG  cgid description...
FG  fgid cgid description...
SEG segid fgid description...
OP  segid opname tsid tsid ...
RC  segid opname rcid
STN stationid description...
</pre>
The process database is the folder prd in the fs5files folder, with one DateValue file
a time series, named TSID.dv (for example PAYIEU.NWSRFS.SQIN.6Hour.dv).
*/
public class NWSRFS {

/**
The fs5files folder of the last database opened with createNWSRFSFromPRD(), or null.
readTimeSeries() reads the process database in this folder.
*/
private static String __fs5files = null;

/**
Carryover groups (NWSRFS_CarryoverGroup), in database order.
*/
private Vector<NWSRFS_CarryoverGroup> __carryoverGroups = new Vector<NWSRFS_CarryoverGroup>();

/**
Stations (NWSRFS_Station), in database order.
*/
private Vector<NWSRFS_Station> __stations = new Vector<NWSRFS_Station>();

/**
Build an empty database; use createNWSRFSFromPRD().
*/
private NWSRFS ()
{
}

/**
Open the database in the fs5files folder: read its FCDB file and remember the folder
for readTimeSeries().
@param fs5filesPath The fs5files folder (Apps Defaults token ofs_fs5files).
@param flag Not used (callers pass true).
@return the database, or null when the path is null or its FCDB cannot be read.
*/
public static NWSRFS createNWSRFSFromPRD ( String fs5filesPath, boolean flag )
{	String routine = "NWSRFS.createNWSRFSFromPRD";
	if ( fs5filesPath == null ) {
		Message.printWarning ( 2, routine, "No fs5files folder given - the NWSRFS database is not opened." );
		return null;
	}
	File fcdb = new File ( fs5filesPath, "FCDB" );
	NWSRFS nwsrfs = new NWSRFS();
	try {
		nwsrfs.readFCDB ( fcdb );
	}
	catch ( Exception e ) {
		Message.printWarning ( 2, routine, "Unable to read the NWSRFS database \"" + fcdb + "\"." );
		Message.printWarning ( 2, routine, e );
		return null;
	}
	__fs5files = fs5filesPath;
	return nwsrfs;
}

/**
Return the carryover groups.
@return Vector of NWSRFS_CarryoverGroup in database order (empty, never null).
*/
public Vector getCarryoverGroups ()
{	return __carryoverGroups;
}

/**
Return the process database name of a time series: the source part of a
LOCATION.SOURCE.TYPE.INTERVAL identifier is always NWSRFS there, so "PAYIEU..FMAP.6Hour"
gives "PAYIEU.NWSRFS.FMAP.6Hour".  Other identifiers are returned as given.
@param tsid Time series identifier.
@return the identifier as stored in the process database.
*/
static String prdTSID ( String tsid )
{	String [] parts = tsid.split ( "\\.", -1 );
	if ( parts.length != 4 ) {
		return tsid;
	}
	return parts[0] + ".NWSRFS." + parts[2] + "." + parts[3];
}

/**
Read the FCDB file into carryover groups, forecast groups, segments, operations, rating
curves and stations.  Records whose parent is not defined are skipped with a warning.
@param fcdb The FCDB file.
@exception Exception if the file cannot be read.
*/
private void readFCDB ( File fcdb )
	throws Exception
{	String routine = "NWSRFS.readFCDB";
	// All records are read first so that parents may follow their children in the file.
	Vector<String []> records = new Vector<String []>();
	BufferedReader in = new BufferedReader ( new FileReader ( fcdb ) );
	try {
		String line;
		while ( (line = in.readLine()) != null ) {
			line = line.trim();
			if ( (line.length() == 0) || line.startsWith("#") ) {
				continue;
			}
			records.addElement ( line.split("\\s+") );
		}
	}
	finally {
		in.close();
	}

	Hashtable<String,NWSRFS_CarryoverGroup> cgs = new Hashtable<String,NWSRFS_CarryoverGroup>();
	Hashtable<String,NWSRFS_ForecastGroup> fgs = new Hashtable<String,NWSRFS_ForecastGroup>();
	Hashtable<String,NWSRFS_Segment> segs = new Hashtable<String,NWSRFS_Segment>();
	String [] types = { "CG", "FG", "SEG", "OP", "RC", "STN" };
	for ( int it = 0; it < types.length; it++ ) {
		for ( int i = 0; i < records.size(); i++ ) {
			String [] r = records.elementAt(i);
			if ( !r[0].equals(types[it]) ) {
				continue;
			}
			if ( r[0].equals("CG") && (r.length >= 2) ) {
				NWSRFS_CarryoverGroup cg = new NWSRFS_CarryoverGroup ( r[1], join(r,2) );
				cgs.put ( r[1], cg );
				__carryoverGroups.addElement ( cg );
			}
			else if ( r[0].equals("FG") && (r.length >= 3) ) {
				NWSRFS_CarryoverGroup cg = cgs.get ( r[2] );
				if ( cg == null ) {
					Message.printWarning ( 2, routine, "Forecast group \"" + r[1]
						+ "\" names unknown carryover group \"" + r[2] + "\" - skipped." );
					continue;
				}
				NWSRFS_ForecastGroup fg = new NWSRFS_ForecastGroup ( r[1], join(r,3) );
				fgs.put ( r[1], fg );
				cg._forecastGroups.addElement ( fg );
			}
			else if ( r[0].equals("SEG") && (r.length >= 3) ) {
				NWSRFS_ForecastGroup fg = fgs.get ( r[2] );
				if ( fg == null ) {
					Message.printWarning ( 2, routine, "Segment \"" + r[1]
						+ "\" names unknown forecast group \"" + r[2] + "\" - skipped." );
					continue;
				}
				NWSRFS_Segment seg = new NWSRFS_Segment ( r[1], join(r,3) );
				segs.put ( r[1], seg );
				fg._segments.addElement ( seg );
			}
			else if ( r[0].equals("OP") && (r.length >= 3) ) {
				NWSRFS_Segment seg = segs.get ( r[1] );
				if ( seg == null ) {
					Message.printWarning ( 2, routine, "Operation \"" + r[2]
						+ "\" names unknown segment \"" + r[1] + "\" - skipped." );
					continue;
				}
				NWSRFS_Operation op = new NWSRFS_Operation ( r[2] );
				for ( int j = 3; j < r.length; j++ ) {
					op._tsids.addElement ( r[j] );
				}
				seg._operations.addElement ( op );
			}
			else if ( r[0].equals("RC") && (r.length >= 4) ) {
				NWSRFS_Operation op = findOperation ( segs.get(r[1]), r[2] );
				if ( op == null ) {
					Message.printWarning ( 2, routine, "Rating curve \"" + r[3]
						+ "\" names unknown operation \"" + r[2] + "\" of segment \""
						+ r[1] + "\" - skipped." );
					continue;
				}
				op._ratingCurves.addElement ( new NWSRFS_RatingCurve(r[3]) );
			}
			else if ( r[0].equals("STN") && (r.length >= 2) ) {
				__stations.addElement ( new NWSRFS_Station(r[1], join(r,2)) );
			}
			else {
				Message.printWarning ( 2, routine, "Incomplete " + r[0] + " record in \""
					+ fcdb + "\" - skipped." );
			}
		}
	}
}

/**
Return the first operation of a segment with the given name.
@param seg Segment (may be null).
@param name Operation name.
@return the operation, or null if there is none.
*/
private static NWSRFS_Operation findOperation ( NWSRFS_Segment seg, String name )
{	if ( seg == null ) {
		return null;
	}
	for ( int i = 0; i < seg._operations.size(); i++ ) {
		NWSRFS_Operation op = seg._operations.elementAt(i);
		if ( op._name.equals(name) ) {
			return op;
		}
	}
	return null;
}

/**
Join the fields of a record from an index on, separated by single spaces.
@param r Record fields.
@param from First field to join.
@return the joined text ("" when there are no such fields).
*/
private static String join ( String [] r, int from )
{	StringBuffer b = new StringBuffer();
	for ( int i = from; i < r.length; i++ ) {
		if ( i > from ) {
			b.append ( ' ' );
		}
		b.append ( r[i] );
	}
	return b.toString();
}

/**
Read a time series from the process database of the database last opened with
createNWSRFSFromPRD().  The source part of the identifier is taken as NWSRFS (see
the class description).
@param tsid Time series identifier, LOCATION.SOURCE.TYPE.INTERVAL.
@param start First date wanted, or null for the series' own first date.
@param end Last date wanted, or null for the series' own last date.
@param s Not used (callers pass "").
@param flag Not used (callers pass true).
@return the series; when start or end is given, its period is changed to start..end
(values outside are dropped, dates with no stored value are missing).
@exception Exception if no database is open, or the series is not in the process
database or cannot be read.
*/
public static TS readTimeSeries ( String tsid, DateTime start, DateTime end, String s, boolean flag )
	throws Exception
{	if ( __fs5files == null ) {
		throw new Exception ( "The NWSRFS database has not been opened - unable to read \""
			+ tsid + "\"." );
	}
	if ( tsid == null ) {
		throw new Exception ( "No time series identifier given." );
	}
	String id = prdTSID ( tsid.trim() );
	File f = new File ( __fs5files + File.separator + "prd", id + ".dv" );
	if ( !f.canRead() ) {
		throw new Exception ( "Time series \"" + id + "\" is not in the process database (no readable \""
			+ f.getPath() + "\")." );
	}
	Vector tslist = DateValueTS.readTimeSeriesList ( f.getPath(), null, null, null, true );
	if ( (tslist == null) || (tslist.size() == 0) || (tslist.elementAt(0) == null) ) {
		throw new Exception ( "No time series read from \"" + f.getPath() + "\"." );
	}
	TS ts = (TS)tslist.elementAt(0);
	if ( (start != null) || (end != null) ) {
		DateTime from = (start != null) ? start : ts.getDate1();
		DateTime to = (end != null) ? end : ts.getDate2();
		if ( (from != null) && (to != null) ) {
			// Copies, so the series never shares a DateTime with the caller.
			ts.changePeriodOfRecord ( new DateTime(from), new DateTime(to) );
		}
	}
	return ts;
}

}
