/*
 * Drives the dates window through the Water Supply menu and checks several things. These are the
 * dates stored at startup and the contents of each box. They also cover the warnings for dates
 * that break a rule, how the day lists track the chosen month and year, and what Cancel, Default
 * Dates and the close button do. They also check the fallback used when no carryover dates are
 * found. Helpers set the boxes on the event thread, then read results back two ways: from the
 * boxes with shown, and from the stored properties with stored. Each test starts the program
 * again. cleanUp disposes every window and copies the shipped configuration back, so a writeConfig
 * change never carries over to the next test.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.Util.GUI.SimpleJComboBox;
import RTi.Util.IO.IOUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.time.LocalDate;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
Water Supply > Set Dates for Water Supply Run: the default dates from codates, the dates
window's boxes, its rules and buttons, and the fallback when codates gives nothing.
The stand-in's carryover dates of IPCO run from 2008-11-05 12 to 2008-11-10 12.
*/
public class DatesTest
{
/**
 * Installed once for the class, so the program's quitProgram throws instead of ending the JVM that
 * runs the tests.
 */
@BeforeClass
public static void trap ()
{	trapExit();
}

@After
public void cleanUp () throws Exception
{	closeWindows ( null );
	// Undoes any writeConfig call made by the test that just ran.
	restoreConfig();
}

/**
Choose Water Supply > Set Dates and return the dates window once it shows.
*/
static IPCWater_dates_JFrame openDates ( IPCWater_MainApp_JFrame frame ) throws Exception
{	chooseMenu ( frame, "Water Supply", "Set Dates for Water Supply Run" );
	// A one-element array lets the lambda hand back the window it found.
	IPCWater_dates_JFrame[] d = new IPCWater_dates_JFrame[1];
	// The menu click is only queued with invokeLater, so the window may not exist yet; waitFor
	// polls every 100 ms for up to 60 s.
	waitFor ( "the dates window", () -> {
		for ( Frame f : Frame.getFrames() ) {
			if ( (f instanceof IPCWater_dates_JFrame) && f.isShowing() ) {
				d[0] = (IPCWater_dates_JFrame)f;
				return true;
			}
		}
		return false;
	});
	return d[0];
}

/**
Choose a date "yyyy-mm-dd" in a year, month and day box, as a user does (day last).
*/
static void choose ( SimpleJComboBox yr, SimpleJComboBox mo, SimpleJComboBox day, String date )
	throws Exception
{	onEdt ( () -> {
		// The year is set first, then the month, and the day last. That way the day is picked from
		// the list that the chosen year and month have just produced, as the day-list test shows.
		yr.setSelectedItem ( date.substring(0,4) );
		// Maps a month number to its three-letter name. For "2009-01-10", month 1 gives
		// substring(0,3), which is "Jan". Month 12 gives substring(33,36), which is "Dec".
		mo.setSelectedItem ( "JanFebMarAprMayJunJulAugSepOctNovDec".substring(
			3*Integer.parseInt(date.substring(5,7)) - 3, 3*Integer.parseInt(date.substring(5,7))) );
		day.setSelectedItem ( date.substring(8,10) );
	});
}

/**
What the boxes show, as "yyyy Mon dd".
*/
static String shown ( SimpleJComboBox yr, SimpleJComboBox mo, SimpleJComboBox day )
{	return yr.getSelected() + " " + mo.getSelected() + " " + day.getSelected();
}

/**
The End RT, End RRS, End QMF and End ESP boxes and the Start RT and Hist Year choices.
*/
static String shown ( IPCWater_dates_JFrame d )
{	return d._rt_start_JComboBox.getSelected() + "|" +
		shown(d._rt_end_yr_JComboBox, d._rt_end_mo_JComboBox, d._rt_end_day_JComboBox) + "|" +
		shown(d._rrs_end_yr_JComboBox, d._rrs_end_mo_JComboBox, d._rrs_end_day_JComboBox) + "|" +
		shown(d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox) + "|" +
		shown(d._esp_end_yr_JComboBox, d._esp_end_mo_JComboBox, d._esp_end_day_JComboBox) + "|" +
		d._hist_yr_JComboBox.getSelected();
}

/**
 * Joins the six stored properties with "|", in the same order that shown(d) lists the boxes.
 */
static String stored ()
{	return IOUtil.getPropValue("START_RT") + "|" + IOUtil.getPropValue("END_RT") + "|" +
		IOUtil.getPropValue("END_RRS") + "|" + IOUtil.getPropValue("END_QMF") + "|" +
		IOUtil.getPropValue("END_ESP") + "|" + IOUtil.getPropValue("HIST_YR");
}

/**
 * A depth-first search for any label that carries an icon, used to check that the Date Help window
 * shows an image.
 */
static boolean hasIcon ( Container c )
{	for ( Component child : c.getComponents() ) {
		if ( ((child instanceof JLabel) && (((JLabel)child).getIcon() != null)) ||
			((child instanceof Container) && hasIcon((Container)child)) ) {
			return true;
		}
	}
	return false;
}

/**
 * These are the defaults for Start RT 2008-11-10 12. End RT is 60 days later (20 days left in
 * November plus 31 in December reaches 51, then 9 more gives 2009-01-09). End RRS is 30 days later
 * (Dec 10) and End QMF is 7 days later (Nov 17).
 */
static final String DEFAULTS_SHOWN = "2008-11-10 12|2009 Jan 09|2008 Dec 10|2008 Nov 17|2009 Nov 11|1950";

/**
Press Set New Dates on dates that break a rule: return the warning's text once it is
answered, and check the window stayed open.
*/
static String rejected ( IPCWater_dates_JFrame d ) throws Exception
{	press ( d, "Set New Dates" );
	// waitWindow matches on the title or on any shown text, so this finds the warning dialog
	// either way.
	Window warning = waitWindow ( "Warning" );
	String text = text ( warning );
	press ( warning, "OK" );
	// The OK press is only queued, so this waits for the warning to close before checking that the
	// dates window stayed open.
	waitFor ( "the warning to close", () -> !warning.isShowing() );
	assertTrue ( d.isShowing() );
	return text;
}

/**
 * The Start RT box offers the 6 carryover dates, the last being 2008-11-05 12. The 50 history
 * years end at 1999, so they run from 1950. Set New Dates stores each chosen day with hour 12
 * added.
 */
@Test
public void datesAreSetFromTheStartedProgramAndViewed () throws Exception
{	IPCWater_MainApp_JFrame frame = startProgram();
	assertEquals ( "2008-11-10 12|2009-01-09 12|2008-12-10 12|2008-11-17 12|2009-11-11 12|1950",
		stored() );
	IPCWater_dates_JFrame d = openDates ( frame );
	assertEquals ( 6, d._rt_start_JComboBox.getItemCount() );
	assertEquals ( "2008-11-05 12", d._rt_start_JComboBox.getItemAt(5) );
	assertEquals ( 50, d._hist_yr_JComboBox.getItemCount() );
	assertEquals ( "1999", d._hist_yr_JComboBox.getItemAt(49) );
	assertEquals ( DEFAULTS_SHOWN, shown(d) );

	press ( d, "?" );
	Window help = waitWindow ( "Date Help" );
	assertTrue ( hasIcon(help) );
	help.dispose();

	// invokeAndWait makes sure both selections are made before the end dates are chosen.
	onEdt ( () -> {
		d._rt_start_JComboBox.setSelectedItem ( "2008-11-07 12" );
		d._hist_yr_JComboBox.setSelectedItem ( "1960" );
	});
	choose ( d._rt_end_yr_JComboBox, d._rt_end_mo_JComboBox, d._rt_end_day_JComboBox, "2009-01-10" );
	choose ( d._rrs_end_yr_JComboBox, d._rrs_end_mo_JComboBox, d._rrs_end_day_JComboBox, "2008-12-01" );
	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-20" );
	choose ( d._esp_end_yr_JComboBox, d._esp_end_mo_JComboBox, d._esp_end_day_JComboBox, "2010-02-28" );
	press ( d, "Set New Dates" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( "2008-11-07 12|2009-01-10 12|2008-12-01 12|2008-11-20 12|2010-02-28 12|1960",
		stored() );

	chooseMenu ( frame, "View", "View Dates" );
	Window view = waitWindow ( "Start Real-Time: 2008-11-07 12" );
	assertTrue ( text(view).contains("End ESP: 2010-02-28 12") );
	press ( view, "OK" );
	waitFor ( "the dates view to close", () -> !view.isShowing() );
}

/**
 * Default Dates is pressed before each case, so only one rule is broken at a time. 2009-01-10 is
 * one day past the default End RT of 2009-01-09, and 2008-11-17 equals the default End QMF.
 */
@Test
public void datesOutOfOrderGetTheBrokenRulesMessage () throws Exception
{	IPCWater_dates_JFrame d = openDates ( startProgram() );
	// Start RT 2008-11-10 12; each case breaks one rule of otherwise good default dates.
	Object[][] cases = {
		{ d._rrs_end_yr_JComboBox, d._rrs_end_mo_JComboBox, d._rrs_end_day_JComboBox, "2008-11-10",
			"(END RRS) must be later than the Start Real-Time" },
		{ d._rrs_end_yr_JComboBox, d._rrs_end_mo_JComboBox, d._rrs_end_day_JComboBox, "2009-01-10",
			"(END RRS) must be less than or equal to the End Real-Time" },
		{ d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-09",
			"(END QMF) must be later than the Start Real-Time" },
		{ d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2009-01-10",
			"(END QMF) must be less than or equal to the End Real-Time" },
		{ d._esp_end_yr_JComboBox, d._esp_end_mo_JComboBox, d._esp_end_day_JComboBox, "2008-11-17",
			"(END ESP) must be later than the End QMF" },
		{ d._esp_end_yr_JComboBox, d._esp_end_mo_JComboBox, d._esp_end_day_JComboBox, "2057-11-11",
			"(END ESP) must be within 49 years" },
	};
	for ( Object[] c : cases ) {
		press ( d, "Default Dates" );
		choose ( (SimpleJComboBox)c[0], (SimpleJComboBox)c[1], (SimpleJComboBox)c[2], (String)c[3] );
		String text = rejected ( d );
		assertTrue ( text, text.contains((String)c[4]) );
	}
}

@Test
public void endRealTimeMustBeWithin70DaysOfTheChosenStart () throws Exception
{	IPCWater_dates_JFrame d = openDates ( startProgram() );
	// From 2008-11-05, 2009-01-14 is 70 days later (30 days to Dec 5, 61 to Jan 5, then 9 more),
	// while 2009-01-15 is 71 and is rejected.
	onEdt ( () -> d._rt_start_JComboBox.setSelectedItem("2008-11-05 12") );
	choose ( d._rt_end_yr_JComboBox, d._rt_end_mo_JComboBox, d._rt_end_day_JComboBox, "2009-01-15" );
	assertTrue ( rejected(d).contains("(END RT) date must be within 70 days") );
	choose ( d._rt_end_yr_JComboBox, d._rt_end_mo_JComboBox, d._rt_end_day_JComboBox, "2009-01-14" );
	press ( d, "Set New Dates" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( "2009-01-14 12", IOUtil.getPropValue("END_RT") );
}

@Test
public void theDayListsFollowTheChosenMonthAndYear () throws Exception
{	IPCWater_dates_JFrame d = openDates ( startProgram() );
	// End QMF opens on November: 30 days.
	assertEquals ( 30, d._qmf_end_day_JComboBox.getItemCount() );
	SimpleJComboBox[][] boxes = {
		{ d._rt_end_yr_JComboBox, d._rt_end_mo_JComboBox, d._rt_end_day_JComboBox },
		{ d._rrs_end_yr_JComboBox, d._rrs_end_mo_JComboBox, d._rrs_end_day_JComboBox },
		{ d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox },
		{ d._esp_end_yr_JComboBox, d._esp_end_mo_JComboBox, d._esp_end_day_JComboBox } };
	for ( SimpleJComboBox[] b : boxes ) {
		// 2008 is a leap year, so February has 29 days and day 29 stays selected. Switching the
		// year to 2009 drops the list to 28, and December brings it to 31.
		choose ( b[0], b[1], b[2], "2008-02-29" );
		assertEquals ( 29, b[2].getItemCount() );
		assertEquals ( "29", b[2].getSelected() );
		onEdt ( () -> b[0].setSelectedItem("2009") );
		assertEquals ( 28, b[2].getItemCount() );
		choose ( b[0], b[1], b[2], "2009-12-31" );
		assertEquals ( 31, b[2].getItemCount() );
	}
}

@Test
public void cancelAndDefaultDatesPutTheBoxesBack () throws Exception
{	IPCWater_MainApp_JFrame frame = startProgram();
	IPCWater_dates_JFrame d = openDates ( frame );
	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-20" );
	press ( d, "Set New Dates" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	String set = stored();

	// Reopening returns the same window instance, because Set New Dates only hides it.
	assertSame ( d, openDates(frame) );
	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2009-02-28" );
	onEdt ( () -> d._rt_start_JComboBox.setSelectedItem("2008-11-06 12") );
	press ( d, "Cancel" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( set, stored() );
	openDates ( frame );
	// After Cancel, the boxes show the last stored dates (End QMF Nov 20), not the edits that were
	// cancelled.
	assertEquals ( DEFAULTS_SHOWN.replace("Nov 17", "Nov 20"), shown(d) );

	onEdt ( () -> d._rt_start_JComboBox.setSelectedItem("2008-11-06 12") );
	press ( d, "Default Dates" );
	// An empty call waits until the queued Default Dates click has run on the event thread.
	onEdt ( () -> {} );
	assertEquals ( DEFAULTS_SHOWN, shown(d) );
	assertTrue ( d.isShowing() );
}

@Test
public void theCloseButtonAsksThenChecksAndStoresTheDates () throws Exception
{	IPCWater_dates_JFrame d = openDates ( startProgram() );
	String defaults = stored();
	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-20" );
	// Answering No hides the window without storing anything, so the stored values stay at their
	// defaults.
	closeAnswering ( d, "No" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( defaults, stored() );

	// The window was only hidden, so it comes back with its boxes as they were left.
	onEdt ( () -> d.setVisible(true) );
	// An End QMF equal to Start RT breaks the "later than" rule, so answering Yes must warn the
	// user and keep the window open.
	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-10" );
	closeAnswering ( d, "Yes" );
	Window warning = waitWindow ( "(END QMF) must be later than the Start Real-Time" );
	press ( warning, "OK" );
	waitFor ( "the warning to close", () -> !warning.isShowing() );
	assertTrue ( d.isShowing() );

	choose ( d._qmf_end_yr_JComboBox, d._qmf_end_mo_JComboBox, d._qmf_end_day_JComboBox, "2008-11-20" );
	closeAnswering ( d, "Yes" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( "2008-11-20 12", IOUtil.getPropValue("END_QMF") );
}

/**
Close the window with its close button and answer the question whether to keep the dates.
*/
static void closeAnswering ( IPCWater_dates_JFrame d, String answer ) throws Exception
{	javax.swing.SwingUtilities.invokeLater ( () ->
		d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)) );
	// The closing event is queued rather than sent directly, because the question it raises is
	// modal and would block this thread until answered.
	Window question = waitWindow ( "Do you want to save the dates set?" );
	press ( question, answer );
	waitFor ( "the question to close", () -> !question.isShowing() );
}

@Test
public void withoutCarryoverDatesTodayAtHour12IsTheStartAndDatesCanBeSet () throws Exception
{	writeConfig ( "carryovergroup", "NOSUCH" );
	IPCWater_dates_JFrame d = openDates ( startProgram() );
	LocalDate today = LocalDate.now();
	assertEquals ( today + " 12", IOUtil.getPropValue("START_RT") );
	assertEquals ( today.plusDays(30) + " 12", IOUtil.getPropValue("END_RRS") );
	assertEquals ( 1, d._rt_start_JComboBox.getItemCount() );
	press ( d, "Set New Dates" );
	waitFor ( "the dates window to close", () -> !d.isShowing() );
	assertEquals ( today.plusDays(60) + " 12", IOUtil.getPropValue("END_RT") );
}
}
