package RTi.App.IPCWaterSupply;

import RTi.Util.IO.IOUtil;
import RTi.Util.IO.ProcessManager;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import RTi.Util.Time.DateTime;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Static helpers for the GUI that rewrite the WATSUP control files, run ofs and nwsrfssh through
 * ProcessManager, and turn their output into display rows. State is kept in static fields, so
 * every caller shares one output directory and one time zone.
 */
public class IPCWater_Util {
static String _class = "IPCWater_Util";

// Directory where the output from the ofs commands should be written
// (passed to the commands after the "-u" flag).
static String _output_dir = null;

// Timezone from Process DB.  Set based on date returned from
// nwsrfssh codate command.
static String _tz_from_processDB = null;

// Operating System
static String _os = System.getProperty ( "os.name" );

/**
Add to the provided vector: the output file name that the ofs command creates.
Will add the output file name as it known to the GUI store (i.e., with the
T_xxx_<TIME_STAMP> at the end of it).
*/
public static Vector add_output_file(Vector vect_to_display)
{
	String routine = _class + "add_output_file";
	String fs = null;
	// for now program assumes OS is UNIX so filename has "/" delimiter
	fs = System.getProperty ( "file.separator" );
	if ( fs == null ) {
		fs = "/";
	}	
	String full_output_file = null;
	String path = null;
	String timestamp = null;
	String outputfile_name = null;
	String ofs_command = null;
	String log_path = null;

	String s = null;
	// step 1. get the string that has the ofs command.
	// the string will have the output file name in it.
	for ( int i = 0; i < vect_to_display.size(); i++ ) {
		// Every row is scanned and the last match wins for both the command row and the log row.
		// The "Command Run" header that the run_* methods put at row 0 is what supplies "-o ...
		// -u".
		s = (String)vect_to_display.elementAt(i);
		if ( s.indexOf("-o") > 0 ) {
			ofs_command = s;
		}
		// get the log file path from this entry.
		if ( s.indexOf( "==") >= 0 ) {
			log_path = s;
		}
	}
	// step 2. parse out the outputfile name from the ofs_command string.
	if ( ofs_command != null ) {
		int minus_o = -999;
		int minus_u = -999;
		minus_o = ofs_command.indexOf( "-o" );
		minus_u = ofs_command.lastIndexOf( "-u" );		
		// should always be true.
		if ( (minus_o > 0) && (minus_u > 0) ) {
			// The name is the text between the first "-o" and the last "-u". For "ofs -p fcst -i
			// RRS.WATSUP -o RRS.WATSUP.out -u /out" this gives "RRS.WATSUP.out".
			outputfile_name = ofs_command.substring( (minus_o + 2), minus_u ).trim();
		}
	}
	// step 3. parse out the path and the timestamp part from the log_path string.	
	if ( log_path != null ) {
		Vector v = null;

		// break the string up to get the timestamp part of the output file.
		v = StringUtil.breakStringList( log_path, " ", 1);
		int p = 0;
		if ( v != null ) {
			p =  v.size();
		}
		// 'normally' should have three pieces.
		if ( p == 3 ) {
			// The log row is expected to be "==> <path> <==". The middle piece is the log file
			// path.
			log_path = (String)v.elementAt( 1 );
			v = null;
			v = StringUtil.breakStringList ( log_path, fs, 1 );
			p = -999;
			if ( v != null ) {
				p = v.size();
			}
			// Rebuild the path without the log_xxx.file.
			StringBuffer b = new StringBuffer();
			// All pieces but the last (the log file name) are rejoined. The separator is written
			// again in front of the first directory, so the result is an absolute path ending in a
			// separator.
			for ( int i = 0; i < p - 1; i++ ) {
				if ( i == 0 ) {
					b.append(fs);
				}
				b.append( v.elementAt(i) + fs);
			}
			path = b.toString();
			b = null;
			// build the timestamp.
			String last_piece = (String)v.elementAt( (p - 1) );	
			int per_index = -999;
			per_index = last_piece.indexOf( ".");
			// The timestamp is everything from the first "." in the log file name. For
			// "fcst_log.0512" it is ".0512", which is appended to the output name.
			timestamp = last_piece.substring( per_index );
		}
	}
	// step 4. build the full filename and insert it in the vector to display.
	if ((timestamp != null) && (path != null) && (outputfile_name != null)) {
		// Example: "/out/" + "RRS.WATSUP.out" + ".0512" gives "==> /out/RRS.WATSUP.out.0512 <==".
		full_output_file = "==> " + path +  outputfile_name + timestamp + " <==";
	}
	// The label row is always appended. The row after it is null when the command, the path or the
	// timestamp could not be found. The vector passed in is changed in place and returned.
	vect_to_display.addElement("OUTPUT FILE: ");
	vect_to_display.addElement( full_output_file );
	return vect_to_display;
}


/**
Copy the template \"WATSUP\" file line by line to a new location, going
through a temporary \".tmp\" file next to the template.
@param template_local string indicting the path to file to open and read from.
@param new_local string indicting the path and new name for the file - will be
the name \"watsup\" edit and run the \"ofs\" command on.
*/
public static void copy_template_file(String template_local, String new_local) 
	throws Exception
{
	String routine = _class + ".copy_template_file";
	// check to make sure the template file exists
	if ( !IOUtil.fileExists ( template_local )
		|| !IOUtil.fileReadable ( template_local ) ) {
		throw new Exception("Template File: \"" +template_local +
			"\" does not exist!");
	}

	// step 1. copy the template into a temp file.
	File template_file = null;
	File temp_file = null;
	File new_file = null;
	String s = null; 
	template_file = new File( template_local );
	// The temporary copy sits beside the template, not beside the destination. Only the rename
	// moves it to new_local.
	temp_file = new File( template_local + ".tmp");
	new_file = new File( new_local);

	try {
		FileInputStream fis = new FileInputStream(template_file);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
		
		// An existing ".tmp" file of the same name is truncated and overwritten.
		FileOutputStream fos = new FileOutputStream( temp_file );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}

			// println writes the platform line separator, so the copy's line endings follow the
			// running system and not the template.
			pw.println( s );
			pw.flush();
		}
		while (s != null );

		br.close();
		pw.close();
		// PrintWriter keeps a write error (a full disk, say) to itself until asked.
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + temp_file + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception e) {
		if ( Message.isDebugOn ) {
			Message.printDebug (25, routine, "Unable to open: \""
				+ template_file+ "\" for manipulation.");
			Message.printWarning ( 2, routine, e);
		}
		throw new Exception("file: \"" + template_file + "\" could not "
			+ "be copied to: \"" + temp_file + "\".");
	}
	// Move the temp file to the location it is 
	// supposed to be in.
	try {
		Files.move ( temp_file.toPath(), new_file.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch ( Exception e ) {
		Message.printWarning ( 2, routine, e );
		throw new Exception("file: \"" + template_file + ".tmp\" could not "
			+ "be moved to: \""+ new_local + "\".");

	}
	s = null;
	temp_file = null;
	new_file = null;
	template_file = null;
}


/**
Method to edit one of the cosave files prior to running the program.
Dates will be written into the file expected place. 
@param fileToEdit String path to file to open and read from.
@param settod_date Date to write as SETTOD date string.
@param startrun_date DateTime to write as STARTRUN date string.
@param endrun_date DateTime to write as ENDRUN date string (and for NUMCOSAVE).
@return true on success and false if any problems.
*/
public static boolean edit_cosave_file(String fileToEdit, DateTime settod_date, DateTime startrun_date,
	DateTime endrun_date) 
{
	String routine = _class + ".edit_cosave_file";
	
	if ( Message.isDebugOn ) {
		Message.printDebug ( 3, routine, "Editing cosave file to have dates: "
			+ "settod= \"" + settod_date.toString() + "\" "
			+ "startrun= \"" + startrun_date.toString() + "\" "
			+ "endrun \"" + endrun_date.toString() + "\"" );
	}
	// Dates are written as month and day, each two digits, then "/" year "/". For example,
	// 2002-05-08 becomes "0508/2002/".
	String settod = null;
	String startrun = null;
	String endrun = null;
	String numcosave = null;	

	// Get the string values for the dates. 	
	settod =  StringUtil.formatString(settod_date.getMonth(),"%02d" )
		+ StringUtil.formatString(settod_date.getDay(), "%02d") 
		+ "/" + settod_date.getYear() + "/";
	startrun = StringUtil.formatString(startrun_date.getMonth(),"%02d" )
		+ StringUtil.formatString(startrun_date.getDay(), "%02d") 
		+ "/" + startrun_date.getYear() + "/";
	endrun =  StringUtil.formatString(endrun_date.getMonth(),"%02d" ) + 
	StringUtil.formatString(endrun_date.getDay(), "%02d") 
		+ "/" + endrun_date.getYear() + "/";
	// NUMCOSAVE receives the same value as ENDRUN.
	numcosave = endrun;

	if ( Message.isDebugOn ) {
		Message.printDebug ( 3, routine, "Editing cosave file to have "
			+ "(formatted) dates: "
			+ "settod= \"" + settod + "\" "
			+ "startrun= \"" + startrun + "\" "
			+ "endrun \"" + endrun + "\"" );
	}

	// Exit if any if the dates are null
	if ( (settod == null) || (endrun == null) || (startrun == null) ) {
		Message.printWarning(  2, routine, "Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
		return false;
	}

	// 1) Open a file for reading. 
	// 2) Read a line, change the date if the line has one of the date tags.
	// 3) Write out the changed (or not) line to a temp file.
	// 4) Repeat 1 and 2 until and including all lines are read.
	// 5) Move tmp file to the original location.
	// 6) done.
	File inputFile = null;
	File outputFile = null;
        String s = null;
        inputFile = new File ( fileToEdit );
        outputFile = new File ( fileToEdit + ".tmp");
	// exit if unable to read the file
	if ( !IOUtil.fileReadable ( fileToEdit ) ){
		Message.printWarning( 2,routine, fileToEdit
		+ " is not a valid file. Please check path, name, and "
		+ "permissions  of: "+fileToEdit );
		return false;
	}

	try {
		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
		
		FileOutputStream fos = new FileOutputStream( outputFile );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}	

			// Matching is a case-insensitive prefix test on the trimmed line. A matching line is
			// replaced whole, so its indentation and any text after the keyword are lost.
			if ( s.trim().regionMatches ( true, 0, "@SETTOD", 0,
				7 ) )  {
				s = "@SETTOD " + settod;
			}
	               	if ( s.trim().regionMatches ( true, 0, "STARTRUN",
				0, 8 ) ) {
                   		s = "STARTRUN " + startrun;
			}
               		if ( s.trim().regionMatches ( true, 0, "ENDRUN", 0,
				6 ) ) {
		 		s = "ENDRUN " + endrun;
			}
             		// Only the first six characters are compared, so any trimmed line beginning
             		// "NUMCOS" in any case is replaced.
             		if ( s.trim().regionMatches (true, 0, "NUMCOSAVE", 0,
			6)) {
		 		s = "NUMCOSAVE " + numcosave;
			}
		
			pw.println( s );
			pw.flush();
		}
		while (s != null );

		br.close();
		pw.close();
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception e) {
		Message.printWarning ( 2, routine, e );
		Message.printWarning ( 2, routine, "Unable to edit \"" + fileToEdit + "\".  "
			+ "Dates NOT CHANGED in the file." );
		return false;
	}
	// Move the edited temp file to the location it is 
	// supposed to be in.
	try {
		// The rename replaces the original file with the edited copy. Callers treat a true return
		// as "dates written".
		Files.move ( outputFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch (Exception secex) {
                Message.printWarning (2, routine, 
			"Unable to save changes to \"" + fileToEdit + "\""
			+ "Please check file permissions. "
			+ "Dates NOT CHANGED in the file." );
		return false;
        }
	s = null;
	outputFile = null;
	inputFile = null;
	return true;
}


/**
Method to edit the WATSUP esp file prior to running ESP.
@param fileToEdit string path to file to open and read from.
@return true on success and false if any problems.
*/
public static boolean edit_esp_file(String fileToEdit) 
{
	String routine = _class + ".edit_esp_file";
	String startesp = null;
	String endesp = null;

	// The ESP window starts where the real-time simulation ends: its start comes from the END_RT
	// property and its end from END_ESP. Both must parse with DateTime.parse, or the file is left
	// unedited.
	startesp = IOUtil.getPropValue ( "END_RT" );
	endesp = IOUtil.getPropValue( "END_ESP");

	// if the dates not set, exit!
	if ( (startesp == null) || (endesp == null) ) {
		Message.printWarning(  2, routine, "Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
		return false;
	}
	
	DateTime startesp_date = null;
	DateTime endesp_date = null;
	try {
		startesp_date = DateTime.parse ( startesp );
		endesp_date = DateTime.parse ( endesp );
	}
	catch (Exception e ) {
		Message.printWarning ( 2, routine, e );
		Message.printWarning(  2, routine, "Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
		return false;
	}
	
	// get the string values for the dates.
	startesp =  StringUtil.formatString(startesp_date.getMonth(),"%02d" ) + 
	StringUtil.formatString(startesp_date.getDay(), "%02d") 
		+ "/" + startesp_date.getYear() + "/";
	
	endesp =  StringUtil.formatString(endesp_date.getMonth(),"%02d" ) + 
	StringUtil.formatString(endesp_date.getDay(), "%02d") 
		+ "/" + endesp_date.getYear() + "/";

	// Exit if any if the dates are null
	if ( (startesp == null) || (endesp == null)) {
		Message.printWarning(  2, routine, "Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
		return false;
	}

	// 1) Opens a file for reading.  2) Reads a line, changes the date
	// if line is a STARTESP or WINDOWS string.  3) Writes out the changed
	// (or not) line to a temp file.  4) Repeats 1 and 2 until and
	// including all lines are read.  5) Moves tmp file to the original
	// location.  6) done.
	File inputFile = null;
	File outputFile = null;
        String s = null;
        inputFile = new File (fileToEdit );
        outputFile = new File (fileToEdit + ".tmp");
	// exit if unable to read the file
	if ( !IOUtil.fileReadable ( fileToEdit ) ){
		Message.printWarning( 2,routine, fileToEdit
		+ " is not a valid file. Please check path, name, and "
		+ "permissions  of: "+fileToEdit );
		return false;
	}

	try {
		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
		
		FileOutputStream fos = new FileOutputStream( outputFile );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}	

			// STARTESP receives the ESP start date, which is the END_RT value.
			if ( s.trim().regionMatches ( true, 0, "STARTESP", 0, 8 ) ) {
				s = "STARTESP " + startesp;
			}
	               	if ( s.trim().regionMatches ( true, 0, "WINDOWS", 0, 7 ) ) {
				// The window line is rebuilt with both dates, e.g. "WINDOWS(1) 0724/2002/
				// 0526/2003/".
				s = "WINDOWS(1) "+ startesp + " " + endesp;
			}
		
			pw.println( s );
			pw.flush();
		}
		while (s != null );

		br.close();
		pw.close();
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception e) {
		Message.printWarning ( 2, routine, e );
		Message.printWarning ( 2, routine, "Unable to edit \"" + fileToEdit + "\".  "
			+ "Dates NOT CHANGED in the file." );
		return false;
	}
	// Move the edited temp file to the location it is 
	// supposed to be in.
	try {
		Files.move ( outputFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch (Exception secex) {
                Message.printWarning (2, routine, "Unable to save changes to \"" 
			+ fileToEdit + "\"" 
			+ "Please check file permissions. "
			+ "Dates NOT CHANGED in the file." );
		return false;
        }
	s = null;
	outputFile = null;
	inputFile = null;
	return true;
}


/**
Method to edit the WATSUP mat file prior to running MAT.
@param fileToEdit string path to file to open and read from.
@param settod_date date to write as settod date string.
@param startrun_date date to write as startrun date string.
@param endrun_date date to write as endrun date string.
*/
public static void edit_mat_file(String fileToEdit, DateTime settod_date, 
	DateTime startrun_date, DateTime endrun_date) 
	throws Exception
{
	String routine = _class + ".edit_mat_file";
	String settod = null;
	String startrun = null;
	String endrun = null;
	
	settod =  StringUtil.formatString(settod_date.getMonth(),"%02d" ) 
		+ StringUtil.formatString(settod_date.getDay(), "%02d") 
		+ "/" + settod_date.getYear() + "/";
	startrun = StringUtil.formatString(startrun_date.getMonth(),"%02d" )
		+ StringUtil.formatString(startrun_date.getDay(), "%02d") 
		+ "/" + startrun_date.getYear() + "/";
	endrun =  StringUtil.formatString(endrun_date.getMonth(),"%02d" )
		+ StringUtil.formatString(endrun_date.getDay(), "%02d") 
		+ "/" + endrun_date.getYear() + "/";

	// Exit if any if the dates are null
	if ( (settod == null) || (endrun == null) ) {
		// This method throws rather than returning false. run_fmat catches the exception and skips
		// the ofs run.
		throw new Exception("Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
	}

	// 1) Opens a file for reading.  2) Reads a line, changes the date
	// if line is a SETTOD, STARTRUN or ENDRUN string.  3) Writes out the
	// changed (or not) line to a temp file.  4) Repeats 1 and 2 until and
	// including all lines are read.  5) Moves tmp file to the original
	// location.  6) done.
	File inputFile = null;
	File outputFile = null;
        String s = null;
        inputFile = new File ( fileToEdit );
        outputFile = new File ( fileToEdit + ".tmp");
	// exit if unable to read the file
	if ( !IOUtil.fileReadable ( fileToEdit ) ){
		throw new Exception( fileToEdit
		+ " is not a valid file. Please check path, name, and "
		+ "permissions  of: "+fileToEdit );
	}

	try {
		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
		
		FileOutputStream fos = new FileOutputStream( outputFile );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}	

			if ( s.trim().regionMatches (true, 0, "@SETTOD", 0, 7 ) )  {
				s = "@SETTOD " + settod;
			}
	               	if ( s.trim().regionMatches (true, 0, "STARTRUN", 0, 8 ) ) {
                   		s = "STARTRUN " + startrun;
			}
               		if ( s.trim().regionMatches ( true, 0, "ENDRUN", 0, 6 ) ) {
		 		s = "ENDRUN " + endrun;
			}
		
			pw.println( s );
			pw.flush();
		}
		while (s != null );

		br.close();
		pw.close();
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception e) {
		throw new Exception ( "Unable to edit \"" + fileToEdit + "\" (" + e + ").  "
			+ "Dates NOT CHANGED in the file." );
	}
	// Move the edited temp file to the location it is 
	// supposed to be in.
	try {
		Files.move ( outputFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch (Exception secex) {
		throw new Exception ( "Unable to save changes to \"" + fileToEdit 
			+ "\"" 	+ "Please check file permissions. "
			+ "Dates NOT CHANGED in the file." );
        }
	s = null;
	outputFile = null;
	inputFile = null;
}


/**
Method to edit the WATSUP rrs file prior to running RRS.
@param fileToEdit String with path to file to open and read from and edit.
@param settod_date date to write as settod (and startrun) date string.
@param startrun_date not used; the settod date is written as the startrun date.
@param endrun_date date to write as endrun date string.
@return true on success and false if any problems.
*/
public static boolean edit_rrs_file(String fileToEdit, DateTime settod_date, 
	DateTime startrun_date, DateTime endrun_date) 
{
	String routine = _class + ".edit_rrs_file";
	String settod = null;
	String startrun = null;
	String endrun = null;
	
	settod =  StringUtil.formatString(settod_date.getMonth(),"%02d" ) 
		+ StringUtil.formatString(settod_date.getDay(), "%02d") 
		+ "/" + settod_date.getYear() + "/";
	// STARTRUN is written with the SETTOD date, and startrun_date is ignored. run_rrs passes its
	// start date for both anyway.
	startrun = settod;
	endrun =  StringUtil.formatString(endrun_date.getMonth(),"%02d" )
		+ StringUtil.formatString(endrun_date.getDay(), "%02d") 
		+ "/" + endrun_date.getYear() + "/";

	// Exit if any if the dates are null
	if ( (settod == null) || (endrun == null) ) {
		Message.printWarning(  2, routine, "Unable to determine dates to "
			+ "set in file: \"" +fileToEdit + "\".  Will not edit "
			+ "that file!" );
		return false;
	}

	// 1) Opens a file for reading.  2) Reads a line, changes the date
	// if line is a SETTOD, STARTRUN or ENDRUN string.  3) Writes out the
	// changed (or not) line to a temp file.  4) Repeats 1 and 2 until and
	// including all lines are read.  5) Moves tmp file to the original
	// location.  6) done.
	File inputFile = null;
	File outputFile = null;
        String s = null;
        inputFile = new File ( fileToEdit );
        outputFile = new File ( fileToEdit + ".tmp");
	// exit if unable to read the file
	if ( !IOUtil.fileReadable ( fileToEdit ) ){
		Message.printWarning( 2,routine, fileToEdit
		+ " is not a valid file. Please check path, name, and "
		+ "permissions  of: "+fileToEdit );
		return false;
	}

	try {
		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
		
		FileOutputStream fos = new FileOutputStream( outputFile );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}	
			if ( s.trim().regionMatches ( true, 0, "@SETTOD", 0,
				 7 ) )  {
				s = "@SETTOD " + settod;
			}
	               	if ( s.trim().regionMatches ( true, 0, "STARTRUN", 0,
					8 ) ) {
                   		s = "STARTRUN " + startrun;
			}
               		if ( s.trim().regionMatches ( true, 0, "ENDRUN", 0,
					6 ) ) {
		 		s = "ENDRUN " + endrun;
			}
		
			pw.println( s );
			pw.flush();
		}
		while (s != null );

		br.close();
		pw.close();
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception e) {
		Message.printWarning ( 2, routine, e );
		Message.printWarning ( 2, routine, "Unable to edit \"" + fileToEdit + "\".  "
			+ "Dates NOT CHANGED in the file." );
		return false;
	}
	// Move the edited temp file to the location it is 
	// supposed to be in.
	try {
		Files.move ( outputFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch (Exception secex) {
                Message.printWarning (2, routine, 
			"Unable to save changes to \"" + fileToEdit + "\"" 
			+ "Please check file permissions. "
			+ "Dates NOT CHANGED in the file." );
		return false;
        }
	s = null;
	outputFile = null;
	inputFile = null;
	return true;
}


/**
Return the path to a (UPC) PUN file that is in the same directory of the string pased into the method.  
Will be used as a guess on how to get the path to the UPC PUN file based on the names of the log files.
@param log_file the full path to a fcst or fcinit log file that is found in the same directory as the PUN file
*/
public static String get_pun_path_from_log(String log_file) 
{
	String routine = _class + ".get_pun_path_from_log";
	String log_name = null;
	String pun_name = null;

	Vector v = null;
	// The argument is expected to be a display row of the form "==> <log path> <==", split on
	// spaces into exactly three pieces.
	v = StringUtil.breakStringList( log_file, " ", 1 );
	int size = 0;
	if ( v != null ) {
		size =  v.size();
	}
	if  ( size == 3 ) {
		// get the long log file name
		log_name = (String)v.elementAt(1);
		// find the index of the log_ in the log_file.
		int index = -1;
		// The first "_log" is replaced with "_pun". For example, "/d/fcst_log.0512" becomes
		// "/d/fcst_pun.0512".
		index = log_name.indexOf ( "_log" );
		String base_path = null;	
		String end_path = null;
		base_path = log_name.substring ( 0, index );
		end_path = log_name.substring ( (index + 4) );
		pun_name = base_path + "_pun" + end_path;
	}
	else {
		Message.printWarning(2, routine, "Unable to remove extra "
				+ "characeters from log file name: \"" + log_file  + "\".");
	}

	// Returns null when the row does not split into three pieces.
	return pun_name;
}


/**
Method to initialize the look and feel.
*/
public static void initialize_lookAndfeel()
{
	String routine = _class + ".initialize_lookAndfeel";
	String landf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
		try {
			// On failure the current look and feel stays in place. A message is logged only in
			// debug mode.
			UIManager.setLookAndFeel(landf);
		}
		catch (Exception e ) {
			if ( Message.isDebugOn ) {
				Message.printDebug(5, routine, "Unable to set "
					+ "Look and Feel to: \"" + landf + "\".");
			}
		}
}


/**
Method to set the RTi logo icon image.
@param frame frame to which to set the icon (will only effect this frame).
*/
public static void initialize_RTi_logo(JFrame frame)
{
	String routine = _class + ".initialize_RTi_logo";
	Image icon = null;

	try {
		// The icon is looked up on the classpath through the system class loader. If it is not
		// found, the frame keeps its existing icon.
		URL iconURL = ClassLoader.getSystemResource("RTi/graphics/RTi_icon.gif");
		if (iconURL != null) {
		icon = new ImageIcon(iconURL, "RTi icon").getImage();
		if ( icon != null ) {
			frame.setIconImage(icon);
		}
		}
	} catch ( Exception e ) {
		Message.printWarning ( 2, routine, e );
	}
}


/**
Return the Timezone id discovered from running the nwsrfssh codates command in 
the get_start_rt_list() method.  If it has not been set yet, "MST" is set and returned.
*/
protected static String get_processDB_timezone() 
{
	// The fallback is stored in the field, so "MST" stays until get_start_rt_list assigns a zone
	// parsed from codates output.
	if ( _tz_from_processDB == null ) {
		_tz_from_processDB = "MST";
	}

	return _tz_from_processDB;
}


/**
Method to return a list to populate the Primary and Secondary start times combo 
boxes for the start of the RT simulation.  Provides the Vector to update the 
IPCWater Hashtable item: START_RT_LIST with as well.  Vector will always have 
data and methods calling this information can depend on having a non-null vector returned.
*/
protected static Vector get_start_rt_list()
{
	String routine = _class + ".get_start_rt_list";

	/* Command to run to get the list of dates from the process database:
		nwsrfssh batch "open ofs; codates LMTHD; quit"
	return like this:
		2002-05-11 12:00 PDT
		2002-05-12 12:00 PDT
		2002-05-13 12:00 PDT
		2002-05-14 12:00 PDT
		2002-05-15 12:00 PDT
		2002-05-16 12:00 PDT
		2002-05-17 12:00 PDT
		2002-05-18 12:00 PDT
		2002-05-19 12:00 PDT
		2002-05-20 12:00 PDT
		2002-05-21 12:00 PDT
		2002-05-22 12:00 PDT
		2002-05-23 12:00 PDT
		2002-05-24 12:00 PDT
		2002-05-25 12:00 PDT
	*/

	// store the list of simulation dates from the database
	Vector dates_vect = null; 
	
	// list of start of real-time simulation dates. 
	Vector formatted_dates_vect = new Vector();
	
	// variable to store todays' date in the format: yyyy-mm-dd hh
	// will be used to populate the real-time simulation dates vector 
	// if not able to get from the database.
	DateTime date = new DateTime(32798);
	String today_str = null;
	today_str = date.getYear() + "-" 
		+ StringUtil.formatString(date.getMonth(), "%02d") 
		+ "-" + StringUtil.formatString(date.getDay(), "%02d 12");  
	
	// variable for the carryover group. Will be needed to run the 
	// nwsrfssh codate command. 
	String cg = null;
	cg = IOUtil.getPropValue ( "CARRYOVERGROUP" );

	// Without CARRYOVERGROUP the codates command cannot be built, so the list holds only today's
	// date.
	if ( cg == null ) {
		Message.printWarning(2, routine, "Unable to determine carryover group. "
				+ "Will not be able to determine list of real-time "
				+ "simulation start dates.  Will use today's date only.");
		formatted_dates_vect.addElement(today_str);
		return formatted_dates_vect;
	}
	
	// create the nwsrfssh command to get the list of real-time dates.
	String codate_cmd[] = {"nwsrfssh batch 'open ofs;codates " 
			+ cg + ";quit'"};
	// The whole nwsrfssh call, including the single-quoted batch script, is passed as one string.
	// Unlike keyFromAppsDefaults and run_shefpars, no setCommandInterpreter(null) call is made
	// here.
	ProcessManager pm = new ProcessManager( codate_cmd );
	int exitstat = -999;

	try{
		pm.saveOutput ( true );
		pm.run();
		dates_vect = pm.getOutputVector();
		exitstat = pm.getExitStatus();
	}
	catch ( Exception e) {
		Message.printDebug(2, routine, "Unable to get list of "
			+ "real-time start dates by running command: \"" 
			+ codate_cmd+ "\". (Exception thrown).");
		Message.printWarning(2, routine, e);
	}
	
	int size = 0;
	if (dates_vect != null) {
		size = dates_vect.size();
	}
	
	// building the vector that stores the start of real-time
	// simulation dates.
	if ( (exitstat != 0) || (size < 1)) {
		Message.printWarning(2, routine, "Unable to get list of real-time simulation start "
				+ "dates by running command: \"" + codate_cmd + "\"."
				+ "Will use today's date only." );
		formatted_dates_vect.addElement(today_str);
		return formatted_dates_vect;
	}
	
	if (Message.isDebugOn) {
		Message.printDebug ( 5, routine, "Number of dates returned from the nwsrfssh "
			+ "\"codates\"command is: " + size );
		Message.printDebug ( 15, routine, "Items in Vector for real-time "
			+ "start dates: " + dates_vect.toString() );
	}

	// At this point parse through the dates to build the 
	// part of the Vector that stores the simulation dates.  
	// Format: yyyy-mm-dd hh
	// Parsed before adding items to the vector for later display 
	// on GUI.
	String dt_str = null;
	for ( int i = 0; i < size; i++ ) {
		dt_str = ((String)dates_vect.elementAt(i)).trim();
		// if any of the line strings have a warning or error in 
		// it, stop and warn the user then return the default list 
		// and date information.
		if (dt_str.length() < 1 || 
			dt_str.indexOf("WARN") >= 0 || 
			dt_str.indexOf("ERROR") >= 0) {
			// A blank line, or a warning or error line, throws away any dates already parsed and
			// returns only today's date.
			Message.printWarning(2, routine, "Unable to get list of Carryover Dates to use " 
				+ "for the start of the real-time simulation."
				+ "(There were warnings output from the nwsrfssh "
				+ "codates command.)  Will use today's date as "
				+ "the latest carryover date.");
			formatted_dates_vect.addElement(today_str);
			return formatted_dates_vect;
		}
		
		// At this point all the element strings should be formatted 
		// kind of like this: "2002-05-08 06:00 PST"	
		String tz_str = null;		
		// The offsets assume the fixed codates layout "yyyy-mm-dd hh:mm ZZZ". The zone is taken
		// from column 17 on, so each line must be at least 17 characters long.
		tz_str = (dt_str.substring(17)).trim();	
		String mo_str = null;
		mo_str = dt_str.substring(5,7);
		String day_str = null;
		day_str = dt_str.substring(8,10);			
		String yr_str = null;
		yr_str = dt_str.substring(0,4);			
		String hr_str = null;		
		hr_str = dt_str.substring(11,13);
		
		// One DateTime is reused for every line. A field that fails isInteger keeps the value from
		// the previous line, or from today for the first line.
		if (StringUtil.isInteger(yr_str)) {
			date.setYear(StringUtil.atoi(yr_str));
		}
		
		if (StringUtil.isInteger(mo_str)) {		
			date.setMonth(StringUtil.atoi(mo_str));
		}
		
		if (StringUtil.isInteger(day_str)) {
			date.setDay(StringUtil.atoi(day_str));
		}
		
		if (StringUtil.isInteger(hr_str)) {
			date.setHour(StringUtil.atoi(hr_str));
		}
	
		date.setTimeZone(tz_str);
		// Each line overwrites the shared zone, so the zone on the last line returned is what
		// get_processDB_timezone reports.
		_tz_from_processDB = tz_str;	

		if ( Message.isDebugOn ) {
			Message.printDebug(15, routine, "Setting date "+ i + ": as: " 
				+ "Setting date " + i + ": as: "
				+ date.getYear() + "-" 
				+ StringUtil.formatString(date.getMonth(), "%02d") 
				+ "-" + StringUtil.formatString(date.getDay(), "%02d") 
				+ "-" + StringUtil.formatString(date.getHour(), "%02d"));
		}
		
		// The zero-padded "yyyy-mm-dd hh" form makes string order match time order. The descending
		// string sort below depends on this.
		formatted_dates_vect.addElement(date.getYear() + "-" 
			+ StringUtil.formatString(date.getMonth(), "%02d") 
			+ "-" + StringUtil.formatString(date.getDay(), "%02d") 
			+ " " + StringUtil.formatString(date.getHour(), "%02d"));
	}
	
	// Release the vector of unformatted dates.
	pm = null;
	dates_vect = null;

	// sort this vector from newest to oldest.
	return StringUtil.sortStringList(
	formatted_dates_vect, StringUtil.SORT_DESCENDING, 
	null, false, true);
}


/**
Method to get the value in the apps defaults based on the token that is passed 
into the method.
@param token String with the potential apps defaults keyword to set.
@return the Token that has been set (if any), will be null if the token is not found in the apps defaults file.
*/
public static String keyFromAppsDefaults(String token)
{
	String routine = _class + ".keyFromAppsDefaults";
	String result = null;
	
	String cmd = "get_apps_defaults " + token;

	if ( Message.isDebugOn ) {
		Message.printDebug( 15, routine, "Command to run: \"" + cmd + "\"."); 
	}

	// run the command to get the path.
	Vector v = null;
	int exitstat = -99;
	ProcessManager pm = new ProcessManager( cmd );
	// With no command interpreter, "get_apps_defaults" and the token are run directly, and the
	// token is one argument.
	pm.setCommandInterpreter ( null );

	try {
		pm.saveOutput ( true );
		pm.run();
		v = pm.getOutputVector();
		exitstat = pm.getExitStatus();

		// should be in the first element.
		if ( (exitstat == 0) && (v != null) && (v.size() > 0) ) {
			// Only the first output line is returned. A nonzero exit or no output gives null.
			result = (String)v.elementAt(0);
			if ( Message.isDebugOn ) { 
			Message.printDebug(25, routine, "Value returned from running: \""
				+ cmd + "\" is: \"" + result + "\".");
			}
		}
		else {
			Message.printWarning(2, routine, "Unable to run command: \""
				+ cmd + "\" successfully.  Please check the apps defaults.");
		}
	}
	catch ( Exception e ) {
		Message.printWarning (2, routine, "Unable to run command: \""
			+ cmd + "\" successfully.  Please check the apps defaults.");
		Message.printWarning(2, routine, e);
	}

	v = null;	
	pm = null;
	return result;
}


/**
Read the watsup_index text file that determines which "models"are part of the 
typical FCPGUI distribution.  Will return a vector of strings with the file name (with/out path info).
*/
protected static Vector readIndexFile() 
	throws Exception
{
	String routine = _class + ".readIndexFile";
	Vector index_vect = new Vector();
	String filename = "/opt/ipco/bin/watsup_index";

	if ( !IOUtil.fileExists(filename) ) {
		throw new Exception("Unable to located the \"watsup_index\" "
			+ "file in the \"/opt/ipco/bin/\" directory.");
	}

	File inputFile = null;
	String s = null;
	inputFile = new File( filename );
	try {

		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}

			// Lines starting with "#" are skipped. Text after a later "#" is dropped and the rest
			// is trimmed, so "MAT.WATSUP  # monthly" gives "MAT.WATSUP".
			if ( !s.startsWith("#") ) {
				if ( s.indexOf("#") > 0 ) {
					// A line with only whitespace before "#" adds an empty string to the list.
					index_vect.addElement( s.substring(0, s.indexOf("#")).trim() );
				}
				else if ( s.length()> 0 ) {
					// Lines without "#" are added as read, untrimmed. Empty lines are skipped.
					index_vect.addElement( s );
				}
			}
		}
		while ( s != null );

		br.close();
		fis = null;
		isr = null;
		br = null;
	}
	catch (Exception e ) {
		Message.printWarning(2, routine, e);
		throw new Exception ("Unable to open: \"" 
			+ filename + "\" for reading.");	}
	return index_vect;
}


/**
Edit the dates in the COSAVE.WATSUP file and run the ofs cosave command.
@param settod_date date to write as SETTOD date.
@param startrun_date date to write as STARTRUN date.
@param endrun_date date to write as ENDRUN and NUMCOSAVE date.
@return Vector to display to the panel.
*/
public static Vector run_cosave(DateTime settod_date, DateTime startrun_date, DateTime endrun_date) 
{
	String routine = _class + ".run_cosave";

	String cmd = "ofs -p fcst -i COSAVE.WATSUP -o COSAVE.WATSUP.out " 
		+ "-u " + _output_dir;

	String[] cmd_arr = new String[1];
	cmd_arr[0] = "ofs -p fcst -i COSAVE.WATSUP -o COSAVE.WATSUP.out " 
		+ "-u " + _output_dir;

	Vector cosave_vect = null;
	boolean file_edited = false;

	String cosave_gui_file = null;
        cosave_gui_file = IOUtil.getPropValue ( "COSAVE.WATSUP" );
	
	if ( cosave_gui_file != null )  {
		file_edited = edit_cosave_file( cosave_gui_file, settod_date, 
			startrun_date, endrun_date);
	}
	
	if ( file_edited ) {
		int exitstat = -999;

		ProcessManager pm = null;
		pm = new ProcessManager( cmd_arr );
		try {	
			Thread.sleep(2000);
			pm.saveOutput ( true );
			pm.run();
			cosave_vect = pm.getOutputVector();
			// Row 0 must keep the full command text, because add_output_file takes the output file
			// name from the row that holds "-o" and "-u".
			cosave_vect.insertElementAt ("Command Run: \"" + cmd 
				+ "\" \nwith " 
				+ "dates: SETTOD= \"" +  settod_date.toString() + "\" "
				+ "and STARTRUN= \"" + startrun_date.toString() + "\""
				+ " and ENDRUN= \"" +  endrun_date.toString() 
				+ "\" and NUMCOSAVE= \"" +  endrun_date.toString() + "\"",0);
        		
			exitstat = pm.getExitStatus();

			if ( exitstat != 0 ) { 
	        		Message.printWarning( 2, routine, "Command: \""
	                		+ cmd + "\" failed (with "
				+ "dates: SETTOD= \"" +  settod_date.toString() + "\" "
				+ "and STARTRUN= \"" + startrun_date.toString() + "\""
				+ " and ENDRUN= \"" +  endrun_date.toString() 
				+ "\" and NUMCOSAVE= \"" +  endrun_date.toString() + "\").");
				// On a nonzero exit the header row is replaced, and no output file row is
				// appended.
				cosave_vect.setElementAt ( "Command \"" + cmd 
					+ "\" failed (with "
					+ "dates: SETTOD= \"" +  settod_date.toString() 
					+ "\" "
					+ "and STARTRUN= \"" + startrun_date.toString() + "\""
					+ " and ENDRUN= \"" +  endrun_date.toString() 
					+ "\" and NUMCOSAVE= \"" +  endrun_date.toString() + "\")",0);
			}	
			else {
				cosave_vect = add_output_file ( cosave_vect );
			}
		}
		catch ( Exception e ) {
        		Message.printWarning( 2, routine, "Command: \"" + cmd 
				+ "\". FAILED with "
				+ "dates: SETTOD= \"" +  settod_date.toString() + "\" "
				+ "and STARTRUN= \"" + startrun_date.toString() + "\""
				+ " and ENDRUN= \"" +  endrun_date.toString() 
				+ "\" and NUMCOSAVE= \"" +  endrun_date.toString() + "\"");

        		// A null output vector makes insertElementAt throw, and that lands here. A one-row
        		// message vector is built in that case.
        		if ( cosave_vect == null ) {
              			cosave_vect = new Vector();
                    		cosave_vect.addElement ("Unable to run \"" 
					+ cmd + "\" with "
					+ "dates: SETTOD= \"" +  settod_date.toString() + "\" "
					+ "and STARTRUN= \"" + startrun_date.toString() + "\""
					+ " and ENDRUN= \"" +  endrun_date.toString() 
					+ "\" and NUMCOSAVE= \"" +  endrun_date.toString() + "\".");
             		}
		}

		pm = null;
	}
	else {
		Message.printWarning (2, routine,
		"Dates were not edited in the COSAVE.WATSUP file so the ofs command: \"" 
		+ cmd + "\" will not be run.");
       		cosave_vect = new Vector();
   		cosave_vect.addElement("Unable to run \"" + cmd + "\"");
	}
	// Every path through this method ends the vector with a "\n" row, which separates runs in the
	// display.
	cosave_vect.addElement("\n");
	return cosave_vect;
} 


/**
Run print segs.  The user has entered a segment id into the
output field in the ofs gui display panel.  Get the path to the track
file and check it for error (not opening on read).  So create a viable track 
file, write the target segments to it, and then run the fcinit and output 
the results to the ofs gui display panel.
@param segment_id the id of a segment to write to the tack file. 
@return the output file that the fcinit command creates while running print segs.
*/
public static String run_print_segs( String segment_id )
{
       String routine = _class + ".run_print_segs";

        String cmd = "ofs -p fcinit -i PRINTSEGS.WATSUP -o PRINTSEGS.WATSUP.out " 
		+ "-u " + _output_dir;     
        String[] cmd_arr = new String[1];
        cmd_arr[0] = "ofs -p fcinit -i PRINTSEGS.WATSUP -o PRINTSEGS.WATSUP.out " 
		+ "-u " + _output_dir;     

        Vector printsegs_vect = null;

	String printsegs_path = null;
        printsegs_path = IOUtil.getPropValue ( "PRINTSEGS.WATSUP" );
	// check for a viable file form the GUI properties
	if ( !IOUtil.fileExists ( printsegs_path ) ) {
		Message.printWarning( 2,routine, "Unable to read \"PRINTSEGS.WATSUP\""
			+ " file: \"" + printsegs_path + "\"."); 
		// Returns null without editing or running anything when the PRINTSEGS.WATSUP property
		// names no existing file.
		return null;
	}

	File inputFile = null;
	File outputFile = null;
        String s = null;
        inputFile = new File ( printsegs_path );
        outputFile = new File ( printsegs_path + ".tmp");
	// Attempt to edit the original file to create a track file.
	try {
		if ( Message.isDebugOn ) {
			Message.printDebug ( 15, routine, "Editing file: \"" 
				+ printsegs_path + "\"." );
		}
		FileInputStream fis = new FileInputStream(inputFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader br = new BufferedReader(isr);
	
		FileOutputStream fos = new FileOutputStream( outputFile );
		PrintWriter pw = new PrintWriter( fos );
	
		do {
			s = br.readLine();
			if ( s == null ) {
				break;
			}	
 	
			// Three prefix tests are needed because "SEGMENT" and "SEGMENTS" do not start with
			// "SEGS". A line is also replaced if it is exactly "S", untrimmed and case-sensitive.
			if ( (s.trim().regionMatches(true,0, "SEGS", 0, 4) ) 
				|| (s.trim().regionMatches(true,0, "SEGMENTS", 0, 8))
				|| (s.trim().regionMatches(true,0, "SEGMENT", 0, 7))
				|| (s.equals("S")) ) {
		
				s = "SEGS " + segment_id;
			}
			
			pw.println( s );
			pw.flush();
			
		}
		while (s != null );
	
		br.close();
		pw.close();
		if ( pw.checkError() ) {
			throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
		}
		fis = null;
		isr = null;
		br = null;

	}
	catch(Exception ioe) {
		Message.printWarning (2, routine, "Unable to edit file: \"" + printsegs_path + "\".");
		Message.printWarning (2, routine, ioe);
		return null;
	}
	
	try {
		Files.move ( outputFile.toPath(), inputFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
	}
	catch (Exception secex) {
               Message.printWarning (2, routine, "Unable to edit file: \"" 
			+ printsegs_path + "\".");
		if ( Message.isDebugOn ) {
			Message.printWarning (2, routine, "tmp file: \"" 
				+ printsegs_path + ".tmp\" could not "	
				+ "be moved back to: \""	+ printsegs_path 
				+ "\".");
		}
		return null;
	}
	s = null;
	outputFile = null;
	inputFile = null;

        int exitstat = -99;

        ProcessManager pm = new ProcessManager(cmd_arr);
	try {
        	Thread.sleep(2000);
                pm.saveOutput ( true );
                pm.run();
		printsegs_vect = pm.getOutputVector();
	        exitstat = pm.getExitStatus();

	 	printsegs_vect.insertElementAt("Command Run: \"" 
			+ cmd + "\"", 0);

		if ( exitstat != 0 ) {
                	Message.printWarning( 2, routine, "Command: \"" 
				+ cmd  + "\" failed.");
		printsegs_vect.setElementAt("Command \"" + cmd
			+ "\" failed", 0);
				// Any failure returns null. The collected output is not returned, only the output
				// file path on success.
				return null;
		}
        }
        catch ( Exception e) {
		Message.printWarning ( 2, routine, e );
                Message.printWarning( 2, routine, "Command: \"" + cmd 
			 + "\". FAILED. ");
                 if ( printsegs_vect == null ) {
                        printsegs_vect = new Vector();
                        printsegs_vect.addElement ("Unable to run \"" 
				+ cmd + "\"");
                 }
		return null;
        }
       
        pm = null;

	int size = 0;
	if ( printsegs_vect != null ) {
		size = printsegs_vect.size();
	}

	String output_file = null;
 	String fcinit_file = null;
	String s1 = null;
	Vector v = null;
		
        for ( int i = 0; i < size; i++ ) {
		// The first row starting with "==" and splitting into three pieces decides the result. If
		// no such row exists, null is returned.
		s1 = ((String)printsegs_vect.elementAt(i)).trim();
                // return the path to the output file that was created by the ofs command.
                if ( s1.startsWith("==") ) {
			
			v = StringUtil.breakStringList( s1, " ", 1 );
			if ( v.size() == 3 ) {
				fcinit_file = (String)v.elementAt(1);
				int index = -999;
				
				index = fcinit_file.indexOf ( "fcinit_log" );
 	
				if ( index > 0 ) {
 					// "fcinit_log" plus the one character after it is replaced. For example,
 					// "/d/fcinit_log.0512" becomes "/d/PRINTSEGS.WATSUP.out.0512".
 					output_file = fcinit_file.substring( 0, index) 
						+ "PRINTSEGS.WATSUP.out."  + fcinit_file.substring( index + 11);
					return output_file;
				}
				else {
					Message.printWarning( 2, routine, "Unable to find output file: from running command: \""
						+ cmd + "\".");
					return null;
				}
			}
                }
	}
	return output_file;	
} 


/**
Method to run the ofs program and display the output to the text area.
@param start_rt date to write as SETTOD and STARTRUN date.
@param end_rrs date to write as ENDRUN date.
@return Vector to display to the panel.
*/
public static Vector run_rrs(DateTime start_rt, DateTime end_rrs) 
{
       String routine = _class + ".run_rrs";

        String cmd = "ofs -p fcst -i RRS.WATSUP -o RRS.WATSUP.out " 
		+ "-u " + _output_dir;

        String[] cmd_arr = new String[1];
        cmd_arr[0] = "ofs -p fcst -i RRS.WATSUP -o RRS.WATSUP.out " 
		+ "-u " + _output_dir;

        Vector rrs_vect = null;

	boolean file_edited = false;
	String rrs_file = null;
        rrs_file = IOUtil.getPropValue ( "RRS.WATSUP" );
	
	// If the 'viable' file, edit the dates in it and run ofs.	
	if ( rrs_file != null ) {
		// The real-time start is passed as both SETTOD and STARTRUN.
		file_edited = edit_rrs_file( rrs_file, start_rt, start_rt,
					end_rrs );
	}
	
	// If it we attempted to write the dates, run the command.
	if ( file_edited ) {
		
		int exitstat = -999;

		ProcessManager pm = null;
		pm = new ProcessManager( cmd_arr );
		// wait two seconds before running the ofs_ system command.
		try {	
			Thread.sleep(2000);
			pm.saveOutput ( true );
			pm.run();
			rrs_vect = pm.getOutputVector();
			rrs_vect.insertElementAt ("Command Run: \"" + cmd + "\" \nwith " 
			+ "dates: START RT= \"" + start_rt.toString() + "\""
			+ " and END RRRS= \"" +  end_rrs.toString() + "\"", 0);
        		
			exitstat = pm.getExitStatus();

			if ( exitstat != 0 ) { 
	        		Message.printWarning( 2, routine, "Command: \"" 
					+ cmd + "\" failed.");
				rrs_vect.setElementAt ( "Command: \"" + cmd + "\" failed",0);
			}	
			else {
				rrs_vect = add_output_file ( rrs_vect );
			}
		}
		// if exception thrown, inform user and add message to vect
		// to display in text area.
		catch ( Exception e ) {

        		Message.printWarning( 2, routine, "Command: \"" 
				+ cmd + "\". FAILED. ");
        		if ( rrs_vect == null ) {
              			rrs_vect = new Vector();
                    		rrs_vect.addElement ("Unable to run command: \"" 
				+ cmd + "\"");
			}
		}
		pm = null;
	}
	else {
		Message.printWarning ( 2, routine,
			"Dates were not edited in the \"RRS.WATSUP\" file so the ofs command: \"" 
			+ cmd + "\" will not be run.");
		rrs_vect = new Vector();
		rrs_vect.addElement("Unable to run command: \""+ cmd + "\"");
	}
	rrs_vect.addElement("\n");
	return rrs_vect;
} 


/**
Method to run the shefpars module.
@param shef_file_path not used.
@param shef_file the name of the shef file to parse.
@return Vector to display to the panel.
*/
public static Vector run_shefpars(String shef_file_path, String shef_file)
	throws Exception
{		
       	String routine = _class + ".run_shefpars";
        Vector shefpars_vect = null;

        int exitstat = -999;

	String shefpars_cmd = "ofs -p shefpars -i " + shef_file
		+ " -o SHEFDATE.OUT " + "-u " + _output_dir;
        // Each argument is a separate element and no interpreter is used, so shef_file reaches ofs
        // as one argument. shef_file_path is not used.
        String[] cmd_arr = { "ofs", "-p", "shefpars", "-i", shef_file,
		"-o", "SHEFDATE.OUT", "-u", _output_dir };

        ProcessManager pm = new ProcessManager(cmd_arr);
	pm.setCommandInterpreter ( null );
	try {
        	Thread.sleep(2000);
                pm.saveOutput ( true );
                pm.run();
		shefpars_vect = pm.getOutputVector();
		shefpars_vect.insertElementAt 
			("Command Run: \"" + shefpars_cmd + "\"", 0);
	        exitstat = pm.getExitStatus();
		
		if ( exitstat != 0 ) { 
                        Message.printWarning( 2, routine, "Command: \"" 
                                + shefpars_cmd +"\" failed.");
			shefpars_vect.setElementAt ( "Command: \"" 
			+ shefpars_cmd + "\" failed",0);
        	}
        	else {
			shefpars_vect = add_output_file ( shefpars_vect );
		}
	}
	catch ( Exception e ) {
        	Message.printWarning( 2, routine, "Command: \"" + shefpars_cmd
			+ "\" FAILED.");
         	if ( shefpars_vect == null ) {
                      	shefpars_vect = new Vector();
        		shefpars_vect.addElement ("Unable to run command: \"" 
				+ shefpars_cmd + "\"");
		}
		// The message vector built above is discarded, and the caller only gets the exception.
		throw new Exception( "Command: \"" + shefpars_cmd
			+ "\" FAILED.");
	}
       
        pm = null;
	shefpars_vect.addElement("\n");

        return shefpars_vect;
} 


/**
Method to run the shefpost program.
@return Vector to display to the panel.
*/
public static Vector run_shefpost() 
	throws Exception
{
       	String routine = _class + ".run_shefpost";

        Vector shefpost_vect = null;
        int exitstat = -999;		
	String shefpost_cmd = "ofs -p shefpost -o shefpost.out "
		+ "-u " + _output_dir;
        String[] cmd_arr = new String[1];
        cmd_arr[0] = "ofs -p shefpost -o shefpost.out "
		+ "-u " + _output_dir;

        ProcessManager pm = new ProcessManager(cmd_arr);
	try {
        	Thread.sleep(2000);
                pm.saveOutput ( true );
                pm.run();
		shefpost_vect = pm.getOutputVector();
		shefpost_vect.insertElementAt ("Command Run: \"" 
			+ shefpost_cmd + "\"", 0);
	        exitstat = pm.getExitStatus();
		
		if ( exitstat != 0 ) { 
                        Message.printWarning( 2, routine, "Command: \"" 
                                + shefpost_cmd +"\" failed.");
			shefpost_vect.setElementAt ( "Command: \"" 
			+ shefpost_cmd + "\" failed",0);
        	}
        	else {
			shefpost_vect = add_output_file ( shefpost_vect );
		}
	}
	catch ( Exception e ) {
        	Message.printWarning( 2, routine, "Command: \"" + shefpost_cmd
			+ "\" FAILED.");
         	if ( shefpost_vect == null ) {
                        shefpost_vect = new Vector();
                        shefpost_vect.addElement ("Unable to run command: \"" 
				+ shefpost_cmd + "\"");
		}
		throw new Exception("Command: \"" + shefpost_cmd
			+ "\" FAILED.");
	}
       
        pm = null;
	shefpost_vect.addElement("\n");

        return shefpost_vect;
} 


/**
Run a text editor on the text file that the user has entered.
@param editor the editor to use to open the file (e.g., vi or nedit).
@param file_name the file with the path to it to open for editing.
@param for_editing true to indicate that the file is to be edited, false to indcate that only read only access is 
desired (if that is possible).
*/
public static void run_editor( String editor, String file_name, boolean for_editing)
{
       	String routine = _class + ".run_editor";
	
	Message.printStatus ( 10, routine, "file to edit: \"" + file_name + "\".");

        if (!IOUtil.fileReadable(file_name)) {
		Message.printWarning( 2, routine, "file to edit: \"" + file_name + "\" is not a readable file.");
		return;
	}

	String command = null;
	String[] arrCommand = null;
	String option = null;

	// only do something different for readonly view on known programs.
	if ( !for_editing ) {	
		// Read-only flags are added only for an editor ending in "vi" ("-R"), or one exactly equal
		// to "nedit" in any case ("-read"). Other editors open the file normally.
		if ( editor.trim().endsWith("vi") ) {
			option = "-R";
		}
		else if ( editor.trim().equalsIgnoreCase("nedit") ) {
			option = "-read";
		}	
	}
	if ( option != null ) {
		command = editor + " " + option + " " + file_name;
	}
	else {
		command = editor + " " + file_name;
	}

	// The editor string is split on spaces, so it may carry its own arguments. For example, "vi"
	// with read-only viewing of "/x/f" runs ["vi", "-R", "/x/f"].
	Vector editor_parts = StringUtil.breakStringList ( editor.trim(), " ", 1 );
	if ( editor_parts == null ) {
		editor_parts = new Vector();
	}
	if ( option != null ) {
		editor_parts.addElement ( option );
	}
	editor_parts.addElement ( file_name );
	arrCommand = new String[editor_parts.size()];
	for ( int i = 0; i < arrCommand.length; i++ ) {
		arrCommand[i] = (String)editor_parts.elementAt(i);
	}

        Vector edit_vect = null;
        int exitstat = -99;

        ProcessManager pm = new ProcessManager(arrCommand);
	// No interpreter is used, so a file name with spaces is still passed as one argument.
	pm.setCommandInterpreter ( null );
	try{
		pm.saveOutput ( true );
		pm.run();
		edit_vect = pm.getOutputVector();
		exitstat = pm.getExitStatus();
	}
	catch ( Exception e) {
		Message.printWarning( 2, routine, "Unable to edit file: \"" 
					+ file_name + "\".");
		Message.printWarning ( 2, routine, e );
	}
	
	if ( (exitstat != 0)  || (edit_vect == null)) {
		Message.printWarning( 2, routine, "Unable to edit file: \"" 
			+ file_name + "\".");
	}
	
	pm = null;
} 


/**
Run the ESP program.
@return vector with information to display on the panel.
*/
protected static Vector run_esp() 
{
        String routine = _class + ".run_esp";
        String cmd = "ofs -p fcst -i ESP.WATSUP -o ESP.WATSUP.out " 
		+ "-u " + _output_dir; 
        String[] cmd_arr = new String[1];
        cmd_arr[0] = "ofs -p fcst -i ESP.WATSUP -o ESP.WATSUP.out " 
		+ "-u " + _output_dir; 
        Vector esp_vect = null;
        boolean file_edited = false;
	String esp_file = null;
        esp_file = IOUtil.getPropValue ( "ESP.WATSUP" );
	
	// The ESP dates come from the END_RT and END_ESP properties, not from parameters.
	if ( esp_file != null ) {
		file_edited = edit_esp_file( esp_file );
	}
	
	if ( file_edited ) {
        	int exitstat = -999;
		ProcessManager pm = null;
		pm = new ProcessManager( cmd_arr );

		try{ 	
			pm.saveOutput ( true );
			pm.run();
			esp_vect = pm.getOutputVector();
			esp_vect.insertElementAt ("Command Run: \""
				+ cmd + "\"",0);

			exitstat = pm.getExitStatus();

		        if ( exitstat != 0 ) { 
				Message.printWarning( 2, routine, "Command: \""
					+ cmd + "\" failed.");
				esp_vect.setElementAt ( "Command \""
					+ cmd + "\" failed", 0);
			}
			else { 		
				esp_vect = add_output_file ( esp_vect );
        		}
		}
		catch ( Exception e ) {
        		Message.printWarning( 2, routine, "Command: \"" 
				+ cmd + "\". FAILED. ");
			if ( esp_vect == null ) {
             			esp_vect = new Vector();
                       		esp_vect.addElement ("Unable to run \"" 
					+ cmd + "\"");
			}
		}

        	pm = null;
	}
	else {
		Message.printWarning (2, routine,
		"Dates were not edited in the \"ESP.WATSUP\"file so the ofs command: \"" 
		+ cmd + "\" will not be run.");
       		esp_vect = new Vector();
   		esp_vect.addElement("Unable to run \"" + cmd + "\"");
	}

	esp_vect.addElement("\n");
	return esp_vect;
} 


/**
Runs the MAT program.
@param settod_date date to write as SETTOD date.
@param startrun_date date to write as STARTRUN date.
@param endrun_date date to write as ENDRUN date.
@return vector with information to display on the panel.
*/
protected static Vector run_fmat(DateTime settod_date, DateTime startrun_date, 
	DateTime endrun_date) 
{
       	String routine = _class + ".run_fmat";
        String cmd = "ofs -p fcst -i MAT.WATSUP -o MAT.WATSUP.out " 
		+ "-u " + _output_dir;
        String[] cmd_arr = new String[1];
        cmd_arr[0] = "ofs -p fcst -i MAT.WATSUP -o MAT.WATSUP.out " 
		+ "-u " + _output_dir;     
        Vector fma_vect = null;
	boolean file_edited = false;


        String fma_file = null;
        fma_file = IOUtil.getPropValue ( "MAT.WATSUP" );
	
	if ( fma_file != null ) {
		try {
			// A thrown edit failure leaves file_edited false, so ofs is not run on stale dates.
			edit_mat_file(fma_file, settod_date, startrun_date, endrun_date);
			file_edited = true;
		}
		catch ( Exception e) {
			Message.printWarning( 2, routine, e);
			file_edited = false;
		}
	}
	
	if ( file_edited ) {
		int exitstat = -999;
		ProcessManager pm = null;
		pm = new ProcessManager( cmd_arr );
			//wait two seconds before running the ofs_ system command.
		try{
			Thread.sleep(2000);
			pm.saveOutput ( true );
			pm.run();
			fma_vect = pm.getOutputVector();
			fma_vect.insertElementAt ("Command Run: \""
				+ cmd + "\" " + "\nwith " 
				+ "dates: STARTRUN= \"" + startrun_date.toString() + "\""
				+ " and ENDRUN= \"" +  endrun_date.toString() + "\"",0);
        		
			exitstat = pm.getExitStatus();

        		if ( exitstat != 0 ) { 
				Message.printWarning( 2, routine, "Command: \"" 
				+ cmd + "\" failed.");
				fma_vect.setElementAt ( "Command \"" 
				+ cmd + "\" failed", 0);
			}
			else {
				fma_vect = add_output_file ( fma_vect );
			}
		}
		catch ( Exception e) {
        		Message.printWarning( 2, routine, "Command: \"" 
				+ cmd + "\". FAILED. ");
	        	if ( fma_vect == null ) {
              			fma_vect = new Vector();
	                    	fma_vect.addElement ("Unable to run \"" 
					+ cmd + "\"");
			}
		}
		pm = null;
	}
	else {	
		Message.printWarning( 2, routine, "Dates were not edited in the "
				+ "\"MAT.WATSUP\"file so the ofs command: \"" 
				+ cmd + "\" will not be run." );
		  fma_vect = new Vector();
		  fma_vect.addElement("Unable to run \"" + cmd + "\"");
	}
	fma_vect.addElement("\n");
	return fma_vect;
} 


/**
Method to run the ppinit on the DUMPMAP.GUI, DUMPFMAP.GUI or a DUMPSTN.GUI file.
@param id the id of the area or station to dump.
@param fs the file separator used to build the path to the dump file.
@param dump_file set the dump area (map, fmap, or stn) and as:
		DUMPMAP - for a dump of the MAP
		DUMPFMAP - for a dump of the FMAP
		DUMPSTN - for a dump of a specific station id.
@return the name of the output file created by the ofs command, or null if it could not be determined.
*/
public static String run_dump_station_or_area(String id, String fs,
		String dump_file)
{
        String routine = _class + ".run_dump_station_or_area";
	String output_file = null;
        
	boolean do_map = false;
        boolean do_fmap = false;
        boolean do_stn = false;
	
	String cmd = null;
	String[] cmd_arr = null;

	// figure our what we are doing - only one set to true.
       	if (dump_file.equals("DUMPMAP")) {
               	do_map = true;
        }
       	if (dump_file.equals("DUMPFMAP")) {
               	do_fmap = true;
        }
       	if (dump_file.equals("DUMPSTN")) {
               	do_stn = true;
        }
	
	// define the ofs command
        if ( do_map ) {
                cmd = "ofs -p ppinit -i DUMPMAP.GUI -o DUMPMAP.GUI.out " 
			+ "-u " + _output_dir;
        	cmd_arr = new String[1];
        	cmd_arr[0] = "ofs -p ppinit -i DUMPMAP.GUI -o DUMPMAP.GUI.out " 
			+ "-u " + _output_dir;     
	}

	if ( do_fmap ) {
                cmd = "ofs -p ppinit -i DUMPFMAP.GUI -o DUMPFMAP.GUI.out " 
			+ "-u " + _output_dir;
        	cmd_arr = new String[1];
        	cmd_arr[0] = "ofs -p ppinit -i DUMPFMAP.GUI -o DUMPFMAP.GUI.out "
			+ "-u " + _output_dir;
	}
	if ( do_stn ) {
                cmd = "ofs -p ppinit -i DUMPSTN.GUI -o DUMPSTN.GUI.out " 
			+ "-u " + _output_dir;
        	cmd_arr = new String[1];
        	cmd_arr[0] = "ofs -p ppinit -i DUMPSTN.GUI -o DUMPSTN.GUI.out "
			+ "-u " + _output_dir;
	}

	Vector dump_vect = null;
	 boolean file_edited = true;

	// get the path to the ADDSTATION.GUI file; its directory is used
	// for the dump file.
        String path_to_ppinit_stn = null;
        path_to_ppinit_stn = IOUtil.getPropValue ( "ADDSTATION.GUI" );
	
	StringBuffer b = new StringBuffer();
	String ppinit_path = null;
	// break the file name up so you can rebuild the directory portion of it.
	if ( path_to_ppinit_stn != null ) {
		if ( IOUtil.fileExists(path_to_ppinit_stn) ) {
			Vector v = null;
			v = StringUtil.breakStringList( path_to_ppinit_stn, fs,  1 );
			int size = 0;
			if ( v != null ) {
				size = v.size();
			}
			// The directory of ADDSTATION.GUI is rebuilt without its file name. For
			// "/a/b/ADDSTATION.GUI" and "/" this gives "a/b/".
			for ( int i = 0; i < size - 1; i++ ) {
				b.append(v.elementAt(i)+ fs);
			}
			v = null;
		}
	}

	String dump_path = null;
	// Build the path to the file that will be created
	if ( do_map ) {
                // The separator is always put in front. If ADDSTATION.GUI is unset or missing, the
                // dump file is written at the filesystem root.
                dump_path = fs + b.toString() + 
			"DUMPMAP.GUI";
	}
	
	if ( do_fmap ) {
                dump_path = fs + b.toString() +
			"DUMPFMAP.GUI";
	}
	if ( do_stn ) {
                dump_path = fs + b.toString() +
			"DUMPSTN.GUI";
	}
	
	b = null;

	// dump_file must equal "DUMPMAP", "DUMPFMAP" or "DUMPSTN" exactly. Any other value leaves no
	// path, nothing is run, and the method returns null.
	if ( dump_path == null ) {
		Message.printWarning( 2, routine, "Unable to find location for \"DUMP\" file.");
		file_edited = false;
	}

	if ( file_edited ) {
		// create the "<>.GUI" file
		File outputFile = null;
        	outputFile = new File ( dump_path );
		try {
			if(  Message.isDebugOn ) { 
				Message.printDebug(15, routine, "Creating file: \"" 
					+ dump_path + "\"." );
			}
			// The dump file is recreated on every call, and its previous contents are replaced.
			FileOutputStream fos = new FileOutputStream( outputFile );
			PrintWriter pw = new PrintWriter( fos );
			
        		// The ppinit input is one dump request for the given id, followed by "@STOP".
        		if ( do_map ) {
				pw.println ("@DUMP PRINT UNITS(METR)");
				pw.flush();
				pw.println ("AREA MAP " + id);
				pw.flush();
			}
			if ( do_fmap ) {
				pw.println ("@DUMP PRINT UNITS(METR)");
				pw.flush();
				pw.println ("AREA FMAP " + id);
				pw.flush();
			}
			if ( do_stn ) {
				pw.println ("@DUMP PRINT STA ALLPARM " + id);
				pw.flush();
			}
			pw.println ("@STOP");
			pw.flush();
		
			pw.close();
			if ( pw.checkError() ) {
				throw new Exception ( "Unable to write: \"" + outputFile + "\"." );
			}
		}
		catch(Exception ioe) {
			Message.printWarning (2, routine, "Unable to write: \"" + dump_path + "\".");
			Message.printWarning (2, routine, ioe);
			file_edited = false;
		}

		outputFile = null;
	}

	int exitstat = -99;
	if ( file_edited ) {
       		ProcessManager pm = new ProcessManager(cmd_arr);
		try {
        		Thread.sleep(2000);
                	pm.saveOutput ( true );
                	pm.run();
			dump_vect = pm.getOutputVector();
	        	exitstat = pm.getExitStatus();

			// save the out put in a vector to display.
		 	dump_vect.insertElementAt("Command Run: \"" 
				+ cmd + "\"", 0);

			if ( exitstat != 0 ) {
                		Message.printWarning( 2, routine, "Command: \"" 
					+ cmd  + "\" failed.");
				dump_vect.setElementAt("Command \"" + cmd
					+ "\" failed", 0);
				// A nonzero exit clears file_edited, so no output path is built and null is
				// returned.
				file_edited = false;
				
			}
			else {
				dump_vect = add_output_file ( dump_vect );
			}
        	}
        	catch ( Exception e) {
                	Message.printWarning( 2, routine, "Command: \"" 
				 + cmd + "\". FAILED. ");
	                 if ( dump_vect == null ) {
                        	dump_vect = new Vector();
	                        dump_vect.addElement ("Unable to run \"" 
					+ cmd + "\"");
             		 }
		}
        	pm = null;
        }

	if ( file_edited ) {
		int size = 0;
		if ( dump_vect != null ) {
			size = dump_vect.size();
		}
		String s = null;

		// loop through the vector of string. If the output is okay,
		// one of the strings should have the path to the output file in it	
	        for ( int i = 0; i < size; i++ ) {
			// The loop stops at the first row starting with "==". That row should name the ppinit
			// log file.
			s = ((String)dump_vect.elementAt(i)).trim();
	                // return the path to the output file that was created by the ofs command.
	                if ( s.startsWith("==") ) {
				break;
			}
		}

		String logfile = null;
		Vector v = null;
		// break the "=== <path to ppinit file>==="
		v = StringUtil.breakStringList (s, " ", 1);
		// 'normally' should have three pieces.
		if ( (v != null) && (v.size() == 3)) {
			logfile = (String)v.elementAt(1);
		}
		v = null;

		int index = -999;
		if ( logfile != null ) {
			index = logfile.indexOf( "ppinit_log");
		}
		// Build the path to the output file name that was (presumably) just
		// created.  If this is the case, the index will be positive.
		if ( index > 0 ) {
	        	if ( do_map ) {
	                	// "ppinit_log" plus the one character after it is replaced. For example,
	                	// "/d/ppinit_log.0512" becomes "/d/DUMPMAP.GUI.out.0512".
	                	output_file = logfile.substring( 0, index)
					 + "DUMPMAP.GUI.out." 
					+ logfile.substring( index + 11);
	        	}
	        	if ( do_fmap ) {
	                	output_file = logfile.substring( 0, index) 
					+ "DUMPFMAP.GUI.out."
					+ logfile.substring( index + 11);
	        	}
	       		if ( do_stn ) {
	                	output_file = logfile.substring( 0, index) 
					+ "DUMPSTN.GUI.out."
					+ logfile.substring( index + 11);
				return output_file;
			}
		}
		return output_file;
	}
	return output_file;
}


/**
Method to set the default dates used by the program.
Default values for the start of real-time simulation list is determined by calling the ofs codates command:  
<<nwsrfssh batch "open ofs;codates <CARRYOVERGROUP>;quit">>. 
*/
protected static void set_default_dates()
{
	String routine = _class + ".set_default_dates";

	Vector start_rt_list = null;
	String start_rt_str = null;
	String end_rrs_str = null;
	String end_qmf_str = null;
	String hist_yr_str = null;
	String end_rt_str = null;
	String end_esp_str = null;

	// get list of start of Real-Time simulation dates and store it
	// as the START_RT_LIST property.
	start_rt_list = get_start_rt_list();
	IOUtil.setProp ( "START_RT_LIST", start_rt_list );

	// make the default start of real-time simulation date the first
	// item in the list.
	start_rt_str = (String)start_rt_list.elementAt(0);
	IOUtil.setProp ( "START_RT", start_rt_str );
	IOUtil.setProp ( "DEFAULT_START_RT", start_rt_str );
	
	DateTime start_rt_date = null;
	try {	
		start_rt_date = DateTime.parse ( start_rt_str, 17 ); 
	}
	catch ( Exception e) {
		Message.printWarning ( 2, routine, e );
		Message.printWarning ( 2, routine, 
		"Error determing date for Start of Real-Time simulation. Will use today's date." );
		start_rt_date = new DateTime(32785);
	}
	// Default End RRS is the start plus 30 days, End QMF plus 7 days,
	// End Real-Time simulation plus 60 days and End ESP plus one year
	// and one day.  The start date is restored after each step.
	start_rt_date.addDay(30);
	end_rrs_str = start_rt_date.toString();
	Message.printStatus(2, routine, "Default value for End RRS set to:\"" +end_rrs_str + "\".");
	IOUtil.setProp ( "END_RRS", end_rrs_str );
	IOUtil.setProp ( "DEFAULT_END_RRS", end_rrs_str );

	start_rt_date.addDay(-30);
	start_rt_date.addDay(7);
	end_qmf_str = start_rt_date.toString();
	Message.printStatus(2, routine, "Default value for End QMF set to:\"" +end_qmf_str + "\".");
	IOUtil.setProp ( "END_QMF", end_qmf_str );
	IOUtil.setProp ( "DEFAULT_END_QMF", end_qmf_str );

	start_rt_date.addDay(-7); 
	start_rt_date.addDay(60);
	end_rt_str = start_rt_date.toString();
	Message.printStatus(2, routine,	"Default value for End Real-Time simulation set to:\"" +end_rt_str + "\".");
	// edit_esp_file reads END_RT as the ESP start date, so changing this default also moves the
	// ESP window.
	IOUtil.setProp ( "END_RT", end_rt_str );
	IOUtil.setProp ( "DEFAULT_END_RT", end_rt_str );

	start_rt_date.addDay(-60); 
	start_rt_date.addYear(1);
	start_rt_date.addDay(1);
	end_esp_str = start_rt_date.toString();
	Message.printStatus(2, routine,	"Default value for End ESP simulation set to:\"" +end_esp_str + "\".");
	IOUtil.setProp ( "END_ESP", end_esp_str );
	IOUtil.setProp ( "DEFAULT_END_ESP", end_esp_str );
	start_rt_date.addYear(-1);
	start_rt_date.addDay(-1);

	// For now, set the historic year for the ESP panel as 1950.
	IOUtil.setProp ( "HIST_YR", "1950" );
	IOUtil.setProp ( "DEFAULT_HIST_YR", "1950" );
}


/**
Allow a file output dir to be set.  This directory will be used for all program output.
*/
public static void setOutputDir ( String output_dir )
{
	// The value is read when each command string is built, so set it before any run_* call. A null
	// directory becomes the text "null" after "-u".
	_output_dir = output_dir;
}

} // class end
