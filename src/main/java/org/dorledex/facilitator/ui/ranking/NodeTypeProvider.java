package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.TreePath;

interface
NodeTypeProvider
	{
		/**
		 * DragAndDropLayer treats 12 as the root and 10 as a node that never takes the left side.
		 */
		public int getType(TreePath path);
	}
