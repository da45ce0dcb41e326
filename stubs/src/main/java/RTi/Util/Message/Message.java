// Stands in for the outside library's static message class: debug, status and warning messages
// go to the terminal and to a log file, filtered by level, and level-1 warnings pop up a dialog.
package RTi.Util.Message;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
Static logging.  There are two outputs: 0 is the terminal (System.out) and 1 is the log file
opened with openLogFile().  Each message type (debug, status, warning) has a level for each
output.  A message of level L goes to output i when L is not zero and L <= the level set for i,
so a level of 0 turns the output off for that type.
A level-1 warning is also shown to the user in a modal warning dialog, unless there is no display.
*/
public class Message {

/**
Output number of the terminal.
*/
static final int TERMINAL = 0;

/**
Output number of the log file.
*/
static final int LOG_FILE = 1;

/**
The most messages kept for the diagnostics window; the oldest are dropped first.
*/
static final int MAX_KEPT = 5000;

/**
Callers test this before building debug messages.  It is not changed by setDebugLevel().
*/
public static boolean isDebugOn = false;

/**
Levels for each output, indexed by output number.  By default only status and warning
messages of level 1 reach the terminal and nothing goes to the log.
*/
private static int[] __debugLevel = { 0, 0 };
private static int[] __statusLevel = { 1, 0 };
private static int[] __warningLevel = { 1, 0 };

/**
The log file, or null when none is open.
*/
private static PrintWriter __logFile = null;

/**
Every message printed so far, as the lines written (e.g. "Warning[2](routine): text").
Read by DiagnosticsJFrame through getMessages().
*/
static Vector __messages = new Vector();

/**
Return a copy of the messages printed so far, oldest first.
*/
static synchronized Vector getMessages()
{	return new Vector(__messages);
}

/**
Open the log file that output 1 writes to.  The file is created or emptied.
A log file opened before is closed.
@param path the log file to write.
@return the PrintWriter the messages are written to.
@exception Exception when the file cannot be opened.
*/
public static PrintWriter openLogFile ( String path )
throws Exception
{	String routine = "Message.openLogFile";
	if ( (path == null) || (path.trim().length() == 0) ) {
		throw new Exception ( "No log file name given." );
	}
	// FileWriter throws an IOException when the file cannot be created or written.
	PrintWriter out = new PrintWriter ( new FileWriter ( path ) );
	synchronized ( Message.class ) {
		if ( (__logFile != null) && (__logFile != out) ) {
			__logFile.close();
		}
		__logFile = out;
		__logFile.println ( "# Log file \"" + path + "\" opened " + LocalDateTime.now() );
		__logFile.flush();
	}
	printStatus ( 2, routine, "Opened log file \"" + path + "\"." );
	return out;
}

/**
Print a debug message showing an exception.  The stack trace goes to the log file.
*/
public static void printDebug ( int level, String routine, Exception e )
{	print ( "Debug", level, __debugLevel, routine, exceptionText(e), e );
}

/**
Print a debug message.
*/
public static void printDebug ( int level, String routine, String message )
{	print ( "Debug", level, __debugLevel, routine, message, null );
}

/**
Print a status message.
*/
public static void printStatus ( int level, String routine, String message )
{	print ( "Status", level, __statusLevel, routine, message, null );
}

/**
Print a warning showing an exception.  The stack trace goes to the log file.
A level-1 warning also shows the exception's message in a dialog.
*/
public static void printWarning ( int level, String routine, Exception e )
{	print ( "Warning", level, __warningLevel, routine, exceptionText(e), e );
	if ( level == 1 ) {
		String text = null;
		if ( e != null ) {
			text = e.getMessage();
		}
		if ( text == null ) {
			text = exceptionText(e);
		}
		showWarningDialog ( null, text );
	}
}

/**
Print a warning.  A level-1 warning is also shown in a dialog without a parent window.
*/
public static void printWarning ( int level, String routine, String message )
{	print ( "Warning", level, __warningLevel, routine, message, null );
	if ( level == 1 ) {
		showWarningDialog ( null, message );
	}
}

/**
Print a warning.  A level-1 warning is also shown in a dialog over the given window.
*/
public static void printWarning ( int level, String routine, String message, JFrame parent )
{	print ( "Warning", level, __warningLevel, routine, message, null );
	if ( level == 1 ) {
		showWarningDialog ( parent, message );
	}
}

/**
Set the debug level for an output (0 = terminal, 1 = log file).
*/
public static void setDebugLevel ( int i, int level )
{	setLevel ( __debugLevel, i, level );
}

/**
Set the status level for an output (0 = terminal, 1 = log file).
*/
public static void setStatusLevel ( int i, int level )
{	setLevel ( __statusLevel, i, level );
}

/**
Set the warning level for an output (0 = terminal, 1 = log file).
*/
public static void setWarningLevel ( int i, int level )
{	setLevel ( __warningLevel, i, level );
}

/**
Set one entry of a level array, ignoring output numbers other than 0 and 1.
*/
private static synchronized void setLevel ( int[] levels, int i, int level )
{	if ( (i >= 0) && (i < levels.length) ) {
		levels[i] = level;
	}
}

/**
Return the text used for an exception in a message line.
*/
private static String exceptionText ( Exception e )
{	if ( e == null ) {
		return "(no exception given)";
	}
	return e.toString();
}

/**
Write one message to the outputs whose level lets it through and keep it for the
diagnostics window.
@param type "Debug", "Status" or "Warning".
@param level the message level.
@param levels the levels set for this message type.
@param e an exception whose stack trace goes to the log, or null.
*/
private static synchronized void print ( String type, int level, int[] levels, String routine,
	String message, Exception e )
{	String line = type + "[" + level + "](" + routine + "): " + message;
	boolean printed = false;
	if ( (level > 0) && (level <= levels[TERMINAL]) ) {
		System.out.println ( line );
		printed = true;
	}
	if ( (level > 0) && (level <= levels[LOG_FILE]) && (__logFile != null) ) {
		__logFile.println ( line );
		if ( e != null ) {
			e.printStackTrace ( __logFile );
		}
		__logFile.flush();
		printed = true;
	}
	// A level-1 warning is always shown to the user, so it is kept too.
	if ( printed || (type.equals("Warning") && (level == 1)) ) {
		__messages.addElement ( line );
		if ( __messages.size() > MAX_KEPT ) {
			__messages.removeElementAt ( 0 );
		}
	}
}

/**
Show a modal warning dialog, on the event thread, unless there is no display.
*/
private static void showWarningDialog ( final Component parent, final String message )
{	if ( GraphicsEnvironment.isHeadless() ) {
		return;
	}
	Runnable show = new Runnable() {
		public void run ()
		{	JOptionPane.showMessageDialog ( parent, message, "Warning",
				JOptionPane.WARNING_MESSAGE );
		}
	};
	if ( SwingUtilities.isEventDispatchThread() ) {
		show.run();
	}
	else {
		try {
			SwingUtilities.invokeAndWait ( show );
		}
		catch ( Exception e ) {
			// The warning has been printed already; only the dialog is lost.
			System.out.println ( "Warning[2](Message.showWarningDialog): " + e );
		}
	}
}

}
