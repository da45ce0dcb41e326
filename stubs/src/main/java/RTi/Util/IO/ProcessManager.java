// Replacement for the outside RTi.Util.IO.ProcessManager: runs an external command, waits for it
// and keeps its output lines and exit status.
package RTi.Util.IO;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
Run a command and wait for it.  A one-element command runs through the command
interpreter (/bin/sh -c) unless setCommandInterpreter(null) is called; then a command
string is split into words and run directly, and a command array is run as its argv.
Standard error goes to the program's own standard error.
*/
public class ProcessManager
{
private String[] __command = null;
private boolean __command_is_string = false;
private String __interpreter = "/bin/sh";
private boolean __save_output = false;
private Vector __output = null;
private int __exit_status = -1;
private String __exit_status_tokens = null;

/**
@param command Command line, for example "get_apps_defaults ofs_input".
*/
public ProcessManager ( String command )
{	__command = new String[] { command };
	__command_is_string = true;
}

/**
@param command Command: one element holding a whole command line, or an argv.
*/
public ProcessManager ( String[] command )
{	__command = command;
}

/**
@param command Command, as for ProcessManager(String[]).
@param props Properties: "ExitStatusTokens=STOP" takes the exit status from an output
line "STOP n" when there is one.
*/
public ProcessManager ( String[] command, PropList props )
{	this ( command );
	if ( props != null ) {
		__exit_status_tokens = props.getValue ( "ExitStatusTokens" );
	}
}

/**
Return the exit status of the command (-1 before it has run).
*/
public int getExitStatus ()
{	return __exit_status;
}

/**
Return the output lines of the command, or null if output is not saved.
*/
public Vector getOutputVector ()
{	return __output;
}

/**
Run the command and wait for it to end.
@exception Exception if the command cannot be started.
*/
public void run ()
throws Exception
{	String[] argv = __command;
	if ( __interpreter != null ) {
		argv = new String[] { __interpreter, "-c", String.join(" ", __command) };
	}
	else if ( __command_is_string ) {
		argv = __command[0].trim().split("\\s+");
	}
	ProcessBuilder pb = new ProcessBuilder ( argv );
	pb.redirectError ( ProcessBuilder.Redirect.INHERIT );
	Process process = pb.start();
	process.getOutputStream().close();
	Vector output = new Vector();
	BufferedReader in = new BufferedReader ( new InputStreamReader(process.getInputStream()) );
	String s;
	while ( (s = in.readLine()) != null ) {
		output.addElement ( s );
	}
	in.close();
	__exit_status = process.waitFor();
	if ( __exit_status_tokens != null ) {
		String[] tokens = __exit_status_tokens.split(",");
		for ( int i = 0; i < output.size(); i++ ) {
			String[] words = ((String)output.elementAt(i)).trim().split("\\s+");
			for ( int it = 0; (words.length == 2) && (it < tokens.length); it++ ) {
				if ( words[0].equals(tokens[it].trim()) && words[1].matches("-?\\d+") ) {
					__exit_status = Integer.parseInt ( words[1] );
				}
			}
		}
	}
	__output = __save_output ? output : null;
}

/**
Set whether the output lines are kept for getOutputVector().
*/
public void saveOutput ( boolean save )
{	__save_output = save;
}

/**
Set the command interpreter; null runs the command without one.
*/
public void setCommandInterpreter ( String interpreter )
{	__interpreter = interpreter;
}

} // End ProcessManager
