package RTi.Util.IO;
import java.util.Vector;
public class ProcessManager {
public ProcessManager(String command) {}
public ProcessManager(String[] command) {}
public ProcessManager(String[] command, PropList props) {}
public int getExitStatus() { return 0; }
public Vector getOutputVector() { return null; }
public void run() throws Exception {}
public void saveOutput(boolean save) {}
public void setCommandInterpreter(String interpreter) {}
}
