package RTi.Util.Message;
import java.io.PrintWriter;
import javax.swing.JFrame;
public class Message {
public static boolean isDebugOn = false;
public static PrintWriter openLogFile(String path) throws Exception { return null; }
public static void printDebug(int level, String routine, Exception e) {}
public static void printDebug(int level, String routine, String message) {}
public static void printStatus(int level, String routine, String message) {}
public static void printWarning(int level, String routine, Exception e) {}
public static void printWarning(int level, String routine, String message) {}
public static void printWarning(int level, String routine, String message, JFrame parent) {}
public static void setDebugLevel(int i, int level) {}
public static void setStatusLevel(int i, int level) {}
public static void setWarningLevel(int i, int level) {}
}
