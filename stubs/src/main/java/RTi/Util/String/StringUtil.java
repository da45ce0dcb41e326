// Replacement for the outside RTi.Util.String.StringUtil: number checks, string splitting,
// printf-style formatting and string list sorting as used by the IPCWaterSupply program.

package RTi.Util.String;

import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
Static string helpers.
*/
public class StringUtil {

/**
Order code for sortStringList: largest (for "yyyy-mm-dd hh" dates, newest) first.
*/
public static int SORT_DESCENDING = 2;

/**
breakStringList flag: consecutive delimiters count as one, and no empty pieces are made.
*/
private static final int DELIM_SKIP_BLANKS = 1;

/**
An integer conversion in a format, such as "%02d" or "%20d": flags, width, 'd'.
*/
private static final Pattern INT_CONVERSION = Pattern.compile ( "%([-0+ ,]*)(\\d*)d" );

/**
Convert text to an int.
@param s the text (surrounding spaces are ignored).
@return the number, or 0 if the text is not an integer.
*/
public static int atoi ( String s )
{	if ( s == null ) {
		return 0;
	}
	try {
		return Integer.parseInt ( s.trim() );
	}
	catch ( NumberFormatException e ) {
		return 0;
	}
}

/**
Split a string into pieces at any of the delimiter characters.  With flag 1, consecutive
delimiters count as one and a leading or trailing delimiter makes no empty piece, so
"/a/b/ADDSTATION.GUI" split on "/" gives "a", "b", "ADDSTATION.GUI".  Without flag 1 every
delimiter ends a piece, so empty pieces can occur.
@param s the string to split.
@param delimiters the delimiter characters.
@param flag 1 to skip empty pieces, 0 to keep them.
@return a Vector of String pieces, or null if s is null.
*/
public static Vector breakStringList ( String s, String delimiters, int flag )
{	if ( s == null ) {
		return null;
	}
	if ( delimiters == null ) {
		delimiters = "";
	}
	boolean skip_blanks = (flag & DELIM_SKIP_BLANKS) != 0;
	Vector v = new Vector();
	StringBuffer piece = new StringBuffer();
	int len = s.length();
	for ( int i = 0; i < len; i++ ) {
		char c = s.charAt(i);
		if ( delimiters.indexOf(c) >= 0 ) {
			if ( !skip_blanks || (piece.length() > 0) ) {
				v.addElement ( piece.toString() );
			}
			piece.setLength ( 0 );
		}
		else {
			piece.append ( c );
		}
	}
	if ( !skip_blanks || (piece.length() > 0) ) {
		v.addElement ( piece.toString() );
	}
	return v;
}

/**
Tell whether a string ends with another, ignoring case.
@param s the string to check.
@param end the ending to look for.
@return true if s ends with end; false if either is null.
*/
public static boolean endsWithIgnoreCase ( String s, String end )
{	if ( (s == null) || (end == null) ) {
		return false;
	}
	return s.regionMatches ( true, s.length() - end.length(), end, 0, end.length() );
}

/**
Format an int printf-style, for example ( 6, "%02d12:00" ) gives "0612:00".  Text around
the conversion is kept.
@param value the number.
@param format the format, such as "%02d" or "%20d".
@return the formatted text, or the plain number if the format cannot be used.
*/
public static String formatString ( int value, String format )
{	if ( format == null ) {
		return String.valueOf ( value );
	}
	try {
		return String.format ( format, value );
	}
	catch ( IllegalFormatException e ) {
		return String.valueOf ( value );
	}
}

/**
Format a string printf-style.  A numeric string given to a %d conversion is formatted as
a number, so ( "6", "%02d" ) gives "06".  A non-numeric string given to %d is written as
text in the same width without zero padding.
@param value the text.
@param format the format, such as "%02d" or "%s".
@return the formatted text, or the value itself if the format cannot be used.
*/
public static String formatString ( String value, String format )
{	if ( format == null ) {
		return value;
	}
	try {
		Matcher m = INT_CONVERSION.matcher ( format );
		if ( !m.find() ) {
			return String.format ( format, value );
		}
		if ( (value != null) && isLong ( value ) ) {
			return String.format ( format, Long.parseLong ( value.trim() ) );
		}
		// Not a number: write it as text in the same width.
		String flags = m.group(1).indexOf('-') >= 0 ? "-" : "";
		String text_format = m.replaceAll ( "%" + flags + m.group(2) + "s" );
		return String.format ( text_format, value );
	}
	catch ( IllegalFormatException e ) {
		return value;
	}
}

/**
Tell whether text is an integer.
@param s the text (surrounding spaces are ignored).
@return true if the text reads as an int, false otherwise (null and "" included).
*/
public static boolean isInteger ( String s )
{	if ( s == null ) {
		return false;
	}
	try {
		Integer.parseInt ( s.trim() );
		return true;
	}
	catch ( NumberFormatException e ) {
		return false;
	}
}

/**
Return a sorted copy of a list of strings, in ascending order.
@param list the Vector of String to sort (not changed).
@return a new sorted Vector, or null if list is null.
*/
public static Vector sortStringList ( Vector list )
{	return sortStringList ( list, 0, null, false, false );
}

/**
Return a sorted copy of a list of strings.  Strings are compared as text, so
"yyyy-mm-dd hh" dates come out in time order.
@param list the Vector of String to sort (not changed).
@param order SORT_DESCENDING (2) for largest first; any other value sorts ascending.
@param a2 not used (the callers pass null).
@param a3 not used (the callers pass false).
@param a4 not used (the callers pass true).
@return a new sorted Vector, or null if list is null.
*/
public static Vector sortStringList ( Vector list, int order, Vector a2, boolean a3, boolean a4 )
{	if ( list == null ) {
		return null;
	}
	Vector sorted = new Vector ( list );
	final int sign = (order == SORT_DESCENDING) ? -1 : 1;
	Collections.sort ( sorted, (a, b) -> sign*compareStrings ( a, b ) );
	return sorted;
}

/**
Compare two list items as text, ascending, null first.
*/
private static int compareStrings ( Object a, Object b )
{	if ( a == null ) {
		return (b == null) ? 0 : -1;
	}
	if ( b == null ) {
		return 1;
	}
	return Integer.signum ( a.toString().compareTo ( b.toString() ) );
}

/**
Tell whether text reads as a long.
*/
private static boolean isLong ( String s )
{	try {
		Long.parseLong ( s.trim() );
		return true;
	}
	catch ( NumberFormatException e ) {
		return false;
	}
}

}
