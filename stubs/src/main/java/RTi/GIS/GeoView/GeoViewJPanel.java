// A plain stand-in for the outside library's map renderer, which cannot be had: instead of drawing
// a map it lists what a GeoView project (.gvp) file names, its title and its layers.
package RTi.GIS.GeoView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import RTi.Util.IO.PropList;
import RTi.Util.Message.Message;

/**
A panel that shows the contents of a map project instead of the map.  The project file is
plain text: "[Section]" headers, "key = value" lines and "#" comments.  The [GeoView] section
gives the Title; each [GeoLayerView N] section gives one layer, with GeoLayer (the layer's
file) and Name.  Keys and section names are matched ignoring case, and values may be quoted.
The panel shows the title and one row per layer with its name, its file and whether the file
exists.  A relative layer path is looked for next to the project file.
*/
public class GeoViewJPanel extends JPanel {

/**
Build the panel with a short "No map project opened" text.
@param parent the window the panel is in (not used).
@param props panel properties (not used by this stand-in).
*/
public GeoViewJPanel ( JFrame parent, PropList props )
{	super ( new BorderLayout() );
	setBorder ( BorderFactory.createTitledBorder ( "Map" ) );
	add ( new JLabel ( "No map project opened", SwingConstants.CENTER ), BorderLayout.CENTER );
	setPreferredSize ( new Dimension ( 400, 500 ) );
}

/**
Read a map project file and show its title and layers.
@param path the .gvp file.
@exception Exception when the file cannot be read; the panel is then left as it was.
*/
public void openGVP ( String path )
throws Exception
{	String routine = "GeoViewJPanel.openGVP";
	if ( path == null ) {
		throw new Exception ( "No map project file given." );
	}
	File gvp_file = new File ( path );
	String title = null;
	Vector layers = new Vector();	// String[] { name, file } in the order read
	String[] layer = null;			// layer of the current section, null outside one
	boolean in_geoview = false;

	BufferedReader in = new BufferedReader ( new FileReader ( gvp_file ) );
	try {
		String line;
		while ( (line = in.readLine()) != null ) {
			line = line.trim();
			if ( (line.length() == 0) || line.startsWith("#") ) {
				continue;
			}
			if ( line.startsWith("[") && line.endsWith("]") ) {
				String section = line.substring ( 1, line.length() - 1 ).trim().toLowerCase();
				in_geoview = section.equals ( "geoview" );
				layer = null;
				if ( section.startsWith("geolayerview") ) {
					layer = new String[2];
					layers.addElement ( layer );
				}
				continue;
			}
			int pos = line.indexOf ( '=' );
			if ( pos < 0 ) {
				continue;
			}
			String key = line.substring ( 0, pos ).trim();
			String value = unquote ( line.substring ( pos + 1 ).trim() );
			if ( in_geoview && key.equalsIgnoreCase("Title") ) {
				title = value;
			}
			else if ( (layer != null) && key.equalsIgnoreCase("Name") ) {
				layer[0] = value;
			}
			else if ( (layer != null) && key.equalsIgnoreCase("GeoLayer") ) {
				layer[1] = value;
			}
		}
	}
	finally {
		in.close();
	}

	Vector rows = new Vector();
	int missing = 0;
	for ( int i = 0; i < layers.size(); i++ ) {
		String[] l = (String[])layers.elementAt(i);
		String name = l[0];
		String file = l[1];
		if ( (name == null) || (name.length() == 0) ) {
			name = (file == null) ? "(no name)" : new File(file).getName();
		}
		String state;
		if ( (file == null) || (file.length() == 0) ) {
			file = "(no file)";
			state = "missing";
			++missing;
		}
		else if ( layerFile(gvp_file, file).exists() ) {
			state = "found";
		}
		else {
			state = "missing";
			++missing;
		}
		rows.addElement ( name + "  -  " + file + "  (" + state + ")" );
	}

	removeAll();
	setBorder ( BorderFactory.createTitledBorder ( "Map project: " + path ) );
	JLabel title_JLabel = new JLabel ( (title == null) ? "(no title)" : title );
	title_JLabel.setFont ( title_JLabel.getFont().deriveFont ( Font.BOLD ) );
	title_JLabel.setBorder ( BorderFactory.createEmptyBorder ( 2, 4, 6, 4 ) );
	add ( title_JLabel, BorderLayout.NORTH );
	if ( rows.size() == 0 ) {
		add ( new JLabel ( "The project lists no layers.", SwingConstants.CENTER ),
			BorderLayout.CENTER );
	}
	else {
		add ( new JScrollPane ( new JList ( rows ) ), BorderLayout.CENTER );
	}
	revalidate();
	repaint();

	Message.printStatus ( 2, routine, "Read map project \"" + path + "\": " + layers.size()
		+ " layers, " + missing + " without a file found." );
}

/**
Return the layer file, resolving a relative path against the project file's directory.
*/
static File layerFile ( File gvp_file, String layer_path )
{	File f = new File ( layer_path );
	if ( f.isAbsolute() ) {
		return f;
	}
	File dir = gvp_file.getAbsoluteFile().getParentFile();
	return new File ( dir, layer_path );
}

/**
Return the value without surrounding double quotes.
*/
static String unquote ( String value )
{	if ( (value.length() >= 2) && value.startsWith("\"") && value.endsWith("\"") ) {
		return value.substring ( 1, value.length() - 1 );
	}
	return value;
}

}
