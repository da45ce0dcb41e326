// Stands in for the outside library's menu item helper: label, action command and listener in one call.
package RTi.Util.GUI;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
A JMenuItem built from its label, action command and listener.  getActionCommand() never
returns null.
*/
public class SimpleJMenuItem extends JMenuItem {

/**
@param label the menu text.
@param command the action command (the label is used when null, and "" when both are null).
@param listener the listener to add, or null for none.
*/
public SimpleJMenuItem ( String label, String command, ActionListener listener )
{	super ( label );
	if ( command == null ) {
		command = label;
	}
	if ( command == null ) {
		command = "";
	}
	setActionCommand ( command );
	if ( listener != null ) {
		addActionListener ( listener );
	}
}

}
