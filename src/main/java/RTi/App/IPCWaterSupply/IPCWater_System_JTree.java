package RTi.App.IPCWaterSupply;

import RTi.DMI.NWSRFS_DMI.NWSRFS;
import RTi.DMI.NWSRFS_DMI.NWSRFS_CarryoverGroup;
import RTi.DMI.NWSRFS_DMI.NWSRFS_ForecastGroup;
import RTi.DMI.NWSRFS_DMI.NWSRFS_Operation;
import RTi.DMI.NWSRFS_DMI.NWSRFS_RatingCurve;
import RTi.DMI.NWSRFS_DMI.NWSRFS_Segment;
import RTi.DMI.NWSRFS_DMI.NWSRFS_Station;
import RTi.Util.IO.ProcessManager;
import RTi.Util.Message.Message;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class populates a JTree with System information.
 */
public class IPCWater_System_JTree extends JTree 
{

	// Fields

	private String __class = "IPCWater_System_JTree";

    /**
     * Building the tree reads the fs5files location and loads the NWSRFS data before any node is
     * made.
     */
    public IPCWater_System_JTree( String treeName )
        throws Exception
    {
    	setupTree( treeName );
    }

    /**
    Method that sets up the System Basins tree.
    @param treeName Text to display as the tree's 'Root' node.
    @throws Exception If unable to create the Tree or its nodes.
    */
    public void setupTree( String treeName )
        throws Exception
    {
    	String routine = __class + ".setupTree";

		// When false, operation nodes are not shown and their time series
		// and rating curves are added directly under the segment.
		boolean includeOperations = false;
	    
        String ofsFS5files = keyFromAppsDefaults ( "ofs_fs5files");
		NWSRFS nwsrfs = NWSRFS.createNWSRFSFromPRD ( ofsFS5files, true );

        // root

        DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(treeName);
        
        // Add the nodes to the Tree.
        
        NWSRFS_CarryoverGroup cg = null;
        NWSRFS_ForecastGroup fg = null;
        NWSRFS_Segment seg = null;
        NWSRFS_Operation op = null;
        NWSRFS_RatingCurve rc = null;
        NWSRFS_Station stn = null;
        // Hierarchy is carryover group, then forecast group, then segment, then operation (when
        // shown), then time series IDs and rating curves.
        Vector cgs = nwsrfs.getCarryoverGroups ();
    	int numCGs = cgs.size();
    	Vector fgs = null;
    	// The -99 values are placeholders; each count is set from its vector before use.
    	int numFGs = -99;
    	Vector segs = null;
    	int numSegs = -99;
    	Vector ops = null;
    	int numOps = -99;
    	Vector tsids = null;  // Time series for operation
    	String tsid = null;
    	int numTSIDs = -99;
    	Vector rcs = null;
    	int numRCs = -99;
    	// These loop indices are declared once and reset by each for loop.
    	int ifg = 0;
    	int iseg = 0;
    	int iop = 0;
    	int itsid = 0;
    	int irc = 0;
    	for (int icg = 0; icg < numCGs; icg++) {
    		cg = (NWSRFS_CarryoverGroup)cgs.elementAt(icg);
	        // The node holds the NWSRFS object itself, so the tree shows its toString text.
	        DefaultMutableTreeNode cgNode = new DefaultMutableTreeNode( cg );
	        topNode.add( cgNode );
	        
            fgs = cg.getForecastGroups ();
            numFGs = fgs.size();
            for ( ifg = 0; ifg < numFGs; ifg++ ) {
            	fg = (NWSRFS_ForecastGroup)fgs.elementAt(ifg);
            	DefaultMutableTreeNode fgNode = new DefaultMutableTreeNode( fg );
            	cgNode.add( fgNode );

            	segs = fg.getSegments ();
		        numSegs = segs.size();
                for ( iseg = 0; iseg < numSegs; iseg++ ) {
			        seg = (NWSRFS_Segment)segs.elementAt(iseg);
			        DefaultMutableTreeNode segNode = new DefaultMutableTreeNode( "SEG: " + seg );
			        fgNode.add( segNode );
		
			        ops = seg.getOperations ();
			    	numOps = ops.size();
			        for ( iop = 0; iop < numOps; iop++ ) {
			            op = (NWSRFS_Operation)ops.elementAt(iop);
			            // Built even when hidden, because it is the parent for leaves only when
			            // includeOperations is true.
			            DefaultMutableTreeNode opNode = new DefaultMutableTreeNode( op );
						if ( includeOperations ) {
							segNode.add( opNode );
						}

			            // Get the time series for this operation.
			            tsids = op.getTSIDs ();
			        	numTSIDs = tsids.size();
			        	for ( itsid = 0; itsid < numTSIDs; itsid++ ) {
			        		tsid = (String)tsids.elementAt(itsid);
			                // Add the time series as a leaf to the operation or segment
			                DefaultMutableTreeNode tsidNode = new DefaultMutableTreeNode( "TS: " + tsid );
							if ( includeOperations ) {
								opNode.add( tsidNode );
							}
							else {
								// With operations hidden, leaves from all operations of a segment
								// are appended in operation order. An ID used by two operations
								// therefore appears twice.
								segNode.add( tsidNode );
							}
			        	}

			        	rcs = op.getRatingCurves();
			        	numRCs = rcs.size();
			        	for ( irc = 0; irc < numRCs; irc++ ) {
			        		rc = (NWSRFS_RatingCurve)rcs.elementAt(irc);
			                // Add the rating curve as a leaf to the operation or segment
			                DefaultMutableTreeNode rcNode = new DefaultMutableTreeNode( rc );
							if ( includeOperations ) {
								opNode.add( rcNode );
							}
							else {
								segNode.add( rcNode );
							}
			            }
		        	}
                }
	        }
        }
	        
        // Set the tree model
        DefaultTreeModel model = new DefaultTreeModel( topNode );
        setModel(model);
        
        getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );  
       
	}

	/**
	Retrieves the specified variable from .Apps_defaults.
	@param token Variable to retrieve from .Apps_defaults.
	@return Value of token from .Apps_defaults or null if not found.
	*/
	public static String keyFromAppsDefaults ( String token ) {
		String routine = "keyFromAppsDefaults";
		String cmd = "get_apps_defaults " + token;
	
		if ( Message.isDebugOn ) {
			Message.printDebug(15, routine, "Command to run: \"" + cmd + "\"." );
		}
	
		int exitstat = -99;
		String result = null;
		Vector v = null;
	
		ProcessManager pm = new ProcessManager(cmd);
		pm.setCommandInterpreter(null);
		pm.saveOutput(true);
		try {
			pm.run();
			v = pm.getOutputVector();
			exitstat = pm.getExitStatus();
			// A non-zero exit, null output or an empty output list all give null and a warning.
			if ( (exitstat != 0) || (v == null) || (v.size() <= 0) ) {
				Message.printWarning(2, routine, "Unable to run command: \"" 
					+ cmd + "\" successfully.  Please check the apps defaults." );
				return null;
			}
			else {
				// Only the first output line is returned; any further lines are ignored.
				result = (String)v.elementAt(0);
				if (Message.isDebugOn) {
					Message.printDebug(25, routine, "Value returned from running: \"" + cmd + "\" is: \"" + result + "\"." );
				}
				return result;
			}
		}
		catch (Exception e) {
			// Exceptions are logged and turned into a null return, not rethrown.
			Message.printWarning(2, routine, "Unable to run command: \"" + cmd
					+ "\" successfully.  Please check the apps defaults." );
			Message.printWarning(2, routine, e);
			return null;
		}
	}
}
