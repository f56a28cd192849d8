package au.gov.priravex.dnr.dss.v1.ranking;

import javax.swing.tree.TreePath;

/**
 * Interface to allow handling of node moves.
 */
interface NodeMoveHandler
{
      /**
       * Perform appropriate action for node being dragged and dropped.
       */
      void nodeMoved(TreePath dest, boolean lhs, TreePath src);

} // NodeMoveHandler
