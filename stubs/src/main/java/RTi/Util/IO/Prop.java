package RTi.Util.IO;
public class Prop {
public String getKey() { return null; }
public String getValue() { return null; }
}
