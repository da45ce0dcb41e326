package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
public class NWSRFS_Operation {
public Vector getRatingCurves() { return null; }
public Vector getTSIDs() { return null; }
}
