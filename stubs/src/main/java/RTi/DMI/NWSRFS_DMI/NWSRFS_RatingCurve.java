// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_RatingCurve: a rating curve used by an
// operation of the stand-in forecast database (an RC record of ofs/fs5files/FCDB).
package RTi.DMI.NWSRFS_DMI;

/**
A rating curve, known by its identifier only.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_RatingCurve {

/**
Rating curve identifier.
*/
String _id = null;

/**
Build a rating curve.
@param id Rating curve identifier.
*/
NWSRFS_RatingCurve ( String id )
{	_id = id;
}

/**
Return the identifier, which the System tree shows.
@return the rating curve identifier.
*/
public String toString ()
{	return _id;
}

}
