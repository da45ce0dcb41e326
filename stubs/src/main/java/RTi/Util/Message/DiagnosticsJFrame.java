package RTi.Util.Message;
import javax.swing.JFrame;
import javax.swing.JMenu;
public class DiagnosticsJFrame extends JFrame {
public DiagnosticsJFrame() {}
public void attachMainMenu(JMenu menu, boolean flag) {}
}
