// Stands in for the outside library's file-chooser filter that accepts one file extension.
package RTi.Util.GUI;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
A file chooser filter that accepts directories and files ending in "." + the extension,
ignoring case.
*/
public class SimpleFileFilter extends FileFilter {

private String __extension = "";
private String __description = "";

/**
@param extension the extension without the dot, e.g. "dv".
@param description text shown in the chooser, e.g. "Date-Value file".
*/
public SimpleFileFilter ( String extension, String description )
{	if ( extension != null ) {
		__extension = extension;
	}
	if ( description != null ) {
		__description = description;
	}
}

/**
Return true for directories and for files whose name ends in "." + the extension.
*/
public boolean accept ( File f )
{	if ( f == null ) {
		return false;
	}
	if ( f.isDirectory() ) {
		return true;
	}
	String name = f.getName().toLowerCase();
	return name.endsWith ( "." + __extension.toLowerCase() );
}

/**
Return the description with the pattern, e.g. "Date-Value file (*.dv)".
*/
public String getDescription ()
{	return __description + " (*." + __extension + ")";
}

}
