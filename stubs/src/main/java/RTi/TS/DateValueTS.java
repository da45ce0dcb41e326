package RTi.TS;
import java.util.Vector;
import RTi.Util.Time.DateTime;
public class DateValueTS {
public static Vector readTimeSeriesList(String path, DateTime a1, DateTime a2, String a3, boolean flag) throws Exception { return null; }
public static void writeTimeSeriesList(Vector tslist, String path) throws Exception {}
}
