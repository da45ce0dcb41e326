package RTi.Util.IO;
public class DataUnits {
public static void readNWSUnitsFile(String path) throws Exception {}
}
