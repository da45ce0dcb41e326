package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import RTi.DMI.NWSRFS_DMI.NWSRFS_ESPTraceEnsemble;
import RTi.TS.HourTS;
import RTi.Util.Time.DateTime;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
Water Supply > Accumulate Data: the COSAVE and ESP runs, the index file, and the accumulator
and ESP trace files built from the process database and the trace files of the stand-in site.
*/
public class AccumulateTest
{
static final String INDEX = "/opt/ipco/bin/watsup_index";
static final String ACC = "/opt/nwsrfs/ofs/shefdata/watsup/Accumulator/";
static final String ESPTS = "/opt/nwsrfs/ofs/espts/";
static final String PRD = "/opt/nwsrfs/ofs/fs5files/prd/";
static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern ( "yyyy-MM-dd HH" );
// Default End RT: Start RT 2008-11-10 12 plus 60 days
static final LocalDateTime END_RT = LocalDateTime.of ( 2009, 1, 9, 12, 0 );

IPCWater_MainApp_JFrame frame;

@BeforeClass
public static void trap ()
{	trapExit();
}

@Before
public void start () throws Exception
{	for ( File f : new File(ACC).listFiles() ) {
		if ( f.getName().endsWith(".ACCUMULATOR") ) {
			f.delete();
		}
	}
	for ( File f : new File(ESPTS).listFiles() ) {
		if ( f.getName().contains("ipco.") ) {
			f.delete();
		}
	}
	frame = startProgram();
}

@After
public void cleanUp () throws Exception
{	closeWindows ( null );
	Files.copy ( Paths.get("src/main/opt/ipco/bin/watsup_index"), Paths.get(INDEX),
		StandardCopyOption.REPLACE_EXISTING );
}

/**
A DateValue file: its header lines and its data rows by date.
*/
static class DV
{	Map<String,String> header = new LinkedHashMap<>();
	Map<String,double[]> rows = new LinkedHashMap<>();
	DV ( String path ) throws Exception
	{	for ( String s : Files.readAllLines(Paths.get(path)) ) {
			if ( s.isEmpty() || s.startsWith("#") ) {
				continue;
			}
			String[] p = s.trim().split ( "\\s+" );
			if ( Character.isDigit(s.charAt(0)) ) {
				rows.put ( p[0] + " " + p[1], Arrays.stream(p, 2, p.length).mapToDouble(Double::parseDouble).toArray() );
			}
			else {
				header.put ( p[0], s.substring(s.indexOf('=') + 1).trim() );
			}
		}
	}
	double[] at ( LocalDateTime d )
	{	return rows.get ( d.format(HOUR) );
	}
	double[] first () { return rows.values().iterator().next(); }
	double[] last () { return new ArrayList<>(rows.values()).get ( rows.size() - 1 ); }
}

static void writeIndex ( String... lines ) throws Exception
{	Files.write ( Paths.get(INDEX), (String.join("\n", lines) + "\n").getBytes() );
}

/**
Run the program's own steps after the ofs runs (readIndexFile, formatTS_names,
createAccumulatorFile) on a thread of its own, so a warning dialog can be answered.
*/
FutureTask<Vector> accumulate ()
{	FutureTask<Vector> job = new FutureTask<> ( () ->
		frame.createAccumulatorFile(frame.formatTS_names(IPCWater_Util.readIndexFile())) );
	new Thread ( job ).start();
	return job;
}

@Test
public void accumulateDataWithTheShippedIndex () throws Exception
{	// Stale dates in the ofs decks, so the run must write its own
	for ( String deck : new String[] { "COSAVE.WATSUP", "ESP.WATSUP" } ) {
		Path p = Paths.get ( "/opt/nwsrfs/ofs/input/fcst/" + deck );
		Files.write ( p, new String(Files.readAllBytes(p)).replaceAll("\\d{4}/\\d{4}/", "0101/1999/").getBytes() );
	}
	chooseMenu ( frame, "Water Supply", "Accumulate Data" );
	Window[] shown = new Window[1];
	waitFor ( "the output window", () -> {
		for ( Window w : Window.getWindows() ) {
			if ( w.isShowing() && (w instanceof Dialog) ) {
				String t = text ( w );
				press ( w, "OK" );
				throw new AssertionError ( "unexpected dialog: " + t );
			}
			if ( w.isShowing() && (w instanceof IPCWater_displayOutput_JFrame) ) {
				shown[0] = w;
			}
		}
		return shown[0] != null;
	});
	String out = text ( shown[0] );
	// One COSAVE run a chunk, then the ESP run, then the files
	assertEquals ( 3, out.split("Command Run: \"ofs -p fcst -i COSAVE.WATSUP", -1).length - 1 );
	assertTrue ( out, out.contains("STARTRUN= \"2008-11-10 12\" and ENDRUN= \"2008-11-30 12\"") );
	// Each chunk ends at a month end
	assertTrue ( out, out.contains("STARTRUN= \"2008-11-30 12\" and ENDRUN= \"2008-12-31 12\"") );
	assertTrue ( out, out.contains("STARTRUN= \"2008-12-31 12\" and ENDRUN= \"2009-01-09 12\"") );
	assertTrue ( out, out.contains("***** Run fcst ESP.WATSUP *****\nCommand Run: \"ofs -p fcst -i ESP.WATSUP") );
	assertTrue ( out, out.contains("File created:\n\"" + ACC + "PAYIEU.PAYIEU.SQIN.ACCUMULATOR\"") );
	assertTrue ( out, out.contains("ESP trace file created:\n\"" + ESPTS + "PAYIEU.PAYIEUipco.SQIN.06.CS\"") );
	assertTrue ( out, out.contains("ESP trace file created:\n\"" + ESPTS + "PAYIEL.PAYIELipco.SQIN.06.CS\"") );
	// The decks the ofs runs got (each output file records its deck)
	String cosave = null, esp = null;
	Matcher m = Pattern.compile("==> (\\S+/(COSAVE|ESP)\\.WATSUP\\.out\\.\\S+) <==").matcher ( out );
	while ( m.find() ) {
		String deck = new String ( Files.readAllBytes(Paths.get(m.group(1))) );
		if ( m.group(2).equals("ESP") ) { esp = deck; } else { cosave = deck; }
	}
	assertTrue ( cosave, cosave.contains("@SETTOD 1110/2008/\n") && cosave.contains("STARTRUN 1231/2008/\n")
		&& cosave.contains("ENDRUN 0109/2009/\n") && cosave.contains("NUMCOSAVE 0109/2009/\n") );
	assertTrue ( esp, esp.contains("STARTESP 0109/2009/\nWINDOWS(1) 0109/2009/ 1111/2009/\n") );

	// By hand: each trace joined with the process values, its volume, running sum, and the mean
	DV acc = new DV ( ACC + "PAYIEU.PAYIEU.SQIN.ACCUMULATOR" );
	DV prd = new DV ( PRD + "PAYIEU.NWSRFS.SQIN.6Hour.dv" );
	DV trace = new DV ( ESPTS + "PAYIEU.PAYIEU.SQIN.06.CS" );
	assertEquals ( "1950 1950 1950 1951 1951 1951 1952 1952 1952 1953 1953 1953 -1", acc.header.get("SequenceNumber") );
	assertTrue ( acc.header.get("Alias").endsWith("\"PAYIEU_TRACE_1953_ACFT_Accum\" \"TRACE_AVERAGE_ACFT\"") );
	// Start RT plus one interval (the first process date) plus one hour, to the trace's end
	assertEquals ( "2008-11-10 19", acc.rows.keySet().iterator().next() );
	assertEquals ( 564, acc.rows.size() );
	double[] sums = new double[4];
	for ( Map.Entry<String,double[]> row : acc.rows.entrySet() ) {
		LocalDateTime d = LocalDateTime.parse ( row.getKey(), HOUR );
		double[] v = row.getValue();
		double mean = 0;
		for ( int t = 0; t < 4; t++ ) {
			// A step holds the value stored in its 6 hours (process to End RT, then the trace)
			double flow = d.isBefore(END_RT) ? prd.at(d.minusHours(1))[0] : trace.at(d.plusHours(5))[t];
			assertEquals ( row.getKey(), flow, v[3*t], 0 );
			assertEquals ( row.getKey(), flow*3600*6/43560, v[3*t + 1], 1e-9 );
			sums[t] += v[3*t + 1];
			assertEquals ( row.getKey(), sums[t], v[3*t + 2], 1e-6 );
			mean += sums[t]/4;
		}
		assertEquals ( row.getKey(), mean, v[12], 1e-6 );
	}

	// The ipco trace file reads back to the same traces
	Vector traces = new NWSRFS_ESPTraceEnsemble(ESPTS + "PAYIEU.PAYIEUipco.SQIN.06.CS", true).getTimeSeriesVector();
	assertEquals ( 4, traces.size() );
	for ( int t = 0; t < 4; t++ ) {
		HourTS ts = (HourTS)traces.get ( t );
		assertEquals ( 1950 + t, ts.getSequenceNumber() );
		for ( Map.Entry<String,double[]> row : acc.rows.entrySet() ) {
			assertEquals ( row.getKey(), row.getValue()[3*t], ts.getDataValue(DateTime.parse(row.getKey(), 17)), 0 );
		}
	}
}

@Test
public void indexLinesAndTheirFields () throws Exception
{	writeIndex ( "# SEGID, TSID, DataType, IDT, FPID, start, end[, ESPTRACES_ONLY]",
		"PAYIEU, PAYIEU, SQIN, 6, PAYIEU, 2008-11-10, 2009-11-11  # upper basin",
		"",
		"S1,T1,SQIN,24,F1,2008-11-10,2009-11-11,ESPTRACES_ONLY" );
	Vector lines = IPCWater_Util.readIndexFile();
	assertEquals ( 2, lines.size() );
	Vector arrays = frame.formatTS_names ( lines );
	assertArrayEquals ( new String[] { "PAYIEU", "PAYIEU", "SQIN", "6", "PAYIEU", "2008-11-10", "2009-11-11", "CS" },
		(String[])arrays.get(0) );
	assertArrayEquals ( new String[] { "S1", "T1", "SQIN", "24", "F1", "2008-11-10", "2009-11-11", "CS", "ESPTRACES_ONLY" },
		(String[])arrays.get(1) );
	// Any other number of fields: the format message, for the whole list
	for ( String bad : new String[] { "S1, T1, SQIN, 6, F1, 2008-11-10",
		"S1, T1, SQIN, 6, F1, 2008-11-10, 2009-11-11, ESPTRACES_ONLY, X" } ) {
		try {
			frame.formatTS_names ( new Vector(Arrays.asList(lines.get(0), bad)) );
			fail ( "no format message for " + bad );
		}
		catch ( Exception e ) {
			assertTrue ( e.getMessage(), e.getMessage().startsWith("Format of line: \"" + bad
				+ "\" from \"/opt/ipco/bin/watsup_index\" file is incorrect.  Expecting 7 or 8 pieces") );
		}
	}
}

@Test
public void aMissingTraceFileIsReportedAndWritesNothing () throws Exception
{	writeIndex ( "PAYIEU, NOSUCH, SQIN, 6, PAYIEU, 2008-11-10, 2009-11-11" );
	FutureTask<Vector> job = accumulate();
	Window w = waitWindow ( "No existing ESP Trace file found for: \"" + ESPTS + "PAYIEU.NOSUCH.SQIN.06.CS\"" );
	press ( w, "OK" );
	assertEquals ( 0, job.get(60, TimeUnit.SECONDS).size() );
	assertFalse ( new File(ACC + "PAYIEU.NOSUCH.SQIN.ACCUMULATOR").exists() );
	assertFalse ( new File(ESPTS + "PAYIEU.NOSUCHipco.SQIN.06.CS").exists() );
}

@Test
public void aFailedEntryLeavesTheNextOnesAlone () throws Exception
{	// PAYIEU's accumulator file can't be written (a folder stands there) and the second entry has
	// no process series: the third is still written, with its own traces alone
	File blocked = new File ( ACC + "PAYIEU.PAYIEU.SQIN.ACCUMULATOR" );
	blocked.mkdir();
	try {
		writeIndex ( "PAYIEU, PAYIEU, SQIN, 6, PAYIEU, 2008-11-10, 2009-11-11",
			"PAYIEL, PAYIEL, SQIN, 6, NOSUCH, 2008-11-10, 2009-11-11",
			"PAYIEL, PAYIEL, SQIN, 6, PAYIEL, 2008-11-10, 2009-11-11" );
		FutureTask<Vector> job = accumulate();
		press ( waitWindow("No data found in data base for time series: identified by: NOSUCH.NWSRFS.SQIN.6Hour"), "OK" );
		Vector out = job.get ( 60, TimeUnit.SECONDS );
		assertTrue ( out.toString(), out.contains("\"" + ACC + "PAYIEL.PAYIEL.SQIN.ACCUMULATOR\"") );
		assertEquals ( "1950 1950 1950 1951 1951 1951 1952 1952 1952 1953 1953 1953 -1",
			new DV(ACC + "PAYIEL.PAYIEL.SQIN.ACCUMULATOR").header.get("SequenceNumber") );
	}
	finally {
		blocked.delete();
	}
}

@Test
public void aTracesOnlyEntryThenACmsEntry () throws Exception
{	// A trace-only entry, then an entry whose trace file is in CMS
	writeIndex ( "PAYIEU, PAYIEU, SQIN, 6, PAYIEU, 2008-11-10, 2009-11-11, ESPTRACES_ONLY",
		"PAYIEL, PAYIEL, SQIN, 6, PAYIEL, 2008-11-10, 2009-11-11" );
	Vector out = accumulate().get ( 60, TimeUnit.SECONDS );
	// ESPTRACES_ONLY: the trace file alone
	assertEquals ( Arrays.asList("", "***** ESP Trace File *****", "ESP trace file created:",
		"\"" + ESPTS + "PAYIEU.PAYIEUipco.SQIN.06.CS\"", "Preparing to write:"), out.subList(0, 5) );
	assertFalse ( new File(ACC + "PAYIEU.PAYIEU.SQIN.ACCUMULATOR").exists() );
	assertEquals ( 4, new NWSRFS_ESPTraceEnsemble(ESPTS + "PAYIEU.PAYIEUipco.SQIN.06.CS", true)
		.getTimeSeriesVector().size() );
	// The CMS trace file is converted to CFS by the DATAUNIT factor; the process series is in CFS
	double cms = 0;
	for ( String s : Files.readAllLines(Paths.get("/opt/nwsrfs/sys_files/DATAUNIT")) ) {
		if ( s.startsWith("CMS ") ) {
			cms = Double.parseDouble ( s.trim().split("\\s+")[2] );
		}
	}
	DV prd = new DV ( PRD + "PAYIEL.NWSRFS.SQIN.6Hour.dv" );
	DV trace = new DV ( ESPTS + "PAYIEL.PAYIEL.SQIN.06.CS" );
	DV acc = new DV ( ACC + "PAYIEL.PAYIEL.SQIN.ACCUMULATOR" );
	assertEquals ( "\"CFS\"", prd.header.get("Units") );
	assertTrue ( trace.header.get("Units").startsWith("\"CMS\"") );
	assertTrue ( acc.header.get("Units").startsWith("\"CFS\" \"ACFT\" \"ACFT\" \"CFS\"") );
	for ( int t = 0; t < 4; t++ ) {
		assertEquals ( prd.at(LocalDateTime.of(2008, 11, 10, 18, 0))[0], acc.first()[3*t], 1e-9 );
		assertEquals ( trace.last()[t]*cms, acc.last()[3*t], 1e-9 );
	}
}
}
