// Replacement for the outside RTi.Util.IO.SHEFType: reads the NWS SHEFPPDB system file and
// registers the SHEF physical element of each data type in the shared IOUtil property store.
package RTi.Util.IO;

import java.util.Vector;

import RTi.Util.Message.Message;

/**
Reader of the SHEFPPDB system file (in the rfs_sys_dir directory).  The file is a plain
stand-in layout of whitespace-separated columns; blank lines and lines starting with "#" are
skipped:
<pre>
# PE  TYPE  DESCRIPTION...
TF    TF24  forecast daily temperature
PP    MAP   precipitation
</pre>
Each line is registered with IOUtil.setProp("SHEFPPDB." + TYPE, PE), where
RTi.TS.ShefATS.getPEForTimeSeries looks it up.  When a type is listed more than once the
last line wins.
*/
public class SHEFType {

/**
Read a SHEFPPDB file and register its physical elements.  A line with fewer than two
columns is skipped with a warning.
@param path Path of the file.
@param flag Not used (callers pass true).
@exception Exception if the file cannot be read.
*/
public static void readNWSSHEFPPDBFile ( String path, boolean flag )
throws Exception
{	String routine = "SHEFType.readNWSSHEFPPDBFile";
	Vector lines = DataUnits.readColumns ( path );
	for ( int i = 0; i < lines.size(); i++ ) {
		String [] cols = (String [])lines.elementAt(i);
		if ( cols.length < 2 ) {
			Message.printWarning ( 2, routine, "Skipping line with fewer than 2 columns in \"" +
				path + "\": \"" + String.join(" ", cols) + "\"" );
			continue;
		}
		IOUtil.setProp ( "SHEFPPDB." + cols[1], cols[0] );
	}
}

}
