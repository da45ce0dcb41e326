/*
 * Exercises the main window's menu jobs, the window close button, and the -h and --version options
 * on one program started in start and shared through frame. Tests find the dialog a menu opens
 * with waitShowing, read its text and press its buttons, and closeDialogs clears anything a failed
 * test leaves open. NAME_ASCENDING fixes the run order, so windowCloseAsksAndOnlyYesQuits, which
 * ends the program, runs after all the others. The option and exit tests read exitStatus, which
 * needs trapExit to be in place before the program starts.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.DMI.NWSRFS_DMI.NWSRFS_ConvertJulianHour_JDialog;
import RTi.Util.GUI.HelpAboutJDialog;
import RTi.Util.GUI.ResponseJDialog;
import RTi.Util.IO.IOUtil;
import RTi.Util.Message.DiagnosticsJFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
The main window's menu jobs (File, View, Tools, Help), the window's close button and the
-h / -v options.  The program is started once; the exit test sorts last.
*/
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest
{
static IPCWater_MainApp_JFrame frame;
/**
 * The file behind the apps-defaults view; one test edits it and writes the original bytes back.
 */
static final Path APPS_DEFAULTS = Paths.get("/opt/nwsrfs/Apps_defaults");

@BeforeClass
public static void start ()
{	trapExit();
	frame = startProgram();
}

@AfterClass
public static void stop ()
{	closeWindows ( null );
}

/**
Close any dialog a failed test left open.
*/
@After
public void closeDialogs ()
{	closeWindows ( frame );
}

/**
Wait for a showing window of the type.
*/
static <T extends Window> T waitShowing ( Class<T> type ) throws Exception
{	List<T> found = new ArrayList<>();
	// The lambda cannot assign a local variable, so the match goes into a list; a window is added
	// only when the lambda returns true, so the list holds just the first showing window found.
	waitFor ( type.getSimpleName(), () -> {
		for ( Window w : Window.getWindows() ) {
			if ( type.isInstance(w) && w.isShowing() ) {
				found.add ( type.cast(w) );
				return true;
			}
		}
		return false;
	});
	return found.get(0);
}

/**
 * Collects matches in component order; the children of a matching component are not searched.
 */
static <T> List<T> all ( Container c, Class<T> type, List<T> list )
{	for ( Component child : c.getComponents() ) {
		if ( type.isInstance(child) ) {
			list.add ( type.cast(child) );
		}
		else if ( child instanceof Container ) {
			all ( (Container)child, type, list );
		}
	}
	return list;
}

static String capture ( Runnable r )
{	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream old = System.out;
	// The autoflush stream sends each println straight into the buffer.
	System.setOut ( new PrintStream(out, true) );
	try {
		r.run();
	}
	finally {
		// Restored in finally, so a failing runnable does not leave System.out redirected for
		// later tests.
		System.setOut ( old );
	}
	return out.toString();
}

@Test
public void aboutShowsNameAndVersionAndShowsAgain () throws Exception
{	for ( int i = 0; i < 2; i++ ) {
		chooseMenu ( frame, "Help", "About" );
		HelpAboutJDialog about = waitShowing ( HelpAboutJDialog.class );
		assertEquals ( "About IPC Water Supply", about.getTitle() );
		assertTrue ( text(about).contains("Version 1.00.07 (2004-09-08) Java") );
		press ( about, "OK" );
		waitFor ( "the About box to close", () -> !about.isShowing() );
	}
}

@Test
public void appsDefaultsListsTheSixTokensAndNotSet () throws Exception
{	byte[] shipped = Files.readAllBytes ( APPS_DEFAULTS );
	// The multiline regex blanks the ofs_griddb_dir line, so the grid entry shows as Not Set.
	Files.write ( APPS_DEFAULTS, new String(shipped).replaceAll("(?m)^ofs_griddb_dir.*$", "").getBytes() );
	try {
		chooseMenu ( frame, "View", "View Current Apps Defaults" );
		ResponseJDialog d = waitShowing ( ResponseJDialog.class );
		String text = text ( d );
		assertTrue ( text, text.contains("system files:  /opt/nwsrfs/sys_files\n"
			+ "reorder files: /opt/nwsrfs/ofs/reorder\n"
			+ "mod files:     /opt/nwsrfs/ofs/mods\n"
			+ "grid files:    Not Set\n"
			+ "input dir:     /opt/nwsrfs/ofs/input\n"
			+ "geo data dir:  /opt/nwsrfs/geo_data") );
		// An information box with OK only and no Yes.
		assertNull ( button(d, "Yes") );
		press ( d, "OK" );
		waitFor ( "the box to close", () -> !d.isShowing() );
	}
	finally {
		// Written back even when an assertion fails, because later tests read the same file.
		Files.write ( APPS_DEFAULTS, shipped );
	}
}

@Test
public void dataTabsComeOffAndBack () throws Exception
{	JTabbedPane tabs = all ( frame.getContentPane(), JTabbedPane.class, new ArrayList<>() ).get(0);
	assertTrue ( tabs.isShowing() );
	chooseMenu ( frame, "View", "View Data Tabs" );
	waitFor ( "the tabs to go", () -> !tabs.isShowing() );
	// While the tabs are hidden, no tabbed pane remains anywhere in the content pane.
	assertTrue ( all(frame.getContentPane(), JTabbedPane.class, new ArrayList<>()).isEmpty() );
	chooseMenu ( frame, "View", "View Data Tabs" );
	waitFor ( "the tabs to come back", () -> tabs.isShowing() );
	assertEquals ( 3, tabs.getTabCount() );
}

@Test
public void diagnosticsListTheMessagesWithLevels () throws Exception
{	chooseMenu ( frame, "View", "Diagnostics" );
	DiagnosticsJFrame w = waitShowing ( DiagnosticsJFrame.class );
	assertTrue ( text(w).contains("Status[1](IPCWater.Main): Running IPC Water Supply...") );
	press ( w, "Close" );
	waitFor ( "the window to close", () -> !w.isShowing() );
}

/**
Fill the fields (julian hour, year, month, day, hour), press the button and return the fields.
*/
static String[] convert ( NWSRFS_ConvertJulianHour_JDialog d, String button, String... values )
	throws Exception
{	List<JTextField> fields = all ( d, JTextField.class, new ArrayList<>() );
	onEdt ( () -> {
		for ( int i = 0; i < fields.size(); i++ ) {
			fields.get(i).setText ( values[i] );
		}
	});
	press ( d, button );
	// The empty task waits until the button's event work is done before the fields are read.
	onEdt ( () -> {} );
	String[] result = new String[fields.size()];
	for ( int i = 0; i < result.length; i++ ) {
		result[i] = fields.get(i).getText();
	}
	return result;
}

@Test
public void julianConverterGoesBothWays () throws Exception
{	chooseMenu ( frame, "Tools", "Julian Date Converter" );
	// 1416 hours is 59 days of 24 hours, which reaches day 60; January's 31 days plus February's
	// 28 put day 60 on the first of March.
	NWSRFS_ConvertJulianHour_JDialog d = waitShowing ( NWSRFS_ConvertJulianHour_JDialog.class );
	// 1900 is no leap year: 1 March 1900 is julian day 60.
	assertArrayEquals ( new String[] { "1416", "1900", "3", "1", "0" },
		convert(d, "To Date", "1416", "", "", "", "") );
	assertTrue ( text(d).contains("julian day 60") );
	// 878010 and 878016 are six hours apart, for hour 18 and hour 24 of the same day.
	assertEquals ( "878010", convert(d, "To Julian Hour", "", "2000", "2", "29", "18")[0] );
	// Hour 24 ends the day: the same time as hour 0 of the next.
	assertEquals ( "878016", convert(d, "To Julian Hour", "", "2000", "2", "29", "24")[0] );
	// A year with no February 29 leaves the julian field empty and shows a message.
	assertEquals ( "", convert(d, "To Julian Hour", "", "2001", "2", "29", "12")[0] );
	assertTrue ( text(d).contains("There is no such date") );
	// A julian hour that is not a number is refused with a message.
	convert ( d, "To Date", "x", "", "", "", "" );
	assertTrue ( text(d).contains("must be a whole number") );
}

@Test
public void optionsPrintUsageOrVersionAndExit () throws Exception
{	String[][] cases = { { "-h", "Usage: IPC Water Supply [options]" },
		{ "--version", "IPC Water Supply version: 1.00.07 (2004-09-08) Java" } };
	for ( String[] c : cases ) {
		// Reset so the check sees only the status from this call.
		exitStatus = null;
		String out = capture ( () -> {
			try {
				// main is expected to end by throwing ExitTrapped; returning normally fails the
				// test.
				IPCWater.main ( new String[] { c[0] } );
				fail ( c[0] + " did not exit" );
			}
			catch ( ExitTrapped e ) {
			}
		});
		assertTrue ( out, out.contains(c[1]) );
		// Both options print the STOP line with status 0 as well as their own text.
		assertTrue ( out, out.contains("STOP 0") );
		assertEquals ( 0, exitStatus.intValue() );
	}
}

@Test
public void viewDatesShowsTheDatesInEffect () throws Exception
{	chooseMenu ( frame, "View", "View Dates" );
	ResponseJDialog d = waitShowing ( ResponseJDialog.class );
	assertEquals ( "Dates", d.getTitle() );
	String text = text ( d );
	// A null HIST_YR would print as "null" and still match, so its presence is checked first.
	assertNotNull ( IOUtil.getPropValue("HIST_YR") );
	// The box lists the six date properties in this order, one per line.
	assertTrue ( text, text.startsWith("Start Real-Time: " + IOUtil.getPropValue("START_RT") + "\n"
		+ "End Real-Time: " + IOUtil.getPropValue("END_RT") + "\n"
		+ "End RRS: " + IOUtil.getPropValue("END_RRS") + "\n"
		+ "End QMF: " + IOUtil.getPropValue("END_QMF") + "\n"
		+ "End ESP: " + IOUtil.getPropValue("END_ESP") + "\n"
		+ "Historical Year: " + IOUtil.getPropValue("HIST_YR") + "\n") );
	assertNull ( button(d, "No") );
	press ( d, "OK" );
	waitFor ( "the box to close", () -> !d.isShowing() );
}

/**
Sorts last: Yes ends the program.
*/
@Test
public void windowCloseAsksAndOnlyYesQuits () throws Exception
{	chooseMenu ( frame, "File", "Exit" );
	ResponseJDialog d = waitShowing ( ResponseJDialog.class );
	assertTrue ( text(d).contains("Are you sure you want to exit?") );
	assertNull ( button(d, "OK") );
	// No keeps the program running, and the frame still shows afterwards.
	press ( d, "No" );
	waitFor ( "the question to close", () -> !d.isShowing() );
	// Flushes the event queue so that a late exit would show up before the check.
	onEdt ( () -> {} );
	assertTrue ( frame.isShowing() );

	// The close button asks the same; Yes quits with status 0.
	exitStatus = null;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream old = System.out;
	System.setOut ( new PrintStream(out, true) );
	try {
		// invokeLater returns at once, so the test thread is free to wait for the question the
		// close raises and answer it.
		SwingUtilities.invokeLater ( () ->
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)) );
		ResponseJDialog yes = waitShowing ( ResponseJDialog.class );
		press ( yes, "Yes" );
		waitFor ( "the exit", () -> exitStatus != null );
	}
	finally {
		System.setOut ( old );
	}
	assertEquals ( 0, exitStatus.intValue() );
	assertTrue ( out.toString(), out.toString().contains("STOP 0") );
	// After Yes the frame has been disposed, so it is no longer displayable.
	assertFalse ( frame.isDisplayable() );
}
}
