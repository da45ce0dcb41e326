// Replacement for the outside RTi.Util.IO.PropList: a list of key/value properties, set from
// "Key=Value" strings or read from a configuration file of "key = value" lines.
package RTi.Util.IO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/**
A named list of properties.  Keys are matched ignoring case.
*/
public class PropList
{
private String __name = null;
private String __persistent_name = null;
private Vector __list = new Vector();

/**
Construct an empty list.
@param name Name of the list.
*/
public PropList ( String name )
{	__name = name;
}

/**
Construct an empty list.
@param name Name of the list.
@param flag Kind of persistent file (only one kind, "key = value" lines, is read).
*/
public PropList ( String name, int flag )
{	__name = name;
}

/**
Return the property at the position.
*/
public Prop elementAt ( int i )
{	return (Prop)__list.elementAt(i);
}

/**
Return the property with the key, or null.
*/
Prop find ( String key )
{	for ( int i = 0; i < __list.size(); i++ ) {
		Prop prop = (Prop)__list.elementAt(i);
		if ( prop.getKey().equalsIgnoreCase(key) ) {
			return prop;
		}
	}
	return null;
}

/**
Return the object stored with the key, or null.
*/
Object getContents ( String key )
{	Prop prop = find ( key );
	return (prop == null) ? null : prop._contents;
}

/**
Return the value of the key, or null if it is not set.
*/
public String getValue ( String key )
{	Prop prop = find ( key );
	return (prop == null) ? null : prop.getValue();
}

/**
Read the file named by setPersistentName().  Each "key = value" line sets a property;
lines starting with "#" and lines without "=" are skipped, and quotes around a value
are removed.
@exception Exception if the file cannot be read.
*/
public void readPersistent ()
throws Exception
{	BufferedReader in = new BufferedReader ( new FileReader(__persistent_name) );
	try {
		String s;
		while ( (s = in.readLine()) != null ) {
			s = s.trim();
			int pos = s.indexOf('=');
			if ( s.startsWith("#") || (pos <= 0) ) {
				continue;
			}
			String value = s.substring(pos + 1).trim();
			if ( (value.length() > 1) && value.startsWith("\"") && value.endsWith("\"") ) {
				value = value.substring(1, value.length() - 1);
			}
			setContents ( s.substring(0, pos).trim(), value );
		}
	}
	finally {
		in.close();
	}
}

/**
Set a property from a "Key=Value" string.
*/
public void set ( String keyEqualsValue )
{	int pos = keyEqualsValue.indexOf('=');
	if ( pos > 0 ) {
		setContents ( keyEqualsValue.substring(0, pos).trim(),
			keyEqualsValue.substring(pos + 1).trim() );
	}
}

/**
Set a property to an object, replacing any value it had.
*/
void setContents ( String key, Object contents )
{	Prop prop = find ( key );
	if ( prop == null ) {
		__list.addElement ( new Prop(key, contents) );
	}
	else {
		prop.setContents ( contents );
	}
}

/**
Set the name of the file read by readPersistent().
*/
public void setPersistentName ( String path )
{	__persistent_name = path;
}

/**
Return the number of properties.
*/
public int size ()
{	return __list.size();
}

} // End PropList
