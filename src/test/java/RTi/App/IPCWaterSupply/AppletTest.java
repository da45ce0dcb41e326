/*
 * Runs the applet start inside the test JVM by calling init() on a new IPCWater, as a browser host
 * would. It then finds the main window among the open frames and checks that it shows with the
 * expected title. It also checks that no per-user log file appears. Any existing log is moved
 * aside first and put back afterwards, so its absence can only mean init wrote none.
 */
package RTi.App.IPCWaterSupply;

import static RTi.App.IPCWaterSupply.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

/**
The applet start, in its own JVM (it marks the program an applet for good): the host's part
as examples/IPCWaterAppletHost.java does it.
*/
public class AppletTest
{
@After
public void cleanUp ()
{	closeWindows ( null );
}

@Test
public void appletStartOpensTheMainWindowAndNoLogFile () throws Exception
{	trapExit();
	Path log = Paths.get ( "/opt/ipco/logs/IPCWaterSupply_" + System.getProperty("user.name") + ".log" );
	Path kept = Files.createTempFile ( "IPCWaterSupply", ".log" );
	boolean had = Files.exists ( log );
	if ( had ) {
		Files.move ( log, kept, java.nio.file.StandardCopyOption.REPLACE_EXISTING );
	}
	try {
		new IPCWater().init();
		IPCWater_MainApp_JFrame frame = null;
		// If more than one main window exists, the last one returned by getFrames is the one
		// checked.
		for ( Frame f : Frame.getFrames() ) {
			if ( f instanceof IPCWater_MainApp_JFrame ) {
				frame = (IPCWater_MainApp_JFrame)f;
			}
		}
		assertNotNull ( frame );
		assertTrue ( frame.isShowing() );
		assertTrue ( frame.getTitle().startsWith("Idaho Power Water Supply GUI") );
		assertFalse ( Files.exists(log) );
	}
	finally {
		if ( had ) {
			Files.move ( kept, log, java.nio.file.StandardCopyOption.REPLACE_EXISTING );
		}
		// When no log existed, the temp file from createTempFile is still there and is removed
		// here. When a log existed, the move has already taken the temp file, so this does
		// nothing.
		Files.deleteIfExists ( kept );
	}
}
}
