package RTi.App.IPCWaterSupply;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
Helpers for the tests: start the program the way IPCWater.main does, trap its exit,
and find, read and answer its windows and dialogs (never left waiting for a person).
*/
class GuiTestSupport
{
static final String CONFIG = "/opt/ipco/bin/Watsup_GUI.cfg";
static final Path SHIPPED_CONFIG = Paths.get("src/main/opt/ipco/bin/Watsup_GUI.cfg");

/**
Thrown in place of System.exit, with the status the program asked for.
*/
static class ExitTrapped extends SecurityException
{	final int status;
	ExitTrapped ( int status ) { super("exit " + status); this.status = status; }
}

static volatile Integer exitStatus = null;

/**
Make the program's exit (IPCWater.quitProgram) throw ExitTrapped instead of ending the test JVM.
*/
@SuppressWarnings("removal")
static void trapExit ()
{	System.setSecurityManager ( new SecurityManager() {
		public void checkPermission ( Permission p ) {}
		public void checkExit ( int status ) {
			for ( StackTraceElement e : new Throwable().getStackTrace() ) {
				if ( e.getMethodName().equals("quitProgram") ) {
					exitStatus = status;
					throw new ExitTrapped ( status );
				}
			}
		}
	});
}

/**
Start the program as IPCWater.main does and return its main window.
*/
static IPCWater_MainApp_JFrame startProgram ( String... args )
{	IPCWater.main ( args );
	for ( Frame f : Frame.getFrames() ) {
		if ( (f instanceof IPCWater_MainApp_JFrame) && f.isDisplayable() ) {
			return (IPCWater_MainApp_JFrame)f;
		}
	}
	throw new AssertionError ( "no main window" );
}

/**
Dispose of every window but the one kept (null keeps none).
*/
static void closeWindows ( Window keep )
{	for ( Window w : Window.getWindows() ) {
		if ( w != keep ) {
			w.dispose();
		}
	}
}

/**
Write the configuration file with the shipped one's lines changed by the given
"key = value" lines (a value of null removes the key).
*/
static void writeConfig ( String... keyValues ) throws Exception
{	String text = new String ( Files.readAllBytes(SHIPPED_CONFIG) );
	for ( int i = 0; i < keyValues.length; i += 2 ) {
		text = text.replaceAll ( "(?m)^" + keyValues[i] + " = .*$", "" );
		if ( keyValues[i + 1] != null ) {
			text += keyValues[i] + " = " + keyValues[i + 1] + "\n";
		}
	}
	Files.write ( Paths.get(CONFIG), text.getBytes() );
}

static void restoreConfig () throws Exception
{	Files.copy ( SHIPPED_CONFIG, Paths.get(CONFIG), java.nio.file.StandardCopyOption.REPLACE_EXISTING );
}

static void waitFor ( String what, BooleanSupplier condition ) throws Exception
{	long end = System.currentTimeMillis() + 60000;
	while ( !condition.getAsBoolean() ) {
		if ( System.currentTimeMillis() > end ) {
			throw new AssertionError ( "timed out waiting for " + what );
		}
		Thread.sleep ( 100 );
	}
}

/**
Wait for a showing window whose title contains the text, or whose components hold it.
*/
static Window waitWindow ( String text ) throws Exception
{	Window[] found = new Window[1];
	waitFor ( "window \"" + text + "\"", () -> {
		for ( Window w : Window.getWindows() ) {
			String title = (w instanceof Dialog) ? ((Dialog)w).getTitle() :
				((w instanceof Frame) ? ((Frame)w).getTitle() : null);
			if ( w.isShowing() && (((title != null) && title.contains(text)) || text(w).contains(text)) ) {
				found[0] = w;
				return true;
			}
		}
		return false;
	});
	return found[0];
}

/**
Return all the text that a container shows: labels, buttons, text fields and option pane messages.
*/
static String text ( Component c )
{	StringBuilder b = new StringBuilder();
	if ( c instanceof JLabel ) {
		b.append(((JLabel)c).getText()).append('\n');
	}
	else if ( c instanceof AbstractButton ) {
		b.append(((AbstractButton)c).getText()).append('\n');
	}
	else if ( c instanceof JTextComponent ) {
		b.append(((JTextComponent)c).getText()).append('\n');
	}
	else if ( c instanceof JOptionPane ) {
		b.append(((JOptionPane)c).getMessage()).append('\n');
	}
	if ( c instanceof Container ) {
		for ( Component child : ((Container)c).getComponents() ) {
			b.append ( text(child) );
		}
	}
	return b.toString();
}

static AbstractButton button ( Container c, String label )
{	for ( Component child : c.getComponents() ) {
		if ( (child instanceof AbstractButton) && label.equals(((AbstractButton)child).getText()) ) {
			return (AbstractButton)child;
		}
		if ( child instanceof Container ) {
			AbstractButton b = button ( (Container)child, label );
			if ( b != null ) {
				return b;
			}
		}
	}
	return null;
}

/**
Press a button of a window later on the event thread (a modal dialog's button may then return).
*/
static void press ( Window w, String label )
{	AbstractButton b = button ( w, label );
	if ( b == null ) {
		throw new AssertionError ( "no button \"" + label + "\" in:\n" + text(w) );
	}
	SwingUtilities.invokeLater ( b::doClick );
}

/**
Choose a menu item of the main window later on the event thread, as a click does.
*/
static void chooseMenu ( Frame frame, String menu, String item )
{	JMenuBar bar = ((javax.swing.JFrame)frame).getJMenuBar();
	for ( int i = 0; i < bar.getMenuCount(); i++ ) {
		JMenu m = bar.getMenu(i);
		if ( !m.getText().equals(menu) ) {
			continue;
		}
		for ( int j = 0; j < m.getItemCount(); j++ ) {
			JMenuItem mi = m.getItem(j);
			if ( (mi != null) && mi.getText().startsWith(item) ) {
				SwingUtilities.invokeLater ( mi::doClick );
				return;
			}
		}
	}
	throw new AssertionError ( "no menu item " + menu + " > " + item );
}

/**
Run on the event thread and wait for it.
*/
static void onEdt ( Runnable r ) throws Exception
{	SwingUtilities.invokeAndWait ( r );
}
}
