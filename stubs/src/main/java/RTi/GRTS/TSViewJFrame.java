package RTi.GRTS;
import java.util.Vector;
import javax.swing.JFrame;
import RTi.Util.IO.PropList;
public class TSViewJFrame extends JFrame {
public TSViewJFrame(Vector tslist, PropList props) throws Exception {}
}
