package au.gov.priravex.dnr.dss.model.ranking;

import au.gov.priravex.dnr.dss.event.RankingEvent;

import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Holds a collection of nodes.  The order of the nodes in this collection 
 * represent the ranking order of these elements.
 *
 * The nodes are collected into clusters.  A cluster represents a collection
 * of nodes that have the same rankings. 
 *
 * The ranking properties for each node in the cluster are the same, except
 * for the Node status.  This is the relationship of the node to other 
 * nodes outside the cluster.  Status includes:
 *
 * <ul>
 *  <li>SINGLE - This node is a single node on its own not in a larger cluster
 *  <li>TOP    - This node is at the top of a cluster of nodes
 *  <li>BOTTOM - This node is at the bottom of a cluster of nodes
 *  <li>BETWEEN- This node is in between the top and bottom of a cluster nodes
 * </ul>
 *
 * When a ranking is changed, if it will cause nodes to become clustered up,
 * then the individual nodes are clustered together.  
 * When any change is made to a cluster, we must inform the listener of 
 * the change.
 */
public class RankingNode extends Node
{
   /**
	 * Serialisable version.
	 */
	private static final long serialVersionUID = -5873940523272391775L;

	/** Represents a node that is on its own, not part of a cluster */
   public final static int SINGLE = 1;  
   /** Represents a node that is at the top of a cluster of nodes */
   public final static int TOP = 2;    
   /** Represents a node that is at the bottom of a cluster of nodes */
   public final static int BOTTOM = 3; 
   /** Represents a node that is in between the top and bottom of a cluster nodes */
   public final static int BETWEEN = 4;

   /**
    * Starts with no clusters; passing a parent does not add this node to it.
    */
   public RankingNode(RankingNode parent)
   {
      super(parent);
      LogTools.trace(logger,25,"RankingNode.constructor()");
      
      _clusters = new Vector();
   }

   public boolean isLeaf()
   {
      return false;
   }

   /**
    * Adds a node to the bottom of this node's ranking list.
    */
   public void addNode(Node node)
   {
      // On an empty node getNodeAt(-1) returns null, so the first node goes to the top.
      LogTools.trace(logger,25,"RankingNode.addNode()");
 
      // At the last element
      addNodeAfter(node, getNodeAt(getNodeCount() - 1));
   }

   /**
    * Inserts a node underneath another node.
    *
    * If dst is null, then the node is inserted
    * as the top-ranked node in this tree.
    */
   public void addNodeAfter(Node src, Node dst)
   {
      LogTools.trace(logger,25,"RankingNode.addNodeAfter()");
      
      // src is not removed from any earlier parent here.
      src.setParent(this);

      if (dst == null)
      {
         insertClusterAt(new Cluster(src), 0);
      }
      else
      {
         // A dst that is not in this node gives -1, so src goes to the top.
         int clusterIndex = getClusterIndex(dst);

         // src always gets a cluster of its own after the whole cluster of dst. Clusters [a,b][c]
         // with dst a become [a,b][x][c].
         insertClusterAt(new Cluster(src), clusterIndex + 1);
      }

      rankingChanged(new RankingEvent(src, this, RankingEvent.NODE_ADDED));
   }
  
   /**
    * Returns how many clusters there are.
    */ 
   public int getClusterCount()
   {
      return _clusters.size();
   }

   /**
    * index is a cluster index, not a node rank.
    */
   public int getNodesInCluster(int index)
   {
      return getCluster(index).getNodeCount();
   }

   /**
    * Returns the number of nodes currently stored in this Node.
    */
   public int getNodeCount()
   {
      int count = 0;

      for (int i = 0; i < _clusters.size(); i++)
         count += getCluster(i).getNodeCount();

      return count;
   }

   /**
    * Removes a node from this collection.
    */
   public void removeNode(Node node)
   {
      // A node not in this node gives -1 and elementAt throws ArrayIndexOutOfBoundsException.
      int clusterIndex = getClusterIndex(node);
      Cluster cluster = getCluster(clusterIndex);

      // Dropping a cluster that would become empty keeps the rule that every cluster holds at
      // least one node, which the index arithmetic relies on.
      if (cluster.getNodeCount() == 1)
         _clusters.removeElementAt(clusterIndex);
      else
         cluster.removeNode(node);

      // XXX On removing a node, we might cause there to be
      // only one node remaining in the cluster.  This is odd
      // because we can tag it as both SINGLE and TOP/BOTTOM
      // not sure what we should do about this.
      // Maybe no matter what we'll waste some RAM and create a cluster
      // for every node, rather than joining them when the user
      // wants it joined.

      // Remove the parent info so the removed nodes doesn't
      // still point to us.
      node.setParent(null);

      // The event fires after the parent link is cleared.
      rankingChanged(new RankingEvent(node, this, RankingEvent.NODE_REMOVED));
   }

   public int getNodeStatus(Node node)
   {
      return getNodeStatus(getNodeIndex(node));
   }

   /**
    * Returns the status of the node at this item.
    */
   public int getNodeStatus(int index)
   {
      int cindex = getClusterIndex(index);
      Cluster cluster = getCluster(cindex);

      if (cluster.getNodeCount() == 1)
         return SINGLE;

      // count is the number of nodes in earlier clusters, so index - count is the offset within
      // the cluster. Sizes [1,3], index 3: offset 2, the BOTTOM node.
      int count = getCountBeforeClusterIndex(cindex);

      if ((index - count) == 0)
         return TOP;

      if ((index - count) + 1 == cluster.getNodeCount())
         return BOTTOM;

      return BETWEEN;
   }

   public void toggleNode(Node node)
   {
      toggleNodeAt(getNodeIndex(node));
   }

   /**
    * Joins a single node to the cluster above it, or splits a clustered
    * node out into a cluster of its own.
    */
   public void toggleNodeAt(int index)
   {
      int cindex = getClusterIndex(index);
      Cluster cluster = getCluster(cindex);

      if (getNodeStatus(index) == SINGLE)
      {
         // Cannot join the first node in the list to another node.
         if (index == 0)
            return;

         // Join to the cluster above by adding to the end.
         Node node = cluster.getNodeAt(0);

         // The single cluster is removed first so cindex - 1 is the cluster above; [a][b][c]
         // toggled at 1 becomes [a,b][c].
         _clusters.removeElementAt(cindex);
         cluster = getCluster(cindex - 1);
         cluster.insertNodeAt(node, cluster.getNodeCount());
      }
      else
      {
         Cluster beforeCluster = null;
         Cluster afterCluster = null;
         Cluster singleCluster = null;
         // Position of the node inside its cluster.
         int offset = index - getCountBeforeClusterIndex(cindex);

         // Remove the cluster that the node is in.
         _clusters.removeElementAt(cindex);
            
         // Maybe this cluster should be split apart.
         beforeCluster = cluster;
         // Nodes before offset stay in cluster; the node and all after it move into singleCluster.
         singleCluster = cluster.splitFromNode(offset);
         // null when the node was last in its cluster, as nothing follows it.
         afterCluster = singleCluster.splitFromNode(1);
            
         // Insert the clusters in the opposite order they were split
         // since we will insert them at the same index.
         if (afterCluster != null)
            _clusters.insertElementAt(afterCluster, cindex);

         // Each insert at cindex pushes the previous one down, so the final order is before,
         // single, after. [a,b,c] toggled at b gives [a][b][c]; toggled at a gives [a][b,c].
         _clusters.insertElementAt(singleCluster, cindex);

         // Guard against the case that the single node was already
         // the first in the cluster and thus nothing is left
         // in the original cluster.
         if (beforeCluster.getNodeCount() != 0)
            _clusters.insertElementAt(beforeCluster, cindex);
      }

      // Toggling never reorders nodes, so index still names the same node.
      rankingChanged(new RankingEvent(getNodeAt(index), this, RankingEvent.NODE_CHANGED_STATE));
   }

   /**
    * Returns the Node at this index in the ranking list.
    */
   public Node getNodeAt(int index)
   {
      if (index < 0)
         return null;
     
      // Pick up the case where there's no items.
      if (_clusters.size() == 0)
         return null;
         
      // An index at or past the node count throws ArrayIndexOutOfBoundsException in
      // getClusterIndex.
      int cindex = getClusterIndex(index);
      Cluster cluster = getCluster(cindex);
      int indexInCluster = index - getCountBeforeClusterIndex(cindex);
      
      return cluster.getNodeAt(indexInCluster);
   }

   /**
    * Returns the rank index of this Node in this RankingNode.
    */
   public int getNodeIndex(Node node)
   {
      int index = 0;

      for (int i = 0; i < _clusters.size(); i++)
      {
         Cluster cluster = getCluster(i);

         for (int j = 0; j < cluster.getNodeCount(); j++)
         {
            // Matches by identity, unlike Cluster.removeNode which matches by equals.
            if (node == cluster.getNodeAt(j))
               return index;
            index++;
         }
      }

      return -1;
   }

   protected void insertClusterAt(Cluster cluster, int index)
   {
      if (index == _clusters.size())
         _clusters.addElement(cluster);
      else
         _clusters.insertElementAt(cluster,index);
   }

   protected int getClusterIndex(Node node)
   {
      int cindex = 0;

      for (int i = 0; i < _clusters.size(); i++)
      {
         Cluster cluster = getCluster(i);

         for (int j = 0; j < cluster.getNodeCount(); j++)
         {
            if (node == cluster.getNodeAt(j))
               return cindex;
         }

         cindex++;
      }
     
      return -1;
   }

   private Cluster getCluster(int cindex)
   {
      return (Cluster) _clusters.elementAt(cindex);
   }

   private int getCountBeforeClusterIndex(int cindex)
   {
      int count = 0;

      for (int i = 0; i < cindex; i++)
         count += getCluster(i).getNodeCount();

      return count;
   }
   
   /**
    * Returns the cluster index of the node at this index in the ranking list.
    */
   private int getClusterIndex(int index)
   {
      // Adds cluster sizes until the running total passes index. Sizes [2,3], index 2: total 2 is
      // not enough, total 5 is, so cluster 1.
      int count = 0;
      int cno = -1;
      
      do
      {
         count += getCluster(++cno).getNodeCount();
      }
      while (count < index + 1);

      return cno;
   }
   
   public String toString(String prefix)
   {
      StringBuffer result = new StringBuffer();

      result.append(prefix + getName() + " (node count=" + getNodeCount() + ")");
      result.append("\n");
      
      // getNodeStatus and getNodeAt each rescan the clusters, so this loop is quadratic in the
      // node count.
      for (int i = 0; i < getNodeCount(); i++)
      {
         // Each status label is padded to eight characters so node names line up.
         switch (getNodeStatus(i))
         {
            case RankingNode.SINGLE:
               result.append("SINGLE  ");
               break;
            case RankingNode.TOP:
               result.append("TOP     ");
               break;
            case RankingNode.BOTTOM:
               result.append("BOTTOM  ");
               break;
            case RankingNode.BETWEEN:
               result.append("BETWEEN ");
               break;
         }

         // A nested RankingNode prints its own nodes with a deeper prefix.
         result.append(getNodeAt(i).toString(prefix + "  "));
         result.append("\n");
      }
      
      return result.toString();
   }

   public static void main(String[] args)
   {
      // Create the root RankingNode.
      RankingNode root = new RankingNode(null);
      root.setName("I am the root node");
   
      Leaf leaf = null;

      // Add some leaf nodes to it.
      leaf = new Leaf(null);
      leaf.setName("Leaf 1");
      root.addNode(leaf);

      leaf = new Leaf(null);
      leaf.setName("Leaf 2");
      root.addNode(leaf);

      leaf = new Leaf(null);
      leaf.setName("Leaf 3");
      root.addNode(leaf);
      
      // Put out the nodes in a nice format.
      System.out.println(root.toString("  "));
   
      // Toggle items.
      root.toggleNodeAt(1);
      System.out.println(root.toString("  "));
      
      // Add some more to the end of the list.
      RankingNode sub = new RankingNode(null);
      sub.setName("Sub Node 1");
      root.addNode(sub);
 
      for (int i = 0; i < 10; i++)
      {
         leaf = new Leaf(null);
         leaf.setName("Leaf 1" + i);
         sub.addNode(leaf);
      }

      System.out.println(root.toString("  "));
      
      // Add some more to the end of the list
      RankingNode sub2 = new RankingNode(null);
      sub2.setName("Sub Node 2");
      sub.addNode(sub2);
   
      // Out put
      System.out.println(root.toString("  "));
   
      // Link another bit etc.
      sub.toggleNodeAt(5);
      
      // Out put
      System.out.println(root.toString("  "));
      
      // break it again
      sub.toggleNodeAt(5);
      
      // Out put
      System.out.println(root.toString("  "));
   
      // Toggle another node
      sub.toggleNodeAt(6);
   
      System.out.println(root.toString("  "));
      
      // Add a load of ranked items to the sub N2 node
      for (int i = 0; i < 5; i++)
      {
         leaf = new Leaf(null);
         leaf.setName("Leaf 2" + i);
         sub2.addNode(leaf);
      }

      // Out put
      System.out.println(root.toString("  "));
      
      // Now link up the node.
      for (int i = 0; i < 4; i++)
         sub2.toggleNodeAt(i);

      // Out put
      System.out.println(root.toString("  "));
   }

   // --------------------------------------------------------------
   // Members
   
   Vector _clusters;

   private static final Logger logger = LogFactory.getLogger();
}
