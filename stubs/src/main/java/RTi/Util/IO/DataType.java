// Replacement for the outside RTi.Util.IO.DataType: reads the NWS DATATYPE and DATATYPE2
// system files and registers each data type in the shared IOUtil property store.
package RTi.Util.IO;

import java.util.Vector;

import RTi.Util.Message.Message;

/**
Reader of the DATATYPE and DATATYPE2 system files (in the rfs_sys_dir directory).  Both use
a plain stand-in layout of whitespace-separated columns; blank lines and lines starting with
"#" are skipped:
<pre>
# TYPE  DIMENSION  UNITS  INTERVAL  DESCRIPTION...
SQIN    L3/T       CFS    6         simulated instantaneous flow
MAP     L          IN     6         mean areal precipitation
TF24    TEMP       DEGF   24        forecast daily temperature
</pre>
UNITS is the data type's SHEF (English) unit, the unit SHEF files are written in, and
INTERVAL is in hours.
<p>
Each type is registered with IOUtil.setProp("DATATYPE." + TYPE, "DIMENSION UNITS INTERVAL"),
where RTi.TS.ShefATS looks it up.  A type read again (for example from DATATYPE2 after
DATATYPE) replaces the earlier one.
*/
public class DataType {

/**
One String a type: "TYPE DIMENSION UNITS INTERVAL DESCRIPTION".
*/
private static Vector __types = new Vector();

/**
Return the data types read so far, one String a type,
"TYPE DIMENSION UNITS INTERVAL DESCRIPTION" (never null).
*/
public static Vector getDataTypesData ()
{	return __types;
}

/**
Read a DATATYPE or DATATYPE2 file and register its types.  A line with fewer than four
columns is skipped with a warning.
@param path Path of the file.
@exception Exception if the file cannot be read.
*/
public static void readNWSDataTypeFile ( String path )
throws Exception
{	String routine = "DataType.readNWSDataTypeFile";
	Vector lines = DataUnits.readColumns ( path );
	for ( int i = 0; i < lines.size(); i++ ) {
		String [] cols = (String [])lines.elementAt(i);
		if ( cols.length < 4 ) {
			Message.printWarning ( 2, routine, "Skipping line with fewer than 4 columns in \"" +
				path + "\": \"" + String.join(" ", cols) + "\"" );
			continue;
		}
		String type = cols[0];
		IOUtil.setProp ( "DATATYPE." + type, cols[1] + " " + cols[2] + " " + cols[3] );
		String entry = String.join ( " ", cols );
		// Replace an earlier entry of the same type
		for ( int j = 0; j < __types.size(); j++ ) {
			String old = (String)__types.elementAt(j);
			if ( old.split(" ")[0].equalsIgnoreCase(type) ) {
				__types.removeElementAt ( j );
				break;
			}
		}
		__types.addElement ( entry );
	}
}

}
