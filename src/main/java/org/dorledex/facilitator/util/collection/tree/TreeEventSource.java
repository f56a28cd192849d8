package org.dorledex.facilitator.util.collection.tree;

public interface TreeEventSource {

	/**
	 * Add a tree listener to this object.
	 * 
	 * @param l Listener to add.
	 */
	public void addTreeListener(TreeListener l);

	/**
	 * Remove a tree listener from this object.
	 * 
	 * @param l Listener to remove.
	 */
	public void removeTreeListener(TreeListener l);

}
