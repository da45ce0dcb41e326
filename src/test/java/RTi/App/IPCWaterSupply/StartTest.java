/*
 * Starts the program fresh in each test and checks the first window. It also checks the carryover
 * group question shown when the configuration lacks that key, and the exit when the configuration
 * file is gone. Tests that expect a dialog start the program on a separate thread, so the test
 * thread stays free to answer it. cleanUp closes every window and restores the configuration after
 * each test, so each test starts from the shipped setup.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.Util.IO.IOUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
The start: the main window on the stand-in site, the carryover group question and the
missing configuration file.
*/
public class StartTest
{
@BeforeClass
public static void trap ()
{	trapExit();
}

@After
public void cleanUp () throws Exception
{	closeWindows ( null );
	restoreConfig();
}

static List<String> nodes ( JTree tree )
{	List<String> labels = new ArrayList<>();
	// Preorder puts the root at index 0 and each node before its children, so list indexes follow
	// the tree from the top down.
	java.util.Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).preorderEnumeration();
	while ( e.hasMoreElements() ) {
		labels.add ( e.nextElement().toString() );
	}
	return labels;
}

static <T> T find ( Container c, Class<T> type )
{	for ( Component child : c.getComponents() ) {
		if ( type.isInstance(child) ) {
			return type.cast(child);
		}
		// Depth-first; returns the first match in component order, or null.
		if ( child instanceof Container ) {
			T t = find ( (Container)child, type );
			if ( t != null ) {
				return t;
			}
		}
	}
	return null;
}

@Test
public void mainWindowShowsTheStandInDatabase () throws Exception
{	IPCWater_MainApp_JFrame frame = startProgram();
	assertTrue ( frame.isShowing() );
	assertTrue ( frame.getTitle().startsWith("Idaho Power Water Supply GUI") );
	StringBuilder menus = new StringBuilder();
	for ( int i = 0; i < frame.getJMenuBar().getMenuCount(); i++ ) {
		menus.append(frame.getJMenuBar().getMenu(i).getText()).append(',');
	}
	assertEquals ( "File,View,Water Supply,Tools,Help,", menus.toString() );
	assertTrue ( text(frame).contains("Idaho Power water supply basins") );

	JTabbedPane tabs = find ( frame.getContentPane(), JTabbedPane.class );
	assertEquals ( 3, tabs.getTabCount() );
	assertEquals ( "System", tabs.getTitleAt(0) );
	assertEquals ( "Stations", tabs.getTitleAt(1) );
	assertEquals ( "MAP", tabs.getTitleAt(2) );
	// Index 1 is the carryover group (matching CARRYOVERGROUP below), then its basin, then the
	// basin's first segment.
	List<String> system = nodes ( find((Container)tabs.getComponentAt(0), JTree.class) );
	assertEquals ( "IPCO", system.get(1) );
	assertEquals ( "PAYETTE", system.get(2) );
	assertEquals ( "SEG: PAYIEU", system.get(3) );
	assertTrue ( system.contains("TS: PAYIEU.NWSRFS.SQIN.6Hour") );
	assertTrue ( system.contains("SEG: BRNI1") );
	// The second group's node comes after the EMMIW segment of the first group in preorder.
	assertTrue ( system.indexOf("IPCOSNAKE") > system.indexOf("SEG: EMMIW") );
	List<String> stations = nodes ( find((Container)tabs.getComponentAt(1), JTree.class) );
	assertTrue ( stations.get(1).startsWith("BRNI1") );
	List<String> maps = nodes ( find((Container)tabs.getComponentAt(2), JTree.class) );
	assertTrue ( maps.contains("MAP: PAYIEU      FMAP: PAYIEU") );
	assertEquals ( "IPCO", IOUtil.getPropValue("CARRYOVERGROUP") );
}

@Test
public void withoutTheCarryoverGroupKeyTheProgramAsks () throws Exception
{	writeConfig ( "carryovergroup", null );
	new Thread ( () -> startProgram() ).start();
	Window question = waitWindow ( "Choose Carryover Group" );
	JComboBox<?> groups = find ( question, JComboBox.class );
	assertEquals ( 2, groups.getItemCount() );
	onEdt ( () -> groups.setSelectedItem("IPCOSNAKE") );
	press ( question, "OK" );
	// Picking the second group sets CARRYOVERGROUP, which shows that start-up went on after OK.
	waitFor ( "the main window", () -> "IPCOSNAKE".equals(IOUtil.getPropValue("CARRYOVERGROUP")) );
}

@Test
public void withoutTheConfigurationFileTheProgramSaysSoAndExits () throws Exception
{	new File(CONFIG).delete();
	// Reset so the wait sees only this program's exit; the expected status is 4.
	exitStatus = null;
	new Thread ( () -> startProgram() ).start();
	Window warning = waitWindow ( "without readable configuration file" );
	press ( warning, "OK" );
	waitFor ( "the exit", () -> exitStatus != null );
	assertEquals ( 4, exitStatus.intValue() );
}
}
