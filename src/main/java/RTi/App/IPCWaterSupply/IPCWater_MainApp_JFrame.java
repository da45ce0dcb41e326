package RTi.App.IPCWaterSupply;

import RTi.DMI.NWSRFS_DMI.NWSRFS;
import RTi.DMI.NWSRFS_DMI.NWSRFS_ConvertJulianHour_JDialog;
import RTi.DMI.NWSRFS_DMI.NWSRFS_ESPTraceEnsemble;
import RTi.GIS.GeoView.GeoViewJPanel;
import RTi.GRTS.TSViewJFrame;
import RTi.TS.DateValueTS;
import RTi.TS.HourTS;
import RTi.TS.ShefATS;
import RTi.TS.TS;
import RTi.TS.TSUtil;
import RTi.Util.GUI.HelpAboutJDialog;
import RTi.Util.GUI.JGUIUtil;
import RTi.Util.GUI.ResponseJDialog;
import RTi.Util.GUI.SimpleFileFilter;
import RTi.Util.GUI.SimpleJMenuItem;
import RTi.Util.IO.DataType;
import RTi.Util.IO.DataUnits;
import RTi.Util.IO.IOUtil;
import RTi.Util.IO.ProcessManager;
import RTi.Util.IO.Prop;
import RTi.Util.IO.PropList;
import RTi.Util.IO.SHEFType;
import RTi.Util.Message.DiagnosticsJFrame;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import RTi.Util.Time.DateTime;
import RTi.Util.Time.TimeUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class IPCWater_MainApp_JFrame 
    extends JFrame 
    implements ActionListener, ItemListener, MouseListener, WindowListener
{

/**
 * Only when true does a missing GUI file stop startup.
 */
boolean _bolAllFilesNeeded = false;
// FMAP area names and the card file endings they are associated with (from the configuration file)
private String __fmap_areas[]=null;
/**
 * __fmap_areas[i] is the FMAP area for card files ending in __endings[i].
 */
private String __endings[]=null;
/**
 * Equals __endings.length once the configuration has been read.
 */
private int __endingsCount=0;

static String _class = "IPCWater_JFrame";
private String __ts_label="TS:";
private String __seg_label="SEG:";
/**
 * Replaced by the system file separator in the constructor.
 */
private String __fs = "/";

private PrintWriter __output_logfile = null;
	// Log file to write into...
private String __path_to_config = "/opt/ipco/bin/Watsup_GUI.cfg";
/**
 * Each element is a String[2] holding the card file path and the time series identifier.
 */
private Vector __map_tsids_vect=new Vector(); //used to hold map timeseries
												// identifiers
private Vector __mat_tsids_vect=new Vector(); //used to hold mat type
												// timeseries identifiers
private String __path_to_map_nwscards=null;
private String __path_to_mat_nwscards=null;

protected String _gvp_file = null;
String _editor=null;

// Dates GUI Strings

String _view_dates_set_string = "Dates";

// Apps Defaults GUI Strings

String _apps_defaults_tokens = null;
String _view_apps_defaults_set_string = "Current Apps Defaults";

private HelpAboutJDialog __HelpAboutJDialog = null;

protected IPCWater_displayOutput_JFrame _display_JFrame = null;
protected String _shef_path = null;
protected String _realTime_data_path = null;
protected String _accumulator_path = null;
protected String _espts_path = null;
protected String _last_directory_selected = null;
protected String _cosave_path = null;
protected String _rrs_path = null;
protected String _mat_path = null;
protected String _printsegs_path = null;
protected String _esp_exec_path = null;

protected String _ok_string = "OK";
protected String _cancel_string = "Cancel";
protected String _close_string = "Close";
protected String _run_string = "Run";

protected String __systemJTreeString = "System";
protected String __stationJListString = "Stations";
protected String __mapJListString = "MAP";

/**
	JMenuBar that is drawn at top of main app window.
*/
private JMenuBar __menubar_JMenuBar = null;

/**
	Top-level menus in menu bar.
*/
protected String _file_JMenu_string = "File";
protected String _view_JMenu_string = "View";
protected String _tools_JMenu_string = "Tools";
protected String _ws_JMenu_string = "Water Supply";
protected String _help_JMenu_string = "Help";


protected String _exit_JMenuItem_string = "Exit";
protected String _julian_JMenuItem_string =
	"Julian Date Converter";
protected String _view_dates_JMenuItem_string = "View Dates";
protected String _view_appsDefs_JMenuItem_string =
	"View Current Apps Defaults";
protected String _view_dataTabs_JCheckBoxMenuItem_string = "View Data Tabs";

protected String _ws_setDates_JMenuItem_string = "Set Dates for Water Supply Run";
protected String _ws_importData_JMenuItem_string = "Import and Process Data for Water Supply Run";
protected String _ws_accumulate_JMenuItem_string = "Accumulate Data";

protected String _about_JMenuItem_string = "About";

protected String _popup_graphTS_string = "Graph Selected Time Series";
protected String _popup_printSeg_string =
	"View Current Segment Definition";
	
/**
	JMenuItems used in the tree popup menu.
*/
private SimpleJMenuItem
	__popup_graphTS_JMenuItem = null,
	__popup_printSeg_JMenuItem = null;

/**
	GeoViewJPanel object used to display geographic data.
*/
protected GeoViewJPanel _GeoViewJPanel = null;

/**
	A panel to draw the second half of the split GUI.
*/
private JPanel __treeJPanel = null;

/**
	Tabbed pane for the right-half of split GUI.
*/
private JTabbedPane __treeJTabbedPane = null;


/**
	Scroll panes for various JTree and JList displays.
*/

private JScrollPane 
		__mapJScrollPane = null,
		__stationJScrollPane = null;

/**
	System tree used in the application.
*/
private IPCWater_System_JTree __systemJTree=null;

private JScrollPane __systemJScrollPane=null;
	
/**
	Status bars used in main application window.
*/
protected static JTextField 
	_status_1_JTextField = null,
	_status_2_JTextField = null;
protected JTextField _status_3_JTextField = null;

protected JSplitPane _JSplitPane = null;

// Popup menus to use in various lists.

private JPopupMenu __systemJTreeJPopupMenu=null;
private JPopupMenu __stationJListJPopupMenu = null;
private JPopupMenu __mapJListJPopupMenu = null;

/**
	JMenus that are drawn at top of main application window.
*/
private JMenu 
	__file_JMenu = null,
	__tools_JMenu = null,
	__view_JMenu = null,
	__ws_JMenu = null,
	__help_JMenu = null;

/**
	JMenu items for main application menu bar.
*/
private SimpleJMenuItem
	__exit_JMenuItem = null,
	__julian_JMenuItem = null,
	__view_dates_JMenuItem = null,
	__view_appsDefs_JMenuItem = null,
	__ws_setDates_JMenuItem = null,
	__ws_importData_JMenuItem = null,
	__ws_accumulate_JMenuItem = null,
	__about_JMenuItem = null;

/**
	JCheckBox item for main application menu bar.
*/
private JCheckBoxMenuItem
	__view_dataTabs_JCheckBoxMenuItem = null;


private PropList props;
/**
 * Directory from which initialize_guiFiles copies missing WATSUP input files.
 */
protected String _template_path = "/opt/ipco/ofs_templates/";
private IPCWater_dates_JFrame __setDates_JFrame=null;
	
/**
*Constructor that will initialize all the classes and thereby set up the GUI.
*/
public IPCWater_MainApp_JFrame()
{
    super(JGUIUtil.getAppNameForWindows());
    
	String routine = _class + ".constrcutor";
    
    // Set up the property list used by IOUtil
    props = new PropList("IPCOWatsup props", 2);
    IOUtil.addPropList(props, true);
    
     // Figure out whether on unix or windows
    __fs = System.getProperty("file.separator");
    if (Message.isDebugOn){
    	Message.printDebug(35,routine,"File seperator for system: \"" +__fs+ "\".");
    }
    
    //Set up the initial logging options
    initialize_logfile();
    // Check to see if configuration file exists...
    if (!IOUtil.fileExists(__path_to_config) || !IOUtil.fileReadable(__path_to_config)) {
    	Message.printWarning(1, routine, 
    		"Unable to run Watsup_GUI without readable configuration file: \""
    		+ __path_to_config + "\". " + "Exiting...", this);
    	IPCWater.quitProgram(4);
    }
	if ( Message.isDebugOn ) {
		Message.printDebug(3, routine, "Configuraion file to use: \"" 
				+ __path_to_config + "\".");
	}
    
    // Set up property list from configuration file...
    try {
    	initialize_config_propList(__path_to_config);
    }
    catch (Exception e) {
    	Message.printWarning(2, routine, e);
    	Message.printWarning(1, routine, e.toString() +
        		"\nPlease see log file for details. Exiting...", this);
		IPCWater.quitProgram(10);
    }
    if (_editor != null) {
		IOUtil.setProp("EDITOR", _editor);
	}
	else {
		_editor = "xterm -e vi";
		IOUtil.setProp("EDITOR", _editor);
	}
    
    // Initialize the carryover group, the GUI files and the system data files
    initialize_carryoverGroup();
    // A missing GUI file is fatal only when _bolAllFilesNeeded is set. It is false here, so
    // startup continues with whatever paths were found.
    try {
    	initialize_guiFiles();
    } 
    catch (Exception e) {
    	Message.printWarning(2, routine, e);
		// If all files are needed for this GUI to function, exit.
		if (_bolAllFilesNeeded) {
			Message.printWarning(1, routine,
					"Unable to locate all the required files. Exiting.", this);
			IPCWater.quitProgram(7);
		}
	}
    
    String user=IOUtil.getProgramUser();
    
    IPCWater_Util.setOutputDir(user);
    try{
    // The system files are read here and again in initialize_layoutGUI.
    readSystemDataUnitsFiles();
    }
    catch (Exception e){
    	Message.printWarning(2,routine,e);
    }

    //set up layout
    initialize_layoutGUI();
    IPCWater_Util.set_default_dates();
    
	this.addWindowListener ( this );
	// Closing is handled in windowClosing()
	setDefaultCloseOperation ( JFrame.DO_NOTHING_ON_CLOSE );
    
}

/**
 * Checks the passed in MAP files to make sure they follow the guidelines
 * of starting at Hour 18 of the specified date and ending at Hour 12 of
 * the specified date ('ending date' comes from the Water Supply -> Dates...)
 * and they end on REQUIRED QMF date.
 * @param fmap_vect
 * @return An empty Vector if there are no errors or a Vector of error strings.
 */
protected Vector checkMAPFiles (Vector fmap_vect) {
	// Only the first time series in each file is checked. Each failed rule adds three message
	// lines, and an empty result means every file passed.
	String routine= _class + ".checkMAPFiles";

    Vector v = new Vector();

    String end_qmf_str=null;
    end_qmf_str = IOUtil.getPropValue("END_QMF");
    DateTime end_qmf_date=null;
    try {
    	end_qmf_date = DateTime.parse(end_qmf_str,17);
    } 
    catch (Exception e) {
		Message.printWarning(2,routine,e);
	}
	
    int size = fmap_vect.size();
    String name = null;
    Vector tslist_vect=null;
    DateTime d1=null, d2=null;
    TS ts = null;
    for (int i=0; i < size; i++) {
		name = (String)fmap_vect.elementAt(i);
		try {
			tslist_vect = DateValueTS.readTimeSeriesList(name, null, null, null, true);
		}
		catch (Exception e) {
			Message.printWarning(2,routine,
				"Unable to get a list of time series from the imported file:\""
				+ name + "\"");
			Message.printWarning(2, routine, e);
			tslist_vect = new Vector();
		}
		if (tslist_vect != null) {
			int s = tslist_vect.size();
			if (s > 0) {
				ts = (TS)tslist_vect.elementAt(0);
				if (ts == null) {
					Message.printWarning(2,routine, 
						"Unable to read time series from imported MAP file."); 
					v.addElement("Unable to read time series from imported MAP file.");
				}
				else {
					d1 = ts.getDate1(); 
					d2= ts.getDate2();
					if (Message.isDebugOn) {
						Message.printDebug(2,routine, 
							"Start date from TS in MAP date value file: \"" +
							d1.toString() + "\" and end date:\"" + 
							d2.toString() +"\"");
					}
				}
				ts = null;
			}
			// A file that can't be read, or that holds no time series, has no dates to check.
			if (d1 == null) {
				v.addElement("Unable to read time series from imported MAP file");
				v.addElement("(\"" + name +"\")");
				continue;
			}
			// Hour 18...
			if (d1.getHour() != 18) {
				Message.printWarning(2,routine, 
					"Start date for imported FMAP data (\"" + name + "\"), "
					+ "must start at HOUR 18"); 
				v.addElement("Start date for imported FMAP data");
				v.addElement("(\"" + name +"\")");
				v.addElement("must start at HOUR 18");
			}
			// Hour 12...
			if (d2.getHour() != 12) {
				Message.printWarning(2,routine, 
					"End date for imported FMAP data (\"" + name + "\"), "
					+ "must end at HOUR 12"); 
				v.addElement("End date for imported FMAP data ");
				v.addElement("(\"" + name +"\")");
				v.addElement("must end at HOUR 12");
			}

			// Check the end date...date (from d2) must equal Water Supply ->
			// END_QMF  date...
			if (!d2.equals(end_qmf_date)) {
				Message.printWarning(2,routine, 
						"End date for imported FMAP data (\"" + name + "\"), "
						+ "must equal END QMF set in GUI (\"" + end_qmf_date + "\")"); 
					v.addElement("End date for imported FMAP data ");
					v.addElement("(\"" + name +"\")");
					v.addElement("must equal END QMF set in GUI (\"" + end_qmf_date + "\")");
			}
			// Clear out...
			name = null;
			tslist_vect = null;
			d1 = null;
			d2 = null;
		}	
	}
	return v;
}

/**
 * Converts a time series from CFS to ACFT.
 * @param ts TS to convert
 * @exception Exception if there is an error converting the time series.
 */
protected void convertToAcreFeet(HourTS ts) throws Exception {
	// Each value becomes flow times the seconds in one interval, divided by 43560 cubic feet per
	// acre-foot. For example, 100 cfs over a 6-hour step gives 100 × 3600 × 6 / 43560 ≈ 49.6 ACFT.
	// The factor 3600 treats each interval unit as one hour, and missing values are left as they
	// are.
	String routine = _class + ".convertToAcreFeet";

	int data_base = ts.getDataIntervalBase();
	int data_mult = ts.getDataIntervalMult();
	DateTime start_date = ts.getDate1();
	DateTime end_date= ts.getDate2();

	if (Message.isDebugOn) {
		Message.printDebug(5, routine, "Data from time series to convert to ACFT: "
			+ "Data Interval Base =\"" + data_base + "\", data interval "
			+ "multiplier = \"" + data_mult + "\"" + ", and dates range "
			+ "from: \"" + start_date + "\" to \"" + end_date + "\".");
	}
	DateTime date = null;
	double old_value=-999.0;

	date = new DateTime(start_date);
	// The walk includes end_date and steps by the series' own interval, so every stored value is
	// visited once.
	while (date.lessThanOrEqualTo(end_date)) {
		old_value = ts.getDataValue(date);
		if (!ts.isDataMissing(old_value)) {
			ts.setDataValue(
			    date, old_value * 3600.0 * data_mult/43560.0);
		}

		date.addInterval(data_base, data_mult);
	}

	ts.setDataUnits("ACFT");
	ts.addToGenesis("Converted flow from CFS to ACFT");

	start_date = null;
	end_date = null;
	date = null;
}


/**
 * Closes the GUI.
 */
public void closeGUI() {
	//Asks if really want to close
	int resp =0;
	resp = (new ResponseJDialog(this, "Exit " + _class,
		"Are you sure you want to exit? ", 3)).response();
	
	// Only response 1 closes the window; any other answer leaves it open. The log is flushed and
	// closed before the program quits.
	if (resp == 1) {
		setVisible(false);
		  if ( __output_logfile != null ) {
			__output_logfile.flush();
			__output_logfile.close();
		}
		setVisible(false);
		dispose();
		IPCWater.quitProgram( 0 );
	}
}

/**
 * Creates the accumulator files and the ESP trace ensemble files.  The
 * accumulator files are written to the accumulator directory and the ESP
 * trace files to the "espts_dir" directory.
 * @param tsInfo_vect Vector of String arrays, each array has the pieces of
 * data from one line of the 'watsup_index' file (see formatTS_names()).
 * @return Vector of String describing the files that were created.
 * @exception Exception if there is an error creating accumulator file.
 */
protected Vector createAccumulatorFile(Vector tsInfo_vect) throws Exception {
	// Each entry of tsInfo_vect is laid out by formatTS_names as follows. [0] SEGID, [1] TSID, [2]
	// data type, [3] IDT, [4] FPID, [5] and [6] forecast dates, [7] always "CS", [8] the optional
	// ESPTRACES_ONLY flag. A failure reading, converting or writing one entry moves on to the next
	// entry. Only a failure writing the ESP trace ensemble aborts the whole run.
	String routine = _class + ".createAccumulatorFile";

	Vector accumulator_file_vect = new Vector();
	Vector average_vect = new Vector();

	DateTime totalStart_date=null, totalEnd_date=null;
	DateTime rt_start_date=null,rt_end_date=null;
	DateTime esp_end_date=null;
	
	// Get the real-time end and esp end dates from the GUI
	String rt_start_str = IOUtil.getPropValue("START_RT");
	String rt_end_str = IOUtil.getPropValue("END_RT");
	String esp_end_str = IOUtil.getPropValue("END_ESP");
	
	try {
		rt_start_date = DateTime.parse(rt_start_str,17);
		rt_start_date.setTimeZone(IPCWater_Util.get_processDB_timezone());
		rt_end_date = DateTime.parse(rt_end_str,17);
		rt_end_date.setTimeZone(IPCWater_Util.get_processDB_timezone());
		esp_end_date = DateTime.parse(esp_end_str,17);
	}
	catch (Exception e) {
		Message.printWarning(2,routine,e);
	}
	
	if (Message.isDebugOn) {
		Message.printDebug(1,routine,"start date from GUI = \""
			+ rt_start_date.toString() + "\" and end date from GUI = \""
			+ rt_end_date.toString() + "\"");
	}
	
	// Check to see if the TS (for the esp traces) exist in the process database...
	String processDBTS_str=null, espTraceTS_str=null;
	_espts_path=null;
	_espts_path = IPCWater_Util.keyFromAppsDefaults("espts_dir");
	// Nothing is processed without espts_dir. The else branch throws so the caller reports the
	// failure instead of showing an empty result.
	if ((_espts_path != null) && (_espts_path.length() > 0)) {
		int size = tsInfo_vect.size();
		
		Vector final_ts_vect = new Vector();
		Vector esptrace_vect = null;

		String [] array = null;
		HourTS sub_ts = null, vol_ts=null, accum_ts=null, hr_ts=null;
		PropList esp_props = null;
		String accum_filename=null, esp_filename=null;
		// Units are set from the first time series and kept for the following ones
		String processDB_units=null, esp_units=null;
		
		// Time step (hours) added to the real-time start date; reset from the
		// first time series read from the process database
		int hour_to_add = 6;
		
		// The label lets a unit conversion failure inside the per-trace loop abandon the whole
		// index entry, so neither an accumulator file nor an ESP trace file is written for it.
		out_for_loop: //labeled for loop so can get out of the outer loop if have an error
		for (int i = 0; i < size; i++) {
			esptrace_vect = new Vector();
			// An entry that failed part way leaves none of its traces to the next one
			final_ts_vect.clear();
			average_vect.clear();
			boolean esptraces_only = false;
			array = (String [])tsInfo_vect.elementAt(i);
			if (Message.isDebugOn) {
				Message.printDebug(2, routine, 
						"Size of array containing elements to identify and locate trace, as"
						+ " is read in from \"watsup_index\" file is: " + array.length);
			}
			//Check to see if this time series should only write out an esp trace file
			if ((array.length == 9) && (array[8].equalsIgnoreCase("ESPTRACES_ONLY"))) {
				esptraces_only=true;
			}
			else {
				esptraces_only=false;
			}
			if ((array.length > 8) && Message.isDebugOn) {
				Message.printDebug(2, routine, "For trace: "
						+ array[4] + ", " + "creating only esp traces (T/F): " + esptraces_only);
			}

			//Identifier used to get the time series from the process database
			processDBTS_str = array[4] + ".NWSRFS." + array[2] + "." + array[3] + "Hour";
			if (Message.isDebugOn) {
				Message.printDebug(1, routine, "Command to "
						+ ": send to nwsrfssh to get time series from the process database: " + "\"" 
						+ processDBTS_str + "\".");
			}
			
			//Read in the TS from the process database, starting one time step
			//after the real-time start date
			HourTS processTS = null;
			DateTime prd_start= new DateTime(rt_start_date);
			try {
				//Get the first time series and figure out the time interval
				//Then reset the start date accordingly...
				if (i == 0) {
					TS tempts=null;
					tempts = (HourTS)NWSRFS.readTimeSeries(processDBTS_str,prd_start,rt_end_date,"",true); 
					if (tempts != null) {
						hour_to_add = tempts.getDataIntervalMult();
					}
					tempts = null;
				}
				Message.printStatus(4,routine,
						"Adding to the date set in the GUI: \"" + prd_start.toString() + "\" one time interval of " 
						+ hour_to_add + " hours " + "to get new Start Date to use with ESP traces.");
				// Reading starts one interval after START_RT. For example, START_RT 12:00 with a
				// 6-hour series reads from 18:00.
				prd_start.addHour(hour_to_add);
				Message.printStatus(4,routine,
						"Adjusted start date is: \"" + prd_start.toString() + "\"");
				if (Message.isDebugOn) {
					Message.printDebug(1,routine,
						"Reading process DB using: NWSRFS.readTimeSeries for \"" 
						+ processDBTS_str + "\" with dates: \"" + prd_start.toString() + "\" to \"" 
						+ rt_end_date + "\".");
				}
				processTS = (HourTS) NWSRFS.readTimeSeries (processDBTS_str, prd_start,rt_end_date,"",true);
				
			}
			catch (Exception e) {
				Message.printWarning(1, routine,
					"No data found in data base for time series: identified by: "
					+ processDBTS_str);
				Message.printWarning(2, routine, e);
				// A read failure leaves an empty placeholder series so the code below still runs.
				// With no dates on it, the entry falls to the final "Error reading" branch.
				processTS = new HourTS();
				processTS.setDataInterval(30,6);
				
			}
			prd_start = null;
			//Handle the units - set the first one if not already set...
			if ((processDB_units == null) || (processDB_units.length() <= 0)) {
				processDB_units = processTS.getDataUnits();
			}
			if ((processDB_units != null) && (processDB_units.length() > 0)
				&& (processTS.getDate1() != null)) {
				if (Message.isDebugOn) {
					Message.printDebug(1, routine,
						"Dates in time series from process database are: " +
						"\"" + processTS.getDate1() +"\" to \"" 
						+ processTS.getDate2() + "\" with time interval " 
						+ "of " + processTS.getDataIntervalBase()
						+ " and time zone as: "
						+ processTS.getDate1().getTimeZoneAbbreviation());
				}
				// Use the period from the process database with an hour added to the
				// start date
				totalStart_date = processTS.getDate1();
				totalStart_date.addHour(1);
					
				if (IOUtil.testing()) {
					PropList process_props = new PropList(
							"ProcessDB TimeSeries");
					process_props.set("InitialView=Graph");
					process_props.set("TitleString=ProcessDB Time Series for: " + array[4]);
					Vector v = new Vector();
					v.add(processTS);
					try {
						new TSViewJFrame(v, process_props);
					} catch (Exception e) {
						Message.printWarning(2, routine, e);
					}
					v = null;
				}
				
				//The file name from the esp trace file follows a format - just put it together...
				espTraceTS_str= _espts_path+ __fs +array[0]+"."+array[1]+"." + array[2] + "." 
					+ StringUtil.formatString(array[3],"%02d")+"." + array[7];
				if (Message.isDebugOn) {
					Message.printDebug(2, routine,
							"File name of esp trace file: \"" + espTraceTS_str + "\".");
				}
				// Check to see if file exists...
				if (!IOUtil.fileExists(espTraceTS_str)) {
					Message.printWarning(1, routine,
							"*** Error. No existing ESP Trace file found for: \""
									+ espTraceTS_str + "\" ***");
					Message.printStatus(1, routine,
							"** Error **  No existing ESP Trace file found for: \""
									+ espTraceTS_str + "\" ***");
				}
				
				NWSRFS_ESPTraceEnsemble ensemble = null;
				try {
					ensemble = new NWSRFS_ESPTraceEnsemble(espTraceTS_str,true);
				} 
				catch (Exception e) {
					Message.printWarning(2, routine, e);
					Message.printWarning(2, routine,
								"** ESPTraceEnsemble creation failed for trace identified by: " + "\"" + espTraceTS_str
										+ "\"");
					Message.printStatus(1, routine,
							"** ERROR ** ESPTraceEnsemble creation failed for trace identified by: " + "\"" + espTraceTS_str
							+ "\"");
					ensemble = null;
				}

				// Then get the vector of time series...
				if (ensemble != null) {
					Vector esp_ts_vect = ensemble.getTimeSeriesVector();
					if (Message.isDebugOn) {
						Message.printDebug(2, routine,
								"Number ts is esp_ts_vect (for esp trace file: \"" + espTraceTS_str
										+ "\") = " + esp_ts_vect.size());
					}
					if (IOUtil.testing()) {
						PropList trace_props = new PropList(
								"ESP TimeSeries");
						trace_props.set("InitialView=Graph");
						trace_props.set("TitleString=ESP trace file for: " + array[0]
								+ "." + array[1] + "." + array[2]
								);
						try {
							new TSViewJFrame(esp_ts_vect, trace_props);
						} catch (Exception e) {
							Message.printWarning(2, routine, e);
						}
					}
					
					
					int numb_esp_traces=0;
					if (esp_ts_vect != null) {
						numb_esp_traces = esp_ts_vect.size();
					}
					Message.printStatus(1,routine,
						"Processing " + numb_esp_traces + " traces.");
					// Now run through all of the traces and create
					// the accumulator time series.
					for (int j = 0; j < numb_esp_traces; j++) {
						//Make a clone of the ESP trace each time through...
						sub_ts =(HourTS) esp_ts_vect.elementAt(j);
						// Each trace is cloned, so the period change and value copy below work on
						// the clone rather than on the element of esp_ts_vect.
						sub_ts = (HourTS)sub_ts.clone();
						if (Message.isDebugOn) {
							TS tmp_ts = (TS) esp_ts_vect.elementAt(j);
							Message.printDebug(1,routine,
								"Dates in time series from esp traces are: " +
								"\"" + tmp_ts.getDate1() +"\" to \"" 
								+ tmp_ts.getDate2() + "\" with time interval " 
								+ "of " + tmp_ts.getDataIntervalBase()
								+ " and time multiplier as: "
								+ tmp_ts.getDataIntervalMult());
							tmp_ts = null;
						}
						if (j == 0) {
							// Units and end date are taken from the first trace
							esp_units = sub_ts.getDataUnits();
							totalEnd_date=sub_ts.getDate2();
							if (Message.isDebugOn) {
								Message.printDebug(2,routine, "End date of esp trace file: \""
										+ sub_ts.getDate2() + "\"");
							}
						}
						
						if (Message.isDebugOn) {
							Message.printDebug(1, routine, "Units for the "
								+ "processDB time series: \"" + processDB_units + "\" and for the esp "
								+" the esp trace: \"" + esp_units + "\".");
						}
						//Compare the start of the esp trace with the real-time end date
						DateTime tmp_end = new DateTime(rt_end_date);
						tmp_end.setPrecision(30);
						DateTime tmp_start = new DateTime(sub_ts.getDate1());
						tmp_start.setPrecision(30);
						// Both dates are reduced to the same precision first. A trace is aligned
						// when its first date plus one interval equals END_RT; for example, a
						// 6-hour trace starting at 06:00 lines up with END_RT 12:00.
						tmp_start.addHour(sub_ts.getDataIntervalMult());
						
						// Alignment is checked only for trace-only entries and only on the first
						// trace. A mismatch is just a warning.
						if ((esptraces_only) && (!tmp_end.equals(tmp_start)) && (j == 0)){
							Message.printWarning(1, routine, 
									"*** Start date of the ESP traces (" + tmp_start 
									+ ") does not align with the "
									+ "End of Real-Time data in process database (" + rt_end_date + ")" 
									+ " for trace: \"" + sub_ts.getIdentifier() + "\". ***");

						}
						tmp_end = null;
						tmp_start = null;
						
						//Convert to CFS if necessary
						if (
								!((j == 0) && (array[2].equalsIgnoreCase("SPEL")))
							&&	!(	array[2].equalsIgnoreCase("PELE"))
							&&  !(array[2].equalsIgnoreCase("PELV"))
							&& (j == 0) && !(processDB_units.equalsIgnoreCase("cfs")))
						{
							try {
								Message.printStatus(3,routine, "Converting units for the process database time series ("+
									processTS.getIdentifier().toString() 
									+ ") from: " + processDB_units + " to cfs.");
								TSUtil.convertUnits(processTS, "cfs");
								processTS.setDataUnits("CFS");
								processTS.addToGenesis("Converted from: \"" 
										+ processDB_units + "\" to \"CFS\".");
							}
							catch (Exception e) {
								Message.printWarning(2, routine, e);
								Message.printWarning(2, routine, 
									"** Unable to convert units for time series from process database from: "
									+ processDB_units + " to cfs." + "Will not create "
									+ "Accumulator file " + "or ESP Trace file.");
								Message.printStatus(1, routine, 
										"** ERRROR ** Unable to convert units for time series from process database from: "
										+ processDB_units + " to cfs." + "Will not create "
										+ "Accumulator file " + "or ESP Trace file.");
								continue out_for_loop;
							}
						}
						// Every trace clone is converted, because each is a new copy; SPEL, PELE
						// and PELV traces keep their units. esp_units comes from the first trace,
						// so all traces are assumed to share it.
						if (
								!(array[2].equalsIgnoreCase("SPEL")) 
							&& !(array[2].equalsIgnoreCase("PELE"))
							&& !(array[2].equalsIgnoreCase("PELV"))
							&& !(esp_units.equalsIgnoreCase("cfs")))
						{
							try {
								if (j == 0) {
									Message.printStatus(3, routine, "Converting units for the "
										+ "esp trace file time series ("
										+ sub_ts.getIdentifier().toString()
									+ ") from " + esp_units + " to cfs.");
								}
								TSUtil.convertUnits(sub_ts, "cfs");
								sub_ts.setDataUnits("CFS");
								sub_ts.addToGenesis("Converted from: \"" 
										+ esp_units + "\" to \"CFS\".");

							}
							catch (Exception e) {
								Message.printWarning(2, routine, e);
								Message.printWarning(2, routine, 
									"** Unable to convert units for time series from "
									+ "esp trace from: "
									+ esp_units + " to cfs." + "Will not create "
									+ "Accumulator file " + "or ESP Trace file.");
								Message.printStatus(1, routine, 
										"** ERROR ** Unable to convert units for time series from "
										+ "esp trace from: "
										+ esp_units + " to cfs." + "Will not create "
										+ "Accumulator file " + "or ESP Trace file.");
								continue out_for_loop;
							}
						}
						
						//Set the period of record...
						sub_ts.changePeriodOfRecord(totalStart_date, totalEnd_date);

						if (Message.isDebugOn) {
							Message.printDebug(3, routine,
									"Calling changePeriodOfRecord with dates: " + totalStart_date 
									+ " (tz = " +totalStart_date.getTimeZoneAbbreviation() 
									+") to "
									+ totalEnd_date+ " (tz= " + totalEnd_date.getTimeZoneAbbreviation() +")");
						}
						esp_props = new PropList("ESP Trace Props");
						// ByDateTime pairs values by date, so process database values land on
						// matching dates in the trace.
						esp_props.set("TransferData=ByDateTime");

						if (Message.isDebugOn) {
							Message.printDebug(3, routine,
									"Calling setFromTS, which adds the ESP trace TS to the "
									+ "Proces DB TS, using dates, " + "start = "
									+ processTS.getDate1()+ " (tz= " 
									+ processTS.getDate1().getTimeZoneAbbreviation() 
									+") and end = " 
									+ processTS.getDate2()+ " (tz = " 
									+ processTS.getDate2().getTimeZoneAbbreviation() +")");
						}
						// Copy the process database values into the trace
						TSUtil.setFromTS(sub_ts, processTS, 
										processTS.getDate1(), processTS.getDate2(), 
										esp_props);
						if (Message.isDebugOn) {
							Message.printDebug(3, routine,
								"*New* Time series creating by ADDING Process DB and ESP TS have dates: "
								+ "\""+ sub_ts.getDate1() + "\" (tz = " 
								+ sub_ts.getDate1().getTimeZoneAbbreviation()
								+ ") to \"" 
								+ sub_ts.getDate2() + "\" (tz = " 
								+ sub_ts.getDate2().getTimeZoneAbbreviation() + ")");
						}
						
					
						if (sub_ts == null) {
							Message.printWarning(1, routine,
									"Error added timeseries from process database and esp trace file.");
							sub_ts = new HourTS();
							sub_ts.setDataInterval(30, 6);
						}
						//Set the identifier so can tell what trace this is...
						String loc_str = sub_ts.getLocation();
						
						int year_int = sub_ts.getSequenceNumber();
						String units = sub_ts.getDataUnits();
						// Alias example: location ABC, sequence number 1985 and units CFS give
						// ABC_TRACE_1985_CFS. The volume and accumulated series reuse the prefix
						// with _ACF and _ACFT_Accum.
						String tmp_alias = loc_str + "_TRACE_" + year_int + "_" + units;
						sub_ts.setAlias(tmp_alias);
						sub_ts.setDescription(array[4]);
						sub_ts.setDataUnits(units);
						//Add to the array of time series to write to the esp trace file

						esptrace_vect.addElement(sub_ts);

						if (!esptraces_only) {

							//Add to the final (write out) list
							final_ts_vect.addElement(sub_ts);

							//Now calculate the volumes
							vol_ts = (HourTS)sub_ts.clone();
							convertToAcreFeet(vol_ts);
							tmp_alias = null;
							vol_ts.setAlias(loc_str + "_TRACE_" + year_int
									+ "_ACF");
							vol_ts.setDescription(array[4]);
							vol_ts.setDataUnits("ACFT");
							// Add volume time series to accumulator timeseries array...
							if (!esptraces_only) {
								final_ts_vect.addElement(vol_ts);
							}

							accum_ts = (HourTS) vol_ts.clone();
							// The accumulated series is what feeds the average, so the average is
							// of running volume totals, not of flows.
							TSUtil.cumulate(accum_ts,true);
							accum_ts.addToGenesis("Accumulated TS (ACFT)");
							accum_ts.setAlias(loc_str + "_TRACE_" + year_int
									+ "_ACFT_Accum");
							accum_ts.setDataUnits("ACFT");
							accum_ts.setDescription(array[4]);
							final_ts_vect.addElement(accum_ts);

							//Add this accum_ts to an array in prep for taking the average
							average_vect.addElement(accum_ts);

							if (Message.isDebugOn) {
								Message.printDebug(2, routine, "Dates in time series from accum_ts are: "
										+ "\"" + accum_ts.getDate1() + "\" to \""
										+ accum_ts.getDate2()
										+ "\" with time interval " + "of "
										+ accum_ts.getDataIntervalBase() + " and time multiplier as: " +
										accum_ts.getDataIntervalMult());
							}
							
							//Clear out the array elements...
							sub_ts = null;
							accum_ts = null;
							vol_ts = null;
							year_int = 0;
							loc_str = null;
						}
						else {
							if (j== 0) {
								Message.printStatus(1,routine,"For trace: \"" 
										+ array[2]+ ", only " + "writing ESP trace file.");
							}
						}
											
					}// end looping through traces ensemble
					if (!esptraces_only) {
						//Now, also write one with the average...
						PropList av_props = new PropList("Average TS Props");
						av_props.set("TransferData=Sequentially");
						HourTS average_ts = (HourTS) TSUtil.average(
								average_vect, totalStart_date, totalEnd_date,av_props);
						average_ts.setLocation(array[0]);
						average_ts.addToGenesis("Average TS (ACFT)");
						average_ts.setAlias("TRACE_AVERAGE_ACFT");
						average_ts.setDescription("TRACE_AVERAGE");
						average_ts.setDataUnits("ACFT");
						final_ts_vect.addElement(average_ts);

						// Accumulator file name example: accumulator_path/S1.T1.DT.ACCUMULATOR. It
						// has no IDT part, so two entries differing only in IDT write the same
						// file.
						accum_filename = _accumulator_path + __fs + array[0]+"."+array[1]+"." + array[2] + ".ACCUMULATOR";
						//Make this part of the output to return to the GUI
						accumulator_file_vect.addElement("Preparing to write:");
						accumulator_file_vect.addElement("\"" + accum_filename + "\"");
						Message.printStatus(3, routine, "Preparing to write file:\n\"" 
							+ accum_filename + "\" with "+ final_ts_vect.size() + " traces.");
						try {
							DateValueTS.writeTimeSeriesList(final_ts_vect,
									accum_filename);
							Message.printStatus(1, routine, "Writing file: \"" 
										+ accum_filename + "\" with " 
										+ final_ts_vect.size() + " traces.");
						} catch (Exception e) {
							Message.printWarning(2, routine, e);
							Message.printWarning(2, routine,
									"Error writing out time series traces to file: \""
											+ accum_filename + "\"."
											+ "Will not create Accumulator file "
											+ "or ESP Trace file.");
							Message.printStatus(1, routine,
									"** ERROR ** Error writing out time series traces to file: \""
											+ accum_filename + "\"."
											+ "Will not create Accumulator file "
											+ "or ESP Trace file.");
							// This continue acts on the outer entry loop. A write failure
							// therefore also skips the ESP trace file for this entry.
							continue;
						}

						//Add to output Vector - 
						accumulator_file_vect.addElement("File created:");
						accumulator_file_vect.addElement("\"" + accum_filename + "\"");

						Message.printStatus(3, routine, "Finished with process that should have written File: \"" 
							+ accum_filename + "\" written with "+ final_ts_vect.size() + " traces.");

						if (IOUtil.testing()){
							PropList accum_props = new PropList("Selected TimeSeries");
							accum_props.set("InitialView=Graph");
							accum_props.set("TitleString=Accumulated Time Series for: " 
								+ array[0]+ "." + array[1] + "." + array[2]);
							try {
								new TSViewJFrame(final_ts_vect, accum_props);
							} catch (Exception e) {
								Message.printWarning(2, routine, e);
							}
							accum_props = null;

						}
						// Clear out what no longer need
						final_ts_vect.clear();
						average_vect.clear();
						average_ts = null;
					}					
					if (Message.isDebugOn) {
						Message.printDebug(2,routine,
							"Preparing to write out ESPTrace Ensemble... Passing in vector "
							+ "of time series with " + esptrace_vect.size() + " time series in it.");
						int tsize = esptrace_vect.size();
						hr_ts = null;
						for (int itmp=0; itmp < tsize; itmp++ ) {
							hr_ts = (HourTS)esptrace_vect.elementAt(itmp);
							if (hr_ts != null) {
								Message.printDebug(1,routine, "TS "+itmp+" in vector passed to ESPTrace " +
									"Ensemble (to write out ESP traces) " +
									"has date1 = \"" +hr_ts.getDate1().toString() + " and has date2 = \""
									 + hr_ts.getDate2().toString() +
									"\" and identifier = \"" + hr_ts.getIdentifierString()+ "\"" );
								hr_ts = null;
							}
						}
					}//end if for debugging esp time series in esp trace vector
					PropList p =null;
					NWSRFS_ESPTraceEnsemble esp = new NWSRFS_ESPTraceEnsemble(esptrace_vect,p);
					// Output name example: S1.T1ipco.DT.06.CS. "ipco" is joined to the TSID, so
					// the name differs from the input file S1.T1.DT.06.CS read earlier.
					esp_filename = _espts_path + __fs +array[0]+"."+array[1]+"ipco." + array[2] + "." 
					+ StringUtil.formatString(array[3],"%02d") +".CS";
					// Create the esp trace file...
					try {
						esp.writeESPTraceEnsembleFile(esp_filename);
						Message.printStatus(2, routine, "Trying to write esp trace "
							+ "ensemble of accumulated timeseries to: \"" 
							+ esp_filename + "\"");
					}
					catch (Exception e) {
						Message.printWarning(2, routine, e);
						// A failed ensemble write aborts all remaining index entries, unlike the
						// per-entry failures above.
						throw new Exception("** Failed to write ESP Trace Ensemble file:"
								+ "\"" + esp_filename + "\". Please see "
								+ "log file for details.");
					}

					//Add to output Vector - 
					accumulator_file_vect.addElement("");
					accumulator_file_vect.addElement("***** ESP Trace File *****");
					accumulator_file_vect.addElement("ESP trace file created:");
					accumulator_file_vect.addElement("\"" + esp_filename + "\"");
					
					//Clear out what no longer need
					final_ts_vect.clear();
					array=null;
					processTS=null;
				}
			}
			else {
				// Reached when the read failed, or no units were found for this entry or any earlier one.
				Message.printWarning(2, routine, 
					"** Error reading time series \"" + processDBTS_str 
					+ " from the process database. "
					+ "Will not create Accumulator file "
					+ "or ESP Trace file.");
				Message.printStatus(1, routine,
					"** Error ** Error reading time series \"" + processDBTS_str 
					+ " from the process database. "
					+ "Will not create Accumulator file "
					+ "or ESP Trace file.");
			}
		}// end loop through tsInfo Vector
	}
	else {
		throw new Exception("Unable to locate output ESP time series.  " +
			"Please make sure the Apps Defaults token \"espts_dir\" is defined.  Will not create accumulator file or esp trace file.");
	}
	return accumulator_file_vect;
}

/**
 * Creates a panel to show the geographic data that has been read in.
 */
public void createGeoViewPanel() {
	String routine = _class + ".createGeoViewPanel";
	
	try {
	
		PropList geoprops = new PropList("GeoView");
	    String path_to_gvp=null;
	    geoprops.set("EnabledAppLayerTypes=Streamflow");
	    _GeoViewJPanel = new GeoViewJPanel(this, geoprops);
	    
	    // The .gvp file is set from the configuration file
	    path_to_gvp = IOUtil.getPropValue("GVP_FILE");
	    if ((path_to_gvp != null) && (path_to_gvp.length() > 0)) {
	    	try {
	    		_GeoViewJPanel.openGVP(path_to_gvp);
	    	}
	    	catch (Exception e) {
	    		Message.printWarning(8, routine,
	    			"Unable to locate .gvp file in path: \""
	    			+ path_to_gvp + "\".  Please make sure the \"" 
	    			+ ".gvp\" file is located in this geodata directory.");
	    		Message.printWarning(2, routine, e);
	    	}
	    }
	    else {
	    	Message.printWarning(2, routine,
	    		"Unable to locate \"GeoViewProject\" property in the " +
	    		"WaterSupply configuration file. Will not display a map interface.");
	    }
	    _GeoViewJPanel.setVisible(true);
    }
	catch (Exception e) {
    	Message.printWarning(2, routine,"Error setting up the main panel.");
        if ( Message.isDebugOn ) {
			Message.printDebug(2, routine, e);
		}
    }
}


/**
Create the menu bar.
*/
public void create_Menu() {
	String routine = _class + ".create_Menu";

	try {
		// Heavyweight popups, so menus draw above any heavyweight component in the window.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		__menubar_JMenuBar = new JMenuBar();
		setJMenuBar(__menubar_JMenuBar);
	
		__file_JMenu = new JMenu (_file_JMenu_string);
		__tools_JMenu = new JMenu (_tools_JMenu_string);
		__view_JMenu = new JMenu (_view_JMenu_string);
		__ws_JMenu = new JMenu(_ws_JMenu_string);
		__help_JMenu = new JMenu (_help_JMenu_string);
	
		__exit_JMenuItem = new SimpleJMenuItem
			(_exit_JMenuItem_string, _exit_JMenuItem_string, this);
		
		__julian_JMenuItem = new SimpleJMenuItem
			(_julian_JMenuItem_string, _julian_JMenuItem_string, this);
		
		__view_dates_JMenuItem = new SimpleJMenuItem
			(_view_dates_JMenuItem_string,
			_view_dates_JMenuItem_string, this);
	
		__view_appsDefs_JMenuItem = new SimpleJMenuItem
			(_view_appsDefs_JMenuItem_string,
			 _view_appsDefs_JMenuItem_string, this);
		
		__view_dataTabs_JCheckBoxMenuItem = new JCheckBoxMenuItem
			(_view_dataTabs_JCheckBoxMenuItem_string,true);
		__view_dataTabs_JCheckBoxMenuItem.addItemListener(this);
	
	
		__ws_setDates_JMenuItem = new SimpleJMenuItem
			(_ws_setDates_JMenuItem_string,
			_ws_setDates_JMenuItem_string, this);

		__ws_accumulate_JMenuItem = new SimpleJMenuItem
			(_ws_accumulate_JMenuItem_string,
			_ws_accumulate_JMenuItem_string, this);

		__ws_importData_JMenuItem = new SimpleJMenuItem
			(_ws_importData_JMenuItem_string, 
			_ws_importData_JMenuItem_string, this);
			
		__about_JMenuItem = new SimpleJMenuItem
			(_about_JMenuItem_string, _about_JMenuItem_string, this);
	
	
		__file_JMenu.add(__exit_JMenuItem);
		__view_JMenu.add(__view_dates_JMenuItem);
		__view_JMenu.add(__view_appsDefs_JMenuItem);
		__view_JMenu.add(__view_dataTabs_JCheckBoxMenuItem);
		
		//Diagnostics menu items
		DiagnosticsJFrame diagnostics = new DiagnosticsJFrame();
		diagnostics.setFont(new Font("Arial", Font.PLAIN, 10));
		// The diagnostics entries are added to the View menu.
		diagnostics.attachMainMenu(__view_JMenu, true);

	
		__tools_JMenu.add(__julian_JMenuItem);

		__ws_JMenu.add(__ws_setDates_JMenuItem);
		__ws_JMenu.add(__ws_importData_JMenuItem);
		__ws_JMenu.add(__ws_accumulate_JMenuItem);

		__help_JMenu.add(__about_JMenuItem);
		
		__menubar_JMenuBar.add(__file_JMenu);
		__menubar_JMenuBar.add(__view_JMenu);
		__menubar_JMenuBar.add(__ws_JMenu);
		__menubar_JMenuBar.add(__tools_JMenu);
		__menubar_JMenuBar.add(__help_JMenu);
	} 
	catch (Exception e) {
		Message.printWarning(2, routine, "Unable to create the main menu bar.");
		Message.printWarning(2, routine, e);
	}
}


/**
 * Create the popup menu for the system tree and the menu items used in it.
 */
public JPopupMenu createJTreeJPopupMenu()
{
	JPopupMenu popup = new JPopupMenu ();
	JPopupMenu.setDefaultLightWeightPopupEnabled ( false );
	
	__popup_graphTS_JMenuItem = new SimpleJMenuItem
		(_popup_graphTS_string, _popup_graphTS_string, this);
	
	__popup_printSeg_JMenuItem = new SimpleJMenuItem
		(_popup_printSeg_string, _popup_printSeg_string, this);

	// The menu is returned empty; mouseReleased fills it with one of the two items on each
	// right-click.
	return popup;
}

/** 
	Create the status bars at the bottom of the window.
*/
public void create_StatusBar() {
	String routine = _class + ".create_StatusBar";

	try {
		JPanel status_JPanel = new JPanel();
		status_JPanel.setLayout ( new GridLayout(1,3,5,5));
			
		// The first two status fields are static so setFirstStatusBarAreaText can reach them; they
		// stay null until this method runs.
		_status_1_JTextField = new JTextField();
		_status_1_JTextField.setBackground(Color.lightGray);
		_status_1_JTextField.setEditable ( false );
	
		_status_2_JTextField = new JTextField("",0);
		_status_2_JTextField.setBackground(Color.lightGray);
		_status_2_JTextField.setEditable ( false );
	
		_status_3_JTextField = new JTextField();
		_status_3_JTextField.setBackground(Color.lightGray);
		_status_3_JTextField.setEditable ( false );
		
	
		status_JPanel.add( _status_1_JTextField );
		status_JPanel.add( _status_2_JTextField );
		status_JPanel.add( _status_3_JTextField );
	
		getContentPane().add("South", status_JPanel);
	} 
	catch (Exception e) {
		Message.printDebug(2, routine, "Unable to status bars to bottom of main application window.");
		Message.printDebug(2, routine, e);
	}
}


/**
 * Formats the passed vector of timeseries names.  Each one is an element in the
 * vector and is one line worth of information in the input file.  The parsing
 * fills an array with info needed for the output file.  
 * @param ts_index_vect Vector of timeseries names
 * @return Vector of String[] with info from the array correctly formatted.
 */
protected Vector formatTS_names(Vector ts_index_vect) throws Exception {
	Vector tsarray_vect = new Vector();

	int size = ts_index_vect.size();
	String s = null;
	for (int i = 0; i<size; i++) {
		s = (String) ts_index_vect.elementAt(i);
		Vector v = null;
		v = StringUtil.breakStringList(s, ",", 1);
		int numb_pieces = 0;
		if (v != null) {
			numb_pieces = v.size();
		}
		
		// A line with any other field count aborts the whole list, and nothing partial is
		// returned.
		if ((numb_pieces == 7) || (numb_pieces == 8)) {
			//parse...
			String[] arr=null;
			if (numb_pieces == 7) {
				arr = new String[8];
			} else {
				arr = new String[9];
			}
			for (int j=0; j < numb_pieces; j++ ) {
				arr[j] = ((String)v.elementAt(j)).trim();
				// For 8 fields the loop first stores field 8 in arr[7], then moves it to arr[8]
				// and puts "CS" in arr[7], so arr[7] is always "CS". Seven fields give an 8-slot
				// array ending in "CS"; eight give a 9-slot array ending "CS", then the flag.
				if ((j == numb_pieces-1) && (numb_pieces == 7)){
					//now put the hardcoded "CS" in
					arr[7] = "CS";
				} else if ((j == numb_pieces-1) && (numb_pieces == 8)){//Put both "CS" and the esp trace flag in the array
					arr[7]="CS";
					arr[8] = ((String)v.elementAt(j)).trim();
				}
			}
			//Put the array from this line in the vector
			tsarray_vect.addElement(arr);
			s = null;
			arr = null;
			v = null;
		}
		else {
			throw (new Exception(
				"Format of line: \"" + s + "\" " + 
				"from \"/opt/ipco/bin/watsup_index\" file " +
				"is incorrect.  Expecting 7 or 8 pieces of data "+
				"per time series:\n SEGID, TSID, DataType, " +
				"IDT, FPID, Fcst start date, and Fcst " +
				"end date, and optionally ESPTRACES_ONLY flag"));
		}
	}
	return tsarray_vect;
}


/**
 * Initializes the carry-over group.
 * @return carryoverGroup string
 */
public String initialize_carryoverGroup(){
	String routine = _class + ".initialize_carryoverGroup";
    String cg=null; 
    
    cg = IOUtil.getPropValue("CARRYOVERGROUP");
    
    // Without a CARRYOVERGROUP property, nwsrfssh is asked for the list. One group is used as is,
    // none makes the program exit, and several prompt the user; cancelling the prompt also exits.
    if (cg ==null) {
	    Vector v = null;
	    int exitstat = -999;
	    String cmd[] = { "nwsrfssh batch 'open ofs; cglist; quit'" };
	    String cmd_str = "nwsrfssh batch 'open ofs; cglist; quit'";
	
	    ProcessManager pm = new ProcessManager(cmd);
	
	    try {	
	    	pm.saveOutput (true);
	    	pm.run();							//running the nwsrfssh command in the process manager object
	    	v = pm.getOutputVector();			//convert the results into a vector 
	    	exitstat = pm.getExitStatus();
	    	if (exitstat != 0) {
	    		Message.printWarning(2,routine,  "Command: \"" + cmd + "\" failed. " +
	    			"Unable to get a list of carryover " +
	    			"groups. Will not create Trees.");
	    	}
	    }
	    catch (Exception e) {
	    	Message.printWarning(2,routine,  "Unable to run command: \""
	    		+ cmd + "\".");
	    	Message.printWarning(2,routine,e);
	    }
	    int size =0;
	    if (v!= null) {size = v.size();}
	    if (size == 1) {
	    	cg = (String) v.elementAt(0);
	    	v = null;
	    }
	    else if (size == 0) {
	    	 Message.printWarning(2,routine, "Unable to run command \"" 
	    	 	+ cmd_str + "\" to determine carryover group.  Please "
	    	 	+ "verify that the program \"nwsrfssh\" " 
	    	 	+ "is functioning. Exiting....");
	 		IPCWater.quitProgram(7);
	    }
	    else {
	    	//Prompt user to choose carryover group...
	    	Object[] possible_cgs = new Object[size];
			for (int i=0; i<size; i++) {
				possible_cgs[i] = v.elementAt(i);
			}
			v= null;
			Object selected_cg = null;
			selected_cg = JOptionPane.showInputDialog(null,
			             "Choose Carryover Group",
			             "Carryover Groups",
			             JOptionPane.INFORMATION_MESSAGE,
			             null,
			             possible_cgs,
			             possible_cgs[0]);
			if (selected_cg != null) {
				cg = (String)selected_cg;
			}
			else {
				Message.printWarning(2,routine, "Unable to determine carryover" +
						" group to use. Please add a line in the configuration file: " +
						"\"carryovergroup = \"xxx\"." +
						" Exiting...");
				IPCWater.quitProgram(7);
			}
	    }
    }    
    if (cg != null) {
    	// Stored so later code can read the group through IOUtil.getPropValue.
    	IOUtil.setProp("CARRYOVERGROUP", cg);
    }
    else {
		Message.printWarning(2,routine, "Unable to determine carryover" +
			" group. Please add a line in the configuration file: " +
			"\"carryovergroup = \"xxx\"." +
			" Exiting...");
		IPCWater.quitProgram(7);
	}
    return cg;
}


/**
 * Sets up the property list, sizes the vector to the number of items
 * read in the configuration file and then assigns the cards to the vectors.
 * @param path_to_propfile Path to the configuration filename
 */
public void initialize_config_propList(String path_to_propfile) throws Exception {
	String routine= _class + ".initialize_propPath";
	
	//Set up PropList from config file...
	PropList config_file_props =new PropList("Configuration File Props");
	try {
		config_file_props.setPersistentName(path_to_propfile);
		config_file_props.readPersistent();
	}
	catch (Exception e) {
		Message.printWarning(2, routine, e);
		throw new Exception ("Error reading the Watsup_GUI configuration " +
				"file: \"" + path_to_propfile + "\".");
	}
	
	//Map project file
	String map = null;
	map = config_file_props.getValue("GeoViewProject");
	
	// A missing GeoViewProject only disables the map. The keys read below are required and throw
	// when missing.
	if (map == null) {
		Message.printWarning(2,routine, 
			"Unable to locate the \"gvp_file\" key in the configuration file: \"" 
							+ path_to_propfile + "\". No map will be "
							+ "displayed.");
	}
	else {
		Message.printStatus(2,routine,
							"GeoViewProject (map)  file: \"" + map + "\".");
		IOUtil.setProp("GVP_FILE", map);
	}

	String cg = config_file_props.getValue("carryovergroup");
	if (cg != null) {
		IOUtil.setProp("CARRYOVERGROUP", cg);
	}
	
	String editor=null;
	editor=config_file_props.getValue("editor");
	// A missing or empty editor falls back to xterm -e vi.
	if ((editor != null) && (editor.length() > 0)) {
		_editor = editor;
	}
	else {
		_editor="xterm -e vi";
	}
	
	String ts_base_path=null;
	//Base directory for the MAP and MAT card files
    ts_base_path = IPCWater_Util.keyFromAppsDefaults("calb_area_ts_dir");
    if ((ts_base_path == null) || (ts_base_path.length() <= 0) ) {
    	throw (new Exception("Please set Apps defaults token: \"calb_area_ts_dir\" " +
			"before running this application."));
    }
    
    __path_to_map_nwscards=config_file_props.getValue("path_to_map_files");
	if ((__path_to_map_nwscards== null) || (__path_to_map_nwscards.length() <= 0)) {
		throw (new Exception("Please set token in " +
			"\"/opt/ipco/bin/Watsup_GUI.cfg\": \"path_to_map_files\" before " +
			"running this application."));
	}
	else {//Check whether the directory exists...
		//First, make it standard (it may or may not start and end with a separator)
		if (!__path_to_map_nwscards.startsWith(__fs)) {
			__path_to_map_nwscards = __fs + __path_to_map_nwscards;
		}
		if (!__path_to_map_nwscards.endsWith(__fs)){
			__path_to_map_nwscards += __fs;
		}
		
		__path_to_map_nwscards = ts_base_path + __path_to_map_nwscards;
		if (!IOUtil.fileExists(__path_to_map_nwscards)) {
			throw (new Exception("Directory for MAP timeseries: \"" 
				+ __path_to_map_nwscards+ "\" does not exist."));
			
		}
		else {
			if (Message.isDebugOn) {
				Message.printDebug(2, routine,
						"From configuration file token for \"path_to_map_files\" is: "
									+ "\"" + __path_to_map_nwscards + "\"."); 
			}
		}
	}
	

	__path_to_mat_nwscards=config_file_props.getValue("path_to_mat_files");
	if ((__path_to_mat_nwscards == null) || (__path_to_mat_nwscards.length() <= 0)) {
		throw (new Exception("Please set token in " +
			"\"/opt/ipco/bin/Watsup_GUI.cfg\": \"path_to_mat_files\" before " +
			"running this application."));
	}
	else {//Check whether the directory exists...
		//First, make it standard (it may or may not start and end with a separator)
		if (!__path_to_mat_nwscards.startsWith(__fs)) {
			__path_to_mat_nwscards = __fs + __path_to_mat_nwscards;
		}
		if (!__path_to_mat_nwscards.endsWith(__fs)){
			__path_to_mat_nwscards += __fs;
		}
		
		__path_to_mat_nwscards = ts_base_path + __path_to_mat_nwscards;
		if (!IOUtil.fileExists(__path_to_mat_nwscards)) {
			throw (new Exception("Directory for MAT timeseries: \"" 
				+ __path_to_mat_nwscards+ "\" does not exist."));
			
		}
		else {
			if (Message.isDebugOn) {
				Message.printDebug(2, routine,
						"From configuration file token for \"path_to_mat_files\" is: "
									+ "\"" + __path_to_mat_nwscards + "\"."); 
			}
		}
	}

	//Set up the map_vect 
	String map_list = null;
	map_list = config_file_props.getValue("map_tsid_list");
	if (map_list == null) {
		throw (new Exception("Please set token in " +
			"\"/opt/ipco/bin/Watsup_GUI.cfg\": \"map_tsid_list\" before " +
			"running this application."));
	}
	//Break the list in the correct container (i.e. Vector)
	Vector map_v  = StringUtil.breakStringList(map_list, ";", 1);
	int size = 0;
	if (map_v != null) {
		size = map_v.size();
	}
	if (Message.isDebugOn) {
		Message.printDebug(2,routine, "Number of map tsid file names and time series " +
				"identifier pairs from \"map_tsid_list\" token in " +
				"configuration file: " + "\"" + size + "\".");
	}
	//Parse the filename,
	int ind;
	String s;
	s = null;
	for (int i=0; i < size; i++) {
		String [] arr= new String[2];
		s = (String)map_v.elementAt(i);
		if (s != null) {
			ind = 0;
			ind = s.indexOf(",");
			// Each list item is "cardfile,tsid". An item with no comma, or one starting with a
			// comma, is still added, with both slots null.
			if (ind > 0) {
				//Use the path name
				arr[0] = __path_to_map_nwscards + s.substring(0,ind).trim();
				arr[1] = s.substring(ind+1, s.length()).trim(); 
			}
			__map_tsids_vect.addElement(arr);
			arr = null;
		}
	}

	//Set up the mat_vect 
	String mat_list = null;
	mat_list = config_file_props.getValue("mat_tsid_list");
	if (mat_list == null) {
		throw (new Exception("Please set token in " +
			"\"/opt/ipco/bin/Watsup_GUI.cfg\": \"mat_tsid_list\" before " +
			"running this application."));
	}

	Vector mat_v  = StringUtil.breakStringList(mat_list, ";", 1);
	size = 0;
	if (mat_v != null) {
		size = mat_v.size();
	}
	if (Message.isDebugOn) {
		Message.printDebug(2,routine, "Number of map tsid file names and time series " +
				"identifier pairs from \"mat_tsid_list\" token in " +
				"configuration file: " + "\"" + size + "\".");
	}
	//Parse the filename,
	s = null;
	for (int i=0; i < size; i++) {
		String [] arr= new String[2];
		s = (String)mat_v.elementAt(i);
		if (s != null) {
			ind = 0;
			ind = s.indexOf(",");
			if (ind > 0) {
				//Use the path name
				arr[0] = __path_to_mat_nwscards + s.substring(0,ind).trim();
				arr[1] = s.substring(ind+1, s.length()).trim(); 
			}
			__mat_tsids_vect.addElement(arr);
			arr = null;
		}
	}
	
	// Keys ending in ".FMAP" associate an FMAP area (key prefix) with a card file ending (value)
	ind = 0;
	String key;
	size = config_file_props.size();
	Prop prop = null;
	Vector endings = new Vector();
	Vector fmap_areas = new Vector();
	for (int i = 0; i < size; i++) {
		prop = config_file_props.elementAt(i);
		key = prop.getKey();
		// Example: key "AREA1.FMAP" with value "X.MAP06" maps area AREA1 to card files ending in
		// X.MAP06. The area is the key up to its first dot, and only the .FMAP suffix is matched
		// case-insensitively.
		if (StringUtil.endsWithIgnoreCase(key, ".FMAP")) {
			endings.add(prop.getValue() );
			ind = key.indexOf(".");
			fmap_areas.add(key.substring(0,ind));
		}
	}
	size = endings.size();
	__endings = new String[size];
	__fmap_areas = new String[size];
	for (int i = 0; i < size; i++ ){
		__endings[i]=(String)endings.elementAt(i);
		__fmap_areas[i]=(String)fmap_areas.elementAt(i);
	}
	// __fmap_areas and __endings stay parallel: index i in one belongs with index i in the other.
	__endingsCount = __endings.length;
	
	map_v = null;
	mat_v = null;
	config_file_props = null;
}
    

/**
 * Sets up the paths to the system files used by the GUI, copying templates
 * where the files do not exist yet.
 * @exception Exception if any of the required paths or files cannot be located.
 */
public void initialize_guiFiles() throws Exception {
	// Every problem is collected and reported in one exception at the end, so all missing items
	// show at once. Paths already set stay set even when it throws.
	String routine = _class + ".initialize_guiFiles";

	//Used to put the error message together.
	StringBuffer error_buffer = new StringBuffer();

	String shef_cmd = "ofs_shefdata_dir";
	String input_cmd = "ofs_input";
	String mod_cmd = "ofs_mods_dir";
	
	String shef_token=null;
	String input_token=null;
	String mod_token = null;

	shef_token = IPCWater_Util.keyFromAppsDefaults(shef_cmd);
	if (shef_token == null) {
		error_buffer.append( "Unable to get  token for: \""
			+ shef_cmd + "\".\n");	
	}
	input_token = IPCWater_Util.keyFromAppsDefaults(input_cmd);
	if (input_token == null) {
		error_buffer.append( "Unable to get Apps Defaults token for: \""
			+ input_cmd + "\".\n");	
	}
	mod_token = IPCWater_Util.keyFromAppsDefaults(mod_cmd);
	if (mod_token == null) {
		error_buffer.append( "Unable to get Apps Defaults token for: \""
			+ mod_cmd + "\".\n");	
	}

	//Setup initial path for Shef data directory
	_shef_path = shef_token + __fs + "watsup";
	if (IOUtil.fileExists(_shef_path)) {
		if (Message.isDebugOn) {		
			Message.printDebug(2, routine, "shef dir: \"" + _shef_path);
		}
		IOUtil.setProp("SHEFDIRECTORY_WATSUP", _shef_path);
	}
	else {
		error_buffer.append("Invalid path for shef directory: \""
			+ _shef_path + "\".\n");
	}
	
	//Setup initial path for root of realTime directory
	_realTime_data_path = _shef_path + __fs + "RealTime";
	IOUtil.setProp("REALTIME_DATA", _realTime_data_path);
	_last_directory_selected = _realTime_data_path;
	if (Message.isDebugOn) {
		Message.printDebug(2, routine,"_realTime_data_path = \""
			+ _realTime_data_path + "\".");
	}

	//Set up path for the initial Accumulator directory
	_accumulator_path = _shef_path + __fs + "Accumulator";
	IOUtil.setProp("ACCUMULATOR_PATH", _accumulator_path);

	
	//Set up initial path for COSAVE.WATSUP
	_cosave_path = 
		input_token + __fs +
		"fcst" + __fs +
		"COSAVE.WATSUP";
	if (IOUtil.fileExists(_cosave_path)) {
		if (Message.isDebugOn) {
			Message.printDebug(2, routine, "FCEXEC.WATUP path: \"" 
			+ _cosave_path);
		}
		IOUtil.setProp("COSAVE.WATSUP", _cosave_path);
	}
	else {
		// Each input file is used from ofs_input if present, otherwise copied from the template
		// directory. The property is registered only after a successful copy.
		if (IOUtil.fileExists(_template_path + __fs +"COSAVE.WATSUP")) {
			boolean template_copied = true;
			try {
				IPCWater_Util.copy_template_file(
					_template_path + __fs + "COSAVE.WATSUP", 
					_cosave_path);
			}
			catch (Exception e) {
				Message.printWarning(2,routine, e);
				template_copied = false;
			} 
			if (template_copied) {
				IOUtil.setProp("COSAVE.WATSUP", _cosave_path);
			}
			else {
				error_buffer.append( "Unable to copy COSAVE.WATSUP file from System path: \""
					+ _template_path + " to input directory: \"" 
					+ _cosave_path + "\".\n");	
			}
		}
		else {
			error_buffer.append( "Unable to find COSAVE.WATSUP file in input directory: \""
				+ _cosave_path + "\" or System path: \""
				+ _template_path + "\".\n");
		}
	}
	
	//Set up initial path for RRS.WATSUP
	_rrs_path = 
		input_token + __fs +
		"fcst" + __fs +
		"RRS.WATSUP";

	if (IOUtil.fileExists(_rrs_path)) {
		if (Message.isDebugOn) {
			Message.printDebug(2, routine, "RRS.WATSUP path: \"" 
			+ _rrs_path);
		}
		IOUtil.setProp("RRS.WATSUP", _rrs_path);
	}
	else {
		if (IOUtil.fileExists(_template_path + __fs + "RRS.WATSUP")) {
			boolean template_copied = true;
			try {
				IPCWater_Util.copy_template_file(
					_template_path + __fs + "RRS.WATSUP", 
					_rrs_path);
			}
			catch (Exception e) {
				Message.printWarning(2,routine, e);
				template_copied = false;
			}
			if (template_copied) {
				IOUtil.setProp("RRS.WATSUP", _rrs_path);
			}
			else {
				error_buffer.append( "Unable to copy RRS.WATSUP file from System" +
					" path: \""
					+ _template_path + " to input directory: \"" 
					+ _rrs_path + "\".\n");	
			}
		}
		else {
			error_buffer.append( 
				"Unable to find RRS.WATSUP file in input directory: \""
				+ _rrs_path + "\" or System path: \"" 
				+ _template_path + "\".\n");
		}
	}

	//Set up initial path for MAT.WATSUP
	_mat_path = 
		input_token + __fs +
		"fcst" + __fs +
		"MAT.WATSUP";

	if (IOUtil.fileExists(_mat_path)) {
		if (Message.isDebugOn) {
			Message.printDebug(2, routine, "MAT.WATSUP path: \"" 
			+ _mat_path);
		}
		IOUtil.setProp("MAT.WATSUP", _mat_path);
	}
	else {
		if (IOUtil.fileExists(_template_path + __fs + "MAT.WATSUP")) {
			boolean template_copied = true;
			try {
				IPCWater_Util.copy_template_file(
					_template_path + __fs + "MAT.WATSUP", 
					_mat_path);
			}
			catch (Exception e) {
				Message.printWarning(2,routine, e);
				template_copied = false;
			}
			if (template_copied) {
				IOUtil.setProp("MAT.WATSUP", _mat_path);
			}
			else {
				error_buffer.append( 
					"Unable to copy MAT.WATSUP file from System path: \""
					+ _template_path + " to input directory: \"" 
					+ _mat_path + "\".\n");	
			}
		}
		else {
			error_buffer.append( 
				"Unable to find MAT.WATSUP file in input directory: \""
				+ _mat_path + "\" or System path: \"" 
				+ _template_path + "\".\n");
		}
	}

	//Set up initial path for PRINTSEGS.WATSUP
	_printsegs_path = 
		input_token + __fs +
		"fcinit" + __fs +
		"PRINTSEGS.WATSUP";

	if (IOUtil.fileExists(_printsegs_path)) {
		if (Message.isDebugOn) {
			Message.printDebug(2, routine, "PRINTSEGS.WATSUP path: \"" 
			+ _printsegs_path);
		}
		IOUtil.setProp("PRINTSEGS.WATSUP", _printsegs_path);
	}
	else {
		if (IOUtil.fileExists(_template_path + __fs + "PRINTSEGS.WATSUP")) {
			boolean template_copied = true;
			try {
				IPCWater_Util.copy_template_file(
					_template_path + __fs + "PRINTSEGS.WATSUP", 
					_printsegs_path);
			}
			catch (Exception e) {
				Message.printWarning(2,routine, e);
				template_copied = false;
			}
			if (template_copied) {
				IOUtil.setProp("PRINTSEGS.WATSUP", _printsegs_path);
			}
			else {
				error_buffer.append( 
					"Unable to copy PRINTSEGS.WATSUP file from System path: \""
					+ _template_path + " to input directory: \"" 
					+ _printsegs_path + "\".\n");	
			}
		}
		else {
			error_buffer.append( 
				"Unable to find PRINTSEGS.WATSUP file in input directory: \""
				+ _printsegs_path + "\" or System path: \"" 
				+ _template_path + "\".\n");
		}
	}

	//Set up initial path for ESP.WATSUP.
	_esp_exec_path = 
		input_token + __fs +
		"fcst" + __fs +
		"ESP.WATSUP";

	if (IOUtil.fileExists(_esp_exec_path)) {
		if (Message.isDebugOn) {
			Message.printDebug(2, routine, "ESP.WATSUP path: \"" 
			+ _esp_exec_path);
		}
		IOUtil.setProp("ESP.WATSUP", _esp_exec_path);
	}
	else {
		if (IOUtil.fileExists(_template_path + __fs + "ESP.WATSUP")) {
			boolean template_copied = true;
			try {
				IPCWater_Util.copy_template_file(
					_template_path + __fs + "ESP.WATSUP", 
					_esp_exec_path);
			}
			catch (Exception e) {
				Message.printWarning(2,routine, e);
				template_copied = false;
			}
			if (template_copied) {
				IOUtil.setProp("ESP.WATSUP", _esp_exec_path);
			}
			else {
				error_buffer.append( 
					"Unable to copy ESP.WATSUP file from System path: \""
					+ _template_path + " to input directory: \"" 
					+ _esp_exec_path + "\".\n");	
			}
		}
		else {
			error_buffer.append( 
				"Unable to find ESP.WATSUP file in input directory: \""
				+ _esp_exec_path + "\" or System path: \"" 
				+ _template_path+ "\".\n");
		}
	}

	if (error_buffer.length() > 0) {
		throw(new Exception ("Error locating files for the GUI.\n" + error_buffer.toString()));
	}
}


/**
 * Creates the map panel, the system tree, the menu and status bars, lays
 * them out and shows the GUI.
 */
public void initialize_layoutGUI() {
	String routine = _class + ".initialize_layoutGUI";
	
	try {  // Main try 
		createGeoViewPanel();
	    
	    //Create panel to hold the tabbed panes...
	    __treeJPanel = new JPanel();
	    
	    __treeJPanel.setLayout(new GridBagLayout());
	    __treeJPanel.setBackground( Color.white);
		
		// Tabs to the right of the map
		__treeJTabbedPane = new JTabbedPane();

		// This local list shadows the props field and only configures the system tree.
		PropList props = new PropList("");
		props.set("checkTS=false");
		props.set("forNWSRFSGUI=false");
		props.set("forIPCO=true");
		props.set("includeAllOperations=false");
		props.set("includeRatingCurves=false");
		props.set("useAllTS=false");
		// Uses this class's own keyFromAppsDefaults; a null result is passed on as is.
		String ofsFS5files = keyFromAppsDefaults("ofs_fs5files");
		NWSRFS nwsrfs = NWSRFS.createNWSRFSFromPRD(ofsFS5files,true);
		//Construct the nodes for the system tree (takes a bit of time).
		try {
			__systemJTree = new IPCWater_System_JTree(__systemJTreeString);
			__systemJScrollPane = new JScrollPane(__systemJTree);
			__systemJScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			__systemJScrollPane.setPreferredSize(new Dimension(250, 500));
			__systemJScrollPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
	            __systemJScrollPane.getBorder()) );
			__systemJTree.addMouseListener(this);
	
			// Create popup menu for the nodes in the system tree
			__systemJTreeJPopupMenu = createJTreeJPopupMenu();
		} 
		catch (Exception e) {
			// A tree failure leaves the tab out, but the rest of the window is still built.
			e.printStackTrace();
			Message.printWarning(2,routine, e);
			Message.printWarning(2,routine, "Unable to create the System Tree.");
			__systemJTree = null;
		}
		
		//Put the first tab in the tabbed pane . . the system tree
		if (__systemJTree != null) {
			__treeJTabbedPane.addTab(__systemJTreeString, null, __systemJScrollPane, __systemJTreeString);
		}
		// The Stations and MAP tabs follow; each is left out if its tree fails.
		try {
			__stationJScrollPane = new JScrollPane(new IPCWater_Station_JTree(__stationJListString));
			__treeJTabbedPane.addTab(__stationJListString, null, __stationJScrollPane, __stationJListString);
		}
		catch (Exception e) {
			Message.printWarning(2,routine, e);
		}
		try {
			__mapJScrollPane = new JScrollPane(new IPCWater_MAP_JTree(__mapJListString));
			__treeJTabbedPane.addTab(__mapJListString, null, __mapJScrollPane, __mapJListString);
		}
		catch (Exception e) {
			Message.printWarning(2,routine, e);
		}
			
		JGUIUtil.addComponent( __treeJPanel, __treeJTabbedPane, 0,0,1,1, 1,1,
			GridBagConstraints.BOTH, GridBagConstraints.CENTER);
		
		// Add menu and status bar
		create_Menu();
		create_StatusBar();
	
		// Set up the split between the map infomation and the tab info
		_JSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		_JSplitPane.setLeftComponent(_GeoViewJPanel);
		_JSplitPane.setRightComponent(__treeJPanel);
		
		// Set up the continuous look...
		_JSplitPane.setContinuousLayout(true);
		_JSplitPane.setOneTouchExpandable(true);
		Dimension minimumSize = new Dimension(100, 50);
		if (_GeoViewJPanel != null) {
			_GeoViewJPanel.setMinimumSize(minimumSize);
		}
		__treeJPanel.setMinimumSize(minimumSize);
		
		//Look and Feel stuff
		IPCWater_Util.initialize_lookAndfeel();
	
		//setup the logo
		IPCWater_Util.initialize_RTi_logo(this);
	
		// Add the split pane to the main JFrame
		getContentPane().add("Center", _JSplitPane);

		readSystemDataUnitsFiles();
	
		pack();
		setResizable(true);
		setVisible(true);
	}
	catch (Exception e) {
		Message.printWarning(2,routine,e);
	}
}

/**
 * Creates and opens the log file based on the information in the 
 * properties file.
 * @return Path to the logging directory...
 */
public String initialize_logfile () {
	String routine = _class + ".initialize_logfile";
	String logFileName = null;
	String user = null;
	user = IOUtil.getProgramUser ();

	String log_home = null;
	log_home = IOUtil.getPropValue("LOG_DIRECTORY");

	// Without LOG_DIRECTORY the log goes in /opt/ipco/logs, one file per user, e.g.
	// IPCWaterSupply_user1.log.
	if ( log_home == null ) {
		log_home = "/opt/ipco/logs";
		Message.printStatus( 5, routine,
			"Log file information: Will put \"IPCWaterSupply_" + user
			+ ".log\" in \"" + log_home + "\".");
	}

	// Now start the logging...
	boolean opened_logfile = true;
	// See if the log file can be opened...
	if ( (log_home != null) && (log_home.length() != 0) &&
		(log_home.charAt(0) != '.') ) {		
		if (IOUtil.isApplet()) {
			Message.printWarning(2, routine,
				"Running as applet - no log file opened.");
		}
		else {
			if (( user != null) &&
				!user.trim().equals("") ) {
				logFileName = log_home + __fs + "IPCWaterSupply_" 
					+ user.trim()
					+ ".log";
			}
			else {
				logFileName = log_home + __fs + "IPCWaterSupply.log";
			}
			try {
				// The following sets the log file to be used in the static
				// Message print routines...
				__output_logfile = Message.openLogFile(logFileName);
				opened_logfile = true;
			}
			catch ( Exception e ) {
				opened_logfile = false;
				// If the per-user file cannot be opened, a single shared /tmp/IPCWaterSupply.log
				// is tried.
				try {
					// Try to write to /tmp...
					__output_logfile = Message.openLogFile(
						"/tmp/IPCWaterSupply.log" );
					opened_logfile = true;
				}
				catch ( Exception e2 ) {
					opened_logfile = false;
					Message.printWarning( 2, routine,
					"No log file will be created.");
					Message.printWarning( 2, routine, e2);
				}
			}
		}
	}
	else {
		Message.printWarning(2, routine, 
			"Home directory is not defined.  Not opening log for GUI.");				
	}
	if ( Message.isDebugOn ) {
		Message.printDebug( 2, routine, "Log file is: \"" 
			+ logFileName + "\".");
	}

	// The popup warning appears only when no file was opened even though the log directory is
	// writable.
	if ( !opened_logfile && IOUtil.fileWriteable(log_home)){
		Message.printWarning(1, routine,
				"Unable to open logfile: \""+ logFileName + "\"");
	}
	return log_home;
}

	

/**
 * Runs "get_apps_defaults" for the given token and returns the first line of output.
 * @param key_name Apps Defaults token to look up
 * @return String result, or null if the token could not be determined
 */
public static String keyFromAppsDefaults( String key_name )
{	
	
	String routine = "keyFromAppsDefaults";
	String cmd = "get_apps_defaults " + key_name;

	if ( Message.isDebugOn ) {
		Message.printDebug(15, routine, "Command to run: \"" + cmd + "\".");
	}

	int exitstat = -99;
    String result = null;

	Vector v = null;

	ProcessManager pm = new ProcessManager( cmd );
	pm.setCommandInterpreter(null);
	pm.saveOutput(true);
	try {
	    pm.run();
	    v = pm.getOutputVector();
		exitstat = pm.getExitStatus();
		// Only the first output line is returned. A nonzero exit, no output or an exception all
		// give null, so callers must test for null.
		if (exitstat != 0 || v == null || v.size() <= 0) {
		    Message.printWarning( 2, routine, "Unable to run command: \""
				+ cmd + "\" successfully.  Please check the "
				+ "apps defaults.");
			return null;
		}
		else {
		    result = (String) v.elementAt(0);
		    if (Message.isDebugOn){
		    	Message.printDebug(25,routine, "Value returned from running: \""
		    			+ cmd + "\" is: \"" + result + "\".");
		    }
		    return result;
	    }
    }
    catch (Exception e) {
		Message.printWarning( 2, routine, "Unable to run command: \""
			+ cmd + "\" successfully.  Please check the "
			+ "apps defaults.");
		Message.printWarning ( 2, routine, e );
		return null;
    }
}


/**
 * Reads the selected time series from the process database for the
 * real-time period and plots them.
 * @param ts_names_vect Vector containing the identifiers of the time series to plot
 */
public void plotSelectedTimeSeries(Vector ts_names_vect) {
	String routine = _class + ".plotSelectedTimeSeries";

	String start_string=null;
	String end_string=null;

	start_string = IOUtil.getPropValue("START_RT");
	end_string = IOUtil.getPropValue("END_RT");
	DateTime start_date=null;
	DateTime end_date=null;
	// If either date fails to parse, it stays null and the reads below run with that null date.
	try {
		start_date = DateTime.parse(start_string,17);
		start_date.setPrecision(30);
		end_date = DateTime.parse(end_string,17);
		end_date.setPrecision(30);
		if (Message.isDebugOn) {
			Message.printDebug(1,routine,"For plotting time series, " +
					"start_date = \"" + start_date 
					+ "\"" + " and end_date = \"" + end_date 
					+ "\".");
		}
	}
	catch (Exception e) {
		Message.printWarning(2,routine,e);
		Message.printWarning(2, routine, 
			"Unable to determine START and END dates for the time series.");
	}
	int size = 0;
	if (ts_names_vect != null) {
		size = ts_names_vect.size();
	}
	Vector ts_vect = new Vector();
	TS ts = null;

	for (int i=0; i<size; i++){
		try {		
			if (Message.isDebugOn) {
				Message.printDebug(3,routine, 
					"Calling NWSRFS. readTimeSeries with " +
					"start= " + start_date + " and " +
					"end =  " + end_date + " and " 
					+ "ts = " + ts_names_vect.elementAt(i));
			}
			ts = (NWSRFS.readTimeSeries
				((String)ts_names_vect.elementAt(i), start_date, end_date,"",true));
			// Series that fail to read are skipped, and the graph opens even if none were read.
			if (ts != null) {
				ts_vect.addElement(ts);
				if (Message.isDebugOn) {
					Message.printDebug(2,routine,"time series = " 
					+ ts);
				}
			}
		}
		catch (Exception e) {
			Message.printWarning(2,routine,e);
			if (Message.isDebugOn) {
				Message.printDebug(2,routine, 
					"Unable to run NWSRFS.readTimeSeries with " +
					"start date= " + start_date + " and " +
					"end date =  " + end_date + " and " 
					+ "ts = " + ts_names_vect.elementAt(i));
			}
		}
	}
	ts = null;
	if (Message.isDebugOn) {
		Message.printDebug(5, routine, "Number of time series in vector(ts_vect)= "
			+ ts_vect.size());
	}
	PropList p = new PropList ("Selected TimeSeries");
	p.set ("InitialView=Graph");
	p.set ("TitleString=Selected Time Series");
	try {
		new TSViewJFrame (ts_vect,p);
	} 
	catch (Exception e) {
		Message.printWarning(2, routine, e);
		Message.printWarning(2, routine, 
			"Unable to create plot of selected Time Series");
	}
	
}


/**
 * Processes the passed in files.  The FMAP data are dumped to the process
 * database, historical MAP and MAT data are written to the database as
 * "future" data, the TF24 and RRS data are converted to SHEF and processed,
 * and the output of all steps is shown in an output window.
 * @param fmap_vect Vector of imported FMAP files
 * @param tf_vect Vector of imported TF24 files
 * @param rrs_vect Vector of imported RRS files
 * @throws Exception
 */
protected void process_imported_files (Vector fmap_vect, Vector tf_vect, Vector rrs_vect) throws Exception {
	String routine= _class + ".process_imported_files";
	
	//A Vector to hold all of the output
	Vector all_output_vect = new Vector();

	//All output and output execution
	Vector fmap_output_vect = null;
	Vector tf_shef_output_vect = null;
	Vector tf_fcst_output_vect = null;
	Vector rrs_shef_output_vect=null;
	Vector hist_output_map_vect=null;
	Vector hist_output_mat_vect=null;
	Vector rrs_fcst_output_vect=null;

	//Start and end dates for the rt run,
	//end dates for QMF and RRS and the historical year
	String rt_start_str=null, rt_end_str=null, end_qmf_str=null, end_rrs_str=null, hist_yr_str=null;

	rt_start_str = IOUtil.getPropValue("START_RT");
	rt_end_str = IOUtil.getPropValue("END_RT");
	end_qmf_str = IOUtil.getPropValue("END_QMF");
	end_rrs_str = IOUtil.getPropValue("END_RRS");
	hist_yr_str = IOUtil.getPropValue("HIST_YR");

	DateTime rt_start_date=null, rt_end_date=null, end_qmf_date=null, end_rrs_date=null, 
		hist_yr_date=null, settod_date=null;
	try {
		rt_start_date = DateTime.parse(rt_start_str,17);
		rt_end_date = DateTime.parse(rt_end_str,17);
		end_qmf_date = DateTime.parse(end_qmf_str,17);
		end_rrs_date = DateTime.parse(end_rrs_str,17);
		hist_yr_date = DateTime.parse(hist_yr_str,14);
	}
	catch (Exception e) {
		Message.printWarning(2,routine,e);
	}
	Message.printStatus(5, routine,"Start rt = "
		+rt_start_date.toString() +" and end rt = " + rt_end_date.toString()
		+ " and end qmf = " + end_qmf_date.toString() + " and end rrs = " 
		+ end_rrs_date.toString() + " and historical year = " + hist_yr_date.toString());


	//Process the data
	if (fmap_vect.size() > 0) {
		// The steps run in a fixed order: FMAP dump, historical MAP, TF24 SHEF and MAT.WATSUP,
		// historical MAT, then RRS SHEF and run_rrs. A failure in a historical or SHEF step throws
		// and skips the output window.
		fmap_output_vect = process_fmap(rt_start_date, end_qmf_date, fmap_vect);
	}

	DateTime tmp_end_qmf_date = new DateTime(end_qmf_date);
	//process the historical data (MAP)...
	try {
		// The historical windows run from END_QMF to END_RT; a copy of end_qmf_date is passed.
		hist_output_map_vect = process_hist_data(hist_yr_date, tmp_end_qmf_date, rt_end_date,"MAP");
	}
	catch (Exception e) {
		Message.printWarning(2, routine, e);
		throw (new Exception ("Unable to process card data to create a mods card "
			+ "for the FMAP data from year: " + hist_yr_str));
	}
	
	//Run shefpars and shefpost on the TF24 data, then run MAT.WATSUP
	if (tf_vect.size() > 0) {
		
		//shefpars + shefpost
		try {
			tf_shef_output_vect = process_shef(tf_vect, "MAT");
		} 
		catch (Exception e) {
			Message.printWarning(2,routine,e);
			throw (new Exception ("Error creating shef file for TF24 data. Please see log file for details."));
		}

		//fmat.WATSUP
		tf_fcst_output_vect = run_ofs_loop(rt_start_date, rt_start_date, end_qmf_date,"MAT.WATSUP");
		
	}
	
	//process the historical data (MAT)...
	try {
		hist_output_mat_vect = process_hist_data(hist_yr_date, tmp_end_qmf_date, rt_end_date,"MAT");
	}
	catch (Exception e) {
		Message.printWarning(2, routine, e);
		throw (new Exception ("Unable to process card data to create a mods card "
			+ "for the TF24 (FMAT) data from year: " + hist_yr_str));
	}

	tmp_end_qmf_date = null;
	
	//Run shefpars and shefpost on RRS data, then run RRS.WATSUP
	if (rrs_vect.size() > 0) {

		try {
			// RRS files go through the MAP SHEF settings.
			rrs_shef_output_vect = process_shef(rrs_vect, "MAP");
		} 
		catch (Exception e) {
			Message.printWarning(2,routine,e);
			throw (new Exception ("Error creating shef file for RRS data. Please see log file for details."));
		}

		//rrs.WATSUP
		rrs_fcst_output_vect= IPCWater_Util.run_rrs(rt_start_date,end_rrs_date);
	}

	// Now create the vector with all of the data.
	
	if (fmap_output_vect == null) {fmap_output_vect = new Vector();}
	if (hist_output_map_vect == null) {hist_output_map_vect = new Vector();}

	if (tf_shef_output_vect == null) {tf_shef_output_vect = new Vector();}
	if (tf_fcst_output_vect == null) {tf_fcst_output_vect = new Vector();}
	if (hist_output_mat_vect == null) {hist_output_mat_vect = new Vector();}
	
	if (rrs_fcst_output_vect == null) {rrs_fcst_output_vect = new Vector();}
	

	//Build the all_output_vect
	all_output_vect.addElement("");
	all_output_vect.addElement("***** Dump imported FMAP DateValue file(s) to database *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(fmap_output_vect);

	all_output_vect.addElement("");
	all_output_vect.addElement("***** Dump historical MAP to database *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(hist_output_map_vect);

	all_output_vect.addElement("");
	all_output_vect.addElement("***** Process imported TF24 data into SHEF *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(tf_shef_output_vect);

	all_output_vect.addElement("");
	all_output_vect.addElement("***** Run fcst with MAT.WATSUP *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(tf_fcst_output_vect);

	all_output_vect.addElement("");
	all_output_vect.addElement("***** Dump historical MAT to datbase *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(hist_output_mat_vect);
	
	all_output_vect.addElement("");
	all_output_vect.addElement("***** Process imported RRS data into SHEF *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(rrs_shef_output_vect);
	
	all_output_vect.addElement("");
	all_output_vect.addElement("***** Run fcst with RRS.WATSUP *****");
	all_output_vect.addElement("");
	all_output_vect.addAll(rrs_fcst_output_vect);

	//Open a new window with the outputs
	if (_display_JFrame == null) {
		_display_JFrame = new IPCWater_displayOutput_JFrame (props, all_output_vect);
	}
	else {
		_display_JFrame.setVisible(true);
		_display_JFrame.update_output(all_output_vect);
	}
}


/** 
 * "Dumps" the passed in FMAP data to the process database.  Each FMAP
 * DateValue file is written to the process database with nwsrfssh.
 * @param start_date Start date used in the output messages
 * @param end_date End date used in the output messages
 * @param fmap_vect Vector of fmap files
 * @return Vector of output messages
 * @throws Exception
 */
protected Vector process_fmap (DateTime start_date, DateTime end_date, Vector fmap_vect) throws Exception {				
	String routine= _class + ".process_fmap";

	Vector fmap_output_vect = new Vector();

    int numb_files= fmap_vect.size();

	//The period of data is from start_date@18 to end_date@12
    String start_str, end_str;
   	// The @18 and @12 strings appear only in the output lines; the command itself writes whatever
   	// period the file holds. For example, start 2004-10-01 gives 2004_10_01@18.
   	start_str = start_date.getYear() + "_"
   		+ StringUtil.formatString(start_date.getMonth(),"%02d")
   		+ "_" + StringUtil.formatString(start_date.getDay(),"%02d") + "@18";
   	end_str = end_date.getYear() + "_"
   		+ StringUtil.formatString(end_date.getMonth(),"%02d")
   		+ "_" + StringUtil.formatString(end_date.getDay(),"%02d") + "@12";

    Vector tslist_vect=null;
    String filename = null;

	//properties for running nwsrfssh
    PropList proplist = new PropList ("ProcessManager.props");
    proplist.set ("ExitStatusTokens=STOP");

	
    for (int i = 0; i < numb_files; i++) {
    	filename = (String)fmap_vect.elementAt(i);
		// Make sure the file is good to read...
	    if (!IOUtil.fileExists(filename)) {
			throw(new Exception ("Unable to locate file to import: \""
				+ filename + "\"."));
		}
		//Read in the time series identifiers from the date value file.
		tslist_vect = DateValueTS.readTimeSeriesList(filename, null, null, null, true);
		int numb_ts=0;
		if (tslist_vect!= null) {numb_ts = tslist_vect.size();}
		if (Message.isDebugOn) {
			Message.printDebug(2,routine,"Number of FMAP time series to process from imported file: "
				+numb_ts);
		}
		Vector tsid_vect = new Vector();
		String id_str= null;
		for (int p = 0; p < numb_ts; p++) {
			id_str = ((TS)tslist_vect.elementAt(p)).getIdentifierString();
			if (id_str != null) {
				tsid_vect.addElement(id_str);
				id_str = null;
			}
		}
		tslist_vect = null;
		
		int numb_ts_ids=0;
		if (tsid_vect != null) {numb_ts_ids = tsid_vect.size();}
		// Run the command for this file
		String quoted_filename = escapeSingleQuotes(filename);
		String[] arrCmd = { "nwsrfssh batch 'open ofs;writetsprd "
			+ quoted_filename 
			+ ";quit'" };
		String cmd = "nwsrfssh batch 'open ofs;writetsprd "
			+ quoted_filename +";quit'";

		if (Message.isDebugOn) {
			Message.printDebug(3,routine,"Running command: \"" 
			+ cmd + "\"");
		}
	    int exitstat =-999;
	    Vector v = null;
		
		ProcessManager pm = new ProcessManager(arrCmd,proplist);
		try {
		    pm.saveOutput ( true );
		    pm.run();
		    v = pm.getOutputVector();
		    exitstat = pm.getExitStatus();
		}
		catch (Exception e) {
			Message.printWarning(2,routine,e);
			throw(new Exception("Failed to run command: " + "\n\"" 
				+ cmd + "\"" ));
		}
		// A nonzero exit aborts all remaining files.
		if (pm.getExitStatus() != 0 ) {
			throw(new Exception("Failed to run command: " + "\n\"" 
				+ cmd + "\"" ));
		}

		String tsid_str=null;

		for (int p = 0; p < numb_ts_ids; p++) {
			tsid_str = (String)tsid_vect.elementAt(p);
			if (tsid_str != null) {
				fmap_output_vect.addElement("Dumped time series:");
				fmap_output_vect.addElement("\"" + tsid_str + "\" from file:");
				fmap_output_vect.addElement("\"" + filename + "\"");
				fmap_output_vect.addElement(" to process database with dates:");
				fmap_output_vect.addElement("\"" + start_str + "\" and \"" + end_str + "\"");
				fmap_output_vect.addElement("\n");
					
				if (Message.isDebugOn) {
					Message.printDebug(1,routine, "From file: \"" 
						+ filename + "\" dumpted time series: \"" + tsid_str +
						"\" with start date " + start_str + " and end date "
						+ end_str);
				}
				tsid_str = null;
				arrCmd = null;
				v= null;
				pm = null;
			}
		}
		tsid_vect = null;
		
    } 
    proplist = null;
    return fmap_output_vect;
}

/**
 * Escapes single quotes so that the text can be placed inside a single-quoted
 * shell argument.
 * @param s Text to place inside single quotes
 * @return Text with each single quote written as '\''
 */
private static String escapeSingleQuotes(String s) {
	if (s == null) {
		return null;
	}
	// Example: a'b.dv becomes a'\''b.dv. Inside 'open ofs;writetsprd ...' this closes the quoted
	// text, adds a literal quote and reopens it.
	return s.replace("'", "'\\''");
}

/** 
 * "Dumps" the historical (MAP or MAT) data to the "future" data 
 * portion of the process database with start and end dates specified as the
 * current start and end dates (e.g. read in the data of a historical year but
 * write it out as data for the current years).
 * Reads the historical year data from the card files identified in the configuration file.
 * @param hist_date Date holding the historical year
 * @param start_date Start date of the current period of record from the GUI...
 * @param end_date End date for the current period of record from the GUI...
 * @param type "MAP" or "MAT"
 * @return Vector of output messages
 * @throws Exception
 */
protected Vector process_hist_data (
	DateTime hist_date, DateTime start_date, DateTime end_date, String type) 
	throws Exception {				
	String routine= _class + ".process_hist_data";

	Vector output_vect = new Vector();

    int size =0;
    String hist_start_str=null,hist_end_str=null,current_start_str=null;

    //figure out whether this is FMAP or FMAT data
    boolean bolMAPData = false;
    // Any type other than MAP, in any letter case, is handled as MAT.
    if (type.equalsIgnoreCase("MAP")) {
        bolMAPData = true;
    }
    
    if (bolMAPData) {
        if (__map_tsids_vect != null) { size = __map_tsids_vect.size();}
    }
    else {
        if (__mat_tsids_vect != null) { size = __mat_tsids_vect.size();}
    }

    //Figure out the number of days between the start and end dates
    Date d1 = start_date.getDate();//get the java.util.Date from the DateTime object
    Date d2 = end_date.getDate();
    // Only whole days count, and the remainder is dropped. For example, start Oct 1 18:00 and end
    // Oct 5 12:00 are 3 days 18 hours apart, which gives 3.
    long numb_msecs = d2.getTime() - d1.getTime();
    long numb_days = numb_msecs/86400000;//(divide by the number of msecs in a day)

    if (Message.isDebugOn) {
        Message.printDebug(2,routine,"numb_days between start date: \"" 
                +start_date.toString() + "\"" + " and end date: \"" + end_date.toString()
                + "\" is: " + "\"" + numb_days + "\".");
    }
    d1 = null;
    d2 = null;

    DateTime new_start_date = new DateTime(start_date);
    int hist_yr= hist_date.getYear();
    if (Message.isDebugOn) {
        Message.printDebug(3,routine,"Historical year chosen: " + hist_yr);
    }
    // The historical window keeps the month and day of start_date but uses the chosen year, and
    // spans the same day count. With historical year 1990 in the example above, it runs from
    // 1990_10_01@18 to 1990_10_04@12.
    new_start_date.setYear(hist_yr);

    // Get the new_end_date
    DateTime new_end_date = new DateTime(new_start_date);
    new_end_date.addDay((int)numb_days);
    hist_start_str = new_start_date.getYear() + "_"
        + StringUtil.formatString(new_start_date.getMonth(),"%02d")
        + "_" + StringUtil.formatString(new_start_date.getDay(),"%02d") + "@18";
    hist_end_str = new_end_date.getYear() + "_"
        + StringUtil.formatString(new_end_date.getMonth(),"%02d")
        + "_" + StringUtil.formatString(new_end_date.getDay(),"%02d") + "@12";
    // Historical values are written to the database as if they began at start_date, hour 18, in
    // the current year.
    current_start_str = start_date.getYear() + "_"
   		+ StringUtil.formatString(start_date.getMonth(),"%02d")
   		+ "_" + StringUtil.formatString(start_date.getDay(),"%02d") + "@18";
    
    if (Message.isDebugOn) {
        Message.printDebug(2,routine,"new_start_date (with historical "
                +"year)= " + new_start_date.toString()  + " and new end date: " 
                + new_end_date.toString());
    }
    
    String cardfilename = null;
    String tsname = null;

    //properties for running nwsrfssh
    PropList proplist = new PropList ("ProcessManager.props");
    proplist.set ("ExitStatusTokens=STOP");

    boolean success=false;
    // Each configured FMAP area is used only once
    boolean[] usedAlready = new boolean[__endingsCount];
    for (int i=0; i<__endingsCount; i++){
      usedAlready[i] = false;
    }
    String defaultFmapWarning=null;
    for (int i = 0; i < size; i++) {
        String[] arrCmd;
        arrCmd = new String[1];
        String cmd=null;
        String fmap = null;
        defaultFmapWarning=null;
        // The FMAP area for a card file comes from the configuration file,
        // matched by the card file name ending
        String [] arr = null;
        if (bolMAPData) {
            arr = (String[])__map_tsids_vect.elementAt(i);
            if (arr == null) {
                arr[0]="";
                arr[1]="";
            }
            //set variables 
            cardfilename = arr[0];
            tsname = arr[1];

                    success = false;
                    if (__endingsCount > 0){
                        for (int j = 0; j < __endingsCount; j++) {
                            // The first unused ending that the card file name ends with wins. The
                            // match is case-sensitive, and the order follows the configuration
                            // property list.
                            if ( !usedAlready[j] && (cardfilename.endsWith(__endings[j])) ){
                                arrCmd[0] = "nwsrfssh batch 'open ofs;writetsprd "
                                        + cardfilename
                                        + " start=" + hist_start_str 
                                        + " end=" + hist_end_str
                                        + " prdstart=" + current_start_str 
                                        + " prdtsid=" + __fmap_areas[j] 
                                        + "..FMAP.6Hour;quit'";
                                cmd = "nwsrfssh batch 'open ofs;writetsprd "
                                    + cardfilename
                                    + " start=" + hist_start_str 
                                    + " end=" + hist_end_str
                                    + " prdstart=" + current_start_str 
                                    + " prdtsid=" + __fmap_areas[j] 
                                    + "..FMAP.6Hour;quit'";
                                success = true;
                                usedAlready[j] = true;
                                fmap=__fmap_areas[j];
                                break;
                            }
                        }
                    }
                    // Card files that match no configured ending get one of three built-in areas,
                    // chosen by name. Any other card file is skipped and adds no output line.
                    if (!success){
                        // Default FMAP areas for known card files
                        if (cardfilename.endsWith("CSCIA.MAP06")){
                            arrCmd[0] = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIEU"
                                + "..FMAP.6Hour"
                                + ";quit'";
                            cmd = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIEU..FMAP.6Hour"
                                + ";quit'";
                            fmap="PAYIEU";
                        }
                        else if (cardfilename.endsWith("CSCIB.MAP06")){
                            arrCmd[0] = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIEL"
                                + "..FMAP.6Hour"
                                + ";quit'";
                            cmd = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIEL..FMAP.6Hour"
                                + ";quit'";
                            fmap="PAYIEL";
                        }
                        else if (cardfilename.endsWith("EMMIA.MAP06")){
                            arrCmd[0] = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIW"
                                + "..FMAP.6Hour"
                                + ";quit'";
                            cmd = "nwsrfssh batch 'open ofs;writetsprd "
                                + cardfilename
                                + " start=" + hist_start_str 
                                + " end=" + hist_end_str
                                + " prdstart=" + current_start_str 
                                + " prdtsid=PAYIW..FMAP.6Hour"
                                + ";quit'";
                            fmap="PAYIW";
                        }
                        else {
                            //No FMAP area known for this card file - skip it
                            arrCmd=null;
                        }
                        if (arrCmd != null) {
                            defaultFmapWarning="Cardfile \"" + cardfilename + "\" does not have an FMAP "
                                + "area associated with it in the configuration file.  Default FMAP of "
                                + "\"" + fmap + "\" will be used.";
                        }
                    }
        }
        else {
            arr = (String[])__mat_tsids_vect.elementAt(i);
            if (arr == null) {
                arr[0]="";
                arr[1]="";
            }
            //set variables 
            cardfilename = arr[0];
            tsname = arr[1];

            // MAT card files have no FMAP area. The future part starts at the same date as the
            // written period.
            arrCmd[0] = "nwsrfssh batch 'open ofs;writetsprd "
                + cardfilename
                + " start=" + hist_start_str + " end=" + hist_end_str
                + " prdstart=" + current_start_str 
                + " prdfuturestart=" + current_start_str 
                + ";quit'";
                cmd = "nwsrfssh batch 'open ofs;writetsprd "
                    + cardfilename
                    + " start=" + hist_start_str + " end=" + hist_end_str
                    + " prdstart=" + current_start_str
                    + "prdfuturestart=" + current_start_str 
                    + ";quit'";
        }
        if (Message.isDebugOn) {
            Message.printDebug(3,routine,"Running command: \"" 
                + cmd + "\"");
        }
        if (arrCmd != null) {
            int exitstat =-999;
            Vector v = null;
            ProcessManager pm = new ProcessManager(arrCmd,proplist);
            try {
                pm.saveOutput ( true );
                pm.run();
                v = pm.getOutputVector();
                exitstat = pm.getExitStatus();
            }
            catch (Exception e) {
                Message.printWarning(2,routine,e);
                v = null;
                throw (new Exception ("nwsrfssh command: \n\"" + cmd+"\" failed."));
            }
            // A nonzero exit stops the remaining card files. The output lines gathered so far are
            // not returned.
            if (exitstat != 0) {
                Message.printWarning(2,routine,"nwsrfssh command: \n\"" + cmd+"\" failed.");
                throw (new Exception ("Error writing " + type + " data from the card file:\n " + "\""
                        + cardfilename + "\"" + "\nto the process database for time series: \""
                        + tsname + "\" with dates: \"" + hist_start_str + "\" and: \""
                        + hist_end_str + "\"\n(as if it " + "were data for the same dates, but in year: \""
                        + start_date.getYear() + "\"). "));
            }
            output_vect.addElement("Dumped \"" + type + "\" time series data from card file:");
            output_vect.addElement("\"" + cardfilename + "\"");
            if (bolMAPData) {
                output_vect.addElement("Dumped to FMAP area: \"" + fmap + "\"");
                if (defaultFmapWarning != null) {
                    output_vect.addElement(defaultFmapWarning);
                    Message.printWarning(2,routine,defaultFmapWarning);
                }
            }
            output_vect.addElement("to process database with Historical dates:");
            output_vect.addElement("\"" + hist_start_str + "\" and \"" + hist_end_str + "\"");
            output_vect.addElement("to be written as future data starting at date: " 
                    + "\"" + current_start_str + "\".");
    
            output_vect.addElement("\n");	
    
            cardfilename = null;
            tsname = null;
            arr = null;
            pm = null;
            v = null;
        }
    }
    proplist = null;
    return output_vect;
}

/**
 * Processes the passed in DateValue files.  Each file is written out as a
 * shef file, then shefpars and shefpost are run on it.
 * @param files_vect Vector of file names
 * @param type "MAT" or "MAP", determines the SHEF properties used
 * @return Vector of output from shefpars and shefpost
 * @throws Exception
 */
protected Vector process_shef(Vector files_vect, String type) throws Exception {
	String routine= _class + ".process_shef";

	int numb_files= files_vect.size();

	Vector shefpars_vect=null;
	Vector shefpost_vect=null;

	Vector shef_output_vect = new Vector();

	Vector tslist_vect=null;
    String filename = null;

    for (int i = 0; i < numb_files; i++) {
    	filename = (String)files_vect.elementAt(i);
		// Make sure the file is good to read...Read in the DateValue file
	    if (!IOUtil.fileExists(filename)) {
			throw(new Exception ("Unable to locate file to import: \""
				+ filename + "\"."));
		}
		else {
			// The file exists, import it
			if (Message.isDebugOn) {
				Message.printDebug(1,routine, "Reading file \"" + filename + "\" to create SHEF.");
			}
		}
	
		//The shef file is written to the directory that contains the "watsup" directory
		int ind = -999;
		// Example: _shef_path /x/shef/watsup and input a.tf24.dv give /x/shef/a.tf24.shef. Only
		// the text after the last dot is replaced.
		ind = _shef_path.indexOf("watsup");
		String shef_base_path = _shef_path.substring(0,ind).trim();

		File f = new File(filename);
		String shef_file_path=null, shef_file_name=null, f_name=null;
		f_name = f.getName();
		f = null;
		ind = -999;
		ind = f_name.lastIndexOf(".");

		// If the name has no dot after its first character, shef_file_name stays null and the path
		// ends in "null".
		if (ind > 0) {
			shef_file_name = f_name.substring(0,ind).trim() + ".shef";
		}
		//Same name as the input file but with extension "shef"
		shef_file_path = shef_base_path + shef_file_name;
		if (Message.isDebugOn) {
			Message.printDebug(2,routine,"Full path to new shef file: \""
				+ shef_file_path + "\".");
		}
		tslist_vect = DateValueTS.readTimeSeriesList(filename, null, null, null, true);
		
		//Determine the PE to use so can write the shef file...
		Vector pe_vect = null;
		pe_vect = ShefATS.getPEForTimeSeries(tslist_vect);
	
		PropList props = new PropList("SHEF.writeTimeSeriesList props");
		// The test is case-sensitive: only exactly "MAT" or "MAP" set SHEF properties, and any
		// other type writes with none.
		if (type.equals("MAT")) {
			
			DateTime d = null;
			if ((tslist_vect != null) && (tslist_vect.size() > 0)) {
				TS ts = (TS)tslist_vect.elementAt(0);
				if (ts != null) {
					d = ts.getDate1();
				}
				ts = null;
			}
			if (d != null) {
				//Substract a day...
				d.addDay(-1);
			}
			else {
				//No time series start date available
				d = new DateTime(32768);
			}
			props.set("Duration=DH1200");
			props.set("CreationDate=DC" 
				+ d.getYear()
				+ StringUtil.formatString(d.getMonth(),"%02d")
				+ StringUtil.formatString(d.getDay(),"%02d")
				+ StringUtil.formatString(d.getHour(),"%02d") 
				+ StringUtil.formatString(d.getMinute(),"%02d"));
			d = null;
		}
		else if (type.equals("MAP")) {
			props.set("HourMax=24");
		}
		
		try {

			ShefATS.writeTimeSeriesList(
				tslist_vect,
				shef_file_path,
				(DateTime)null,
				(DateTime)null, 
				(Vector)null,
				pe_vect, 
				(Vector)null,
				(Vector)null, 
				props);
		}
		catch (Exception e) {
			Message.printWarning(2,routine,e);
			throw (new Exception ("Failure to write shef file: \"" 
				+ shef_file_path + "\" for date-value file: \"" 
				+ filename + "\".  Ofs \"shefpars\" and " 
				+ "\"shefpost\" commands will not be run. " +
						"See log file for more details."));
		}
		
		//If the shef file was not created (e.g. no data in the input file) don't continue
		//to try to run shefpars...
		if (!IOUtil.fileExists(shef_file_path)) {
			Message.printWarning(1, routine, "Failure to write shef file: \"" 
				+ shef_file_path + "\" for date-value file: \"" 
				+ filename + "\".  Ofs \"shefpars\" and " 
				+ "\"shefpost\" commands will not be run.", this);
			throw (new Exception ("Failure to write shef file: \"" 
				+ shef_file_path + "\" for date-value file: \"" 
				+ filename + "\".  Ofs \"shefpars\" and " 
				+ "\"shefpost\" commands will not be run."));
		}
		//The file is created, now check for the file size...
		try {
			// A zero-size file is reported, but the exception is caught just below, so shefpars
			// and shefpost still run on it.
			File tmpfile = new File(shef_file_path);
			if (tmpfile.length() <= 0) {
				Message.printWarning(1, routine, "Shef file created \"" + shef_file_path + 
					"\" is of 0 size.", this);
				throw (new Exception ("Shef file created \"" + shef_file_path + 
					"\" is of 0 size."));
			}
			tmpfile = null;
		} catch (Exception e) {
			Message.printWarning(2,routine, e);
		}
		
		//The file exists, shefpars	and shefpost
		try {
			shefpars_vect = IPCWater_Util.run_shefpars(shef_file_path, shef_file_name);
			shefpost_vect = IPCWater_Util.run_shefpost();
		} catch (Exception e) {
			// A shefpars or shefpost failure only drops that file's output; later files are still
			// processed.
			Message.printWarning(2,routine,e);
			shefpars_vect= new Vector();
			shefpost_vect = new Vector();
		}

		shef_output_vect.addAll(shefpars_vect);
		shef_output_vect.addAll(shefpost_vect);

		shefpars_vect.clear();
		shefpost_vect.clear();
    }

	shefpars_vect= null;
	shefpost_vect = null;
	return shef_output_vect;
}


/**
 * Reads in the system data units, data type and SHEF PE files.
 * The files are located in the "rfs_sys_dir" directory (DATAUNIT, DATATYPE,
 * DATATYPE2 and SHEFPPDB).
 */
public void readSystemDataUnitsFiles () throws Exception {
	String routine = _class + ".readSystemDataUnitsFiles";
	String base_path_str=null;
    String cmd = "get_apps_defaults rfs_sys_dir";
	int exitstat =-999;
	Vector v = null;
	ProcessManager pm = new ProcessManager(cmd);
	pm.setCommandInterpreter(null);
	
	try {
	    pm.saveOutput ( true );
	    pm.run();
	    v = pm.getOutputVector();
	    exitstat = pm.getExitStatus();
	    // rfs_sys_dir is required. Without it none of the four files is read and the caller gets
	    // an exception.
	    if ((exitstat != 0) || (v.size() <= 0)) {
			Message.printWarning(2,routine,
			"Unable to use \"get_apps_defaults\" to determine the value for the token: \""
			+"rfs_sys_dir\". Please verify the apps defaults are set. ");
			throw ( new Exception 
			("Unable to use \"get_apps_defaults\" to determine the value for the token: \""
			+"rfs_sys_dir\". Please verify the apps defaults are set. ") );
		}
	    else {
			base_path_str = (String) v.elementAt(0);
			if (Message.isDebugOn) {
				Message.printDebug(4,routine,"Path for: \"" + cmd + "\" is: " 
				+ "\""+ base_path_str + "\".");
			}
	    }
	}
	catch (Exception e) {
		if ( Message.isDebugOn ) {
			Message.printWarning(2,routine,e);
		}
		throw ( new Exception 
			("Unable to use \"get_apps_defaults\" to determine the value for the token: \""
				+"rfs_sys_dir\". Please verify the apps defaults are set. ") );
	}

	String data_units_path =
		base_path_str + __fs + "DATAUNIT";
	String data_type_path =	
		base_path_str + __fs + "DATATYPE";
	String data_type2_path =	
		base_path_str + __fs + "DATATYPE2";
	String shefppdb_path =	
		base_path_str + __fs + "SHEFPPDB";

	// Each system file is optional: a missing or unreadable file only logs a warning, and the
	// others are still read.
	if (IOUtil.fileExists(data_units_path)) {
		Message.printStatus(2,routine,
			"Reading system file:\"" + data_units_path + "\"");
		try {
			DataUnits.readNWSUnitsFile(data_units_path);
		}
		catch (Exception e) {
			if (Message.isDebugOn){
				Message.printWarning(2, routine, e);
			}
			Message.printWarning(2,routine,
				"Unable to read in system's DATAUNIT file: \"" 
				+ data_units_path + "\".");
		}
	}
	else {
		Message.printWarning(2,routine,"Unable to locate and read \"DATAUNITS\" " +
				"file in: \"" + data_units_path+ "\"");
	}
	
	if (IOUtil.fileExists(data_type_path)) {
		Message.printStatus(2,routine,
			"Reading system file:\"" + data_type_path + "\"");
		try {
			DataType.readNWSDataTypeFile(data_type_path);
		}
		catch (Exception e) {
			if (Message.isDebugOn){
				Message.printWarning(2, routine, e);
			}
			Message.printWarning(2,routine,
				"Unable to read in system's DATATYPE file: \"" 
				+ data_type_path + "\".");
		}
	}
	else {
		Message.printWarning(2,routine,"Unable to locate and read \"DATATYPE\" " +
				"file in: \"" + data_type_path+ "\"");
	}

	//If the system has no DATATYPE2, copy it from /opt/RTi/NWSRFS/system/DATATYPE2
	if (!IOUtil.fileExists(data_type2_path)) {
		String opt_rti_dataunits = "/opt/RTi/NWSRFS/system/DATATYPE2";
		if (IOUtil.fileExists(opt_rti_dataunits)) {
			String[] arrCmd = { "cp /opt/RTi/NWSRFS/system/DATATYPE2 "
					+ data_type2_path };
			pm = new ProcessManager(arrCmd);
			v = null;
			try {
			    pm.saveOutput ( true );
			    pm.run();
			    v = pm.getOutputVector();
			}
			catch (Exception e) {
				Message.printWarning(2,routine,e);
			}
		}
	}
	if (IOUtil.fileExists(data_type2_path)) {
		Message.printStatus(2,routine,
			"Reading system file:\"" + data_type2_path + "\"");
		try {
			DataType.readNWSDataTypeFile(data_type2_path);
		}
		catch (Exception e) {
			if (Message.isDebugOn){
				Message.printWarning(2, routine, e);
			}
			Message.printWarning(2,routine,
				"Unable to read in system's DATATYPE2 file: \"" 
				+ data_type2_path + "\".");
		}
	}
	else {
		Message.printWarning(2,routine,"Unable to locate and read \"DATATYPE2\" " +
		"file in: \"" + data_type2_path+ "\"");
	}

	if (IOUtil.fileExists(shefppdb_path)) {
		Message.printStatus(2,routine,
			"Reading system file:\"" + shefppdb_path + "\"");
		try {
			SHEFType.readNWSSHEFPPDBFile(shefppdb_path, true);
		}
		catch (Exception e) {
			if (Message.isDebugOn){
				Message.printWarning(2, routine, e);
			}
			Message.printWarning(2,routine,
				"Unable to read in system's SHEFPPDB file: \"" 
				+ shefppdb_path + "\".");
		}
	}
	else {
		Message.printWarning(2,routine,"Unable to locate and read \"SHEFPPDB\" " +
				"file in: \"" + shefppdb_path+ "\"");
	}
	Vector v2 = DataType.getDataTypesData();
	for (int i = 0; i < v2.size(); i++) {
		Message.printStatus(1, routine, " ~~~ "+ v2.elementAt(i));
	}
}



/**
 * Runs "fcst" multiple times (as necessary) in order to process a command file for ofs.
 * A single command file can only be processed for a single month.  This 
 * method creates date ranges for each month and runs the command file
 * multiple times (if necessary).
 * @param tod_date Date passed to the COSAVE run
 * @param start_date  Start date of the period to run
 * @param end_date  End date of the period to run
 * @param command_file The command file ("COSAVE.WATSUP" or "MAT.WATSUP")
 * @return Vector of output (compilation of all output from all executions),
 * or null if the start and end dates are the same
 */
protected Vector run_ofs_loop (DateTime tod_date, DateTime start_date, DateTime end_date, 
		String command_file) {
	String routine = _class + ".run_ofs_loop";
	// Equal dates at this precision return null, not an empty Vector, so callers must allow for
	// null.
	if ( start_date.equals( end_date, 30)) {
		Message.printStatus(2,routine,"Start date and end date are the same, do not " +
			"need to continue looping through the ofs script for command file: \"" 
			+ command_file + "\".");
		return null;
	}
	
	Vector all_output_vect = new Vector();
	Vector output_vect = null;
	int tmp_start_mo_int, tmp_end_mo_int, last_day;

	//create internal copies of the start and end DateTime objects in order to make sure
	//the original objects are not altered here
	DateTime tmp_start_date = new DateTime(start_date);
	DateTime tmp_end_date = new DateTime(end_date);

	tmp_start_mo_int = -999;
	// Both months are read only once, before the loop. The first branch is therefore taken only
	// when the whole period lies in one month; otherwise every pass goes through the else branch.
	tmp_start_mo_int = tmp_start_date.getMonth();
	tmp_end_mo_int = -999;
	tmp_end_mo_int = tmp_end_date.getMonth();
	last_day = -999;

	//Loop through and run ofs for each monthly period
	int i = 0;
	while (true) {
		if (tmp_end_mo_int == tmp_start_mo_int) {
			Message.printStatus(3, routine,"Running the ofs fcst command with input file "
				+ "\"" + command_file + "\"" + " with dates: \"" 
				+ tmp_start_date.toString() + "\" (STARTRUN) and: \"" 
				+ tmp_end_date.toString() + "\" (ENDRUN)");
			if (command_file.equals ("COSAVE.WATSUP")) {
				output_vect= IPCWater_Util.run_cosave(tod_date,tmp_start_date, tmp_end_date);
			}
			else if (command_file.equals ("MAT.WATSUP")){
				// In the single-month case run_fmat gets the end date as its first argument. The
				// multi-month branch passes the chunk start instead.
				output_vect= IPCWater_Util.run_fmat(tmp_end_date,tmp_start_date, tmp_end_date);
			}
			all_output_vect.addAll(output_vect);
			output_vect = null;
			break;
		}
		else {
			//find the last day of the first month
			last_day = TimeUtil.
				numDaysInMonth(
					tmp_start_mo_int, tmp_start_date.getYear());
			int tmp_start_day_int=-999;
			tmp_start_day_int = tmp_start_date.getDay();
			if (Message.isDebugOn) {
				Message.printDebug(2,routine,"Start date: last day of month "
						+ TimeUtil.monthAbbreviation(tmp_start_mo_int)
						+ " is: " + last_day);
			}
			// Each chunk ends at a month end. For example, start Oct 15 and end Dec 10 runs Oct 15
			// to Oct 31, Oct 31 to Nov 30 and Nov 30 to Dec 10. If the first start falls on the last
			// day of the month, such as Oct 31, the first chunk ends on Nov 1 instead.
			if (i == 0) {
				tmp_end_date.setDate(tmp_start_date);
				if (last_day == tmp_start_day_int) {
					tmp_end_date.setDay(last_day);
					tmp_end_date.addDay(1);
				}
				else {
					tmp_end_date.setDay(last_day);
				}
			}
			//if the end date is in the middle of the month, set the end date
			//as the end date
			if (end_date.lessThanOrEqualTo(tmp_end_date)) {
				tmp_end_date.setDate(end_date);
			}
			
			Message.printStatus(5, routine,"Running the ofs fcst command "
				+ "with input file: " + "\"" + command_file + "\""
				+ " with dates: \"" + tmp_start_date.toString() 
				+ "\" (STARTRUN) and: "
				+ "\"" + tmp_end_date.toString() + "\" (ENDRUN).");
			if (command_file.equals ("COSAVE.WATSUP")) {
				output_vect= IPCWater_Util.run_cosave(tod_date,tmp_start_date, tmp_end_date);
			}
			else if (command_file.equals ("MAT.WATSUP")){
				output_vect= IPCWater_Util.run_fmat(tmp_start_date,tmp_start_date, tmp_end_date);
			}
			all_output_vect.addAll(output_vect);
			output_vect = null;
			
			//The next period starts where this one ended
			tmp_start_date.setDate(tmp_end_date);
			if (Message.isDebugOn) {
				Message.printDebug(10, routine,
						"end_date ("+ end_date + ") is greater or equal to " +
						"tmp_startdate + (" + tmp_start_date + "). True or False? "
						+ end_date.greaterThanOrEqualTo(tmp_start_date));
			}
			if (tmp_start_date.greaterThanOrEqualTo(end_date)) {
				break;
			}
			// reset the new end date to the last day of the month after the new start
			tmp_end_date.addDay(1);
			tmp_end_date.setDay(TimeUtil.numDaysInMonth(
				tmp_end_date.getMonth(), tmp_end_date.getYear()));
			i++;
		}
	}
	tmp_end_date = null;
	tmp_start_date= null;
	return all_output_vect;
}

/**
 * Sets the text of the first status bar.
 * @param status Status text that is to be used to fill in the status bar.
 */

public static void setFirstStatusBarAreaText(String status){
        // Fails with a NullPointerException if called before create_StatusBar.
        _status_1_JTextField.setText( status );
}


/**
 * Actions that are performed in response to various menu and button actions.
 * @param event ActionEvent that occurred.
 */
public void actionPerformed(ActionEvent event) {
	String routine = _class + ".actionPerformed";

	Object source = event.getSource();
	String command = null ;
	command = event.getActionCommand();
	
    if ( source == __exit_JMenuItem ) {
		setFirstStatusBarAreaText("Closing");
		closeGUI();
	}

    if ( source == __julian_JMenuItem ) {
		new NWSRFS_ConvertJulianHour_JDialog(this);
	}
    
    if ( source == __view_dates_JMenuItem ) {
		setFirstStatusBarAreaText("View Dates");

		String start_rt = null;
		String end_rt = null;
		String end_rrs = null;
		String end_qmf = null;
		String end_esp = null;
		String hist_yr = null;

		start_rt = IOUtil.getPropValue("START_RT");
		end_rt = IOUtil.getPropValue("END_RT");
		end_rrs = IOUtil.getPropValue("END_RRS");
		end_qmf = IOUtil.getPropValue("END_QMF");
		end_esp = IOUtil.getPropValue("END_ESP");
		hist_yr = IOUtil.getPropValue("HIST_YR");
		
		String dates_str = " ";
		if (start_rt != null) {
			dates_str = "Start Real-Time: " + start_rt + "\n";
		}
		if (end_rt != null) {
			dates_str = dates_str + "End Real-Time: " + end_rt + "\n";
		}
		if (end_rrs != null) {
			dates_str = dates_str + "End RRS: " + end_rrs + "\n";
		}
		if (end_qmf != null) {	
			dates_str = dates_str + "End QMF: " + end_qmf + "\n";
		}
		if (end_esp != null) {	
			dates_str = dates_str + "End ESP: " + end_esp + "\n";
		}
		if (hist_yr!= null) {
			dates_str = dates_str + "Historical Year: " + hist_yr + "\n";
		}

		
		ResponseJDialog gad_dial = new ResponseJDialog(
			this, _view_dates_set_string,
			 dates_str, 4 );
		gad_dial = null;
	}

    if ( source == __view_appsDefs_JMenuItem ) {
		setFirstStatusBarAreaText(_view_apps_defaults_set_string);
		// The Apps Defaults text is built on first use and cached, so later token changes do not
		// show until restart.
		if (_apps_defaults_tokens == null) {
			String syst_token = null;
			syst_token =
				IPCWater_Util.keyFromAppsDefaults(
					"rfs_sys_dir");
			if (syst_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"rfs_sys_dir\" token.  Please verify that the " +
					"apps defaults are set.");
				syst_token = "Not Set";
			}
	
			String reorder_token = null;
			reorder_token =
				IPCWater_Util.keyFromAppsDefaults(
					"ofs_reorder_dir");
			if (reorder_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"ofs_reorder_dir\" token.  Please verify that the " +
					"apps defaults are set.");
				reorder_token = "Not Set";
			}
	
			String mod_token = null;
			mod_token =
				IPCWater_Util.keyFromAppsDefaults(
					"ofs_mods_dir");
			if (mod_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"ofs_mods_dir\" token.  Please verify that the " +
					"apps defaults are set.");
				mod_token = "Not Set";
			}
	
			String grid_token = null;
			grid_token =
				IPCWater_Util.keyFromAppsDefaults(
					"ofs_griddb_dir");
			if (grid_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"ofs_griddb_dir\" token.  Please verify that the " +
					"apps defaults are set.");
				grid_token = "Not Set";
			}
	
			String input_token = null;
			input_token =
				IPCWater_Util.keyFromAppsDefaults(
					"ofs_input");
			if (input_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"ofs_input\" token.  Please verify that the " +
					"apps defaults are set.");
				input_token = "Not Set";
			}
			
			String geo_token = null;
			geo_token =
				IPCWater_Util.keyFromAppsDefaults(
					"geo_data");
			if (geo_token == null) {
				Message.printWarning(10, routine,
					"Unable to use get_apps_defaults to determine the " + 
					"\"geo_data\" token.  Please verify that the " +
					"apps defaults are set.");
				geo_token = "Not Set";
			}
			
			_apps_defaults_tokens = new String(
				_view_apps_defaults_set_string + "\n"
				+ "system files:  " + syst_token +"\n"
				+ "reorder files: " + reorder_token + "\n"
				+ "mod files:     " + mod_token + "\n" 
				+ "grid files:    " + grid_token + "\n" 
				+ "input dir:     " + input_token + "\n" 
				+ "geo data dir:  " + geo_token
			);
		}
		ResponseJDialog gad_dial = new ResponseJDialog(
			this, "Current Apps Defaults",
			_apps_defaults_tokens, 4 );
		gad_dial = null;

	}
	
    
    if (source == __ws_setDates_JMenuItem) {
        // The dates window is created once and reshown afterwards.
        if (__setDates_JFrame==null) {
            __setDates_JFrame = new IPCWater_dates_JFrame(this, props);
        }
        else {
            __setDates_JFrame.setVisible(true);
        }
    }

    if (source == __ws_importData_JMenuItem) {
		// Prompt user to select the DateValue files to import...
		String curr_dir = null;
		if (Message.isDebugOn) {
			Message.printDebug(3, routine, "_last_directory_selected = \"" +
				_last_directory_selected + "\".");
		}
		if (_last_directory_selected == null) {
			curr_dir = IOUtil.getProgramWorkingDir();
		}
		else {
			curr_dir = _last_directory_selected;
		}
		JFileChooser chooser = new JFileChooser();
		String open_file_title =
			"Select Data files to Import and Process";
		
		chooser.setDialogTitle(open_file_title);
		chooser.setMultiSelectionEnabled(true);
		File file = new File(curr_dir);
		chooser.setCurrentDirectory(file);
	
		SimpleFileFilter filter = new SimpleFileFilter("dv","RiverTrak Date-Value file");
		chooser.addChoosableFileFilter(filter);
		chooser.setFileFilter(filter);
	
		int returnVal = chooser.showOpenDialog(this);
	
		File [] files = null;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			files = chooser.getSelectedFiles();
		}
		if (files != null) {
			String filename = null;
	
			//Sort the files by data type using the file name...
			Vector fmap_vect = new Vector();
			Vector tf_vect = new Vector();
			Vector rrs_vect = new Vector();
	
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < files.length; i++) {
				filename = files[i].getName();
				if (Message.isDebugOn) {
					Message.printDebug(2,routine,"filename= \"" + filename + "\".");
					Message.printDebug(2,routine,"file with path = \"" 
						+ files[i].getPath() + "\".");
				}
	
				// Files are sorted by name only, in all-lower or all-upper case. A name with two
				// markers, such as fmap_rrs.dv, goes into both lists; a name with none is ignored.
				if ((filename.indexOf("fmap") >= 0) || (filename.indexOf("FMAP") >= 0))
				{
					fmap_vect.addElement(files[i].getPath());
					buffer.append(files[i].getPath() + "\n");
				}
				
				if ((filename.indexOf("tf24") >= 0) || (filename.indexOf("TF24") >= 0)) {
					tf_vect.addElement(files[i].getPath());
					buffer.append(files[i].getPath() + "\n");
				}
				
				if ((filename.indexOf("rrs") >= 0) || (filename.indexOf("RRS") >= 0)) {
					rrs_vect.addElement(files[i].getPath());
					buffer.append(files[i].getPath() + "\n");
				}
			}
	
			//Quality checks before allowing to "process imported files"
			//1. Check that all data types are represented.
			//2. Run check to make sure that time series begin and end with correct HOUR.
			//3. End date has to match up with the END QMF set in the GUI.
			boolean bolProcess = true;
			StringBuffer error_buf = new StringBuffer();
			// All three types are required, and any missing type or failed FMAP check blocks
			// processing.
			if (fmap_vect.size() <= 0) {
				error_buf.append("No FMAP data imported.\n");
			}
			
			if (tf_vect.size() <= 0){
				error_buf.append("No TF24 data imported.\n");
			}
			
			if (rrs_vect.size() <= 0){
				error_buf.append("No RRS data imported.\n");
			}
			Vector fmap_check_vect = checkMAPFiles(fmap_vect);
			int numb_errs =0;
			if (fmap_check_vect != null){
				numb_errs = fmap_check_vect.size();
			}
			
			for (int r=0; r<numb_errs;r++) {
				error_buf.append("* " + fmap_check_vect.elementAt(r) + "\n");
			}
			if (error_buf.length() > 0) {
				JOptionPane.showMessageDialog(this,
						"Please Import data for correct date range for " +
						"FMAP, TF24, and RRS data types. \n" + error_buf.toString() +
						"\n Will NOT process data.", "Unable to process.", 
						JOptionPane.WARNING_MESSAGE);
						bolProcess = false;
			}
			error_buf = null;
			
			if ((buffer.length() > 0) && (bolProcess)) {
				int response = JOptionPane.showConfirmDialog(this,
				"Import and Process Files:\n" 
				+ buffer.toString() + "\nProcessing may take a few minutes. " +
						"\nPlease review output after processing.",
				"Confirm: Select Files to Import and Process", JOptionPane.YES_NO_OPTION);
	
				if (response == JOptionPane.YES_OPTION) {
					try {
						process_imported_files(fmap_vect, tf_vect, rrs_vect);
					} 
					catch (Exception e) {
				    	Message.printWarning(1,routine,e);
					}
				}
			}
	
		}
		else {
			Message.printStatus(2,routine,"File import cancelled.");
		}
	}
    
    if (source == __ws_accumulate_JMenuItem)
    {
		Vector cosave_output_vect = new Vector();


		String rt_start_str=null, rt_end_str=null;

		rt_start_str = IOUtil.getPropValue("START_RT");
		rt_end_str = IOUtil.getPropValue("END_RT");

		DateTime rt_start_date=null, rt_end_date=null, settod_date=null;
		try {
			rt_start_date = DateTime.parse(rt_start_str,17);
			rt_end_date = DateTime.parse(rt_end_str,17);
		}
		catch (Exception e) {
			Message.printWarning(2,routine,e);
		}
		Message.printStatus(15, routine,"End rt = "
			+rt_end_date.toString() + " and start rt = " 
			+ rt_start_date.toString()  
			+ " and settod = " + rt_start_date.toString() + ".");

		/********RUN COSAVE.WATSUP to create cosave************/
		cosave_output_vect= run_ofs_loop(
			rt_start_date, rt_start_date, rt_end_date,"COSAVE.WATSUP");

		/********RUN ESP.WATSUP to create trace files in _espts_path************/
		Vector esp_output_vect = new Vector();
		esp_output_vect= IPCWater_Util.run_esp();

		Vector accum_output_vect=null;
		Vector index_file_vect=null;


		try {
			index_file_vect = IPCWater_Util.readIndexFile();
		} catch (Exception e){
			Message.printWarning(2,routine,e);
			index_file_vect = new Vector();
			accum_output_vect = new Vector();
			Message.printWarning(1,routine,"Failed to read \"/opt/ipco/bin/watsup_index\" file "
			+ "Will not create Accumulator file. \n"
			+ "Please see log file in: \"/opt/ipco/logs\"", this);
		}

		if (Message.isDebugOn) {	
			for (int i=0; i<index_file_vect.size(); i++) {
				Message.printDebug(3,routine,"index_file_vect.elementAt( " + i + ") = "
						+ index_file_vect.elementAt(i));
			}
		}

		if (index_file_vect.size() <= 0) {
			Message.printWarning(1,routine,"Unable to read \"/opt/ipco/bin/watsup_index\" "
			+ "file to read.  Will not create accumulator file!");
			accum_output_vect = new Vector();
		} else {

			Vector tsArray_vect=null;
			try {
				tsArray_vect = formatTS_names(index_file_vect);
			} catch (Exception e){
				Message.printWarning(2,routine,e);
				tsArray_vect = new Vector();
			}  
			int size = tsArray_vect.size();

			if (Message.isDebugOn) {
				for (int i=0; i<size; i++) {
					String[] sArr=null;
					sArr = (String[])tsArray_vect.elementAt(i);
					for (int j=0; j<sArr.length; j++){
						Message.printDebug(2,routine,"sArr[ " + j + "] = "
								+ "\"" + sArr[j]+ "\"");
					}
					sArr = null;
				}
			}
			try {
				accum_output_vect = 
					createAccumulatorFile(tsArray_vect);
			} 
			catch (Exception e) {
				Message.printWarning(1,routine,
					"Failed to create Accumulator file(s) and ESP Trace ensemble. \n"
					+ "Please see log file in: \"/opt/ipco/logs\"", this);
		    	Message.printWarning(2,routine,e);
		    	Message.printWarning(1,routine,e);
		    	e.printStackTrace();
		    	tsArray_vect = null;
		    	accum_output_vect = null;
			}
			tsArray_vect = null;
		}

		Vector output_vect = new Vector();
		
		//Show output from the COSAVE run
		if (cosave_output_vect != null) {
			output_vect.addElement("");
			output_vect.addElement("***** Run fcst COSAVE.WATSUP *****");
			output_vect.addAll(cosave_output_vect);
			output_vect.addElement("");
		}
		
		//Show output from the ESP run
		if (esp_output_vect != null) {
			output_vect.addElement("");
			output_vect.addElement("***** Run fcst ESP.WATSUP *****");
			output_vect.addAll(esp_output_vect);
			output_vect.addElement("");
		}
		
		if (accum_output_vect != null) {
			output_vect.addElement("");
			output_vect.addElement("***** Create accumulator files *****");
			output_vect.addAll(accum_output_vect);
			output_vect.addElement("");
		}
		
		
		//Open a new window with the outputs
		if (_display_JFrame == null) {
			_display_JFrame = new IPCWater_displayOutput_JFrame(props,output_vect);
		}
		else {
			_display_JFrame.setVisible(true);
			_display_JFrame.update_output(output_vect);
		}
	}
	

    if ( source == __about_JMenuItem ) {
		// If necessary, create and display the help about file
		if ( __HelpAboutJDialog == null ) {
			String help_str = new String(
				"Version " + IOUtil.getProgramVersion()
				+ "\n" + "Created by Acme Hydro "
				+ "Labs, Ltd. \n" 
				+ "for Northwind Utilities");

			__HelpAboutJDialog = new HelpAboutJDialog ( this, 
			"About " + IOUtil.getProgramName(), help_str );
		}
		else {
			__HelpAboutJDialog.setVisible(true);
		}
	}	

	//popup menu Handling 
	if (command.equals(_popup_graphTS_string)) {
		// Use the currently selected tree paths...

		TreePath[] treepaths = __systemJTree.getSelectionPaths();
		if (treepaths == null) {
			// Nothing currently selected
			return;
		}
		DefaultMutableTreeNode n = null;

		String s = null;
		//Collect the identifiers of the selected time series
		Vector tsVector = new Vector();
		String strippedString = null;
		int index = 0;
		for (int i = 0; i < treepaths.length; i++) {
			n = (DefaultMutableTreeNode) treepaths[i].getLastPathComponent();
			s = n.toString();
			// Node text "TS: id" becomes "id"; other selected nodes are passed whole.
			if (s.regionMatches(true, 0, "TS", 0, 2)) {
				index = s.indexOf(":");
				if (index > 0) {
					strippedString = s.substring(index + 1).trim();
				}
				tsVector.addElement(strippedString);
			} else {
				tsVector.addElement(s);
			}
		}

		// List out what was stored in the tsVector just to debug
		if (Message.isDebugOn) {
			for (int i = 0; i < tsVector.size(); i++) {
				Message.printDebug(25, routine, "Time Series : " + i + " : selected is \""
						+ tsVector.elementAt(i) + "\".");
			}
	
		}
		plotSelectedTimeSeries(tsVector);
	} 
	else if (command.equals(_popup_printSeg_string)) {
		//Print the selected segments
		TreePath[] treepaths = __systemJTree.getSelectionPaths();
		if (treepaths == null) {
			// Nothing currently selected
			return;
		}
		
		//create a vector with the SEG strings
		Vector seg_vect = new Vector();
		DefaultMutableTreeNode n = null;
		for (int i = 0; i < treepaths.length; i++) {
			n = (DefaultMutableTreeNode) treepaths[i].getLastPathComponent();

			String s = null;
			String strippedString = null;
			s = n.toString();
			// A SEG node without a colon is dropped; non-SEG nodes are passed whole.
			if (s.regionMatches(true, 0, "SEG", 0, 3)) {
				//Strip out the characters in front of SEG...
				int index = -999;
				index = s.indexOf(":");
				if (index > 0) {
					strippedString = s.substring(index + 1).trim();
					seg_vect.addElement(strippedString);
				}
			} 
			else {
				seg_vect.addElement(s);
			}
		}
		String printsegs_output_string=null;
		int size = 0;
		if (seg_vect != null) {size=seg_vect.size();}
		
		// Run the print segs for each of the segs in the vector
		for (int i=0; i< size; i++) {
		    // Each segment's printout is opened in the configured editor, one at a time.
		    printsegs_output_string = IPCWater_Util.run_print_segs((String)seg_vect.elementAt(i));
		    try {
				IPCWater_Util.run_editor(_editor,printsegs_output_string,false);
		    } catch (Exception e) {
		    	Message.printWarning(2,routine,e);
		    }
		}
		treepaths = null;
		seg_vect = null;
	} 
}

/**
 * Handling for item state changes.
 * @param event ItemEvent that occurred.
 */
public void itemStateChanged ( ItemEvent event ) {
	String routine= _class + ".itemStateChanged"; 

	Object o = event.getItemSelectable();
	if (event.getStateChange() == ItemEvent.SELECTED) {
		if (o == __view_dataTabs_JCheckBoxMenuItem) {
			Message.printStatus(100, routine, "View System Data Tabs");
			__treeJPanel.remove(__systemJTree);
			// add the tree panel as the right component
			try {
				setFirstStatusBarAreaText("View System Data Tabs");
				_JSplitPane.setRightComponent(__treeJPanel);
				int loc = _JSplitPane.getDividerLocation();
				if (Message.isDebugOn) {
					Message.printDebug(15, routine, "State Change: Divider is at: "
						+loc);
				}
				// The divider moves to 80% of its current position, e.g. from 500 to 400.
				_JSplitPane.setDividerLocation((int) (loc * .8));
				if (Message.isDebugOn) {
					Message.printDebug(15, routine, "State Change: Divider set at : "
						+loc);
				}
			}
			catch (Exception ex) {
				Message.printWarning(2, routine, "Unable to add tree panel.");
				if (Message.isDebugOn) {
					Message.printWarning(2,routine, ex);
				}
			}
		}
	}
	if (event.getStateChange() == ItemEvent.DESELECTED) {
		setFirstStatusBarAreaText("Remove Tree");
		__treeJPanel.remove(__systemJTree);
		// Remove the tree panel if removing the view menu item and the tree
		if (o == __view_dataTabs_JCheckBoxMenuItem) {
				_JSplitPane.remove(__treeJPanel);
		}
	}
}


public void mouseClicked(MouseEvent event) {
}

public void mouseEntered(MouseEvent event) {
}

public void mouseExited(MouseEvent event) {
}

public void mousePressed(MouseEvent event) {

}

/**
 * Shows the popup menu for the selected tree node on a right mouse button release
 * (graph for time series nodes, segment definition for segment nodes).
 */
public void mouseReleased(MouseEvent event) {
	
	Object source = event.getSource();
	if (source.equals(__systemJTree)) {
		TreePath treePath =__systemJTree.getSelectionPath();
		if (treePath == null) {
			return;
		}
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) treePath.getLastPathComponent();
		
		// The popup content follows the node label prefix, ignoring case: "TS:" gets the graph
		// item, "SEG:" gets the segment item, and any other node gets nothing.
		if ( n.toString().regionMatches(true, 0, __ts_label, 0, __ts_label.length())) {
			__systemJTreeJPopupMenu.removeAll();
			__systemJTreeJPopupMenu.add(__popup_graphTS_JMenuItem);
		} 
		// Add the seg menu option
		else if ( n.toString().regionMatches(true, 0, __seg_label, 0, __seg_label.length()) ) {
			__systemJTreeJPopupMenu.removeAll();
			__systemJTreeJPopupMenu.add(__popup_printSeg_JMenuItem);
		}
		else { //No popup choices for the selected node
			__systemJTreeJPopupMenu.removeAll();
		}
		int mods;
		TreePath treepath = __systemJTree.getSelectionPath();
		if (treePath != null && treepath != null) {
			mods = event.getModifiers();
			
			if ((mods & InputEvent.BUTTON3_MASK) != 0) {
				// The popup shows only when the right button is the sole modifier, so Shift or
				// Ctrl with a right-click shows nothing.
				if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
						__systemJTreeJPopupMenu.show(event.getComponent(),event.getX(), event.getY());
				}
			}
		}
	}
}

public void windowActivated(WindowEvent e) {}

public void windowClosed(WindowEvent e) {}

public void windowClosing(WindowEvent e) {
	Component c = e.getComponent();
	// Closing always goes through the confirm dialog in closeGUI.
	if (c.equals(this)) {
		closeGUI();
	}
}

public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}

}
