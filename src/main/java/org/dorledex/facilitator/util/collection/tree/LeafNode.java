package org.dorledex.facilitator.util.collection.tree;

/**
 * Childless node: it reports no children, returns -1 for any index lookup, and ignores add and
 * remove calls without firing events.
 */
class LeafNode extends AbstractNode {

	public boolean isLeaf() {return true;}
	public Node getNodeAt(int index) {return null;}
	public int getNodeIndex(Node node) {return -1;}
	public int getNodeCount() {return 0;}
	public void addNode(Node node) {}
	public void addNodeAfter(Node src, Node dst) {}
	public void removeNode(Node node) {}
	
}
