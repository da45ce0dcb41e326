// Stands in for the outside library's GUI helper: GridBag placement and the window-title name.
package RTi.Util.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
Static helpers for laying out Swing components.
*/
public class JGUIUtil {

/**
Name put at the front of window titles.  Never null.
*/
private static String __appNameForWindows = "";

/**
Add a component to a container that uses a GridBagLayout, with no insets.
@param container the container to add to.
@param component the component to add.
@param x column.
@param y row.
@param width number of columns taken.
@param height number of rows taken.
@param weightx share of extra width.
@param weighty share of extra height.
@param fill a GridBagConstraints fill value.
@param anchor a GridBagConstraints anchor value.
*/
public static void addComponent ( Container container, Component component, int x, int y,
	int width, int height, double weightx, double weighty, int fill, int anchor )
{	addComponent ( container, component, x, y, width, height, weightx, weighty,
		new Insets ( 0, 0, 0, 0 ), fill, anchor );
}

/**
Add a component to a container that uses a GridBagLayout.
@param container the container to add to.
@param component the component to add.
@param x column.
@param y row.
@param width number of columns taken.
@param height number of rows taken.
@param weightx share of extra width.
@param weighty share of extra height.
@param insets space around the component (null for none).
@param fill a GridBagConstraints fill value.
@param anchor a GridBagConstraints anchor value.
*/
public static void addComponent ( Container container, Component component, int x, int y,
	int width, int height, double weightx, double weighty, Insets insets, int fill, int anchor )
{	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = width;
	gbc.gridheight = height;
	gbc.weightx = weightx;
	gbc.weighty = weighty;
	if ( insets != null ) {
		gbc.insets = insets;
	}
	gbc.fill = fill;
	gbc.anchor = anchor;
	container.add ( component, gbc );
}

/**
Return the name put at the front of window titles ("" when none was set).
*/
public static String getAppNameForWindows ()
{	return __appNameForWindows;
}

/**
Set the name put at the front of window titles.  Null is kept as "".
*/
public static void setAppNameForWindows ( String name )
{	if ( name == null ) {
		name = "";
	}
	__appNameForWindows = name;
}

}
