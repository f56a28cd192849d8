package org.dorledex.facilitator.util.collection.tree;

public interface TreeListener {

	/**
	 * Notification of a tree change event.
	 * 
	 * @param ev Tree event.
	 */
	public void treeChanged(TreeEvent ev);	
	
}
