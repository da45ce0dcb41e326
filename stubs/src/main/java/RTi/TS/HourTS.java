package RTi.TS;
public class HourTS extends TS {
public HourTS() {}
}
