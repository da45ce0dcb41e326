// Stands in for the outside library's diagnostics window: lists the messages Message has printed.
package RTi.Util.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
A window that lists the messages printed through Message so far, one line each with the
message type and level (e.g. "Warning[2](routine): text").  The list is read again each time
the window is shown and when Refresh is pressed.
*/
public class DiagnosticsJFrame extends JFrame {

private static final String DIAGNOSTICS = "Diagnostics...";
private static final String REFRESH = "Refresh";
private static final String CLOSE = "Close";

private JTextArea __messages_JTextArea = null;
private JLabel __count_JLabel = null;

/**
Handles the menu item and the buttons (kept private so the window adds no public method).
*/
private ActionListener __listener = new ActionListener() {
	public void actionPerformed ( ActionEvent event )
	{	handleAction ( event.getActionCommand() );
	}
};

/**
Build the window, hidden.  attachMainMenu() gives the user a way to show it.
*/
public DiagnosticsJFrame ()
{	super ( "Diagnostics - Messages" );
	setDefaultCloseOperation ( HIDE_ON_CLOSE );

	__messages_JTextArea = new JTextArea ( 25, 90 );
	__messages_JTextArea.setEditable ( false );
	__messages_JTextArea.setFont ( new Font ( Font.MONOSPACED, Font.PLAIN, 12 ) );
	getContentPane().add ( new JScrollPane ( __messages_JTextArea ), BorderLayout.CENTER );

	JPanel bottom_JPanel = new JPanel ( new BorderLayout() );
	__count_JLabel = new JLabel ( " " );
	bottom_JPanel.add ( __count_JLabel, BorderLayout.WEST );
	JPanel button_JPanel = new JPanel ( new FlowLayout ( FlowLayout.RIGHT ) );
	JButton refresh_JButton = new JButton ( REFRESH );
	refresh_JButton.addActionListener ( __listener );
	button_JPanel.add ( refresh_JButton );
	JButton close_JButton = new JButton ( CLOSE );
	close_JButton.addActionListener ( __listener );
	button_JPanel.add ( close_JButton );
	bottom_JPanel.add ( button_JPanel, BorderLayout.EAST );
	getContentPane().add ( bottom_JPanel, BorderLayout.SOUTH );

	pack();
}

/**
Handle the menu item and the buttons.
*/
private void handleAction ( String command )
{	if ( CLOSE.equals(command) ) {
		setVisible ( false );
	}
	else if ( REFRESH.equals(command) ) {
		refresh();
	}
	else if ( DIAGNOSTICS.equals(command) ) {
		refresh();
		setVisible ( true );
		toFront();
	}
}

/**
Add the diagnostics entry to a menu.
@param menu the menu to add to.
@param flag when true, a separator is put before the entry.
*/
public void attachMainMenu ( JMenu menu, boolean flag )
{	if ( menu == null ) {
		return;
	}
	if ( flag ) {
		menu.addSeparator();
	}
	JMenuItem diagnostics_JMenuItem = new JMenuItem ( DIAGNOSTICS );
	diagnostics_JMenuItem.setActionCommand ( DIAGNOSTICS );
	diagnostics_JMenuItem.addActionListener ( __listener );
	menu.add ( diagnostics_JMenuItem );
}

/**
Fill the text area with the messages printed so far and scroll to the newest.
*/
void refresh ()
{	Vector messages = Message.getMessages();
	StringBuffer b = new StringBuffer();
	for ( int i = 0; i < messages.size(); i++ ) {
		b.append ( (String)messages.elementAt(i) );
		b.append ( "\n" );
	}
	__messages_JTextArea.setText ( b.toString() );
	__messages_JTextArea.setCaretPosition ( b.length() );
	__count_JLabel.setText ( "  " + messages.size() + " messages" );
}

}
