package RTi.Util.GUI;
import javax.swing.JDialog;
import javax.swing.JFrame;
public class ResponseJDialog extends JDialog {
public ResponseJDialog(JFrame parent, String title, String text, int flags) {}
public int response() { return 0; }
}
