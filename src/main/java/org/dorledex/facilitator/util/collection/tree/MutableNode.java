package org.dorledex.facilitator.util.collection.tree;

/**
 * Adding and removing children and replacing the attribute fire TreeEvents on this node and on its
 * ancestors.
 */
public interface MutableNode extends Node {

	/**
	 * Add a node to the current node.
	 * 
	 * @param node Node to add.
	 */
	public void addNode(Node node);
	
	/**
	 * Add a node after another node.
	 * 
	 * @param src New node to add.
	 * @param dst Existing node to add node after, or <code>null</code> to add at the front.
	 */
	public void addNodeAfter(Node src, Node dst);
	
	/**
	 * Remove the given node from the current tree.
	 * 
	 * @param node Node to remove.  Must be a direct descendant of this tree.
	 */
	public void removeNode(Node node);
	
	/**
	 * Replace the attribute object held at this node.
	 * 
	 * @param o Attribute object for this node.
	 */
	public void setAttributeObject(Object o);

}
