package au.gov.priravex.dnr.dss.v1.ranking;

import au.gov.priravex.dnr.dss.model.ranking.Leaf;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * An adapter to bind the built in ranking tree with our own model.
 */
class ModelAdapter extends DefaultTreeModel
{
      private static final Logger logger = LogFactory.getLogger();
      ResourceManager resources = Framework.getGlobalManager().getResourceManager();

      Node _root;
      /**
       * Maps each model Node to its AdapterNode. setRootNode adds entries without clearing, so
       * nodes from an earlier tree still resolve.
       */
      Hashtable _lookup;

      //
      //  Constructor
      //

      ModelAdapter()
      {
            // A placeholder root, replaced by setRootNode.
            super(new DefaultMutableTreeNode("NOT USED"));
            _lookup = new Hashtable();
      }

      //
      //  TreeModel overrides
      //

      public void setRootNode(Node root)
      {
            LogTools.trace(logger, 25, "ModelAdapter.setRootNode()");
            _root = root;
            AdapterNode jnode = buildTree(root);
            // The root flag is set before the model publishes the new root.
            jnode.setRoot(true);
            setRoot(jnode);
      } 

      /**
       * Override the leaf accessor to reflect our own model.
       */
      public boolean isLeaf(Object o)
      {
            LogTools.trace(logger, 25, "ModelAdapter.isLeaf() o=" + o.getClass().getName());
            // Leafness comes from allowsChildren, not child count, so a RankingNode with no
            // children still shows as a branch.
            return ! ((DefaultMutableTreeNode) o).getAllowsChildren();
      } 

      //
      //  Tree construction
      //

      public void put(AdapterNode jnode)
      {
            // Keyed by the user object, the same key buildTree uses.
            _lookup.put(jnode.getUserObject(), jnode);
      }

      protected AdapterNode buildTree(Node node)
      {
            AdapterNode jnode = new AdapterNode(node);

            // We've got to do this because of the stupid way that JTree controls
            // node leaf openness.
            jnode.setAllowsChildren(! (node instanceof Leaf));

            // Build and entry in the lookup table
            _lookup.put(node, jnode);

            // If the current node is aleaf then it doesn't have any children
            if (! (node instanceof RankingNode))
                  return jnode;

            // Process all the children
            RankingNode rnode = (RankingNode) node;      
            // Children are added in model order; recursion depth equals tree depth.
            for (int i = 0; i < rnode.getNodeCount(); i++)
                  jnode.add( buildTree(rnode.getNodeAt(i)) );

            return jnode;
      } // buildTree()

      //
      //  Node / Attribute lookups
      //

      /**
       * Return the underlying DSS Node associated with the specified DefaultMutableTreeNode.
       */
      public Node getRankingNode(DefaultMutableTreeNode jnode)
      {
            if (jnode == null)
            {
                  LogTools.info(logger, "ModelAdapter.getRankingNode() - node is null; bailing...");
                  return null;
            }
            // Meant for nodes built by buildTree, whose user object is a Node.
            return (Node) jnode.getUserObject();
      } 


      public DefaultMutableTreeNode getNode(Node node)
      {
            if (node == null)
            {
                  LogTools.info(logger, "ModelAdapter.getNode() - node is null; bailing...");
                  return null;
            } 
            // Returns null for a node not built by this adapter.
            return (DefaultMutableTreeNode) _lookup.get(node);
      } 

} // ModelAdapter
