// Replacement for the outside RTi.Util.IO.Prop: one key of a PropList, with its text value and,
// for properties set through IOUtil.setProp, the object stored under the key.
package RTi.Util.IO;

/**
A property: a key, its string value and the object it holds.
*/
public class Prop
{
String _key = null;
String _value = null;
Object _contents = null;

Prop ( String key, Object contents )
{	_key = key;
	setContents ( contents );
}

/**
Return the property key.
*/
public String getKey ()
{	return _key;
}

/**
Return the property value as a string (the text of the object for object properties).
*/
public String getValue ()
{	return _value;
}

void setContents ( Object contents )
{	_contents = contents;
	_value = (contents == null) ? null : contents.toString();
}

} // End Prop
