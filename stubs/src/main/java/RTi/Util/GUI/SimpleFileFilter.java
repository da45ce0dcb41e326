package RTi.Util.GUI;
import java.io.File;
import javax.swing.filechooser.FileFilter;
public class SimpleFileFilter extends FileFilter {
public SimpleFileFilter(String extension, String description) {}
public boolean accept(File f) { return false; }
public String getDescription() { return null; }
}
