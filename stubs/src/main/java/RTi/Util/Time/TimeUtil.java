package RTi.Util.Time;
public class TimeUtil {
public static boolean isValidDay(String day, String monthAbbrev, String year) { return false; }
public static String monthAbbreviation(int month) { return null; }
public static int monthFromAbbrev(String abbrev) { return 0; }
public static int numDaysInMonth(int month, int year) { return 0; }
}
