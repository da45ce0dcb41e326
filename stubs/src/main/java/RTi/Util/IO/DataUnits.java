// Replacement for the outside RTi.Util.IO.DataUnits: reads the NWS DATAUNIT system file and
// registers each unit in the shared IOUtil property store.
package RTi.Util.IO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import RTi.Util.Message.Message;

/**
Reader of the DATAUNIT system file (in the rfs_sys_dir directory).  The file is a plain
stand-in layout of whitespace-separated columns; blank lines and lines starting with "#" are
skipped:
<pre>
# UNIT  DIMENSION  FACTOR     ADD         DESCRIPTION...
CFS     L3/T       1.0        0.0         cubic feet per second
CMS     L3/T       35.3147    0.0         cubic meters per second
MM      L          1.0        0           millimeters
IN      L          25.4       0           inches
DEGC    TEMP       1.0        0           degrees C
DEGF    TEMP       0.5555556  -17.777778  degrees F
ACFT    L3         1.0        0           acre-feet
</pre>
A value in the unit, converted to the base unit of its dimension, is value*FACTOR + ADD.
Two units can be converted into each other only if they have the same DIMENSION.
<p>
Each unit is registered with IOUtil.setProp("DATAUNIT." + UNIT, "DIMENSION FACTOR ADD"),
UNIT in upper case, where RTi.TS.TSUtil.convertUnits looks it up.
*/
public class DataUnits {

/**
Read a DATAUNIT file and register its units.  A line with too few columns or a factor or
add that is not a number is skipped with a warning.
@param path Path of the file.
@exception Exception if the file cannot be read.
*/
public static void readNWSUnitsFile ( String path )
throws Exception
{	String routine = "DataUnits.readNWSUnitsFile";
	Vector lines = readColumns ( path );
	for ( int i = 0; i < lines.size(); i++ ) {
		String [] cols = (String [])lines.elementAt(i);
		if ( cols.length < 4 ) {
			Message.printWarning ( 2, routine, "Skipping line with fewer than 4 columns in \"" +
				path + "\": \"" + String.join(" ", cols) + "\"" );
			continue;
		}
		try {
			Double.parseDouble ( cols[2] );
			Double.parseDouble ( cols[3] );
		}
		catch ( NumberFormatException e ) {
			Message.printWarning ( 2, routine, "Skipping unit \"" + cols[0] +
				"\" with a factor or add that is not a number in \"" + path + "\"." );
			continue;
		}
		IOUtil.setProp ( "DATAUNIT." + cols[0].toUpperCase(),
			cols[1] + " " + cols[2] + " " + cols[3] );
	}
}

/**
Read a system file of whitespace-separated columns.  Blank lines and lines starting with "#"
are skipped.
@param path Path of the file.
@return Vector of String[], the columns of each line.
@exception Exception if the file cannot be read.
*/
static Vector readColumns ( String path )
throws Exception
{	if ( path == null ) {
		throw new Exception ( "No system file name given." );
	}
	Vector lines = new Vector();
	BufferedReader in = new BufferedReader ( new FileReader(path) );
	try {
		String s;
		while ( (s = in.readLine()) != null ) {
			s = s.trim();
			if ( (s.length() == 0) || s.startsWith("#") ) {
				continue;
			}
			lines.addElement ( s.split("\\s+") );
		}
	}
	finally {
		in.close();
	}
	return lines;
}

}
