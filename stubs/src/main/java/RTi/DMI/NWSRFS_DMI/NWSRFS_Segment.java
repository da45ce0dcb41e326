// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_Segment: a segment of the stand-in
// forecast database (a SEG record of ofs/fs5files/FCDB).
package RTi.DMI.NWSRFS_DMI;

import java.util.Vector;

/**
A segment and its operations.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_Segment {

/**
Segment identifier.
*/
String _id = null;

/**
Description from the database.
*/
String _description = "";

/**
Operations (NWSRFS_Operation), in database order.
*/
Vector<NWSRFS_Operation> _operations = new Vector<NWSRFS_Operation>();

/**
Build a segment with no operations.
@param id Segment identifier.
@param description Description of the segment.
*/
NWSRFS_Segment ( String id, String description )
{	_id = id;
	_description = description;
}

/**
Return the operations of this segment.
@return Vector of NWSRFS_Operation (empty, never null).
*/
public Vector getOperations ()
{	return _operations;
}

/**
Return the identifier, which the System tree shows.
@return the segment identifier.
*/
public String toString ()
{	return _id;
}

}
