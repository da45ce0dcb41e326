package RTi.Util.IO;
import javax.swing.JApplet;
public class IOUtil {
public static void addPropList(PropList props, boolean flag) {}
public static boolean fileExists(String path) { return false; }
public static boolean fileReadable(String path) { return false; }
public static boolean fileWriteable(String path) { return false; }
public static String getProgramName() { return null; }
public static String getProgramUser() { return null; }
public static String getProgramVersion() { return null; }
public static String getProgramWorkingDir() { return null; }
public static Object getPropContents(String key) throws Exception { return null; }
public static String getPropValue(String key) { return null; }
public static boolean isApplet() { return false; }
public static void setApplet(JApplet applet) {}
public static void setProgramData(String programName, String programVersion, String[] args) {}
public static void setProp(String key, Object contents) {}
public static boolean testing() { return false; }
}
