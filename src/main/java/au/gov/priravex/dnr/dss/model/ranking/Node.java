package au.gov.priravex.dnr.dss.model.ranking;

import au.gov.priravex.dnr.dss.event.RankingEvent;
import au.gov.priravex.dnr.dss.event.RankingListener;

import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Represents some information in a ranking problem.
 */
public abstract class Node implements Serializable, RankingListener
{
   /**
	 * Serialisable version.
	 */
	private static final long serialVersionUID = 4152770034775967211L;

	public Node(RankingNode parent)
   {
      LogTools.trace(logger,25,"Node.constructor()");
      
      // Only records the parent; the node is not added to the parent's list.
      setParent(parent);
   }

   /**
    * Passes a ranking change event up to the parent, if there is one.
    */
   public void rankingChanged(RankingEvent e)
   {
      // A node without a parent is the top of the chain, so the event stops here.
      if (_parent == null)
      {
         LogTools.trace(logger,25,"Node.rankingChanged() - Parent is null.  Cannot pass up ranking change event.");
         return;
      }

      _parent.rankingChanged(e);
   }

   public abstract boolean isLeaf();

   public void setParent(RankingNode parent)
   {
      _parent = parent;
   }

   public RankingNode getParent()
   {
      return _parent;
   }
   
   /**
    * Returns the position of this node in its parent
    */
   public int getPosition()
   {
      if (_parent == null)
         return -1;
      // Also -1 when the parent does not hold this node.
      return _parent.getNodeIndex(this);
   }

   /**
    * Sets the object attribute.
    */
   public void setAttributeObject(Object attribute)
   {
      Object oldAttr = _attribute;
      _attribute = attribute;
      
      // Event type 3 carries the previous attribute and fires after the new one is stored.
      rankingChanged(new RankingEvent(this, getParent(), oldAttr, RankingEvent.NODE_CHANGED_STATE));
   }

   /**
    * Returns the attribute object.  This a a place to store additional
    * data for extended classes.
    */
   public Object getAttributeObject()
   {
      return _attribute;
   }

   /**
    * Sets the Node name.
    */
   public void setName(String name)
   {
      _name = name;
   }
    
   /**
    * Returns the Node name.
    */
   public String getName()
   {
      if (_name != null)
         return _name;

      return null;
   }

   public String toString(String prefix)
   {
      // An unnamed node prints as the prefix followed by "null".
      return prefix + _name;
   }

   private Object _attribute = null;
   private String _name = null;
   private RankingNode _parent = null;
   private static final Logger logger = LogFactory.getLogger();
}
