// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_Station: a station of the stand-in
// forecast database (an STN record of ofs/fs5files/FCDB).
package RTi.DMI.NWSRFS_DMI;

/**
A station and its description.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_Station {

/**
Station identifier.
*/
String _id = null;

/**
Description from the database.
*/
String _description = "";

/**
Build a station.
@param id Station identifier.
@param description Description of the station.
*/
NWSRFS_Station ( String id, String description )
{	_id = id;
	_description = description;
}

/**
Return the identifier.
@return the station identifier.
*/
public String toString ()
{	return _id;
}

}
