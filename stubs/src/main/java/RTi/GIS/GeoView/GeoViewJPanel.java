package RTi.GIS.GeoView;
import javax.swing.JFrame;
import javax.swing.JPanel;
import RTi.Util.IO.PropList;
public class GeoViewJPanel extends JPanel {
public GeoViewJPanel(JFrame parent, PropList props) {}
public void openGVP(String path) throws Exception {}
}
