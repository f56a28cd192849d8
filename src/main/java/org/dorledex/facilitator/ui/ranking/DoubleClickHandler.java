package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.TreePath;

/**
 * Receives double clicks from DragAndDropLayer, which only calls it with a non-null path.
 */
interface
DoubleClickHandler
	{
		/**
		 * Called when the node at the given path is double clicked.
		 */
		public void doubleClicked(TreePath path);
	}
