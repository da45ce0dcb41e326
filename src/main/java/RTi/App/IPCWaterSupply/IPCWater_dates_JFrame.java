package RTi.App.IPCWaterSupply;

import RTi.Util.GUI.JGUIUtil;
import RTi.Util.GUI.SimpleJButton;
import RTi.Util.GUI.SimpleJComboBox;
import RTi.Util.IO.IOUtil;
import RTi.Util.IO.ProcessManager;
import RTi.Util.IO.PropList;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import RTi.Util.Time.DateTime;
import RTi.Util.Time.TimeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
This class creates a JFrame for setting the date ranges used in the running of the model.
*/
public class IPCWater_dates_JFrame extends JFrame 
implements ActionListener, ItemListener, WindowListener {

// class level variables
String _class = "IPCWater_dates_JFrame";
PropList _gui_props = null; // gui properties (global props)


// GUI components

JDialog _date_help_JDialog = null;

String _setDates_JButton_string  = "Set New Dates";
SimpleJButton _setDates_JButton = null;
String _cancel_JButton_string  = "Cancel";
SimpleJButton _cancel_JButton = null;
String _defaults_JButton_string  = "Default Dates";
SimpleJButton _defaults_JButton = null;
String _help_JButton_string  = "?";
SimpleJButton _help_JButton = null;

String _rt_start_JLabel_string = "Start of Real-Time simulation";
String _rt_start_JLabel_abbrev = "Start RT";
String _rt_end_JLabel_string = "End of Real-Time simulation";
String _rt_end_JLabel_abbrev = "End RT";
String _rrs_end_JLabel_string = "End of RRS data";
String _rrs_end_JLabel_abbrev = "End RRS";
String _qmf_end_JLabel_string = "End of QMF period";
String _qmf_end_JLabel_abbrev = "End QMF";
String _hist_yr_JLabel_string = "Historical year for rest of the RT";
String _hist_yr_JLabel_abbrev = "Hist Year";
String _esp_end_JLabel_string = "End of ESP simulation";
String _esp_end_JLabel_abbrev = "End ESP";
/**
 * This hour text is appended to every End date string parsed in get_selected_dates.
 */
String _end_hr_str = "12z";

SimpleJComboBox _rt_start_JComboBox = null;
SimpleJComboBox _rt_end_yr_JComboBox = null;
SimpleJComboBox _rt_end_mo_JComboBox = null;
SimpleJComboBox _rt_end_day_JComboBox = null;
SimpleJComboBox _rrs_end_yr_JComboBox = null;
SimpleJComboBox _rrs_end_mo_JComboBox = null;
SimpleJComboBox _rrs_end_day_JComboBox = null;
SimpleJComboBox _qmf_end_yr_JComboBox = null;
SimpleJComboBox _qmf_end_mo_JComboBox = null;
SimpleJComboBox _qmf_end_day_JComboBox = null;
SimpleJComboBox _hist_yr_JComboBox = null;
SimpleJComboBox _esp_end_yr_JComboBox = null;
SimpleJComboBox _esp_end_mo_JComboBox = null;
SimpleJComboBox _esp_end_day_JComboBox = null;

/**
 * These day lists are passed to check_days_in_month, which clears and refills them when the month
 * length changes.
 */
Vector _rt_end_day_vect = null;
DefaultComboBoxModel _rt_end_day_ComboBoxModel = null;

Vector _rrs_end_day_vect = null;
DefaultComboBoxModel _rrs_end_day_ComboBoxModel = null;

Vector _qmf_end_day_vect = null;
DefaultComboBoxModel _qmf_end_day_ComboBoxModel = null;

Vector _esp_end_day_vect = null;
DefaultComboBoxModel _esp_end_day_ComboBoxModel = null;

Vector _hist_yr_vect = null;

/**
Constructor.
@param main_gui the IPCWater_MainApp_JFrame instantiating this
@param gui_props GUI properties
*/
public IPCWater_dates_JFrame( 
				IPCWater_MainApp_JFrame main_gui,
				PropList gui_props ) 
{
	super( JGUIUtil.getAppNameForWindows() + " - Set Dates" );

	String routine =  _class + ".constructor";
	
	_gui_props = gui_props;

	// Initialize the Look and Feel
	IPCWater_Util.initialize_lookAndfeel();
		
	// add the logo image to this window.
	IPCWater_Util.initialize_RTi_logo( this );

	// Create the GUI
	initialize_layoutGUI();
	
	// The window is registered after the layout, which has already made it visible. Closing goes
	// only through windowClosing.
	addWindowListener(this);   // implement WindowListener

	// Don't let the user actually close the windows with the closing 
	// button, closing is handled in windowClosing()
	setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
	
	
} //end IPCWater_dates_JFrame constructor


/**
This method will check the number of days in the given month and 
year to make sure that the number of days displayed can happen.  For 
instance, February in 2001 should only end on the 28th.
@param yr year (ie, 2001)
@param mo month (ie, 1 for January)
@param day_vect the list of days shown in the day component
@param day_JComboBox the SimpleJComboBox associated with the 
appropriate "day" component that needs to be checked for accurate 
data.
*/
private void check_days_in_month(	int yr, 
									int mo, 
									Vector day_vect, 
									SimpleJComboBox day_JComboBox )
{
	String routine = _class + ".check_days_in_month";

	int i, numb_days;
	int size = 0;

	size = day_vect.size();

	// The list is rebuilt only when the day count changes, so moving between two 31-day months
	// keeps it as is. The month is 1-based. For example, Feb 2001 gives the 28 entries "01".."28"
	// and Feb 2000 gives 29.
	numb_days = TimeUtil.numDaysInMonth( mo, yr );
	if ( numb_days != size ) {
		day_vect.clear();
		for ( i = 1; i <= numb_days; i++ ) {
			if ( i < 10 ) {
				day_vect.addElement("0" + String.valueOf( i ));
			}
			else {
				day_vect.addElement(String.valueOf( i ));
			}
		}
	}

	// A new model is set every time, even when the list was not rebuilt. A DefaultComboBoxModel
	// built from a non-empty Vector starts on its first element, so after any year or month change
	// the day shown goes back to "01". The day boxes have no ItemListener, so this does not call
	// back into itemStateChanged.
	DefaultComboBoxModel dcm = new DefaultComboBoxModel(day_vect);
	day_JComboBox.setModel(dcm);

} // end check_days_in_month method


/**
This dialog is shown to give help on the setting of specific date components.
This gives help on setting the RRS, QMF and ESP end dates.
*/
protected void create_help_JDialog() {

	String routine = _class + ".create_help_JDialog";

	// for ease of styling use one gridbag layout containing 
	// the components

	Insets insets = new Insets(5,5,5,5);

	// The dialog is built once and kept in the field; actionPerformed shows the same instance
	// again instead of rebuilding it.
	_date_help_JDialog = new JDialog();
	_date_help_JDialog.setTitle( "Date Help" );

	// main panel
	JPanel help_main_JPanel = new JPanel();
	help_main_JPanel.setLayout(new GridBagLayout());
	JScrollPane help_JScrollPane = new JScrollPane(help_main_JPanel);
	help_JScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	help_JScrollPane.setPreferredSize(new Dimension(600,600));

	// graphic Jpanel
	JPanel help_graphic_JPanel = new JPanel();
	help_graphic_JPanel.setLayout(new BorderLayout());
	JLabel help_graph_JLabel = null;
	if ( !IOUtil.fileExists("/opt/ipco/system/dates.png") ) {
		Message.printWarning( 1, routine, "Unable to find graphic for date " +
			"help dialog (\"/opt/ipco/system/dates.png\").", this );
	}
	else {
		if ( Message.isDebugOn ) {
			Message.printDebug( 2, routine, 
					"Dates graphic (\"dates.png\") read" +
					" from \"/opt/ipco/system/dates.png\")." );
		}
		help_graph_JLabel = new JLabel( new ImageIcon(
						"/opt/ipco/system/dates.png"), 
						JLabel.CENTER);
	}
	help_graphic_JPanel.add( help_graph_JLabel );

	// Text information panel
	JPanel help_text_JPanel = new JPanel();
	help_text_JPanel.setLayout(new GridBagLayout());

	JLabel start_rt_JLabel = new JLabel( _rt_start_JLabel_abbrev + ": ");
	JTextArea start_rt_JTextArea = new JTextArea(
			"Start Date for Real-Time Simulation \n\t" +
			"Range:\t From list of available Carryover Dates. " +
			"\n\tDefault:\t Latest carryover date." );
	start_rt_JTextArea.setBackground(Color.lightGray);

	JLabel end_rrs_JLabel = new JLabel( _rrs_end_JLabel_abbrev + ": ");
	JTextArea end_rrs_JTextArea = new JTextArea(
			"End Date of RRS \n\t" +
			"Range:\t Between Start RT and End RT " +
			"\n\tDefault:\t Start RT + 30 days." );
	end_rrs_JTextArea.setBackground(Color.lightGray);

	JLabel end_qmf_JLabel = new JLabel( _qmf_end_JLabel_abbrev + ": ");
	JTextArea end_qmf_JTextArea = new JTextArea(
			"End of QMF \n\t" +
			"Range:\t Between Start RT and End RT " +
			"\n\tDefault:\t Start RT + 7 days" );
	end_qmf_JTextArea.setBackground(Color.lightGray);

	JLabel hist_yr_JLabel = new JLabel( _hist_yr_JLabel_abbrev + ": ");
	JTextArea hist_yr_JTextArea = new JTextArea(
			"Historical Year to use \n\t" +
			"Range:\t Year between 1950-1999 " +
			"\n\tDefault:\t 1950" );
	hist_yr_JTextArea.setBackground(Color.lightGray);

	JLabel end_rt_JLabel = new JLabel( _rt_end_JLabel_abbrev + ": ");
	JTextArea end_rt_JTextArea = new JTextArea(
			"End Date for Real-Time Simulation \n\t" +
			"Range:\t Between Start RT and Start RT + 70 " +
			"days (10 weeks) " +
			"\n\tDefault:\t End RRS + 30 days" );
	end_rt_JTextArea.setBackground(Color.lightGray);

	JLabel end_esp_JLabel = new JLabel( _esp_end_JLabel_abbrev + ": ");
	JTextArea end_esp_JTextArea = new JTextArea(
			"End date for ESP run \n\t" +
			"Range:\t Start RT to Start RT plus 49 years " +
			"\n\tDefault:\t Start RT plus 1 year" );
	end_esp_JTextArea.setBackground(Color.lightGray);

    int cnt = 0, left = 0, right = 1;
	JGUIUtil.addComponent(help_text_JPanel, start_rt_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, start_rt_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	// Each label spans 3 grid rows, so the row counter steps by 4 to keep the label and text pairs
	// from overlapping.
	cnt += 4;
	JGUIUtil.addComponent(help_text_JPanel, end_rrs_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, end_rrs_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	cnt += 4;
	JGUIUtil.addComponent(help_text_JPanel, end_qmf_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, end_qmf_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	cnt += 4;
	JGUIUtil.addComponent(help_text_JPanel, hist_yr_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, hist_yr_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	cnt += 4;
	JGUIUtil.addComponent(help_text_JPanel, end_rt_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, end_rt_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	cnt += 4;
	JGUIUtil.addComponent(help_text_JPanel, end_esp_JLabel,
		   left, cnt, 1, 3, 1, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	JGUIUtil.addComponent(help_text_JPanel, end_esp_JTextArea,
		   right, cnt, 1, 1, 1, 0, insets, 
		   GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST);
	cnt += 4;

	JGUIUtil.addComponent(help_main_JPanel, help_graphic_JPanel, 
			0, 0, 1, 1, 1, 0, insets,
			GridBagConstraints.NONE, GridBagConstraints.CENTER);
	JGUIUtil.addComponent(help_main_JPanel, help_text_JPanel, 
			0, 1, 1, 1, 1, 0, insets,
			GridBagConstraints.BOTH, GridBagConstraints.CENTER);

	_date_help_JDialog.getContentPane().add("Center", help_JScrollPane);

	_date_help_JDialog.pack();
	_date_help_JDialog.setVisible(true);
	_date_help_JDialog.validate();

	// get garbage collected
	insets = null;

} // end create_help_JDialog method


/**
Returns a list of years corresponding to the year 
range of the passed in start_date string, if the string is a date 
string in the format yyyy-mm-dd.
@param start_date_str date string in format "yyyy-mm-dd", such as 2008-11-10.
@param years number of years to add to the given date
@param days number of days reported in the debug message (one day is always added)
@return Vector of years for start_date_str and the range of years afterwards, 
given by int years.  
*/
protected Vector get_end_yr_list( 	String start_date_str,
									int years,
									int days ) 
{ 
	String routine = _class + ".get_end_yr_list";

	// If the date cannot be parsed, an empty list is returned and the year combo built from it
	// starts empty.
	Vector v = new Vector();

	DateTime startdate = null;
	try {
		startdate = DateTime.parse(start_date_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
		Message.printWarning( 2, routine, 
			"Unable to determine year range." );
		return v;
	}

	int start_yr_int = startdate.getYear();
	int end_yr_int = -99;

	// Only the year of start_date_str is carried over; its month and day do not affect the result.
	DateTime d = new DateTime( 14 );
	d.setYear( start_yr_int );
	if ( Message.isDebugOn ) {
		Message.printDebug( 3, routine, "Original date passed into " + 
			routine + " is: \"" + d.toString() + "\"." );
	}
	d.addYear( years );
	if ( Message.isDebugOn ) {
		Message.printDebug( 3, routine, "Date incremented by " + years +
			" years is: \"" + d.toString() + "\"." );
	}
	// One extra day is added after the years, and the list runs from the start year to the year
	// reached. With start year 2008 and years = 2, it holds at least "2008", "2009" and "2010".
	d.addDay( 1 );
	if ( Message.isDebugOn ) {
		Message.printDebug( 3, routine, "Date incremented by " + days +
			" days is: \"" + d.toString() + "\"." );
	}
	end_yr_int = d.getYear();

	if ( Message.isDebugOn ) {
		Message.printDebug( 3, routine, "Start year of is: " + start_yr_int +
			" and end year is: " + end_yr_int );
	}

	for ( int y = start_yr_int; y <= end_yr_int; ++y ) {
		v.addElement( String.valueOf( y ) );
	}

	return v;

} // end get_end_yr_list


/**
Returns a list of years corresponding to the year 
range of the passed in start_date string, if the string is a date 
string in the format yyyy-mm-dd.
@param start_date_str date string in format "yyyy-mm-dd", such as 2008-11-10.
@param days number of days to add to the given date
@return Vector of years for start_date_str and the range of years afterwards, 
given by number of days to check.
*/
protected Vector get_end_yr_list( 	String start_date_str,
									int days ) 
{ 
	String routine = _class + ".get_end_yr_list";

	Vector v = new Vector();

	DateTime startdate = null;
	try {
		startdate = DateTime.parse(start_date_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
		Message.printWarning( 2, routine, 
			"Unable to determine year range." );
		return v;
	}

	int start_yr_int = startdate.getYear();

	DateTime d = new DateTime( 14 );
	d.setYear( start_yr_int );
	if ( Message.isDebugOn ) {
		Message.printDebug( 25, routine, "Original date passed into " + 
			routine + " is: \"" + d.toString() + "\"." );
	}
	// The result always starts at the start year and ends at the year reached after adding days.
	// On a parse failure it is empty.
	d.addDay( days );
	if ( Message.isDebugOn ) {
		Message.printDebug( 25, routine, "Date incremented by " + days +
			" days is: \"" + d.toString() + "\"." );
	}

	int end_yr_int = -999;

	end_yr_int = d.getYear();
	if ( Message.isDebugOn ) {
		Message.printDebug( 25, routine, "Start year of is: " + start_yr_int +
			" and end year is: " + end_yr_int );
	}

	// Both branches give start year through end year inclusive; when they are equal there is a
	// single entry.
	if ( end_yr_int == start_yr_int ) {
		v.addElement( String.valueOf( startdate.getYear()) );
	}
	else {
		for ( int y = start_yr_int; y <= end_yr_int; ++y ) {
			v.addElement( String.valueOf( y ) );
		}
	}

	return v;

} // end get_end_yr_list


/**
Gets the date selections in the GUI fields and checks their validity in terms 
of date order, such as the start RT date must be less than the end RT date.  
The selected dates are saved to the properties before they are checked.  
If any dates are out of order an Exception will be thrown.
@throws Exception if the end dates are invalid.
*/
protected void get_selected_dates() 
throws Exception 
{
	String routine = _class + ".get_selected_dates";

	DateTime sel_start_rt_date = null;
	DateTime sel_end_rt_date = null;
	DateTime sel_end_rrs_date = null;
	DateTime sel_end_qmf_date = null;
	DateTime sel_end_esp_date = null;

	// Get the selected date information from 
	// the various date components
	
	// get the selected date for Start RT
	String rt_start_str = null;
	rt_start_str = _rt_start_JComboBox.getSelected();
	Message.printStatus(4, routine, "Starting of Real-Time (RT) " +
			"simulation: \"" + rt_start_str + "\"." );
	try {
		sel_start_rt_date = DateTime.parse(rt_start_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
	}
	IOUtil.setProp( "START_RT", sel_start_rt_date.toString() );
	Message.printStatus(4, routine, "Date selected for Start of Real-Time is: " 
		+ sel_start_rt_date.toString());

	// get the selected date for End RT
	String end_yr_str = null;
	String end_mo_abbrev_str = null;
	String end_mo_str = null;
	String end_day_str = null;
	end_yr_str = _rt_end_yr_JComboBox.getSelected();
	end_mo_abbrev_str = _rt_end_mo_JComboBox.getSelected();
	end_mo_str = 
		String.valueOf(TimeUtil.monthFromAbbrev( end_mo_abbrev_str ));
	// monthFromAbbrev gives 1..12, and single-digit months get a leading zero so the string reads
	// yyyy-mm-dd. For example "Mar" gives 3, which becomes "03".
	if ( end_mo_str.length() < 2 ) {
		end_mo_str = "0" + end_mo_str;
	}
	end_day_str = _rt_end_day_JComboBox.getSelected();
	
	// Every End date gets the fixed hour from _end_hr_str whatever hour Start RT has, so the
	// comparisons below include the hour.
	try {
		// Q:  Should the "end" RT have a default hour and if so what 
		// should it be?
		sel_end_rt_date = DateTime.parse(end_yr_str + "-" + end_mo_str 
				+ "-" + end_day_str + " " + _end_hr_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
	}
	IOUtil.setProp( "END_RT", sel_end_rt_date.toString() );
	Message.printStatus(4, routine, "Date selected for End of Real-Time is: " 
		+ sel_end_rt_date.toString());

	// get the selected date for End RRS
	end_yr_str = null;
	end_mo_abbrev_str = null;
	end_mo_str = null;
	end_day_str = null;
	end_yr_str = _rrs_end_yr_JComboBox.getSelected();
	end_mo_abbrev_str = _rrs_end_mo_JComboBox.getSelected();
	end_mo_str = 
		String.valueOf(TimeUtil.monthFromAbbrev( end_mo_abbrev_str ));
	// This is the same two-digit padding as for End RT, so "Sep" becomes "09".
	if ( end_mo_str.length() < 2 ) {
		end_mo_str = "0" + end_mo_str;
	}
	end_day_str = _rrs_end_day_JComboBox.getSelected();
	
	try {
		// Q:  Should the "end" RRS have a default hour and if so what 
		// should it be?
		sel_end_rrs_date = DateTime.parse(end_yr_str + "-" + end_mo_str 
				+ "-" + end_day_str + " " + _end_hr_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
	}
	IOUtil.setProp( "END_RRS", sel_end_rrs_date.toString() );
	Message.printStatus(4, routine, "Date selected for End of RRS is: " +
		sel_end_rrs_date.toString());

	// get the selected date for End QMF
	end_yr_str = null;
	end_mo_abbrev_str = null;
	end_mo_str = null;
	end_day_str = null;
	end_yr_str = _qmf_end_yr_JComboBox.getSelected();
	end_mo_abbrev_str = _qmf_end_mo_JComboBox.getSelected();
	end_mo_str = 
		String.valueOf(TimeUtil.monthFromAbbrev( end_mo_abbrev_str ));
	if ( end_mo_str.length() < 2 ) {
		end_mo_str = "0" + end_mo_str;
	}
	end_day_str = _qmf_end_day_JComboBox.getSelected();
	
	try {
		// Q:  Should the "end" QMF have a default hour and if so what 
		// should it be?
		sel_end_qmf_date = DateTime.parse(end_yr_str + "-" + end_mo_str 
				+ "-" + end_day_str + " " + _end_hr_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
	}
	IOUtil.setProp( "END_QMF", sel_end_qmf_date.toString() );
	Message.printStatus(4, routine, "Date selected for End of QMF is: " + 
		sel_end_qmf_date.toString());

	// get the selected date for End ESP
	end_yr_str = null;
	end_mo_abbrev_str = null;
	end_mo_str = null;
	end_day_str = null;
	end_yr_str = _esp_end_yr_JComboBox.getSelected();
	end_mo_abbrev_str = _esp_end_mo_JComboBox.getSelected();
	end_mo_str = 
		String.valueOf(TimeUtil.monthFromAbbrev( end_mo_abbrev_str ));
	if ( end_mo_str.length() < 2 ) {
		end_mo_str = "0" + end_mo_str;
	}
	end_day_str = _esp_end_day_JComboBox.getSelected();
	
	try {
		// Q:  Should the "end" ESP have a default hour and if so what 
		// should it be?
		sel_end_esp_date = DateTime.parse(end_yr_str + "-" + end_mo_str 
				+ "-" + end_day_str + " " + _end_hr_str, 17 );
	}
	catch ( Exception e ) {
		Message.printWarning( 2, routine, e);
	}
	IOUtil.setProp( "END_ESP", sel_end_esp_date.toString() );
	Message.printStatus(4, routine, "Date selected for End of ESP is: " 
		+ sel_end_esp_date.toString());

	// get the selected date for Historical Years
	String hist_yr_str = _hist_yr_JComboBox.getSelected();
	// The historical year is stored as the raw combo text and plays no part in the order checks.
	IOUtil.setProp( "HIST_YR", hist_yr_str);
	Message.printStatus(4, routine, "Date selected for Historical Year is: " 
		+ hist_yr_str );

	// Check the dates

	// The end of Real-Time simulation (end RT) date must be within 10 weeks 
	// of the Start Real-Time date
	DateTime tmp_date = new DateTime(sel_start_rt_date);	
	// The checks below run in this order and the first broken rule throws, so the user sees only
	// that rule's message even when several are broken.
	tmp_date.addDay( 71 );		// 71 to get date to 10 weeks after the start
	int diff = -999;

	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "tmp_date = " + tmp_date.toString() 
				+ " sel_end_rt_date = " + sel_end_rt_date.toString());
	}

	// Any End RT on or after Start RT plus 71 days is rejected, so the last day that passes is
	// Start RT plus 70 days. With Start RT 2008-11-10 12, tmp_date is 2009-01-20 12. An End RT of
	// 2009-01-19 at hour 12 passes, and 2009-01-20 at hour 12 fails.
	diff = sel_end_rt_date.compareTo( tmp_date );
	if ( diff >= 0 ) {
		throw new Exception( "The end of Real-Time simulation " +
		"(END RT) date must be within 70 days of the Start " +
		"Real-Time date.");
	}
	// This puts tmp_date back on Start RT, because the 49-year ESP limit below is measured from
	// Start RT and not from the 10-week mark. Without it the ESP limit would move out by 71 days.
	tmp_date.addDay( -71 );	

	// The end of RRS date (end RRS) must be later than the Start Real-Time 
	// date (and not be equal to that date).
	diff = sel_end_rrs_date.compareTo( sel_start_rt_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "sel_end_rrs_date = " + 
			sel_end_rrs_date.toString() + " sel_start_rt_date " +
			"= " + sel_start_rt_date.toString());
	}
	if ( diff <= 0 ) {
		throw new Exception( "The end RRS date (END RRS) must be " +
		"later than the Start Real-Time date (Start RT).");
	}

	// The end of RRS date must be "earlier" than the end RT date, 
	// however, they may be the same
	diff = sel_end_rrs_date.compareTo( sel_end_rt_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "sel_end_rrs_date = " + 
			  sel_end_rrs_date.toString() + " sel_end_rt_date " +
			  "= " + sel_end_rt_date.toString());
	}
	if ( diff > 0 ) {
		throw new Exception( "The end RRS date (END RRS) must be " +
		"less than or equal to the End Real-Time date (END RT).");
	}

	// The end of QMF (end QMF) date must be later than the Start Real-Time 
	// date (and not be equal to that date).
	diff = sel_end_qmf_date.compareTo( sel_start_rt_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "sel_end_qmf_date = " + 
			  sel_end_qmf_date.toString()+" sel_start_rt_date " +
			  "= " + sel_start_rt_date.toString());
	}
	if ( diff <= 0 ) {
		throw new Exception( "The end QMF date (END QMF) must be " +
		"later than the Start Real-Time date (Start RT).");
	}

	// The end of QMF date must be "earlier" than the end RT date, 
	// however, they may be the same
	diff = sel_end_qmf_date.compareTo( sel_end_rt_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "sel_end_qmf_date = " + 
			  sel_end_qmf_date.toString() + " sel_end_rt_date " +
			  "= " + sel_end_rt_date.toString());
	}
	if ( diff > 0 ) {
		throw new Exception( "The end QMF date (END QMF) must be " +
		"less than or equal to the End Real-Time date (END RT).");
	}

	// The end ESP Date must be later than the end QMF date 
	// (and not be equal to that date).
	diff = sel_end_esp_date.compareTo( sel_end_qmf_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, "sel_end_esp_date = " + 
			  sel_end_esp_date.toString()+" sel_end_qmf_date " +
			  "= " + sel_end_qmf_date.toString());
	}
	if ( diff <= 0 ) {
		throw new Exception( "The end ESP date (END ESP) must be " +
		"later than the End QMF date (END QMF).");
	}

	// The end of the ESP simulation (end ESP) date must be within 
	// 49 years of the Start Real-Time date 
	// tmp_date will be the Start RT + 49 years 
	tmp_date.addYear(49);	
	diff = sel_end_esp_date.compareTo( tmp_date );
	if (Message.isDebugOn) {
		Message.printDebug( 20, routine, 
			"tmp_date = " + tmp_date.toString() + 
			" sel_end_esp_date = " + sel_end_esp_date.toString());
	}
	// An End ESP equal to Start RT plus 49 years passes; only later dates fail. Its lower bound is
	// End QMF, checked above, not Start RT.
	if ( diff > 0 ) {
		throw new Exception( "The end of the ESP simulation " +
		"(END ESP) must be within 49 years of the Start " +
		"Real-Time date.");
	}

	sel_start_rt_date = null;
	sel_end_rt_date = null;
	sel_end_rrs_date = null;
	sel_end_qmf_date = null;
	sel_end_esp_date = null;
	tmp_date = null;

} // end get_selected_dates method


/**
Returns a list of dates from the WFO against which a real-time 
simulation can be run.  The first date in the list is the latest.
@return vector containing all of the available carryover dates (with the 
latest one at the beginning of the list).
*/
private Vector get_start_rt_list() 
{
	String routine = _class + ".get_start_rt_list";

	Vector dates_vect = null;
	Vector formatted_dates_vect = new Vector();

	DateTime date = new DateTime( 32798 );

	String today_str = null;

	today_str = date.getYear() + 
				"-" + StringUtil.formatString(date.getMonth(),"%02d") +
				"-" + StringUtil.formatString(date.getDay(),"%02d12:00");

	// Get the name of the carryover group from the properties file.
	String cg = null;
	cg = IOUtil.getPropValue("CARRYOVERGROUP");
	if ( cg == null ) {
		Message.printWarning( 2, routine, "Unable to determine " +
			"carryover group. Will not be able to determine list " +
			"of real-time simulation start dates.  Will use " +
			"today's date only." );
		formatted_dates_vect.addElement(today_str);
		return formatted_dates_vect;
	}

	// make an OFS/nwsrfsSH command(s) then pass 
	// it/them to ProcessManager

	// the command should look like this:
	// "open ofs;codates CG;quit"
	String[] codate_cmd = { "nwsrfssh batch 'open ofs;codates " + cg + ";quit'" };

	ProcessManager pm = new ProcessManager( codate_cmd );
	int exitstat = -999;

	try {
		// keep the output of the command
		pm.saveOutput( true ); 
		// run the commands
		pm.run(); 
		// get the output
		dates_vect = pm.getOutputVector(); 
		exitstat = pm.getExitStatus();
	}
	catch ( Exception e ) {
		Message.printDebug( 2, routine, "Unable to get list " +
			"of real-time start dates by running command: \"" + 
			codate_cmd[0] + "\". (Exception thrown)." );
		Message.printWarning( 2, routine , e );
	}

	int size = 0;
	if ( dates_vect != null ) {
		size = dates_vect.size();
	}
	if ( exitstat != 0 || size <= 0 ) {
		Message.printWarning( 2, routine, "Unable to get list of " +
			"real-time simulation start dates by running " +
			"command: \"" + codate_cmd[0] + "\"." +
			"Will use today's date only." );

		formatted_dates_vect.addElement(today_str);
		return formatted_dates_vect;
	}

	if ( Message.isDebugOn ) {
		Message.printDebug( 5, routine, 
			"Number of dates returned from the nwsrfssh " +
			"\"codates\"command is: " + size );
		Message.printDebug( 4, routine, 
			"Items in Vector for real-time start dates: " +
			dates_vect.toString() );
	}

	String dt_str = null;
	String mo_str = null;
	String day_str = null;
	String yr_str = null;
	String hr_str = null;
	for ( int i = 0; i < size; ++i ) {
		dt_str = ((String)dates_vect.elementAt(i)).trim();
		if ( dt_str.length() < 1 || 
				dt_str.indexOf("WARN") >= 0 ||
				dt_str.indexOf("ERROR") >= 0 ) {
			// Probably means that there is no WFO carryover 
			// dates available and now warnings are being
			// returned.
			Message.printWarning( 2, routine, "Unable to " +
			   "get list of Carryover Dates to use for the start" +
			   " of the real-time simulation." +
			   "(There were warnings output from the nwsrfssh " +
			   "codates command.)  Will use today's date as the " +
			   "latest carryover date." );
			formatted_dates_vect.addElement(today_str);
			return formatted_dates_vect;
		}

		dt_str = dt_str.substring( 0, 13 );
		mo_str = dt_str.substring(5,7);
		day_str = dt_str.substring(8,10);
		yr_str = dt_str.substring(0,4);
		hr_str = dt_str.substring(11,13);
	
		// Note:  A better way of checking is to check against
		// a regular expression and then process/assign
		// the RegularExpression matches to the various Strings.
	
		if ( StringUtil.isInteger( yr_str ) ) {
			date.setYear( StringUtil.atoi( yr_str ) );
			}
		
		if ( StringUtil.isInteger( mo_str ) ) {
			date.setMonth(StringUtil.atoi(mo_str));
			}
		
		if ( StringUtil.isInteger( day_str ) ) {
			date.setDay(StringUtil.atoi(day_str));
			}
		
		if ( StringUtil.isInteger( hr_str ) ) {
			date.setHour(StringUtil.atoi(hr_str));
			}
	
		if ( Message.isDebugOn ) {
			Message.printDebug( 4, routine, "Setting date " + i +
				": as: " + "Setting date " + i + ": as: " +
				date.getYear() + "-" +
				StringUtil.formatString( date.getMonth(), 
					"%02d" ) + "-" +
				StringUtil.formatString(date.getDay(), 
					"%02d") + "-" + 
				StringUtil.formatString(date.getHour(), 
					 "%20d"));
		}
	
		formatted_dates_vect.addElement( 
			date.getYear() +
			"-" + StringUtil.formatString( date.getMonth(),"%02d") +
			"-" + StringUtil.formatString( date.getDay(),"%02d") + 
			" " + date.getHour());

	} // end for loop

	pm = null;
	dates_vect = null;	

	return StringUtil.sortStringList( formatted_dates_vect, 
					2, 
					null, 
					false, 
					true );

} // end get_start_rt_list()


/**
Lays out the GUI components.
*/
public void initialize_layoutGUI() {
	String routine =  _class + ".initialize_layoutGUI";

	// for ease of styling use one gridbag layout containing 
	// the components

	Insets insets = new Insets(5,5,5,5);

	JPanel main_JPanel = new JPanel();
	main_JPanel.setLayout(new GridBagLayout());

	String rst = null;
	// Every end-year list below is built once from DEFAULT_START_RT. Picking another Start RT
	// later does not rebuild them.
	rst = IOUtil.getPropValue("DEFAULT_START_RT");

	// ******************************************************************

	// Dates selection panel

	JPanel dates_JPanel = new JPanel();
	dates_JPanel.setLayout(new GridBagLayout());

	_help_JButton = new SimpleJButton( _help_JButton_string, 
		_help_JButton_string, this );

	// Start RT date
	JLabel ymdh_example_JLabel = new JLabel ("(year-month-day hour)");
	JLabel rt_start_JLabel = new JLabel( _rt_start_JLabel_string );
	JLabel rt_start_abbrev_JLabel = new JLabel( _rt_start_JLabel_abbrev +": ");

	Vector rt_start_vect = null;
	try {
		// If the property cannot be read or its contents are not a Vector, the exception is caught
		// and the Start RT box starts empty.
		rt_start_vect = (Vector)IOUtil.getPropContents("START_RT_LIST");
	}
	catch (Exception e) {
		Message.printWarning( 2, routine, e );
		Message.printWarning( 2, routine, 
			"Unable to get list of start dates.");
		rt_start_vect = new Vector();
	}

	_rt_start_JComboBox = new SimpleJComboBox( rt_start_vect );
	_rt_start_JComboBox.setMaximumRowCount(12);

	// End RT  date
	JLabel rt_end_JLabel = new JLabel( _rt_end_JLabel_string );
	JLabel rt_end_abbrev_JLabel = new JLabel( _rt_end_JLabel_abbrev +": ");

	Vector rt_end_yr_vect = null;
	// End RT, RRS and QMF each offer the default start year through two years later. ESP uses 49
	// below, matching the 49-year check in get_selected_dates.
	rt_end_yr_vect = get_end_yr_list(rst, 2, 1);

	_rt_end_yr_JComboBox = new SimpleJComboBox( rt_end_yr_vect );
	// Only the year and month boxes listen, so the day list follows them. The day boxes get no
	// listener.
	_rt_end_yr_JComboBox.addItemListener ( this );

	Vector rt_end_mo_vect = null;
	rt_end_mo_vect = make_month_list();
	_rt_end_mo_JComboBox = new SimpleJComboBox( rt_end_mo_vect );
	_rt_end_mo_JComboBox.setMaximumRowCount(12);
	_rt_end_mo_JComboBox.addItemListener ( this );

	// Each day list starts with all 31 days. make_date_chooser_JPanel and check_days_in_month cut
	// it to the real month length.
	_rt_end_day_vect = make_day_list();
	_rt_end_day_JComboBox = new SimpleJComboBox();
	_rt_end_day_ComboBoxModel = new DefaultComboBoxModel(_rt_end_day_vect);
	_rt_end_day_JComboBox.setModel(_rt_end_day_ComboBoxModel);

	JPanel rt_end_JPanel = null;
	rt_end_JPanel = make_date_chooser_JPanel( _rt_end_yr_JComboBox, 
											_rt_end_mo_JComboBox, 
				  							_rt_end_day_JComboBox, 
				  							IOUtil.getPropValue("DEFAULT_END_RT"));
	if ( rt_end_JPanel == null ) {
		rt_end_JPanel = new JPanel();
	}

	// End RRS date
	JLabel rrs_end_JLabel = new JLabel( _rrs_end_JLabel_string );
	JLabel rrs_end_abbrev_JLabel = new JLabel( _rrs_end_JLabel_abbrev +": ");

	Vector rrs_end_yr_vect = null;
	rrs_end_yr_vect = get_end_yr_list(rst, 2, 1);

	_rrs_end_yr_JComboBox = new SimpleJComboBox( rrs_end_yr_vect );
	_rrs_end_yr_JComboBox.addItemListener ( this );

	Vector rrs_end_mo_vect = null;
	rrs_end_mo_vect = make_month_list();
	_rrs_end_mo_JComboBox = new SimpleJComboBox( rrs_end_mo_vect );
	_rrs_end_mo_JComboBox.setMaximumRowCount(12);
	_rrs_end_mo_JComboBox.addItemListener ( this );

	_rrs_end_day_vect = make_day_list();
	_rrs_end_day_JComboBox = new SimpleJComboBox();
	_rrs_end_day_ComboBoxModel = new DefaultComboBoxModel(_rrs_end_day_vect);
	_rrs_end_day_JComboBox.setModel(_rrs_end_day_ComboBoxModel);

	JPanel rrs_end_JPanel = null;
	rrs_end_JPanel = 
		make_date_chooser_JPanel( _rrs_end_yr_JComboBox, 
								_rrs_end_mo_JComboBox, 
								_rrs_end_day_JComboBox, 
								IOUtil.getPropValue("DEFAULT_END_RRS"));
	if ( rrs_end_JPanel == null ) {
		rrs_end_JPanel = new JPanel();
	}

	// End QMF date
	JLabel qmf_end_JLabel = new JLabel( _qmf_end_JLabel_string );
	JLabel qmf_end_abbrev_JLabel = new JLabel( _qmf_end_JLabel_abbrev +": ");

	Vector qmf_end_yr_vect = null;
	qmf_end_yr_vect = get_end_yr_list(rst, 2, 1);

	_qmf_end_yr_JComboBox = new SimpleJComboBox( qmf_end_yr_vect );
	_qmf_end_yr_JComboBox.addItemListener ( this );

	Vector qmf_end_mo_vect = null;
	qmf_end_mo_vect = make_month_list();
	_qmf_end_mo_JComboBox = new SimpleJComboBox( qmf_end_mo_vect );
	_qmf_end_mo_JComboBox.setMaximumRowCount(12);
	_qmf_end_mo_JComboBox.addItemListener ( this );

	_qmf_end_day_vect = make_day_list();
	_qmf_end_day_JComboBox = new SimpleJComboBox();
	_qmf_end_day_ComboBoxModel = new DefaultComboBoxModel(_qmf_end_day_vect);
	_qmf_end_day_JComboBox.setModel(_qmf_end_day_ComboBoxModel);

	JPanel qmf_end_JPanel = null;
	qmf_end_JPanel = make_date_chooser_JPanel( _qmf_end_yr_JComboBox, 
											_qmf_end_mo_JComboBox, 
											_qmf_end_day_JComboBox, 
											IOUtil.getPropValue("DEFAULT_END_QMF"));
	if ( qmf_end_JPanel == null ) {
		qmf_end_JPanel = new JPanel();
	}

	// Historical years
	JLabel hist_yr_JLabel = 
		new JLabel( _hist_yr_JLabel_string );
	JLabel hist_yr_abbrev_JLabel = 
		new JLabel( _hist_yr_JLabel_abbrev +": ");

	// Q:  Should this be from a list of years or a combobox?
	_hist_yr_vect = new Vector();
	// These are the 50 years 1950 through 1999, the same range the help dialog gives.
	for ( int i = 1950; i <= 1999; ++i ) {
		_hist_yr_vect.addElement(String.valueOf( i ));
	}
	_hist_yr_JComboBox = new SimpleJComboBox( _hist_yr_vect );

	// ESP end date
	JLabel esp_end_JLabel = new JLabel( _esp_end_JLabel_string );
	JLabel esp_end_abbrev_JLabel = new JLabel( _esp_end_JLabel_abbrev +": ");

	// Vector of years available in the esp select year box
	// esp_end_yr_vect is limited to 49 years in the future 
	Vector esp_end_yr_vect = null;
	esp_end_yr_vect = get_end_yr_list(rst, 49, 1);

	// create the combo box filled with the list of years
	_esp_end_yr_JComboBox = new SimpleJComboBox(esp_end_yr_vect);
	_esp_end_yr_JComboBox.addItemListener ( this );
	// create the vector of months and combo box filled with 
	// the list of months available.
	Vector esp_end_mo_vect = null;
	esp_end_mo_vect = make_month_list();
	_esp_end_mo_JComboBox = new SimpleJComboBox( esp_end_mo_vect );
	_esp_end_mo_JComboBox.setMaximumRowCount(12);
	_esp_end_mo_JComboBox.addItemListener ( this );

	// create the ESP day combo box from scratch (without depending 
	// on other combo boxes)
	_esp_end_day_vect = make_day_list();
	_esp_end_day_JComboBox = new SimpleJComboBox();
	_esp_end_day_ComboBoxModel = new DefaultComboBoxModel(_esp_end_day_vect);
	_esp_end_day_JComboBox.setModel(_esp_end_day_ComboBoxModel);

	// create the esp_end_JPanel which contains all of 
	// the ESP combo boxes (month, year, day)
	JPanel esp_end_JPanel = null;
	esp_end_JPanel = 
	make_date_chooser_JPanel( _esp_end_yr_JComboBox, 
							_esp_end_mo_JComboBox, 
							_esp_end_day_JComboBox, 
							IOUtil.getPropValue("DEFAULT_END_ESP") );
	if ( esp_end_JPanel == null ) {
		esp_end_JPanel = new JPanel();
	}

	// ************************************************
	// Action Panel

	_setDates_JButton = new SimpleJButton( _setDates_JButton_string, 
		_setDates_JButton_string, this );
	_defaults_JButton = new SimpleJButton( _defaults_JButton_string, 
		_defaults_JButton_string, this );
	_cancel_JButton = new SimpleJButton( _cancel_JButton_string, 
		_cancel_JButton_string, this );
	
		
	// Go set the default date states which will set/select the latest dates 
	// for the various date components.
	set_default_date_states( true );

	// Dividers between the date groups
	Font tiny_font = new Font("Arial", Font.PLAIN, 1);
	// The 1-point font and black background make each text area draw as a thin black bar; the x's
	// only give it width.
	JTextArea line1 = new JTextArea("xxxxxxxxxxx");
	line1.setBackground(Color.black);
	line1.setFont(tiny_font);
	JTextArea line2 = new JTextArea("xxxxxxxxxxx");
	line2.setBackground(Color.black);
	line2.setFont(tiny_font);
	JTextArea line3 = new JTextArea("xxxxxxxxxxx");
	line3.setBackground(Color.black);
	line3.setFont(tiny_font);
	JTextArea line4 = new JTextArea("xxxxxxxxxxx");
	line4.setBackground(Color.black);
	line4.setFont(tiny_font);
	JTextArea line5 = new JTextArea("xxxxxxxxxxx");
	line5.setBackground(Color.black);
	line5.setFont(tiny_font);

    int cnt = 0, left = 0, right = 1;
	JGUIUtil.addComponent(dates_JPanel, _help_JButton, 
		   right, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.EAST);
	++cnt;

	// Rows on screen follow cnt alone: Start RT, End RRS, End QMF, Hist Year, End RT, End ESP. The
	// dividers between them come in the order line1, line3, line4, line5, line2.
	JGUIUtil.addComponent(dates_JPanel, rt_start_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, rt_start_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, _rt_start_JComboBox, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, line1, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, rrs_end_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, rrs_end_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, rrs_end_JPanel, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, line3, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, qmf_end_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, qmf_end_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, qmf_end_JPanel, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, line4, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
 	JGUIUtil.addComponent(dates_JPanel, hist_yr_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, hist_yr_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, _hist_yr_JComboBox, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, line5, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, rt_end_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, rt_end_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, rt_end_JPanel, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, line2, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;

 	JGUIUtil.addComponent(dates_JPanel, esp_end_JLabel, 
		   left, cnt, 2, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;
	JGUIUtil.addComponent(dates_JPanel, esp_end_abbrev_JLabel, 
		   left, cnt, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.WEST);
	JGUIUtil.addComponent(dates_JPanel, esp_end_JPanel, 
		   right, cnt, 1, 1, 0, 0, insets, 
           GridBagConstraints.NONE, GridBagConstraints.WEST);
	++cnt;

	JPanel close_JPanel = new JPanel();
	close_JPanel.setLayout(new GridBagLayout());

	JGUIUtil.addComponent(close_JPanel, _defaults_JButton, 
		   0, 0, 1, 1, 0, 0, insets,
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);
	JGUIUtil.addComponent(close_JPanel, _setDates_JButton, 
		   1, 0, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);
	JGUIUtil.addComponent(close_JPanel, _cancel_JButton, 
		   2, 0, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);

	JGUIUtil.addComponent(main_JPanel, dates_JPanel, 
		   0, 2, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);
	JGUIUtil.addComponent(main_JPanel, close_JPanel, 
		   0, 3, 1, 1, 0, 0, insets, 
		   GridBagConstraints.NONE, GridBagConstraints.CENTER);

	// get garbage collected, just in case
	insets = null;

	getContentPane().add ("Center", main_JPanel );
	pack();
	// Building the layout already shows the frame, so constructing this class makes it visible.
	setVisible(true);
	setResizable(false);
	validate ();

} // end initialize_layoutGUI method


/**
Private method to make a JPanel with 3 SimpleJComboBoxes - year, month and day 
and then sets the year, month and day based on the passed in date string of 
format yyyy-mm-dd.
@param yr_JComboBox the SimpleJComboBox for year to use.
@param mo_JComboBox the SimpleJComboBox for month to use.
@param day_JComboBox the SimpleJComboBox for day to use.
@param date_str the date to select
*/
private JPanel make_date_chooser_JPanel( SimpleJComboBox yr_JComboBox, 
										SimpleJComboBox mo_JComboBox, 
				  						SimpleJComboBox day_JComboBox, 
				  						String date_str ) 
{
	String routine = _class + ".make_date_chooser_JPanel";

	JPanel panel = new JPanel();
	panel.setLayout ( new GridBagLayout() );
	Insets insets = new Insets(5,5,5,5);

	String yr_str = null;
	String mo_str = null;
	String mo_numb_str = null;
	String day_str = null;
	String hr_str = null;

	// date_str must be at least 13 characters laid out as "yyyy-mm-dd hh". A shorter string throws
	// StringIndexOutOfBoundsException here. The hour is read but only logged.
	yr_str = date_str.substring( 0, 4 );
	mo_numb_str = date_str.substring( 5, 7 );
	if ( StringUtil.isInteger( mo_numb_str ) ) {
		mo_str = TimeUtil.monthAbbreviation( 
			StringUtil.atoi( mo_numb_str ) );
	}
	day_str = date_str.substring( 8, 10 );
	hr_str = date_str.substring( 11, 13 );
	
	if ( Message.isDebugOn ) {
		Message.printDebug( 25, routine, "To set default date... " +
			"yr = \"" + yr_str + "\" mo = \"" + mo_str + 
			"\" day = \"" + day_str + "\" hr = \"" + hr_str + "\"."
		);
	}
	// The caller has already attached listeners to the year and month boxes, so each select here
	// can run itemStateChanged and replace the day model. The day is therefore selected last so
	// its choice is not reset to "01".
	yr_JComboBox.select( yr_str );
	mo_JComboBox.select( mo_str );
	day_JComboBox.select( day_str );

	boolean valid_day = false;

	// This trims the starting 31-entry list to the month of date_str. Feb 2009 keeps 28 days, Feb
	// 2008 keeps 29, and a 30-day month such as Apr loses only "31".
	if (mo_str.equals("Feb") ) {
		// make sure that 31 and 30 day are wiped out as valid 
		// combo box items.
		day_JComboBox.removeItem("31");
		day_JComboBox.removeItem("30");
		valid_day = TimeUtil.isValidDay( "29", mo_str, yr_str );
		if ( !valid_day ) {
			day_JComboBox.removeItem("29");
		}
	}
	else {
		// make sure 31 day is wiped out as a valid combo box item.
		// This will only really happen for those months that only 
		// have 30 as the last day.
		valid_day = TimeUtil.isValidDay( "31", mo_str, yr_str );
		if ( !valid_day ) {
			day_JComboBox.removeItem("31");
		}
	}

	int cnt = 0;

	// The year, month and day boxes sit in columns 0, 1 and 2 of the same row.
	JGUIUtil.addComponent(panel, yr_JComboBox,
		cnt,0,1,1,1,0,insets,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);
	cnt++;
	JGUIUtil.addComponent(panel, mo_JComboBox,
		cnt,0,1,1,1,0,insets,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);
	cnt++;
	JGUIUtil.addComponent(panel, day_JComboBox,
		cnt,0,1,1,1,0,insets,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);
	cnt++;

	return panel;

} // end make_date_chooser_JPanel method


/**
Returns a vector containing the list of 31 day abbreviations
("01", "02", ... , "31") used in the day components.
@return a vector containing the list of 31 day abbreviations
("01", "02", ... , "31") used in the day components.
*/
protected Vector make_day_list() {

	// There are always 31 entries, zero-padded to two digits so they match the dd part, substring
	// 8..10, of date strings such as "2008-11-05 12".
	Vector day_vect = new Vector();
	for ( int i = 1; i <= 31; ++i ) {
		if ( i < 10 ) {
			day_vect.addElement("0" + String.valueOf( i ));
		}
		else {
			day_vect.addElement(String.valueOf( i ));
		}
	}

	return day_vect;

} // end make_day_list method


/**
Returns a vector containing the list of abbreviations ("Jan", "Feb", ... , "Dec") for 
the months of the year.
@return a vector containing the list of abbreviations ("Jan", "Feb", ... , "Dec") for 
the months of the year.
*/
protected Vector make_month_list() {

	// The entries come from TimeUtil.monthAbbreviation for 1..12, so they convert back through
	// monthFromAbbrev in get_selected_dates and itemStateChanged.
	Vector mo_vect = new Vector();
	for ( int i = 1; i <= 12; ++i ) {
		mo_vect.addElement( TimeUtil.monthAbbreviation( i ) );
	}

	return mo_vect;

} // end make_month_list method


/**
Sets all of the date fields to their "default" values as read in from the 
properties file.  This sets all of the date state variables and combo boxes 
to correct values.  Either the default dates read from 
the properties file (if the bolDefault parameter is true) or the 
current date states read from the properties file (if the bolDefault 
parameter is false) are used.
@param bolDefault if true then the default dates from the properties file will 
be used if false then the "current" dates from the properties file 
will be used.
*/
private void set_default_date_states ( boolean bolDefault ) {

	// With bolDefault true, Start RT goes to index 0 of the list built from START_RT_LIST, so that
	// list's order decides which date is the default.
	String routine = _class + ".set_default_date_states";

	// Set the START date for RT
	if ( bolDefault ) {
		// set the selected item to the first date in the list 
		// sorted in descending order
		_rt_start_JComboBox.setSelectedIndex( 0 );
	}
	else {
		// Get the Start RT date from the properties
		String start_str = IOUtil.getPropValue("START_RT");
		// A non-editable JComboBox ignores setSelectedItem for a value not in its list. START_RT
		// must therefore equal an entry exactly, or the previous selection stays.
		_rt_start_JComboBox.setSelectedItem(start_str);
	}

	// Set up the strings on which the month, day and year 
	// components will be based
	// The various date comboboxes need a month, day and year 
	// in order to set the actual date 

	String yr = null;
	String full_mo = null;
	String mo = null;
	String day = null;
	String hr = null;

	// Set the END date for RT
	String end_rt_date_str = null;
	if ( bolDefault ) {
		end_rt_date_str = IOUtil.getPropValue("DEFAULT_END_RT");
	}
	else {
		end_rt_date_str = IOUtil.getPropValue("END_RT");
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 4, routine, 
			"Date for end of Real-Time Simulation: \"" + 
			end_rt_date_str + "\"." );
	}
	// Each end date string must be exactly 13 characters, "yyyy-mm-dd hh". Any other length leaves
	// that date's boxes as they were and logs a warning. When bolDefault is false these are the
	// values written by get_selected_dates, so the format they are stored in must keep this
	// layout.
	if ( end_rt_date_str.length() != 13 ) {
		// make sure to skip the string if the format does 
		// not have 13 characters
		Message.printWarning( 2, routine, "Unable to set " +
		"default date for end Real-Time simulation." );
	}
	else {
		yr = null;
		full_mo = null;
		mo = null;
		day = null;
		hr = null;

		yr = end_rt_date_str.substring( 0, 4 );
		full_mo = end_rt_date_str.substring( 5, 7 );
		day = end_rt_date_str.substring( 8, 10 );
		hr = end_rt_date_str.substring( 11, 13 );
	
		if ( Message.isDebugOn ) {
			Message.printDebug( 45, routine, "Setting end RT... " +
				"yr= " + yr + " mo= " + full_mo + " day= " + 
				day + " hr= " + hr );
		}

		int mo_int = -999;
		if ( StringUtil.isInteger( full_mo ) ) {
			mo_int = StringUtil.atoi( full_mo );
		}
		// A month that is not numeric leaves mo null, and null is then passed to select.
		if ( mo_int > 0 ) {
			mo = TimeUtil.monthAbbreviation( mo_int );
		}

		// Year and month are set first and the day last, for the same reason as in
		// make_date_chooser_JPanel: a year or month change can rebuild the day list and reset its
		// selection.
		_rt_end_yr_JComboBox.select( yr );
		_rt_end_mo_JComboBox.select( mo );
		_rt_end_day_JComboBox.select( day );
	}

	// Set the END date for RRS
	String end_rrs_date_str = null;
	if ( bolDefault ) {
		end_rrs_date_str = IOUtil.getPropValue("DEFAULT_END_RRS");
	}
	else {
		end_rrs_date_str = IOUtil.getPropValue("END_RRS");
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 4, routine, "Date for end of RRS: \"" + 
			end_rrs_date_str + "\"." );
	}
	if ( end_rrs_date_str.length() != 13 ) {
		// make sure to skip the string if the format 
		// does not have 13 characters
		Message.printWarning( 2, routine, "Unable to set default " +
		  "date for end RRS." );
	}
	else {
		yr = null;
		full_mo = null;
		mo = null;
		day = null;
		hr = null;

		yr = end_rrs_date_str.substring( 0, 4 );
		full_mo = end_rrs_date_str.substring( 5, 7 );
		day = end_rrs_date_str.substring( 8, 10 );
		hr = end_rrs_date_str.substring( 11, 13 );

		if ( Message.isDebugOn ) {
			Message.printDebug( 45, routine, "Setting end RRS... " +
				"yr= " + yr + " mo= " + full_mo + " day= " + 
				day + " hr= " + hr );
		}

		int mo_int = -999;
		if ( StringUtil.isInteger( full_mo ) ) {
			mo_int = StringUtil.atoi( full_mo );
		}
		if ( mo_int > 0 ) {
			mo = TimeUtil.monthAbbreviation( mo_int );
		}

		_rrs_end_yr_JComboBox.select( yr );
		_rrs_end_mo_JComboBox.select( mo );
		_rrs_end_day_JComboBox.select( day );
	}

	// Set the END date for QMF
	String end_qmf_date_str = null;
	if ( bolDefault ) {
		end_qmf_date_str = IOUtil.getPropValue("DEFAULT_END_QMF");
	}
	else {
		end_qmf_date_str = IOUtil.getPropValue("END_QMF");
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 4, routine, "Date for end of QMF: \"" + 
			end_qmf_date_str + "\"." );
	}
	if ( end_qmf_date_str.length() != 13 ) {
		// make sure to skip the string if the format does 
		// not have 13 characters
		Message.printWarning( 2, routine, "Unable to set default " +
		  "date for end QMF." );
	}
	else {
		yr = null;
		full_mo = null;
		mo = null;
		day = null;
		hr = null;

		yr = end_qmf_date_str.substring( 0, 4 );
		full_mo = end_qmf_date_str.substring( 5, 7 );
		day = end_qmf_date_str.substring( 8, 10 );
		hr = end_qmf_date_str.substring( 11, 13 );

		if ( Message.isDebugOn ) {
			Message.printDebug( 45, routine, "Setting end QMF... " +
				"yr= " + yr + " mo= " + full_mo + " day= " + 
				day + " hr= " + hr );
		}

		int mo_int = -999;
		if ( StringUtil.isInteger( full_mo ) ) {
			mo_int = StringUtil.atoi( full_mo );
		}
		if ( mo_int > 0 ) {
			mo = TimeUtil.monthAbbreviation( mo_int );
		}

		_qmf_end_yr_JComboBox.select( yr );
		_qmf_end_mo_JComboBox.select( mo );
		_qmf_end_day_JComboBox.select( day );
	}

	// Set the historical year
	String hist_yr_str = null;
	if ( bolDefault ) {
		hist_yr_str = IOUtil.getPropValue("DEFAULT_HIST_YR");
	}
	else {
		hist_yr_str = IOUtil.getPropValue("HIST_YR");
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 4, routine, "Date Historic Year: \"" + 
			hist_yr_str + "\"." );
	}
	// The historical year goes straight to select with no format or length check.
	_hist_yr_JComboBox.select( hist_yr_str );

	// Set the END date for ESP
	String end_esp_date_str = null;
	if ( bolDefault ) {
		end_esp_date_str = IOUtil.getPropValue("DEFAULT_END_ESP");
	}
	else {
		end_esp_date_str = IOUtil.getPropValue("END_ESP");
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 4, routine, "Date for end of ESP: \"" + 
			end_esp_date_str + "\"." );
	}
	if ( end_esp_date_str.length() != 13 ) {
		// make sure to skip the string if the format does 
		// not have 13 characters
		Message.printWarning( 2, routine, "Unable to set default " +
		  "date for end ESP." );
	}
	else {
		yr = null;
		full_mo = null;
		mo = null;
		day = null;
		hr = null;

		yr = end_esp_date_str.substring( 0, 4 );
		full_mo = end_esp_date_str.substring( 5, 7 );
		day = end_esp_date_str.substring( 8, 10 );
		hr = end_esp_date_str.substring( 11, 13 );

		if ( Message.isDebugOn ) {
			Message.printDebug( 45, routine, "Setting end ESP... " +
				"yr= " + yr + " mo= " + full_mo + " day= " + 
				day + " hr= " + hr );
		}

		int mo_int = -999;
		if ( StringUtil.isInteger( full_mo ) ) {
			mo_int = StringUtil.atoi( full_mo );
		}
		if ( mo_int > 0 ) {
			mo = TimeUtil.monthAbbreviation( mo_int );
		}

		_esp_end_yr_JComboBox.select( yr );
		_esp_end_mo_JComboBox.select( mo );
		_esp_end_day_JComboBox.select( day );
	}

} // end set_default_date_states


/**
JButton handler for the various JButtons in the GUI.  This method 
figures out which button is pressed and takes the appropriate action.
@param event ActionEvent object
*/
public void actionPerformed(ActionEvent event) {

	String routine = _class + ".actionPerformed";
	String command = null;
	Object source = event.getSource();


	command = event.getActionCommand();
	try {
		// The checks are not chained with else, but a source matches at most one button, so only
		// one branch runs.
		if ( source.equals ( _setDates_JButton ) ) {
			boolean bolDates_set = true;
			try {
				get_selected_dates();
			}
			catch (Exception e) {
				String exception = e.toString();
				// For example, "java.lang.Exception: The end RRS date ..." becomes "Exception: The
				// end RRS date ...". Text that starts with "Exception" has ind 0 and is shown
				// whole.
				int ind = exception.indexOf("Exception");
				if (ind > 0 ) {
					exception = 
						exception.substring(ind).trim();
				}
				JOptionPane.showMessageDialog(null, 
					exception, "Warning",
	                JOptionPane.ERROR_MESSAGE );
	                // On a failed check the window stays open so the dates can be corrected.
	                bolDates_set = false;
			}
			if ( bolDates_set ) {
				// GUI stuff
				setVisible (false);
				dispose ();
			}
		}
		if ( source.equals ( _cancel_JButton ) ) {
			// Set the default date state (i.e. place all of the 
			// date combo boxes on the "latest" dates from the 
			// properties file to be used the next time that the 
			// date dialog is popped up.
			set_default_date_states( false );

			// GUI stuff
			setVisible (false);
			dispose ();
		}
		if ( source.equals ( _defaults_JButton ) ) {
			// Set the default date states
			set_default_date_states( true );
		}
		if (source.equals(_help_JButton)) {
			// The help dialog is built on the first press and kept in _date_help_JDialog; later
			// presses only show it again.
			if (_date_help_JDialog == null) {
				create_help_JDialog();
			}
			else {
				_date_help_JDialog.setVisible(true);
			}
		}
	}
	catch ( Exception e ) {
		// Log the warning and print to the screen.
		Message.printWarning ( 2, routine, e);
	}

}


/**
Handles WindowListener events (close window, etc.)
*/
public void windowActivated(WindowEvent event) {}
public void windowClosed(WindowEvent event) {}
public void windowDeactivated(WindowEvent event) {}
public void windowDeiconified(WindowEvent event) {}
public void windowOpened(WindowEvent event) {}
public void windowIconified(WindowEvent event) {}
public void windowClosing(WindowEvent event) {

	// Ask whether the dates that are set should be kept
	int save = JOptionPane.showConfirmDialog(
		null, 
		"Do you want to save the dates set?",
		"Confirm dates", 
		JOptionPane.YES_NO_OPTION );
	// Only an explicit No reloads the boxes from the current properties. Yes, or dismissing the
	// question, keeps what is on screen. Either way the dates are then checked and saved, and an
	// invalid set keeps the window open, since the close operation is DO_NOTHING_ON_CLOSE.
	if ( save == JOptionPane.NO_OPTION ) {
		set_default_date_states ( false );
	}

	boolean bolDates_set = true;
	try {
		get_selected_dates();
	}
	catch( Exception e ) {
		// Unlike the Set New Dates path, this shows the full e.toString(), class name included.
		JOptionPane.showMessageDialog(null, 
			e.toString(),
			"Warning", 
			JOptionPane.ERROR_MESSAGE );
		bolDates_set = false;
	}
	if ( bolDates_set ) { 
		setVisible(false);
		dispose();
	}

} // end windowClosing


/**
Handles ItemListener event, when an item is selected from one of the 
year or month combo boxes of the end dates.  The list of days for that 
end date is then updated to match the selected month and year.
@param event ItemEvent to handle.
*/
public void itemStateChanged(ItemEvent event) {

	String routine = _class + ".itemStateChanged";

	Object o = event.getItemSelectable();
		
	String yr_str = null;
	String mo_str = null;
	int yr_int = 0;
	int mo_int = 0;

	// Only SELECTED events act. A year or month change also fires DESELECTED for the old item,
	// which does nothing, so the day list is rebuilt once per change.
	if (event.getStateChange() == ItemEvent.SELECTED) {

		if ( (o == _rt_end_mo_JComboBox)
				|| (o == _rt_end_yr_JComboBox)) {

			yr_str = _rt_end_yr_JComboBox.getSelected();
			mo_str = _rt_end_mo_JComboBox.getSelected();

			// If the year text is not an integer, yr_int keeps its starting value of 0 and the day
			// count is worked out for that year.
			if ( StringUtil.isInteger( yr_str ) ) {
				yr_int = StringUtil.atoi( yr_str );
			}
			mo_int = TimeUtil.monthFromAbbrev( mo_str );

			// Check the days listed against the month and year 
			// selected.
			check_days_in_month ( 	yr_int, mo_int, _rt_end_day_vect,
									_rt_end_day_JComboBox );
		}

		if ( (o == _rrs_end_mo_JComboBox)
				|| (o == _rrs_end_yr_JComboBox)) {

			yr_str = _rrs_end_yr_JComboBox.getSelected();
			mo_str = _rrs_end_mo_JComboBox.getSelected();

			if ( StringUtil.isInteger( yr_str ) ) {
				yr_int = StringUtil.atoi( yr_str );
			}
			mo_int = TimeUtil.monthFromAbbrev( mo_str );

			// Check the days listed against the month and year 
			// selected.
			check_days_in_month (	yr_int, mo_int, _rrs_end_day_vect,
									_rrs_end_day_JComboBox );
		}

		if ( (o == _qmf_end_mo_JComboBox)
				|| (o == _qmf_end_yr_JComboBox)) {

			yr_str = _qmf_end_yr_JComboBox.getSelected();
			mo_str = _qmf_end_mo_JComboBox.getSelected();

			if ( StringUtil.isInteger( yr_str ) ) {
				yr_int = StringUtil.atoi( yr_str );
			}
			mo_int = TimeUtil.monthFromAbbrev( mo_str );

			// Check the days listed against the month and year 
			// selected.
			check_days_in_month ( 	yr_int, mo_int, _qmf_end_day_vect,
									_qmf_end_day_JComboBox );
		}

		if ( (o == _esp_end_mo_JComboBox)
				|| (o == _esp_end_yr_JComboBox)) {

			yr_str = _esp_end_yr_JComboBox.getSelected();
			mo_str = _esp_end_mo_JComboBox.getSelected();

			if ( StringUtil.isInteger( yr_str ) ) {
				yr_int = StringUtil.atoi( yr_str );
			}
			mo_int = TimeUtil.monthFromAbbrev( mo_str );

			// Check the days listed against the month and year 
			// selected.
			check_days_in_month ( 	yr_int, mo_int, _esp_end_day_vect,
									_esp_end_day_JComboBox );
		}

	}
	if (event.getStateChange() == ItemEvent.DESELECTED) {

	} // end if nothing selected
	

} // end itemStateChanged method

} // end IPCWater_dates_JFrame
