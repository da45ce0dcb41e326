package RTi.DMI.NWSRFS_DMI;
public class NWSRFS_Station {
}
