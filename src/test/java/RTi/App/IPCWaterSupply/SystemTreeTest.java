/*
 * Checks the System tree's right-click popup and its two jobs, graphing selected series and
 * showing segment definitions, on one program started in start. Before start-up the configuration
 * names a shell script as the editor. The script appends its name and arguments to args and the
 * contents of its last argument to seen, so tests can read what the program asked the editor to
 * open. rightClick selects nodes and sends a popup-trigger release, and popupShows looks for the
 * menu items that result. cleanUp closes menus and graph windows and removes the record files
 * after each test, and stop deletes the script folder once all tests are done.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.GRTS.TSViewJFrame;
import RTi.Util.IO.IOUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Hour;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
The System tree's right-click jobs: Graph Selected Time Series and View Current Segment
Definition, on the stand-in database, with an editor script that records how it is run.
*/
public class SystemTreeTest
{
static final String GRAPH = "Graph Selected Time Series", SEGMENT = "View Current Segment Definition";
static IPCWater_MainApp_JFrame frame;
static JTree tree;
static Path dir;
/**
 * Full path of the recording script, written into the configuration as the editor.
 */
static String editor;

@BeforeClass
public static void start () throws Exception
{	trapExit();
	dir = Files.createTempDirectory ( "systemtree" );
	editor = dir + "/recordvi";
	// Records its name and arguments, and copies the file it is given (the last argument)
	Files.write ( dir.resolve("recordvi"), ("#!/bin/sh\necho \"$(basename $0) $*\" >> " + dir + "/args\n"
		+ "for f; do :; done; cat \"$f\" >> " + dir + "/seen\n").getBytes() );
	// The script must be executable for the program to run it.
	dir.resolve("recordvi").toFile().setExecutable ( true );
	writeConfig ( "editor", editor );
	try {
		frame = startProgram();
	}
	finally {
		// Restored in finally even if start-up fails; by then the program has started with the
		// script as its editor.
		restoreConfig();
	}
	tree = find ( frame, IPCWater_System_JTree.class );
}

@AfterClass
public static void stop () throws Exception
{	closeWindows ( null );
	restoreConfig();
	for ( File f : dir.toFile().listFiles() ) {
		f.delete();
	}
	dir.toFile().delete();
}

@After
public void cleanUp () throws Exception
{	onEdt ( () -> MenuSelectionManager.defaultManager().clearSelectedPath() );
	for ( Window w : Window.getWindows() ) {
		if ( w instanceof TSViewJFrame ) {
			w.dispose();
		}
	}
	// Removing the record files gives each test an empty args list.
	Files.deleteIfExists ( dir.resolve("args") );
	Files.deleteIfExists ( dir.resolve("seen") );
}

static <T> T find ( Container c, Class<T> type )
{	for ( Component child : c.getComponents() ) {
		T t = type.isInstance(child) ? type.cast(child) :
			((child instanceof Container) ? find((Container)child, type) : null);
		if ( t != null ) {
			return t;
		}
	}
	return null;
}

/**
Select the nodes with the labels and release the right mouse button (with the modifiers)
over the first, as a right-click does.
*/
static void rightClick ( int modifiers, String... labels ) throws Exception
{	onEdt ( () -> {
		tree.clearSelection();
		for ( String label : labels ) {
			Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).preorderEnumeration();
			DefaultMutableTreeNode n = null;
			// Walks in preorder until a label matches; a label that is not in the tree runs out
			// the enumeration and throws.
			while ( (n == null) || !n.toString().equals(label) ) {
				n = (DefaultMutableTreeNode)e.nextElement();
			}
			tree.addSelectionPath ( new TreePath(n.getPath()) );
		}
		// getSelectionPath gives the first selected path, so the event lands 5 pixels inside the
		// bounds of the first label.
		Rectangle r = tree.getPathBounds ( tree.getSelectionPath() );
		// A release with BUTTON3 and popupTrigger set counts as a right-click; modifiers lets a
		// test add Shift.
		tree.dispatchEvent ( new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
			modifiers, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3) );
	});
}

/**
The popup menu item with the label, if a popup shows it.
*/
static boolean popupShows ( String item )
{	for ( Window w : Window.getWindows() ) {
		// Any showing window other than the main frame that holds a button with the item's label
		// counts as the popup.
		if ( w.isShowing() && (w != frame) && (button(w, item) != null) ) {
			return true;
		}
	}
	return false;
}

static List<String> args () throws Exception
{	File f = dir.resolve("args").toFile();
	// A missing record file means the editor has not run yet.
	return f.exists() ? Files.readAllLines(f.toPath()) : Collections.<String>emptyList();
}

/**
The value of a segment's SQIN series at a date, in the installed process database.
*/
static double stored ( String segment, String date ) throws Exception
{	for ( String line : Files.readAllLines(new File("/opt/nwsrfs/ofs/fs5files/prd/" + segment + ".NWSRFS.SQIN.6Hour.dv").toPath()) ) {
		if ( line.startsWith(date) ) {
			// The value is the rest of the first line that begins with the date.
			return Double.parseDouble ( line.substring(date.length()).trim() );
		}
	}
	throw new AssertionError ( "no value at " + date );
}

@Test
public void graphSelectedTimeSeries () throws Exception
{	rightClick ( 0, "TS: PAYIEU.NWSRFS.SQIN.6Hour", "TS: PAYIEL.NWSRFS.SQIN.6Hour", "TS: PAYIEU.NWSRFS.FMAP.6Hour" );
	press ( waitWindow(GRAPH), GRAPH );
	// Waits until any graph frame shows.
	waitFor ( "the graph", () -> { for ( Frame f : Frame.getFrames() ) if ( (f instanceof TSViewJFrame) && f.isShowing() ) return true; return false; } );
	TSViewJFrame graph = null;
	for ( Frame f : Frame.getFrames() ) {
		// Keeps the last graph frame in the frame list.
		graph = (f instanceof TSViewJFrame) ? (TSViewJFrame)f : graph;
	}
	assertEquals ( "Selected Time Series", graph.getTitle() );
	XYPlot plot = find(graph, ChartPanel.class).getChart().getXYPlot();
	TimeSeriesCollection data = (TimeSeriesCollection)plot.getDataset();
	// The FMAP series is not in the process database: skipped
	assertEquals ( 2, data.getSeriesCount() );
	TimeSeries upper = data.getSeries(0), lower = data.getSeries(1);
	assertEquals ( "PAYIEU.NWSRFS.SQIN.6Hour", upper.getKey() );
	assertEquals ( "PAYIEL.NWSRFS.SQIN.6Hour", lower.getKey() );
	// Start RT 2008-11-10 12 to End RT 2009-01-09 12, every 6 hours
	assertEquals ( 241, upper.getItemCount() );
	// The Hour arguments are hour, day, month, year.
	assertEquals ( new Hour(12, 10, 11, 2008), upper.getTimePeriod(0) );
	assertEquals ( stored("PAYIEU", "2008-11-10 12"), upper.getValue(0).doubleValue(), 1e-9 );
	assertEquals ( new Hour(12, 9, 1, 2009), lower.getTimePeriod(240) );
	assertEquals ( stored("PAYIEL", "2009-01-09 12"), lower.getValue(240).doubleValue(), 1e-9 );
	assertTrue ( plot.getDomainAxis() instanceof DateAxis );
}

@Test
public void viewCurrentSegmentDefinition () throws Exception
{	rightClick ( 0, "SEG: PAYIEL", "SEG: EMMIW" );
	press ( waitWindow(SEGMENT), SEGMENT );
	// One editor run per selected segment; an exception while reading counts as not yet.
	waitFor ( "two editor runs", () -> { try { return args().size() == 2; } catch ( Exception e ) { return false; } } );
	List<String> args = args();
	// Each run opens, with -R, a time-stamped PRINTSEGS output file under the user's output
	// folder, and the two names must differ.
	String out = "recordvi -R /opt/nwsrfs/ofs/output/" + IOUtil.getProgramUser() + "/PRINTSEGS\\.WATSUP\\.out\\.\\d{8}_\\d{6}_\\d+";
	assertTrue ( args.get(0), args.get(0).matches(out) );
	assertTrue ( args.get(1), args.get(1).matches(out) );
	assertNotEquals ( args.get(0), args.get(1) );
	String seen = new String ( Files.readAllBytes(dir.resolve("seen")) );
	// seen holds both outputs in selection order, each with its SEGS line before its definition
	// and its operations after it.
	int lower = seen.indexOf("SEGMENT PAYIEL DEFINITION"), emmett = seen.indexOf("SEGMENT EMMIW DEFINITION");
	assertTrue ( seen, (lower > seen.indexOf("SEGS PAYIEL")) && (seen.indexOf("SEGS PAYIEL") > 0) );
	assertTrue ( seen, emmett > seen.indexOf("SEGS EMMIW") && (seen.indexOf("SEGS EMMIW") > lower) );
	assertTrue ( seen.indexOf("OP PAYIEL  UNIT-HG") > lower );
	assertTrue ( seen.indexOf("RC EMMIW   STAGE-Q   EMMI1") > emmett );
}

@Test
public void popupOnlyOnAPlainRightClickOfATimeSeriesOrSegment () throws Exception
{	rightClick ( 0, "IPCO" );
	// A node that is neither a series nor a segment gives no popup.
	assertFalse ( popupShows(GRAPH) || popupShows(SEGMENT) );
	rightClick ( InputEvent.SHIFT_DOWN_MASK, "TS: PAYIEU.NWSRFS.SQIN.6Hour" );
	// A right-click with Shift held gives no popup.
	assertFalse ( popupShows(GRAPH) );
	// The first selected node decides
	rightClick ( 0, "SEG: PAYIEU", "TS: PAYIEU.NWSRFS.SQIN.6Hour" );
	assertTrue ( popupShows(SEGMENT) );
	assertFalse ( popupShows(GRAPH) );
}

@Test
public void editorOpensReadOnlyOnlyForViewingAndOnlyAReadableFile () throws Exception
{	String file = dir.resolve("recordvi").toString();
	// Three calls: the first with true, the second with a "+1" option on the editor, the third
	// with a file that does not exist.
	IPCWater_Util.run_editor ( editor, file, true );
	IPCWater_Util.run_editor ( editor + " +1", file, false );
	IPCWater_Util.run_editor ( editor, dir + "/missing", false );
	// Only two runs are recorded, so the missing file is not opened, and "+1" is passed through
	// ahead of the file name.
	assertEquals ( "[recordvi " + file + ", recordvi +1 " + file + "]", args().toString() );
}

@Test
public void printSegsRewritesEverySegmentLineAndNeedsItsDeck () throws Exception
{	String deck = IOUtil.getPropValue ( "PRINTSEGS.WATSUP" );
	byte[] shipped = Files.readAllBytes ( new File(deck).toPath() );
	try {
		// A small deck with several spellings of the segment line.
		Files.write ( new File(deck).toPath(), "@PRINT SEGMENTS\n  segment X\nSEGMENTS Y\nS\n S\n@STOP\n".getBytes() );
		String out = IPCWater_Util.run_print_segs ( "WEII1" );
		// "  segment X", "SEGMENTS Y" and "S" each become "SEGS WEII1", while " S", which starts
		// with a space, is kept.
		assertEquals ( "[@PRINT SEGMENTS, SEGS WEII1, SEGS WEII1, SEGS WEII1,  S, @STOP]",
			Files.readAllLines(new File(deck).toPath()).toString() );
		// run_print_segs returns the path of the run's output, which holds the definition of the
		// segment asked for.
		assertTrue ( new String(Files.readAllBytes(new File(out).toPath())).contains("SEGMENT WEII1 DEFINITION") );
		// A folder where the ".tmp" copy would go: nothing is run and the deck stays
		new File ( deck + ".tmp" ).mkdir();
		// With the temporary copy blocked by a folder, the call returns null and the deck from the
		// first call stays as it was.
		assertNull ( IPCWater_Util.run_print_segs("PAYIEU") );
		assertEquals ( "[@PRINT SEGMENTS, SEGS WEII1, SEGS WEII1, SEGS WEII1,  S, @STOP]",
			Files.readAllLines(new File(deck).toPath()).toString() );
		// Pointing the property at a deck that does not exist also gives null.
		IOUtil.setProp ( "PRINTSEGS.WATSUP", dir + "/missing" );
		assertNull ( IPCWater_Util.run_print_segs("WEII1") );
	}
	finally {
		// The folder is removed before the deck is written back, and the property and shipped
		// bytes are restored even after a failure.
		new File ( deck + ".tmp" ).delete();
		IOUtil.setProp ( "PRINTSEGS.WATSUP", deck );
		Files.write ( new File(deck).toPath(), shipped );
	}
}
}
