package RTi.Util.Time;
public class DateTime {
public DateTime(DateTime other) {}
public DateTime(int flag) {}
public static DateTime parse(String s) throws Exception { return null; }
public static DateTime parse(String s, int flag) throws Exception { return null; }
public void addDay(int n) {}
public void addHour(int n) {}
public void addInterval(int base, int mult) {}
public void addYear(int n) {}
public int compareTo(DateTime other) { return 0; }
public boolean equals(DateTime other) { return false; }
public boolean equals(DateTime other, int precision) { return false; }
public java.util.Date getDate() { return null; }
public int getDay() { return 0; }
public int getHour() { return 0; }
public int getMinute() { return 0; }
public int getMonth() { return 0; }
public String getTimeZoneAbbreviation() { return null; }
public int getYear() { return 0; }
public boolean greaterThanOrEqualTo(DateTime other) { return false; }
public boolean lessThanOrEqualTo(DateTime other) { return false; }
public void setDate(DateTime other) {}
public void setDay(int d) {}
public void setHour(int h) {}
public void setMonth(int m) {}
public void setPrecision(int precision) {}
public void setTimeZone(String tz) {}
public void setYear(int y) {}
public String toString() { return null; }
}
