// Example: does an applet host's part for the applet start of IPC Water Supply, which no browser
// runs any more: it creates the applet and calls init(), nothing more.
import RTi.App.IPCWaterSupply.IPCWater;

public class IPCWaterAppletHost
{
public static void main ( String[] args )
{	new IPCWater().init();
}
}
