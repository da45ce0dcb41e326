package RTi.Util.GUI;
import javax.swing.JDialog;
import javax.swing.JFrame;
public class HelpAboutJDialog extends JDialog {
public HelpAboutJDialog(JFrame parent, String title, String text) {}
}
