package au.gov.priravex.dnr.dss.model.ranking;

/**
 * A leaf is a node class that cannot contain any other Nodes.
 */
public class Leaf extends Node
{
   /**
	 * Serialisable version.
	 */
	private static final long serialVersionUID = -3036753199243576975L;

	public Leaf(RankingNode parent)
   {
      super(parent);
   }

   public boolean isLeaf()
   {
      return true;
   }

   public void remove()
   {
      // Throws NullPointerException when this leaf has no parent.
      getParent().removeNode(this);
   }
}
