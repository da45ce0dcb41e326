package RTi.TS;
import java.util.Vector;
import RTi.Util.IO.PropList;
import RTi.Util.Time.DateTime;
public class ShefATS {
public static Vector getPEForTimeSeries(Vector tslist) { return null; }
public static void writeTimeSeriesList(Vector tslist, String path, DateTime d1, DateTime d2, Vector v1, Vector peList, Vector v2, Vector v3, PropList props) throws Exception {}
}
