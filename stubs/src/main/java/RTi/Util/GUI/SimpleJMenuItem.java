package RTi.Util.GUI;
import java.awt.event.ActionListener;
import javax.swing.JMenuItem;
public class SimpleJMenuItem extends JMenuItem {
public SimpleJMenuItem(String label, String command, ActionListener listener) {}
}
