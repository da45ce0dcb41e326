// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_ESPTraceEnsemble: an ensemble of ESP
// traces. Real NWSRFS ESP trace files are binary files of the host; that layout is not rebuilt.
// This replacement reads and writes the plain layout below instead.
package RTi.DMI.NWSRFS_DMI;

import java.io.File;
import java.util.Vector;

import RTi.TS.DateValueTS;
import RTi.Util.IO.PropList;

/**
An ensemble of ESP traces: one time series a historical year.
<p>
Trace file layout (the stand-in's own, not the host's): a DateValue file as read and
written by RTi.TS.DateValueTS, one series a trace, each trace carrying its historical
year as its sequence number:
<pre>
# comments start with #
NumTS = 2
TSID = "PAYIEU.NWSRFS.SQIN.6Hour" "PAYIEU.NWSRFS.SQIN.6Hour"
Units = "CFS" "CFS"
MissingVal = -999 -999
SequenceNumber = 1950 1951
Start = 2009-01-09 06
End = 2009-03-31 18
2009-01-09 06 812.00 790.50
...
</pre>
One data line a date ("yyyy-mm-dd hh" and one value a trace); the interval is the last
part of the TSID (here 6 hours).
*/
public class NWSRFS_ESPTraceEnsemble {

/**
The traces (HourTS).
*/
private Vector __traces = null;

/**
Read the traces of a trace file.
@param path Trace file, in the layout of the class description.
@param flag Not used (callers pass true).
@exception Exception if the file is missing or cannot be read.
*/
public NWSRFS_ESPTraceEnsemble ( String path, boolean flag )
	throws Exception
{	if ( (path == null) || !new File(path).canRead() ) {
		throw new Exception ( "ESP trace file \"" + path + "\" does not exist or is not readable." );
	}
	__traces = DateValueTS.readTimeSeriesList ( path, null, null, null, true );
	if ( __traces == null ) {
		throw new Exception ( "Unable to read ESP traces from \"" + path + "\"." );
	}
}

/**
Hold the given traces.
@param tslist The traces (HourTS), each with its historical year as sequence number.
@param props Not used (may be null).
*/
public NWSRFS_ESPTraceEnsemble ( Vector tslist, PropList props )
{	__traces = tslist;
}

/**
Return the traces.
@return Vector of HourTS (the held Vector itself; empty when none were given).
*/
public Vector getTimeSeriesVector ()
{	if ( __traces == null ) {
		__traces = new Vector();
	}
	return __traces;
}

/**
Write the traces to a trace file in the layout of the class description.
@param path File to write.
@exception Exception if the file cannot be written.
*/
public void writeESPTraceEnsembleFile ( String path )
	throws Exception
{	DateValueTS.writeTimeSeriesList ( getTimeSeriesVector(), path );
}

}
