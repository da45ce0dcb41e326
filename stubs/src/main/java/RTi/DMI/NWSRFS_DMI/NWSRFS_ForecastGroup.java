// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_ForecastGroup: a forecast group of the
// stand-in forecast database (an FG record of ofs/fs5files/FCDB).
package RTi.DMI.NWSRFS_DMI;

import java.util.Vector;

/**
A forecast group and its segments.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_ForecastGroup {

/**
Forecast group identifier.
*/
String _id = null;

/**
Description from the database.
*/
String _description = "";

/**
Segments (NWSRFS_Segment), in database order.
*/
Vector<NWSRFS_Segment> _segments = new Vector<NWSRFS_Segment>();

/**
Build a forecast group with no segments.
@param id Forecast group identifier.
@param description Description of the group.
*/
NWSRFS_ForecastGroup ( String id, String description )
{	_id = id;
	_description = description;
}

/**
Return the segments of this forecast group.
@return Vector of NWSRFS_Segment (empty, never null).
*/
public Vector getSegments ()
{	return _segments;
}

/**
Return the identifier, which the System tree shows.
@return the forecast group identifier.
*/
public String toString ()
{	return _id;
}

}
