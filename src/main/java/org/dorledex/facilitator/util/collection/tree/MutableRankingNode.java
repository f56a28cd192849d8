package org.dorledex.facilitator.util.collection.tree;

/**
 * Toggling changes cluster membership only, never the flat order of the children.
 */
public interface MutableRankingNode extends MutableNode, RankingNode {

	/**
	 * Toggle node at the given location in the ranking.  If the node is rank 1, it will become the bottom
	 * child of the parent's next highest rank peer.  If the node is not in rank 1, it will toggle with the
	 * node immediately above it, or if the node is at the topmost rank of a bucket to rank 1.
	 * 
	 * @param node Child node to toggle.  Must be a direct descendant of this node.
	 */
	public void toggleNode(Node node);

	/**
	 * Toggle node at the given location in the ranking.
	 * 
	 * @param index Index of a direct descendant of this node.
	 * @see #toggleNode(Node)
	 */
	public void toggleNodeAt(int index);
	
}
