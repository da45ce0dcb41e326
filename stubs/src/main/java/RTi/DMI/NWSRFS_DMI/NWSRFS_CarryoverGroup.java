// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_CarryoverGroup: a carryover group of
// the stand-in forecast database (a CG record of ofs/fs5files/FCDB).
package RTi.DMI.NWSRFS_DMI;

import java.util.Vector;

/**
A carryover group and its forecast groups.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_CarryoverGroup {

/**
Carryover group identifier.
*/
String _id = null;

/**
Description from the database.
*/
String _description = "";

/**
Forecast groups (NWSRFS_ForecastGroup), in database order.
*/
Vector<NWSRFS_ForecastGroup> _forecastGroups = new Vector<NWSRFS_ForecastGroup>();

/**
Build a carryover group with no forecast groups.
@param id Carryover group identifier.
@param description Description of the group.
*/
NWSRFS_CarryoverGroup ( String id, String description )
{	_id = id;
	_description = description;
}

/**
Return the forecast groups of this carryover group.
@return Vector of NWSRFS_ForecastGroup (empty, never null).
*/
public Vector getForecastGroups ()
{	return _forecastGroups;
}

/**
Return the identifier, which the System tree shows.
@return the carryover group identifier.
*/
public String toString ()
{	return _id;
}

}
