package RTi.DMI.NWSRFS_DMI;
import javax.swing.JDialog;
import javax.swing.JFrame;
public class NWSRFS_ConvertJulianHour_JDialog extends JDialog {
public NWSRFS_ConvertJulianHour_JDialog(JFrame parent) {}
}
