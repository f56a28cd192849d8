/*
 * Creates leaf and ranking nodes as roots, each its own parent, which ends the upward event walk.
 * It also deep-copies a ranking tree, copying attributes by reference when asked.
 */
package org.dorledex.facilitator.util.collection.tree;

public class TreeFactory {

	public static synchronized MutableNode createLeaf() {
		LeafNode leaf = new LeafNode();
		leaf.setParent(leaf);
		return leaf;
	}
	
	public static synchronized MutableRankingNode createRankingNode() {
		DefaultRankingNode node = new DefaultRankingNode();
		node.setParent(node);
		return node;
	}

	public static synchronized MutableRankingNode copy(RankingNode ranking, boolean copyAttr) {
		return (MutableRankingNode)copyNode(ranking, copyAttr);
	}
	
	private static synchronized Node copyNode(Node node, boolean copyAttr) {
	
		if (node.isLeaf()) {
			MutableNode leaf = createLeaf();
			if (copyAttr)
				leaf.setAttributeObject(node.getAttributeObject());
			return leaf;
		}
	
		RankingNode ranking = (RankingNode)node;
		MutableRankingNode newRanking = createRankingNode();
		if (copyAttr)
			newRanking.setAttributeObject(ranking.getAttributeObject());
		
		
		int index = 0;
		
		for (int c=0; c<ranking.getClusterCount(); c++) {
			for (int n=0; n<ranking.getNodesInCluster(c); n++) {
				Node child = ranking.getNodeAt(index);
				newRanking.addNode(copyNode(child, copyAttr));
				// Each copied child first gets a cluster of its own at the end, and toggling a
				// child that was not first in its source cluster merges it into the cluster
				// before. Source [a,b],[c] becomes [a], then [a],[b] toggled to [a,b], then
				// [a,b],[c].
				if (n!=0) newRanking.toggleNodeAt(index);
				index++;
			}
		}
		
		return newRanking;
	}
}
