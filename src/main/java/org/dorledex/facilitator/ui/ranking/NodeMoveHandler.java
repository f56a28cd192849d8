package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.TreePath;

/**
 * DragAndDropLayer calls this only with non-null paths, after a real drag.
 */
interface
NodeMoveHandler
	{
		/**
		 * Called when the node at srcPath is dropped on the left or right side of dstPath.
		 */
		public void nodeMoved(TreePath dstPath, boolean left, TreePath srcPath);
	}
