package org.dorledex.facilitator.util.collection.tree;

/**
 * A root reports itself as its own parent, never null.
 */
public interface Node extends TreeEventSource {

	/**
	 * Leaf nodes don't have children.
	 * 
	 * @return <code>true</code> if this node is a leaf, <code>false</code> otherwise.
	 */
	public boolean isLeaf();

	/**
	 * Return the parent of this node.
	 * 
	 * @return The parent of this node, or the root of the tree if this is the top.  
	 */
	public Node getParent();
	
	/**
	 * Return the node at the given index.
	 * 
	 * @param index Index of node.
	 * @return Node at given index.
	 */
	public Node getNodeAt(int index);
	
	/**
	 * Return the index of the given node in the current tree.
	 * 
	 * @param node Node to find index of.
	 * @return index Index of node in range [0.. getNodeCount()-1], or <code>-1</code> if the node
	 * was not found in the given tree.
	 */
	public int getNodeIndex(Node node);

	/**
	 * Return the number of nodes at this level.
	 * 
	 * @return The number of direct descendants from this node,
	 * or <code>0</code> if this node is a leaf.
	 */
	public int getNodeCount();
	
	/**
	 * Get the attribute object held at this node.
	 */
	public Object getAttributeObject();
	
}
