package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
public class NWSRFS_CarryoverGroup {
public Vector getForecastGroups() { return null; }
}
