package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
public class NWSRFS_Segment {
public Vector getOperations() { return null; }
}
