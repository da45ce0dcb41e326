package RTi.Util.IO;
import java.util.Vector;
public class DataType {
public static Vector getDataTypesData() { return null; }
public static void readNWSDataTypeFile(String path) throws Exception {}
}
