package RTi.App.IPCWaterSupply;

import RTi.Util.IO.PropList;

import java.util.Vector;

import javax.swing.JFrame;

public class IPCWater_displayOutput_JFrame extends JFrame
{
public IPCWater_displayOutput_JFrame( PropList gui_props, Vector output_vect ) {}
public void update_output( Vector output_vect ) {}
}
