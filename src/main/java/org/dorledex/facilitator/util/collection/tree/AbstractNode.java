/*
 * Base for tree nodes, holding the parent link, an attribute object and a per-node event
 * generator. A node whose parent is itself is treated as a root; the factory sets this on creation
 * and removal resets it. An event fired by a node is delivered at that node and then at each
 * ancestor, so a listener on a root hears about changes anywhere below it.
 */
package org.dorledex.facilitator.util.collection.tree;

import org.obnevex.nursery.event.EventGenerator;

abstract class AbstractNode implements MutableNode {

	private final EventGenerator evG = 
		EventGenerator.Factory.create(TreeListener.class, TreeEvent.class);
	private Node parent;
	private Object attribute = null;
	private String name = null;

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// EVENT SOURCE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void addTreeListener(TreeListener l) {
		evG.addListener(l);
	}
	
	public void removeTreeListener(TreeListener l) {
		evG.removeListener(l);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// NODE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	public abstract boolean isLeaf();
	public Node getParent() {return parent;}
	public abstract Node getNodeAt(int index);
	public abstract int getNodeIndex(Node node);
	public abstract int getNodeCount();
	public Object getAttributeObject() {return attribute;}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// MUTABLE NODE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////

	public abstract void addNode(Node node);
	public abstract void addNodeAfter(Node src, Node dst);
	public abstract void removeNode(Node node);
	
	public void setAttributeObject(Object attribute) {
		Object old = this.attribute;
		this.attribute = attribute;
		// The event carries the parent and this node's index in it; for a root, the parent is the
		// node itself.
		Node parent = getParent();
		fireEvent(new TreeEvent(this, TreeEvent.NODE_ATTRIBUTE_REPLACED, parent, parent.getNodeIndex(this)));
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// NON-INTERFACE METHODS
	////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Fire the event at this node and at each ancestor up to the root, whose parent is itself.
	 */
	protected final void fireEvent(TreeEvent ev) {
		// Walks up the parent links, and each ancestor must be an AbstractNode for the cast. For a
		// leaf under a root, it fires at the leaf, moves to the root, fires there, and stops
		// because the root's parent equals the root.
		AbstractNode parent = this;
		AbstractNode current;
		do {
			current = parent;
			parent.evG.fireEvent(ev);
			parent = (AbstractNode)current.getParent();
		} while (current != parent);
	}
	
	/**
	 * Don't allow classes outside of the tree package to set the nodes parent.
	 */
	void setParent(Node parent) {
		this.parent = parent;
	}

}
