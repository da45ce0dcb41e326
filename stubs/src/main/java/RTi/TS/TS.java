package RTi.TS;
import java.util.Vector;
import RTi.Util.Time.DateTime;
public abstract class TS implements Cloneable {
public void addToGenesis(String s) {}
public void changePeriodOfRecord(DateTime start, DateTime end) {}
public Object clone() { return null; }
public Vector getComments() { return null; }
public int getDataIntervalBase() { return 0; }
public int getDataIntervalMult() { return 0; }
public String getDataUnits() { return null; }
public double getDataValue(DateTime date) { return 0; }
public DateTime getDate1() { return null; }
public DateTime getDate2() { return null; }
public Object getIdentifier() { return null; }
public String getIdentifierString() { return null; }
public String getLocation() { return null; }
public int getSequenceNumber() { return 0; }
public boolean isDataMissing(double value) { return false; }
public void setAlias(String s) {}
public void setDataInterval(int base, int mult) {}
public void setDataUnits(String units) {}
public void setDataValue(DateTime date, double value) {}
public void setDescription(String s) {}
public void setLocation(String s) {}
}
