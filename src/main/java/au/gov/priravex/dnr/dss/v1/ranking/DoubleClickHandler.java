package au.gov.priravex.dnr.dss.v1.ranking;

import javax.swing.tree.TreePath;

/**
 * Interface to allow handling of double clicks.
 */
interface DoubleClickHandler
{
      /**
       * Perform appropriate action for double click using LHS mouse button
       */
      void doubleClicked(TreePath path);

} // DoubleClickHandler
