package org.dorledex.facilitator.util.collection.tree;

/**
 * This is a tree node that holds a list of ranked and bucketed children.  The ranks and buckets
 * are relative, and therefore can be toggled.
 */
public interface RankingNode extends Node {

	/**
	 * Child positions within a cluster: SINGLE is alone, TOP is first, BOTTOM is last and BETWEEN
	 * is in the middle.
	 */
	public static final int SINGLE = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;
	public static final int BETWEEN = 4;

	/**
	 * Return the number of clusters of children.
	 * 
	 * @return The number of different clusters of children held in this node.
	 */
	public int getClusterCount();
	
	/**
	 * Return the number of children in a given cluster.
	 * 
	 * @param clusterIndex Index of cluster to query.
	 * @return The number of children in given cluster.
	 */
	public int getNodesInCluster(int clusterIndex);
	
	/**
	 * Return the status of the given child node.  This will be one of <code>SINGLE,
	 * TOP, BOTTOM</code> and <code>BETWEEN</code>.  Note that <code>SINGLE</code>
	 * nodes are both the tops and the bottoms of their cluster.
	 * 
	 * @param node Child node to check status for.
	 * @return Node's status.
	 */
	public int getNodeStatus(Node node);
	
	/**
	 * Return the status of the given child node at the given index.  This will be one of <code>SINGLE,
	 * TOP, BOTTOM</code> and <code>BETWEEN</code>.  Note that <code>SINGLE</code>
	 * nodes are both the tops and the bottoms of their cluster.
	 * 
	 * @param nodeIndex Index of node to check status for.
	 * @return Node's status.
	 * @see RankingNode#getNodeStatus(Node)
	 */
	public int getNodeStatus(int nodeIndex);
	
}
