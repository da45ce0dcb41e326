package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
public class NWSRFS_ForecastGroup {
public Vector getSegments() { return null; }
}
