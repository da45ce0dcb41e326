// Stands in for the outside library's "About" box: a text and an OK button.
package RTi.Util.GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
A non-modal dialog showing a text and an OK button.  OK (or closing the window) only hides
it, so the same dialog can be shown again with setVisible(true).
*/
public class HelpAboutJDialog extends JDialog {

/**
Build and show the dialog.
@param parent window the dialog is placed over (may be null).
@param title dialog title.
@param text text to show; "\n" starts a new line.
*/
public HelpAboutJDialog ( JFrame parent, String title, String text )
{	super ( parent, title, false );
	setDefaultCloseOperation ( HIDE_ON_CLOSE );

	JTextArea text_JTextArea = new JTextArea ( (text == null) ? "" : text );
	text_JTextArea.setEditable ( false );
	text_JTextArea.setOpaque ( false );
	text_JTextArea.setFocusable ( false );
	text_JTextArea.setBorder ( BorderFactory.createEmptyBorder ( 15, 20, 10, 20 ) );
	getContentPane().add ( text_JTextArea, BorderLayout.CENTER );

	JButton ok_JButton = new JButton ( "OK" );
	ok_JButton.addActionListener ( new ActionListener() {
		public void actionPerformed ( ActionEvent event )
		{	setVisible ( false );
		}
	} );
	JPanel button_JPanel = new JPanel ( new FlowLayout ( FlowLayout.CENTER ) );
	button_JPanel.add ( ok_JButton );
	getContentPane().add ( button_JPanel, BorderLayout.SOUTH );
	getRootPane().setDefaultButton ( ok_JButton );

	pack();
	setLocationRelativeTo ( parent );
	setVisible ( true );
}

}
