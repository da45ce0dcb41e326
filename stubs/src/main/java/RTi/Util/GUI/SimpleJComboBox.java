// Stands in for the outside library's combo box of Strings with select-by-text helpers.
package RTi.Util.GUI;

import java.util.Vector;

import javax.swing.JComboBox;

/**
A JComboBox holding Strings, with getSelected() and select(String) helpers.
*/
public class SimpleJComboBox extends JComboBox {

/**
Build an empty combo box.
*/
public SimpleJComboBox ()
{	super();
}

/**
Build a combo box showing the items, the first one selected.  The Vector is copied, so
removing items from the box leaves the caller's Vector as it was.
@param items Strings to show (null for none).
*/
public SimpleJComboBox ( Vector items )
{	super ( (items == null) ? new Vector() : new Vector(items) );
}

/**
Return the selected item as a String, or null when nothing is selected.
*/
public String getSelected ()
{	Object o = getSelectedItem();
	if ( o == null ) {
		return null;
	}
	return o.toString();
}

/**
Select the item equal to the given text.  Changing the selection fires the usual ItemEvents.
Null or text not in the list changes nothing.
*/
public void select ( String item )
{	if ( item == null ) {
		return;
	}
	int size = getItemCount();
	for ( int i = 0; i < size; i++ ) {
		Object o = getItemAt ( i );
		if ( (o != null) && item.equals(o.toString()) ) {
			setSelectedIndex ( i );
			return;
		}
	}
}

}
