package RTi.App.IPCWaterSupply;

import RTi.Util.GUI.JGUIUtil;
import RTi.Util.GUI.SimpleJButton;
import RTi.Util.IO.PropList;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
This class creates a JFrame that shows the output of the commands run for the 
Water Supply jobs (import and process, accumulate).
*/
public class IPCWater_displayOutput_JFrame extends JFrame 
implements ActionListener {

// class level variables
String _class = "IPCWater_displayOutput_JFrame";
PropList _gui_props = null; // gui properties (global props)

String _close_JButton_string  = "Close";
SimpleJButton _close_JButton = null;

JTextArea _output_JTextArea = null;

/**
Constructor.  The window shows itself with the given lines.
@param gui_props GUI properties
@param output_vect Vector of Strings, one line of output each
*/
public IPCWater_displayOutput_JFrame( PropList gui_props, Vector output_vect ) 
{
	super( JGUIUtil.getAppNameForWindows() + " - Output" );

	_gui_props = gui_props;

	// Initialize the Look and Feel
	IPCWater_Util.initialize_lookAndfeel();

	// add the logo image to this window.
	IPCWater_Util.initialize_RTi_logo( this );

	initialize_layoutGUI();
	update_output( output_vect );

	pack();
	setVisible( true );
} //end IPCWater_displayOutput_JFrame constructor


/**
Lays out the GUI components.
*/
public void initialize_layoutGUI() {
	Insets insets = new Insets(5,5,5,5);

	JPanel main_JPanel = new JPanel();
	main_JPanel.setLayout(new GridBagLayout());

	_output_JTextArea = new JTextArea();
	_output_JTextArea.setEditable( false );
	_output_JTextArea.setFont( new Font("Monospaced", Font.PLAIN, 12) );
	JScrollPane output_JScrollPane = new JScrollPane( _output_JTextArea );
	output_JScrollPane.setPreferredSize( new Dimension(700,500) );

	_close_JButton = new SimpleJButton( _close_JButton_string, 
		_close_JButton_string, this );

	JGUIUtil.addComponent(main_JPanel, output_JScrollPane, 
		   0, 0, 1, 1, 1, 1, insets, 
		   GridBagConstraints.BOTH, GridBagConstraints.CENTER);
	JGUIUtil.addComponent(main_JPanel, _close_JButton, 
		   0, 1, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);

	getContentPane().add ("Center", main_JPanel );
} // end initialize_layoutGUI method


/**
Replaces the lines shown with the given lines.
@param output_vect Vector of Strings, one line of output each (a null line shows empty).
*/
public void update_output( Vector output_vect ) 
{
	StringBuffer b = new StringBuffer();
	int size = 0;
	if ( output_vect != null ) {
		size = output_vect.size();
	}
	for ( int i = 0; i < size; i++ ) {
		if ( output_vect.elementAt(i) != null ) {
			b.append( output_vect.elementAt(i) );
		}
		b.append( "\n" );
	}
	_output_JTextArea.setText( b.toString() );
	_output_JTextArea.setCaretPosition( 0 );
} // end update_output


/**
Close button handler: hides the window, which is shown again for the next run.
@param event ActionEvent object
*/
public void actionPerformed(ActionEvent event) {
	if ( event.getSource() == _close_JButton ) {
		setVisible( false );
	}
}

} // end IPCWater_displayOutput_JFrame
