package RTi.App.IPCWaterSupply;

import RTi.Util.IO.ProcessManager;
import RTi.Util.String.StringUtil;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
This class populates a JTree with OFS Station information
*/
public class IPCWater_Station_JTree extends JTree {

	// Fields

	private String __class = "IPCWater_Station_JTree";

    /**
     * Building the tree runs an external command, so a failed or empty station listing makes the
     * constructor throw.
     */
    public IPCWater_Station_JTree( String treeName )
        throws Exception
    {
    	setupTree( treeName );
    }

    
    /**
    Method that sets up the Station tree.
    @param treeName Text to display as the tree's 'Root' node.
    @throws Exception If unable to create the Tree or its nodes.
    */
    public void setupTree( String treeName )
        throws Exception
    {
    	String routine = __class + ".setupTree";
    	
    	String[] cmd = new String[]{ "nwsrfssh batch 'open ofs; stalist; quit'" };
    	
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
    		// The cause is dropped, so every failure shows this same message.
    		throw new Exception ( "Unable to create Station tree." );
    	}
    	
    	// a non-zero exit status means something wasn't right
    	int exitStatus = pm.getExitStatus();
    	if ( exitStatus != 0 ) {
    		throw new Exception ( "Unable to create Station tree." );
    	}
    	
    	int size = 0;
    	if ( v != null ) {
    		size = v.size();
    	}
    	
    	// Null or empty output is a failure, so the tree never holds only its root.
    	if ( size == 0 ) {
    		throw new Exception ( "Unable to create Station tree." );
    	}
        
    	// sort this vector
        Vector sortedVector = StringUtil.sortStringList( v );

        // root
        DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(treeName);
        
        // Add the nodes to the Tree.
    	DefaultMutableTreeNode n = null;
        // Each sorted output line becomes one leaf as written, with no parsing.
        for ( int i = 0; i < sortedVector.size(); i++ ) {
            n = new DefaultMutableTreeNode( (String)sortedVector.elementAt(i) );
            topNode.add( n );
        }
        
        // Set the tree model
        DefaultTreeModel model = new DefaultTreeModel( topNode );
        setModel( model );
        
        // Allows several non-adjacent stations to be selected at once.
        getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );  
        
    	return;
    }
}
