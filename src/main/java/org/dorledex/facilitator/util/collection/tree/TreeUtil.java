/*
 * Collects, depth first, each descendant of tree (not tree itself) whose attribute equals attr;
 * every descendant's attribute must be non-null.
 */
package org.dorledex.facilitator.util.collection.tree;

import java.util.List;

public class TreeUtil {

	public static void getNodesContainingAttribute(Node tree, Object attr, List found) {
		
		for (int i=0; i<tree.getNodeCount(); i++) {
			Node node = tree.getNodeAt(i);
			if (node.getAttributeObject().equals(attr))
				found.add(node);
			if (!node.isLeaf())
				getNodesContainingAttribute(node, attr, found);
		}
	
	}
	
}
