package RTi.Util.GUI;
import java.awt.event.ActionListener;
import javax.swing.JButton;
public class SimpleJButton extends JButton {
public SimpleJButton(String label, String command, ActionListener listener) {}
}
