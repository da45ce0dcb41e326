package RTi.Util.IO;
public class PropList {
public PropList(String name) {}
public PropList(String name, int flag) {}
public Prop elementAt(int i) { return null; }
public String getValue(String key) { return null; }
public void readPersistent() throws Exception {}
public void set(String keyEqualsValue) {}
public void setPersistentName(String path) {}
public int size() { return 0; }
}
