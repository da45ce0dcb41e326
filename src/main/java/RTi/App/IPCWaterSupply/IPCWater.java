package RTi.App.IPCWaterSupply;

import RTi.Util.GUI.JGUIUtil;
import RTi.Util.IO.IOUtil;
import RTi.Util.Message.Message;

import javax.swing.JApplet;

/**
 * Runs either as an applet through init or as an application through main. Both paths set program
 * data and message levels before building the main frame.
 */
public class IPCWater extends JApplet
{
    //===============================================
    // Entry point for the IPC Water Supply GUI, run either
    // as an applet (init) or as an application (main).
    //===============================================

	public static final String PROGRAM_NAME = "IPC Water Supply";
	public static final String PROGRAM_VERSION = "1.00.07 (2004-09-08) Java";

	private static IPCWater_MainApp_JFrame _gui;

	public void init()
	 {
		IOUtil.setApplet(this);

		// An applet has no command line, so null is passed for the arguments.
		IOUtil.setProgramData(
			PROGRAM_NAME,
			PROGRAM_VERSION,
			null);
        
        JGUIUtil.setAppNameForWindows("Idaho Power Water Supply GUI");

		// Levels are set before the first status message so that message is filtered by them.
		initializeMessage();
		Message.printStatus(1,"IPCWater.init","Running IPC Water Supply GUI... ");
		
		_gui = new IPCWater_MainApp_JFrame();
	 }

	private static void initializeMessage() 
	 {
		// Set up the debug, status and warning message levels
		String routine = "IPCWater.initialize";

		// Debug is forced off here, so only the else branch below runs unless this assignment is
		// changed.
		Message.isDebugOn = false;

		if ( Message.isDebugOn == true ) {
			Message.setDebugLevel ( 0, 1 );
			Message.setDebugLevel ( 1, 5 );
		}
        else {
			Message.setDebugLevel ( 0, 0 );
			Message.setDebugLevel ( 1, 0 );
        }

        Message.setStatusLevel ( 0, 1 );
		Message.setStatusLevel ( 1, 2 );

		Message.setWarningLevel ( 0, 0 );
		Message.setWarningLevel ( 1, 2 );
	}    

    public static void main(String[] args)
     {
		String routine = "IPCWater.Main";

		IOUtil.setProgramData(
			PROGRAM_NAME,
			PROGRAM_VERSION,
			args);

		JGUIUtil.setAppNameForWindows("Idaho Power Water Supply GUI");

		initializeMessage();

		for (int i = 0; (args != null) && (i < args.length); i++) {
			if (args[i].equals("-h") || args[i].equals("--help")) {
				printUsage();
			}
			else if (args[i].equals("-v") || args[i].equals("--version")) {
				printVersion();
			}
		}

		Message.printStatus(1,routine,"Running IPC Water Supply... ");

		// The frame is kept in a static field, and each call replaces the previous reference.
		_gui = new IPCWater_MainApp_JFrame();

   	 }

	/**
	 * Print the JVM memory statistics to the log, preceded by the given message.
	 */
	private void printMemoryStats( String messagePrefix )
	 {
		String routine = "IPCWater.printMemoryStats";

		Runtime runtime = Runtime.getRuntime();
		Message.printStatus(1,routine,messagePrefix + ":");

		Message.printStatus(1,routine,"JVM Total memory = " + runtime.totalMemory() +
			" used memory = " + (runtime.totalMemory() - runtime.freeMemory()) + 
			" free memory = " + runtime.freeMemory());

		runtime = null;

	 }

	/**
	 * Print the program usage information to the log file and stdout and exit with a status of 0.
	 */
	public static void printUsage()
	 {
		String routine = "IPCWater.usage";
		String nl = System.getProperty("line.separator");
        String usage = nl + "Usage: " + PROGRAM_NAME + " [options]"
            + nl                                                          
            + nl                                                          
            + PROGRAM_NAME + " is a grapchical interface used to "
		    + "attain Water Supply information."
			+ nl                                                          
            + nl;

		System.out.println ( usage );
		Message.printStatus(1,routine,usage);
		// The JVM ends here, so nothing after a call to printUsage runs.
		quitProgram ( 0 );
	 }

	/**
	 * Print the program version information to stdout and exit with a status of 0.
	 */
	public static void printVersion()
     {
        String nl = System.getProperty("line.separator");

		System.out.println (
			 nl 
			+ PROGRAM_NAME + " version: " + PROGRAM_VERSION
			+ nl
			+ nl
			);
		quitProgram ( 0 );
	 }

	/**
	 * Print the program status and quit with the specified status.
	 * @param status Status to return when the program exits.
	 */
	static void quitProgram ( int status )
	 {
		String routine = "IPCWater.quitProgram";

		Message.printStatus( 1, routine,
		"Exiting with status: " + status + "." );

		// Printed after the log entry and just before System.exit, which does not return.
		System.out.println( "STOP " + status );

		System.exit( status );
	}

}
