package RTi.Util.GUI;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
public class JGUIUtil {
public static void addComponent(Container container, Component component, int x, int y, int width, int height, double weightx, double weighty, int fill, int anchor) {}
public static void addComponent(Container container, Component component, int x, int y, int width, int height, double weightx, double weighty, Insets insets, int fill, int anchor) {}
public static String getAppNameForWindows() { return null; }
public static void setAppNameForWindows(String name) {}
}
