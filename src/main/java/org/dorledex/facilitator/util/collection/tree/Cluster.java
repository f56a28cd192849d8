/*
 * Ordered group of child nodes held in a Vector; a ranking node keeps its children as a sequence
 * of these.
 */
package org.dorledex.facilitator.util.collection.tree;

import java.util.Vector;

class Cluster {

	private Vector nodes = new Vector();
	
	Cluster(Node node) {
		addNode(node);
	}
	
	int getNodeCount() {return nodes.size();} 
	
	Node getNodeAt(int index) {return (Node)nodes.elementAt(index);}
	
	/**
	 * Moves the node at index and every node after it into a new cluster and keeps the earlier
	 * ones here. Splitting [a,b,c] at 1 keeps [a] and returns [b,c]; an index out of range gives
	 * null.
	 */
	Cluster splitFromNode(int index) {
		
		if (index < 0 || index >= nodes.size()) return null;
	
		Cluster tail = new Cluster(getNodeAt(index));
		removeNodeAt(index);
		
		while (index < nodes.size()) {
			tail.addNode(getNodeAt(index));
			removeNodeAt(index);
		}
		
		return tail;
	}
	
	void addNode(Node node) {nodes.addElement(node);}
	
	void insertNodeAt(Node node, int index) {
		if (index == nodes.size()) {
			addNode(node);
			return;
		}
		nodes.insertElementAt(node, index);
	}
	
	void removeNode(Node node) {nodes.removeElement(node);}
	
	void removeNodeAt(int index) {nodes.removeElementAt(index);}

}
