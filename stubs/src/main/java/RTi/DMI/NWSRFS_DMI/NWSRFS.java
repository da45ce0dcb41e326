package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
import RTi.TS.TS;
import RTi.Util.Time.DateTime;
public class NWSRFS {
public static NWSRFS createNWSRFSFromPRD(String fs5filesPath, boolean flag) { return null; }
public static TS readTimeSeries(String tsid, DateTime start, DateTime end, String s, boolean flag) throws Exception { return null; }
public Vector getCarryoverGroups() { return null; }
}
