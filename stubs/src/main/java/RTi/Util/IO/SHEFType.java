package RTi.Util.IO;
public class SHEFType {
public static void readNWSSHEFPPDBFile(String path, boolean flag) throws Exception {}
}
