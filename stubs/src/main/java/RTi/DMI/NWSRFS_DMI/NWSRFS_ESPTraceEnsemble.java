package RTi.DMI.NWSRFS_DMI;
import java.util.Vector;
import RTi.Util.IO.PropList;
public class NWSRFS_ESPTraceEnsemble {
public NWSRFS_ESPTraceEnsemble(String path, boolean flag) throws Exception {}
public NWSRFS_ESPTraceEnsemble(Vector tslist, PropList props) {}
public Vector getTimeSeriesVector() { return null; }
public void writeESPTraceEnsembleFile(String path) throws Exception {}
}
