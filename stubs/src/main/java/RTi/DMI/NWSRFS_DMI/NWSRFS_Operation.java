// Replacement for the outside RTi.DMI.NWSRFS_DMI.NWSRFS_Operation: an operation of a segment
// in the stand-in forecast database (an OP record of ofs/fs5files/FCDB, with its RC records).
package RTi.DMI.NWSRFS_DMI;

import java.util.Vector;

/**
An operation of a segment (for example SNOW-17), with the time series it uses and its
rating curves.  Built by NWSRFS.createNWSRFSFromPRD().
*/
public class NWSRFS_Operation {

/**
Operation name.
*/
String _name = null;

/**
Time series identifiers (String), in database order.
*/
Vector<String> _tsids = new Vector<String>();

/**
Rating curves (NWSRFS_RatingCurve), in database order.
*/
Vector<NWSRFS_RatingCurve> _ratingCurves = new Vector<NWSRFS_RatingCurve>();

/**
Build an operation with no time series and no rating curves.
@param name Operation name.
*/
NWSRFS_Operation ( String name )
{	_name = name;
}

/**
Return the rating curves of this operation.
@return Vector of NWSRFS_RatingCurve (empty, never null).
*/
public Vector getRatingCurves ()
{	return _ratingCurves;
}

/**
Return the time series identifiers of this operation.
@return Vector of String, as LOCATION.NWSRFS.TYPE.INTERVAL (empty, never null).
*/
public Vector getTSIDs ()
{	return _tsids;
}

/**
Return the operation name, which the System tree shows.
@return the operation name.
*/
public String toString ()
{	return _name;
}

}
