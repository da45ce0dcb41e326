// Stands in for the outside library's button helper: label, action command and listener in one call.
package RTi.Util.GUI;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
A JButton built from its label, action command and listener.
*/
public class SimpleJButton extends JButton {

/**
@param label the button text.
@param command the action command (the label is used when null).
@param listener the listener to add, or null for none.
*/
public SimpleJButton ( String label, String command, ActionListener listener )
{	super ( label );
	if ( command == null ) {
		command = label;
	}
	setActionCommand ( command );
	if ( listener != null ) {
		addActionListener ( listener );
	}
}

}
