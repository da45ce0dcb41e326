/*
 * Drives the Water Supply import job end to end through the running main window and checks what it
 * writes to disk. Each test builds DateValue input files in a temporary folder with dv, opens the
 * import dialog with importFiles and answers the confirm box. It then reads back process database
 * series with prdValue, the SHEF files, and the output files listed by outputFiles. The program is
 * started once in start and shared through frame, and cleanUp closes leftover windows after each
 * test. restoreSite rebuilds the installed site tree after all tests, because the imports write
 * FMAP series into it.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.TS.DateValueTS;
import RTi.TS.TS;
import RTi.Util.Time.DateTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
Water Supply > Import and Process Data for Water Supply Run, on the default dates (Start RT
2008-11-10 12, End QMF 2008-11-17 12, End RT 2009-01-09 12, End RRS 2008-12-10 12, year 1950).
*/
public class ImportTest
{
/**
 * Root of the installed ofs tree that prdValue and the SHEF checks read from.
 */
static final String SITE = "/opt/nwsrfs/ofs/";
static IPCWater_MainApp_JFrame frame;

/**
 * JUnit makes a fresh folder before each test and deletes it afterwards, so dv file names can
 * repeat from test to test.
 */
@Rule
public TemporaryFolder tmp = new TemporaryFolder();

@BeforeClass
public static void start ()
{	trapExit();
	frame = startProgram();
}

@After
public void cleanUp ()
{	closeWindows ( frame );
}

/**
Put the stand-in site back as installed (the process database without FMAP series) for the
test classes that follow.
*/
@AfterClass
public static void restoreSite () throws Exception
{	Path site = Paths.get ( "/opt/nwsrfs" ), shipped = Paths.get ( "stubs/site" );
	// Reverse order deletes children before their parent folders, so each folder is already empty
	// when its turn comes; the delete results are ignored.
	Files.walk(site).sorted(java.util.Comparator.reverseOrder()).forEach ( p -> p.toFile().delete() );
	// Files.walk lists a folder before its contents, so each target folder is created before files
	// are copied into it; the shipped root relativizes to an empty path and recreates the site
	// folder itself.
	for ( Path p : (Iterable<Path>)Files.walk(shipped)::iterator ) {
		Files.copy ( p, site.resolve(shipped.relativize(p).toString()) );
	}
}

/**
Write a DateValue file of one series into the temporary folder.
*/
File dv ( String name, String tsid, String units, String start, String end, String... data )
	throws Exception
{	File f = tmp.newFile ( name );
	// Writes the four header lines, then one "date value" line per data entry, each ending with a
	// newline; with no data the file has only the header.
	Files.write ( f.toPath(), ("TSID = \"" + tsid + "\"\nUnits = \"" + units + "\"\nStart = " + start
		+ "\nEnd = " + end + "\n" + String.join("\n", data) + "\n").getBytes() );
	return f;
}

/**
 * Reads the first series in the process database file named after the TSID and returns its value
 * at the parsed date.
 */
static double prdValue ( String tsid, String date ) throws Exception
{	TS ts = (TS)DateValueTS.readTimeSeriesList ( SITE + "fs5files/prd/" + tsid + ".dv", null, null, null,
		true ).elementAt(0);
	return ts.getDataValue ( DateTime.parse(date, 17) );
}

/**
 * Depth-first search in component order: a matching child is returned before anything inside it is
 * searched, and null comes back when nothing matches.
 */
static <T> T find ( Container c, Class<T> type )
{	for ( Component child : c.getComponents() ) {
		if ( type.isInstance(child) ) {
			return type.cast(child);
		}
		T t = (child instanceof Container) ? find((Container)child, type) : null;
		if ( t != null ) {
			return t;
		}
	}
	return null;
}

/**
Choose the import menu item and answer its file chooser with the files.
*/
static void importFiles ( File... files ) throws Exception
{	chooseMenu ( frame, "Water Supply", "Import and Process Data" );
	// The chooser sits inside the import dialog, so it is found by type under the window that was
	// waited for.
	JFileChooser chooser = find ( waitWindow("Select Data files to Import and Process"), JFileChooser.class );
	// Both calls run on the event thread; approveSelection closes the chooser as if the files had
	// been picked by hand.
	onEdt ( () -> { chooser.setSelectedFiles(files); chooser.approveSelection(); } );
}

/**
The ofs output files named in the output lines ("==> path <==" after "OUTPUT FILE: ").
*/
static List<String> outputFiles ( List<?> lines )
{	List<String> files = new ArrayList<>();
	// Starts at 1 because each match needs the line before it; for example "OUTPUT FILE: "
	// followed by "==> /x/MAT.out <==" adds "/x/MAT.out", with 4 characters cut from each end.
	for ( int i = 1; i < lines.size(); i++ ) {
		if ( "OUTPUT FILE: ".equals(lines.get(i - 1)) ) {
			String s = (String)lines.get(i);
			// A marker line whose next line lacks the arrows fails the test instead of yielding a
			// wrong path.
			assertTrue ( "output file line: " + s, (s != null) && s.startsWith("==> ") && s.endsWith(" <==") );
			files.add ( s.substring(4, s.length() - 4) );
		}
	}
	return files;
}

@Test
public void importProcessesFmapTf24AndRrsFiles () throws Exception
{	File fmap1 = dv ( "payieu_fmap.dv", "PAYIEU.NWSRFS.FMAP.6Hour", "MM", "2008-11-10 18", "2008-11-17 12",
		"2008-11-10 18 1.5", "2008-11-17 12 2.5" );
	File fmap2 = dv ( "payiel_fmap.dv", "PAYIEL.NWSRFS.FMAP.6Hour", "MM", "2008-11-10 18", "2008-11-17 12",
		"2008-11-11 00 3.25" );
	File tf24 = dv ( "payieu_tf24.dv", "PAYIEU.NWSRFS.TF24.24Hour", "DEGC", "2008-11-10 12", "2008-11-11 12",
		"2008-11-10 12 5", "2008-11-11 12 10" );
	File rrs = dv ( "brni1_rrs.dv", "BRNI1.NWSRFS.QIN.6Hour", "CMS", "2008-11-10 18", "2008-11-11 00",
		"2008-11-10 18 10", "2008-11-11 00 20" );
	// Four files of three kinds: two FMAP areas, one TF24 station, and the RRS series that the
	// confirm box must name.
	importFiles ( fmap1, fmap2, tf24, rrs );
	Window confirm = waitWindow ( "Confirm: Select Files to Import and Process" );
	assertTrue ( text(confirm).contains(rrs.getPath()) );
	press ( confirm, "Yes" );
	// Processing starts only after Yes; this window collects the text of the run.
	Window output = waitWindow ( "***** Run fcst with RRS.WATSUP *****" );

	// FMAP series in the process database, the historical MAP after End QMF under the areas
	assertEquals ( 1.5, prdValue("PAYIEU.NWSRFS.FMAP.6Hour", "2008-11-10 18"), 1e-9 );
	assertEquals ( 3.25, prdValue("PAYIEL.NWSRFS.FMAP.6Hour", "2008-11-11 00"), 1e-9 );
	// The FMAP data stop at End QMF, so the value six hours later comes from historical MAP and
	// not from the imported file.
	assertEquals ( 4.2, prdValue("PAYIEU.NWSRFS.FMAP.6Hour", "2008-11-17 18"), 1e-9 );
	// SHEF files: TF24 in DEGF with the Duration and CreationDate, RRS in CFS with hour 00 as 24
	List<String> tf_shef = Files.readAllLines ( Paths.get(SITE + "shefdata/payieu_tf24.shef") );
	// Celsius becomes Fahrenheit by F = C * 9 / 5 + 32, so 5 gives 41 and 10 gives 50.
	assertEquals ( ".A PAYIEU 20081110 Z DH1200/DC200811091200/TF 41", tf_shef.get(0) );
	assertEquals ( ".A PAYIEU 20081111 Z DH1200/DC200811091200/TF 50", tf_shef.get(1) );
	List<String> rrs_shef = Files.readAllLines ( Paths.get(SITE + "shefdata/brni1_rrs.shef") );
	// Cubic metres per second become cubic feet per second, so 10 gives 353.147; the hour 00 value
	// is written as hour 24 of the day before, so 20 gives 706.294 under the earlier date.
	assertEquals ( ".A BRNI1 20081110 Z DH18/QR 353.147", rrs_shef.get(0) );
	assertEquals ( ".A BRNI1 20081110 Z DH24/QR 706.294", rrs_shef.get(1) );

	String text = text ( output );
	assertTrue ( text.contains("\"PAYIEL.NWSRFS.FMAP.6Hour\" from file:\n\"" + fmap2.getPath()) );
	assertTrue ( text.contains("Dumped to FMAP area: \"PAYIEL\"") );
	assertTrue ( text.contains("to be written as future data starting at date: \"2008_11_17@18\"") );
	List<String> lines = java.util.Arrays.asList ( text.split("\n", -1) );
	List<String> files = outputFiles ( lines );
	// The run lists six decks, and each named file must exist afterwards.
	assertEquals ( 6, files.size() );
	for ( String f : files ) {
		assertTrue ( f, new File(f).isFile() );
	}
	// The third output file is the MAT deck, whose run spans Start RT to End QMF; the sixth is the
	// RRS deck, which ends at End RRS.
	String mat = new String ( Files.readAllBytes(Paths.get(files.get(2))) );
	assertTrue ( files.get(2), mat.contains("STARTRUN 1110/2008/\nENDRUN 1117/2008/") );
	String rrs_run = new String ( Files.readAllBytes(Paths.get(files.get(5))) );
	assertTrue ( files.get(5), rrs_run.contains("ENDRUN 1210/2008/") );

	// A second run shows the closed window again with its own lines
	press ( output, "Close" );
	waitFor ( "the output window to close", () -> !output.isShowing() );
	// Changing 1.5 to 1.75 in the first FMAP file shows that a second import overwrites the stored
	// value instead of keeping the first one.
	Files.write ( fmap1.toPath(), new String(Files.readAllBytes(fmap1.toPath())).replace(" 1.5", " 1.75").getBytes() );
	importFiles ( fmap1, fmap2, tf24, rrs );
	press ( waitWindow("Confirm: Select Files to Import and Process"), "Yes" );
	// The same output window object shows again, so waiting on it is enough.
	waitFor ( "the output window again", output::isShowing );
	assertEquals ( 1.75, prdValue("PAYIEU.NWSRFS.FMAP.6Hour", "2008-11-10 18"), 1e-9 );
	List<String> again = outputFiles ( java.util.Arrays.asList(text(output).split("\n", -1)) );
	assertEquals ( 6, again.size() );
	// removeAll returns false only if no name from the first run comes back, so every output file
	// of the second run is new.
	assertFalse ( again.removeAll(files) );
}

@Test
public void aSetWithoutRrsOrWithBadFmapDatesIsRefusedInOneMessage () throws Exception
{	File good = dv ( "weii1_fmap.dv", "WEII1.NWSRFS.FMAP.6Hour", "MM", "2008-11-10 18", "2008-11-17 12",
		"2008-11-10 18 1" );
	// Starts at hour 12 instead of 18 and ends at hour 18 before End QMF, so it breaks both date
	// rules.
	File bad = dv ( "emmiw_fmap.dv", "EMMIW.NWSRFS.FMAP.6Hour", "MM", "2008-11-10 12", "2008-11-16 18",
		"2008-11-10 12 1" );
	File tf24 = dv ( "tf24.dv", "PAYIEU.NWSRFS.TF24.24Hour", "DEGF", "2008-11-10 12", "2008-11-10 12",
		"2008-11-10 12 40" );
	// A zero-byte file, which cannot be read as a time series.
	File empty = tmp.newFile ( "empty_fmap.dv" );
	importFiles ( good, bad, empty, tf24 );
	Window refused = waitWindow ( "Unable to process." );
	String message = text ( refused );
	// All problems in the set come in one message: the missing RRS data and each bad FMAP file,
	// while the good file is not named.
	assertTrue ( message, message.contains("No RRS data imported.") );
	assertFalse ( message, message.contains("No FMAP") || message.contains("No TF24") );
	assertTrue ( message, message.contains("* (\"" + bad.getPath() + "\")\n* must start at HOUR 18") );
	assertTrue ( message, message.contains("* (\"" + bad.getPath() + "\")\n* must end at HOUR 12") );
	assertTrue ( message, message.contains("* must equal END QMF set in GUI (\"2008-11-17 12\")") );
	assertTrue ( message, message.contains("* Unable to read time series from imported MAP file\n* (\"" + empty.getPath()) );
	assertFalse ( message, message.contains(good.getPath()) );
	press ( refused, "OK" );
	waitFor ( "the message to close", () -> !refused.isShowing() );
	// An empty task on the event thread lets any window queued by the OK press appear before the
	// check.
	onEdt ( () -> {} );
	for ( Window w : Window.getWindows() ) {
		assertFalse ( "nothing is processed", w.isShowing() && text(w).contains("Import and Process Files") );
	}
	// The good FMAP file is not stored either, so a refused set is not processed in part.
	assertFalse ( new File(SITE + "fs5files/prd/WEII1.NWSRFS.FMAP.6Hour.dv").exists() );
}

@Test
public void aDeckThatCannotBeRewrittenIsReportedAndKept () throws Exception
{	// A folder stands where each ".tmp" copy would go, so no copy can be written
	File deck = tmp.newFile ( "DECK.WATSUP" ), copy = new File ( tmp.getRoot(), "COPY.WATSUP" );
	Files.write ( deck.toPath(), "@SETTOD 0101/1999/\nSTARTRUN 0101/1999/\nENDRUN 0101/1999/\n".getBytes() );
	byte[] before = Files.readAllBytes ( deck.toPath() );
	// A folder at the deck path plus ".tmp" makes writing the temporary copy fail.
	new File ( deck + ".tmp" ).mkdir();
	DateTime d = DateTime.parse ( "2008-11-10 12", 17 );
	// Three of the editors report failure by returning false; the MAT editor throws, and the
	// template copy throws without creating its target.
	assertFalse ( IPCWater_Util.edit_cosave_file(deck.getPath(), d, d, d) );
	assertFalse ( IPCWater_Util.edit_esp_file(deck.getPath()) );
	assertFalse ( IPCWater_Util.edit_rrs_file(deck.getPath(), d, d, d) );
	try {
		IPCWater_Util.edit_mat_file ( deck.getPath(), d, d, d );
		fail ( "the MAT deck is reported" );
	}
	catch ( Exception e ) {
		assertTrue ( e.getMessage(), e.getMessage().endsWith("Dates NOT CHANGED in the file.") );
	}
	try {
		IPCWater_Util.copy_template_file ( deck.getPath(), copy.getPath() );
		fail ( "the template copy is reported" );
	}
	catch ( Exception e ) {
		assertFalse ( copy.exists() );
	}
	// After all five failures the deck bytes are unchanged.
	assertArrayEquals ( before, Files.readAllBytes(deck.toPath()) );
}

@Test
public void cardFilesAreWrittenUnderTheirConfiguredOrBuiltInFmapArea () throws Exception
{	Vector out = frame.process_hist_data ( DateTime.parse("1950", 14), DateTime.parse("2008-11-17 12", 17),
		DateTime.parse("2009-01-09 12", 17), "MAP" );
	// Joins the message lines of a direct process_hist_data call for MAP; each card file name is
	// followed by the FMAP area it was dumped into.
	String text = String.join ( "\n", out );
	assertTrue ( text, text.contains("CSCIA.MAP06\"\nDumped to FMAP area: \"PAYIEU\"\nCardfile") );
	assertTrue ( text, text.contains("LOWPAY.MAP06\"\nDumped to FMAP area: \"PAYIEL\"\nto process") );
	// The span from six hours after End QMF to End RT is shifted into the historical year, and it
	// runs into the next year because End RT falls in January.
	assertTrue ( text, text.contains("\"1950_11_17@18\" and \"1951_01_09@12\"") );
	// Historical 1950-11-18 00 lands on 2008-11-18 00 of each area
	assertEquals ( 0.59, prdValue("PAYIEU.NWSRFS.FMAP.6Hour", "2008-11-18 00"), 1e-9 );
	assertEquals ( 0.31, prdValue("PAYIEL.NWSRFS.FMAP.6Hour", "2008-11-18 00"), 1e-9 );
	// A historical year with no card data makes process_hist_data throw.
	try {
		frame.process_hist_data ( DateTime.parse("1960", 14), DateTime.parse("2008-11-17 12", 17),
			DateTime.parse("2009-01-09 12", 17), "MAP" );
		fail ( "a year without card data is refused" );
	}
	catch ( Exception e ) {
		assertTrue ( e.getMessage(), e.getMessage().startsWith("Error writing MAP data from the card file") );
	}
}

@Test
public void runOfsLoopRunsFcstOnceForEachChunkOfThePeriod () throws Exception
{	DateTime tod = DateTime.parse ( "2008-10-15 12", 17 );
	// A period whose start equals its end gives null instead of a list of output lines.
	assertNull ( frame.run_ofs_loop(tod, tod, DateTime.parse("2008-10-15 12", 17), "MAT.WATSUP") );
	List<String> runs = new ArrayList<>();
	// A long period of several weeks and a short one of five days.
	for ( String[] period : new String[][] { {"2008-10-15 12", "2008-12-10 12"}, {"2008-10-31 12", "2008-11-05 12"} } ) {
		Vector out = frame.run_ofs_loop ( tod, DateTime.parse(period[0], 17), DateTime.parse(period[1], 17),
			"MAT.WATSUP" );
		for ( String f : outputFiles(out) ) {
			String deck = new String ( Files.readAllBytes(Paths.get(f)) );
			// Keeps the STARTRUN and ENDRUN lines of each run deck, cut off before @STOP.
			runs.add ( deck.substring(deck.indexOf("STARTRUN"), deck.indexOf("@STOP")).trim() );
		}
	}
	// The split is checked exactly: three runs for the long period and two for the short one, each
	// run starting on the day the previous one ended.
	assertEquals ( java.util.Arrays.asList(
		"STARTRUN 1015/2008/\nENDRUN 1031/2008/", "STARTRUN 1031/2008/\nENDRUN 1130/2008/",
		"STARTRUN 1130/2008/\nENDRUN 1210/2008/",
		"STARTRUN 1031/2008/\nENDRUN 1101/2008/", "STARTRUN 1101/2008/\nENDRUN 1105/2008/"), runs );
}
}
