package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.TreePath;

interface
NodeTypeProvider
	{
		/**
		 * DragAndDropLayer treats ROOT as the root and LEAF as a node that never takes the left side.
		 */
		public int getType(TreePath path);
	}
