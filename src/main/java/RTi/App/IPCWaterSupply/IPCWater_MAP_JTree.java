package RTi.App.IPCWaterSupply;

import RTi.Util.IO.ProcessManager;
import RTi.Util.String.StringUtil;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
This class populates a JTree with MAP information
*/
public class IPCWater_MAP_JTree extends JTree {

	// Fields

	private String __class = "IPCWater_MAP_JTree";

    /**
     * Building the tree runs an external command, so a failed or empty listing makes the
     * constructor throw.
     */
    public IPCWater_MAP_JTree( String treeName )
        throws Exception
    {
    	setupTree( treeName );
    }
    
    /**
    Method that sets up the MAP tree.
    @param treeName Text to display as the tree's 'Root' node.
    @throws Exception If unable to create the Tree or its nodes.
    */
    public void setupTree( String treeName )
        throws Exception
    {
    	String routine = __class + ".setupTree";
    	
    	String[] cmd = new String[]{ "nwsrfssh batch 'open ofs; maplist; quit'" };
    	
    	Vector v = null;
    	
    	ProcessManager pm = new ProcessManager( cmd );
    	try {
    		pm.saveOutput( true );
    		
    		// run the process
    		pm.run();
    	
    		// get the output vector to use
    		v = pm.getOutputVector();
    	}
    	catch ( Exception e ) {
    		// The cause is dropped, so run failures, a non-zero exit and empty output all surface
    		// with the same message.
    		throw new Exception ( "Unable to create MAP Area tree." );
    	}
    	
    	// a non-zero exit status means something wasn't right
    	int exitStatus = pm.getExitStatus();
    	if ( exitStatus != 0 ) {
    		throw new Exception ( "Unable to create MAP Area tree." );
    	}
    	
    	int size = 0;
    	if ( v != null ) {
    		size = v.size();
    	}
    	
    	// Null or empty output is a failure, so the tree never holds only its root.
    	if ( size == 0 ) {
    		throw new Exception ( "Unable to create MAP Area tree." );
    	}
        
    	// sort this vector
        Vector sortedVector = StringUtil.sortStringList( v );

        size = 0;
    	if ( sortedVector != null ) {
    		size = sortedVector.size();
    	}
    	
        // root
    	DefaultMutableTreeNode n = null;
        DefaultMutableTreeNode topNode = new DefaultMutableTreeNode( treeName );
        
        int len = 0;
        String mapString = null;
        String s = null;
        StringBuffer buffer = null;
        StringBuffer mapBuffer = null;
        Vector formattedVector = new Vector();
        Vector piecesVector = null;
        
        // format each line as "MAP: <name padded to 11> FMAP: <fmap>"
        for ( int i = 0; i < sortedVector.size(); i++ ) {
        	buffer = new StringBuffer (); 
        	s = (String)sortedVector.elementAt(i);
        	piecesVector = StringUtil.breakStringList(s, " ", 1);
        	
        	// Only lines that split into exactly two pieces are formatted. Any other line still
        	// gets a node, with empty text.
        	if ( piecesVector != null && piecesVector.size() == 2 ) {
        	
        		// pull the MAP name out of the vector
        		mapString = ((String)piecesVector.elementAt(0)).trim();
        	
        		// Pad the len with space
        		len = mapString.length();
        		mapBuffer = new StringBuffer (mapString);
        		// Pads names to 11 characters so the FMAP column lines up; longer names are not
        		// cut. For example, "ABC" gets 8 spaces, giving "MAP: ABC         FMAP: " followed
        		// by the second piece.
        		for (int p = len; p < 11; p++)
        			mapBuffer.append (' ');
        		
        		mapString = mapBuffer.toString();
        	 
        		// build the string to add to the tree
        		buffer.append ("MAP: ");
        		buffer.append (mapString);
        		buffer.append (" FMAP: ");
        		buffer.append (piecesVector.elementAt(1));
        	}
        	
        	formattedVector.addElement( buffer.toString() );
        	
        	// One element is added per pass, so index i of formattedVector is the line just built.
        	n = new DefaultMutableTreeNode( formattedVector.elementAt (i) );
        	
        	topNode.add(n);
        }
        
        // Set the tree model
        DefaultTreeModel model = new DefaultTreeModel( topNode );
        setModel( model );

        // Allows several non-adjacent MAP entries to be selected at once.
        getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );  
        
    	return;

    }
}
