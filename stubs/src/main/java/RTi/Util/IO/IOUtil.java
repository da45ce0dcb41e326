// Replacement for the outside RTi.Util.IO.IOUtil: program data, file checks and the shared
// property store through which the program's windows (and the system-file readers) share values.
package RTi.Util.IO;

import java.io.File;
import java.util.Vector;

import javax.swing.JApplet;

/**
Static helpers for program information, files and the shared properties.
*/
public class IOUtil
{
private static JApplet __applet = null;
private static String __program_name = null;
private static String __program_version = null;
private static boolean __testing = false;
/**
Property lists searched by getPropValue; setProp writes to the first one.
*/
private static Vector __prop_lists = new Vector();

/**
Register a property list with the shared store.
@param props List to register.
@param first If true the list is searched (and written) first.
*/
public static void addPropList ( PropList props, boolean first )
{	if ( first ) {
		__prop_lists.insertElementAt ( props, 0 );
	}
	else {
		__prop_lists.addElement ( props );
	}
}

/**
Return true if the file or directory exists (false for null).
*/
public static boolean fileExists ( String path )
{	return (path != null) && new File(path).exists();
}

/**
Return true if the file can be read (false for null).
*/
public static boolean fileReadable ( String path )
{	return (path != null) && new File(path).canRead();
}

/**
Return true if the file or directory can be written (false for null).
*/
public static boolean fileWriteable ( String path )
{	return (path != null) && new File(path).canWrite();
}

public static String getProgramName ()
{	return __program_name;
}

/**
Return the login name of the user running the program.
*/
public static String getProgramUser ()
{	return System.getProperty ( "user.name" );
}

public static String getProgramVersion ()
{	return __program_version;
}

/**
Return the directory the program was started in.
*/
public static String getProgramWorkingDir ()
{	return System.getProperty ( "user.dir" );
}

/**
Return the object stored for a property.
@exception Exception if the property is not set.
*/
public static Object getPropContents ( String key )
throws Exception
{	for ( int i = 0; i < __prop_lists.size(); i++ ) {
		Object o = ((PropList)__prop_lists.elementAt(i)).getContents(key);
		if ( o != null ) {
			return o;
		}
	}
	throw new Exception ( "Property \"" + key + "\" is not set." );
}

/**
Return the string value of a property, or null if it is not set.
*/
public static String getPropValue ( String key )
{	for ( int i = 0; i < __prop_lists.size(); i++ ) {
		String value = ((PropList)__prop_lists.elementAt(i)).getValue(key);
		if ( value != null ) {
			return value;
		}
	}
	return null;
}

/**
Return true if the program runs as an applet.
*/
public static boolean isApplet ()
{	return __applet != null;
}

public static void setApplet ( JApplet applet )
{	__applet = applet;
}

/**
Set the program name and version.  The command-line argument "-test" turns on testing().
*/
public static void setProgramData ( String programName, String programVersion, String[] args )
{	__program_name = programName;
	__program_version = programVersion;
	for ( int i = 0; (args != null) && (i < args.length); i++ ) {
		if ( args[i].equalsIgnoreCase("-test") ) {
			__testing = true;
		}
	}
}

/**
Set a property in the shared store.
*/
public static void setProp ( String key, Object contents )
{	if ( __prop_lists.size() == 0 ) {
		__prop_lists.addElement ( new PropList("IOUtil") );
	}
	((PropList)__prop_lists.elementAt(0)).setContents ( key, contents );
}

/**
Return true if the program was started with "-test".
*/
public static boolean testing ()
{	return __testing;
}

} // End IOUtil
