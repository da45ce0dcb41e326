package RTi.Util.GUI;
import java.util.Vector;
import javax.swing.JComboBox;
public class SimpleJComboBox extends JComboBox {
public SimpleJComboBox() {}
public SimpleJComboBox(Vector items) {}
public String getSelected() { return null; }
public void select(String item) {}
}
