// Stands in for the outside library's modal question box with Yes / No / OK buttons.
package RTi.Util.GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
A modal dialog that shows a text and waits for a button.  The flags say which buttons are
shown: YES (1), NO (2), OK (4); e.g. 3 gives Yes and No.  The constructor returns once a button
is pressed or the window is closed, and response() then tells which.
*/
public class ResponseJDialog extends JDialog {

static final int YES = 1;
static final int NO = 2;
static final int OK = 4;

/**
The bit of the button pressed, 0 when the window was closed without one.
*/
private int __response = 0;

/**
Build and show the dialog; returns after the user answers.
@param parent window the dialog is placed over (may be null).
@param title dialog title.
@param text text to show; "\n" starts a new line.
@param flags sum of the buttons to show (1 = Yes, 2 = No, 4 = OK).  With none, OK is shown.
*/
public ResponseJDialog ( JFrame parent, String title, String text, int flags )
{	super ( parent, title, true );
	setDefaultCloseOperation ( DISPOSE_ON_CLOSE );

	JTextArea text_JTextArea = new JTextArea ( (text == null) ? "" : text );
	text_JTextArea.setEditable ( false );
	text_JTextArea.setOpaque ( false );
	text_JTextArea.setFocusable ( false );
	text_JTextArea.setFont ( new Font ( Font.MONOSPACED, Font.PLAIN, 12 ) );
	text_JTextArea.setBorder ( BorderFactory.createEmptyBorder ( 10, 10, 10, 10 ) );
	getContentPane().add ( text_JTextArea, BorderLayout.CENTER );

	if ( (flags & (YES | NO | OK)) == 0 ) {
		flags = OK;
	}
	JPanel button_JPanel = new JPanel ( new FlowLayout ( FlowLayout.CENTER ) );
	JButton first_JButton = null;
	if ( (flags & YES) != 0 ) {
		first_JButton = addButton ( button_JPanel, "Yes", YES );
	}
	if ( (flags & NO) != 0 ) {
		JButton b = addButton ( button_JPanel, "No", NO );
		if ( first_JButton == null ) {
			first_JButton = b;
		}
	}
	if ( (flags & OK) != 0 ) {
		JButton b = addButton ( button_JPanel, "OK", OK );
		if ( first_JButton == null ) {
			first_JButton = b;
		}
	}
	getRootPane().setDefaultButton ( first_JButton );
	getContentPane().add ( button_JPanel, BorderLayout.SOUTH );

	pack();
	setLocationRelativeTo ( parent );
	// Modal: this returns when the dialog is hidden.
	setVisible ( true );
}

/**
Add a button that records its bit as the response and closes the dialog.
*/
private JButton addButton ( JPanel panel, String label, final int bit )
{	JButton b = new JButton ( label );
	b.addActionListener ( new ActionListener() {
		public void actionPerformed ( ActionEvent event )
		{	__response = bit;
			dispose();
		}
	} );
	panel.add ( b );
	return b;
}

/**
Return the bit of the button pressed (Yes 1, No 2, OK 4), or 0 when the window was closed
without a button.
*/
public int response ()
{	return __response;
}

}
