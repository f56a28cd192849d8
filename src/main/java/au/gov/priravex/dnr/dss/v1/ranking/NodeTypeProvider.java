package au.gov.priravex.dnr.dss.v1.ranking;

import javax.swing.tree.TreePath;

/**
 * Interface to allow lookup of node type from a TreePath.
 */
interface NodeTypeProvider
{
      /**
       * Return the RankingNode type of the specified TreePath.
       */
      int getType(TreePath path);

} // NodeTypeProvider
