package RTi.Util.String;
import java.util.Vector;
public class StringUtil {
public static int SORT_DESCENDING = 2;
public static int atoi(String s) { return 0; }
public static Vector breakStringList(String s, String delimiters, int flag) { return null; }
public static boolean endsWithIgnoreCase(String s, String end) { return false; }
public static String formatString(int value, String format) { return null; }
public static String formatString(String value, String format) { return null; }
public static boolean isInteger(String s) { return false; }
public static Vector sortStringList(Vector list) { return null; }
public static Vector sortStringList(Vector list, int order, Vector a2, boolean a3, boolean a4) { return null; }
}
