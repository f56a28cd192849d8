package au.gov.priravex.dnr.dss.model.ranking;

import java.io.Serializable;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Holds a collection of nodes that have equal rankings.
 */
class Cluster implements Serializable
{
   private static final long serialVersionUID = -6706822554584657034L;

   /**
    * Creates a cluster with one node in it.
    */
   protected Cluster(Node node)
   {
      LogTools.trace(logger,25,"Cluster.constructor()");
      
      // A cluster always starts with exactly one node.
      _list = new Vector();
      addNode(node);
   }

   /**
    * Returns the number of nodes in this cluster.
    */
   protected int getNodeCount()
   {
      return _list.size();
   }

   /**
    * Returns the Node at a given position in this cluster.
    */
   protected Node getNodeAt(int index)
   {
      return (Node) _list.elementAt(index);
   }

   /**
    * Splits the cluster at the specified index.  The node at that index
    * and all nodes after it are moved into a new cluster which is
    * returned.  The nodes before it remain in this cluster, which may
    * therefore become empty.
    *
    * Returns null if the index is out of range.
    */
   protected Cluster splitFromNode(int index)
   {
      if (index < 0 || index >= _list.size())
         return null;

      // The node at index seeds the returned cluster before being removed here, so the returned
      // cluster is never empty.
      Cluster tail = new Cluster(getNodeAt(index));

      removeNodeAt(index);

      // Each removal shifts later nodes down, so index stays fixed while the tail drains. Nodes
      // [a,b,c,d] split at 1 leave [a] here and return [b,c,d].
      while (index < _list.size())
      {
         tail.addNode(getNodeAt(index));
         removeNodeAt(index);
      }

      return tail;
   }

   /**
    * Adds a node to the cluster.
    */
   protected void addNode(Node node)
   {
      _list.addElement(node);
   }

   /**
    * Inserts the node into the cluster at the specified index.
    */
   protected void insertNodeAt(Node node, int index)
   {
      if (index == _list.size())
      {
         addNode(node);
         return;
      }

      _list.insertElementAt(node, index);
   }

   /**
    * Removes the node from this cluster.
    */
   protected void removeNode(Node node)
   {
      // Vector matching uses equals and drops only the first match; a node not present leaves the
      // cluster unchanged.
      _list.removeElement(node);
   }

   /**
    * Removes the node from the cluster that was at this position.
    */
   protected void removeNodeAt(int index)
   {
      _list.removeElementAt(index);
   }

   /**
    * Calls toString on each node in the cluster; the results are not used.
    */
   protected void toString(String prefix)
   {
      for (int i = 0; i < _list.size(); i++)
      {
         _list.elementAt(i).toString();
      }
   }

   private static final Logger logger = LogFactory.getLogger();

   private Vector _list;
}
