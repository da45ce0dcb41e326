package RTi.TS;
import java.util.Vector;
import RTi.Util.IO.PropList;
import RTi.Util.Time.DateTime;
public class TSUtil {
public static TS average(Vector tslist, DateTime start, DateTime end, PropList props) { return null; }
public static void convertUnits(TS ts, String units) throws Exception {}
public static void cumulate(TS ts, boolean flag) {}
public static void setFromTS(TS target, TS source, DateTime start, DateTime end, PropList props) {}
}
