/*
 * Keeps a branch node's children as one flat ordered list divided into consecutive clusters, so
 * each child has a flat index and a cluster. Flat indices are turned into cluster positions by
 * summing cluster sizes from the front. Adding always puts the child in a new cluster of its own.
 * Toggling moves a child across a cluster boundary by merging or splitting clusters and never
 * changes a flat index. Each change fires a TreeEvent at this node and its ancestors.
 */
package org.dorledex.facilitator.util.collection.tree;

import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

class DefaultRankingNode extends AbstractNode implements MutableRankingNode {

	private Vector clusters = new Vector();
	
	public boolean isLeaf() {return false;}
	
	public Node getNodeAt(int index) {
	
		if (index < 0) return null;
		if (clusters.size() == 0) return null;
	
		int cindex = getClusterIndex(index);
		Cluster cluster = getCluster(cindex);

		// Subtracts the sizes of earlier clusters to get the position inside the chosen cluster.
		int indexInCluster = index - getNodeCountBeforeClusterIndex(cindex);	

		return cluster.getNodeAt(indexInCluster);
	}
	
	public int getNodeIndex(Node node) {
		
		int index = 0;
		
		for (int i=0; i<clusters.size(); i++) {
			Cluster cluster = getCluster(i);
			for (int j=0; j<cluster.getNodeCount(); j++) {
				if (node == cluster.getNodeAt(j)) return index;
				index++;
			}
		}
		
		return -1;
	}
	
	public int getNodeCount() {
		int count = 0;
		for (int i=0; i<clusters.size(); i++)
			count += getCluster(i).getNodeCount();
		return count;
	}
	
	public void addNode(Node node) {
		LogTools.trace(logger, 25, "DefaultRankingNode.addNode(node=" + node + ")");
		// With no children the last index is -1, so getNodeAt gives null and the node goes into a
		// new first cluster. Otherwise it lands in a new cluster right after the last child's
		// cluster.
		addNodeAfter(node, getNodeAt(getNodeCount()-1));
	}

	public void addNodeAfter(Node src, Node dst) {
		LogTools.trace(logger, 25, "RankingNode.addNodeAfter(src=" + src + ",dst=" + dst + ")");
		if (!(src instanceof MutableNode)) throw new IllegalArgumentException("Expected source node (node=" + src +
			") to implement " + AbstractNode.class + ")");
		((AbstractNode)src).setParent(this);
		if (dst == null) this.insertClusterAt(new Cluster(src), 0);
		else this.insertClusterAt(new Cluster(src), getClusterIndex(dst)+1);
		fireEvent(new TreeEvent(src, TreeEvent.NODE_ADDED, this, getNodeIndex(src)));
	}
	
	public void removeNode(Node node) {

		if (!(node instanceof AbstractNode)) throw new IllegalArgumentException("Expected node (node=" + node +
			") to implement " + AbstractNode.class + ")");

		// Get the index of the node.
		int origIndex = getNodeIndex(node);

		// Get the unique common cluster of the node.
		int clusterIndex = getClusterIndex(node);
		
		// Remove the node, removing the cluster if there aren't any more.
		Cluster cluster = getCluster(clusterIndex);
		// A cluster that holds only this node is removed whole, so no empty cluster is kept.
		if (cluster.getNodeCount()==1) {
			clusters.removeElementAt(clusterIndex);
		}	else {
			cluster.removeNode(node);
		}
		
		((AbstractNode)node).setParent(node);

		// Fire a remove event.
		fireEvent(new TreeEvent(node, TreeEvent.NODE_REMOVED, this, origIndex));
	}
	
	public int getClusterCount() {
		return clusters.size();
	}
	
	public int getNodesInCluster(int clusterIndex) {
		return getCluster(clusterIndex).getNodeCount();
	}
	
	public int getNodeStatus(Node node) {
	
		return getNodeStatus(getNodeIndex(node));
	}
	
	public int getNodeStatus(int nodeIndex) {

		int cindex = getClusterIndex(nodeIndex);
		Cluster cluster = getCluster(cindex);
		
		if (cluster.getNodeCount() == 1) return SINGLE;
		
		// Position within the cluster decides the status. With cluster sizes [2,3], index 4 has
		// offset 2 of 3 and is BOTTOM, and index 3 has offset 1 and is BETWEEN.
		int count = getNodeCountBeforeClusterIndex(cindex);
		
		if (nodeIndex - count == 0) return TOP;
		
		if (nodeIndex - count + 1 == cluster.getNodeCount()) return BOTTOM;
		
		return BETWEEN;
	}

	
	public void toggleNode(Node node) {
		toggleNodeAt(getNodeIndex(node));
	}
	
	public void toggleNodeAt(int index) {

		// Find the cluster holding the node.
		int cindex = getClusterIndex(index);
		Cluster cluster = getCluster(cindex);
		
		// A lone child merges into the cluster above as its last member, so toggling index 2 of
		// [a,b],[c] gives [a,b,c]. The first child has no cluster above, so nothing changes and no
		// event fires.
		if (getNodeStatus(index) == SINGLE) {
			
			// Grab the node, b/c it'll disappear when we remove the cluster.
			if (index == 0) return;	// No can do -- already at top of level.
			Node node = cluster.getNodeAt(0);
			clusters.removeElementAt(cindex);
			cluster = getCluster(cindex-1);
			cluster.insertNodeAt(node, cluster.getNodeCount());

		}	else {

			Cluster bCluster = null;
			Cluster mCluster = null;
			Cluster tCluster = null;

			// Otherwise the cluster is cut into the part before the child, the child alone and the
			// part after it. Each piece is inserted at cindex, tail first, so they end up in head,
			// child, tail order, and an empty head or absent tail is skipped. Toggling index 1 of
			// [a,b,c] gives [a],[b],[c].
			int offset = index - getNodeCountBeforeClusterIndex(cindex);

			clusters.removeElementAt(cindex);
			bCluster = cluster;

			mCluster = cluster.splitFromNode(offset);
			tCluster = mCluster.splitFromNode(1);
			if (tCluster != null)
				clusters.insertElementAt(tCluster, cindex);

			clusters.insertElementAt(mCluster, cindex);

			if (bCluster.getNodeCount() != 0)
				clusters.insertElementAt(bCluster, cindex);
		}
	
		// Merges and splits keep flat order, so index still names the toggled child.
		fireEvent(new TreeEvent(getNodeAt(index), TreeEvent.NODE_TOGGLED, this, index));
	}	
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// CLUSTER HELPERS
	////////////////////////////////////////////////////////////////////////////////////////////////////////
		
	private int getNodeCountBeforeClusterIndex(int cindex) {
		int count = 0;
		for (int i=0; i<cindex; i++)
			count += getCluster(i).getNodeCount();
		return count;
	}
	
	private void insertClusterAt(Cluster cluster, int index) {
		if (index == clusters.size())
			clusters.addElement(cluster);
		else
			clusters.insertElementAt(cluster, index);
	}
	
	/**
	 * Adds up cluster sizes until they pass nodeIndex: with sizes [2,3], index 3 stops at cluster
	 * 1 with count 5. An index at or past the child count runs past the end and elementAt throws.
	 */
	private int getClusterIndex(int nodeIndex) {
	
		int count = 0;
		int cno = -1;
		
		do {cno++; count+=getCluster(cno).getNodeCount();} 
		while (count < nodeIndex+1);
		
		return cno;		
	}
	
	private int getClusterIndex(Node node) {
	
		int cindex = 0;
		
		for (int i=0; i<clusters.size(); i++) {
			Cluster cluster = getCluster(i);
			for (int j=0; j<cluster.getNodeCount(); j++)
				if (node == cluster.getNodeAt(j))
					return cindex;
			cindex++;
		}

		return -1;
	}
	
	private Cluster getCluster(int clusterIndex) {
		return (Cluster)clusters.elementAt(clusterIndex);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// DEBUG
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(this, RankingNode.SINGLE, sb, "");
		return sb.toString();
	}
	
	/**
	 * Prints each child one level deeper with its status symbol and recurses into non-leaf
	 * children, which are cast to RankingNode; the top node is shown as SINGLE.
	 */
	private static void toString(RankingNode node, int type, StringBuffer sb, String spacing) {

		sb.append(spacing + "RankingNode(" + typeToString(type) + ")[attr=" + node.getAttributeObject());
		sb.append(LINE_SEPARATOR);
		int index = 0;
		
		for (int c=0; c<node.getClusterCount(); c++) {
			
			for (int n=0; n<node.getNodesInCluster(c); n++) {

				Node child = node.getNodeAt(index);
				int childType = node.getNodeStatus(child);
				
				if (!child.isLeaf()) {

					toString((RankingNode)child, childType, sb, spacing + "  ");
				
				} else {
				
					sb.append(spacing + "  ");
					sb.append("Leaf(" + typeToString(childType) + ")[attr=" + child.getAttributeObject() + "]");
				
				}
				
				sb.append(LINE_SEPARATOR);
				
				index++;
			}
		}
		
		sb.append(spacing + "]");
	}
	
	private static String typeToString(int type) {
		switch(type) {
			case SINGLE: return "-";
			case TOP: return "/";
			case BOTTOM: return "\\";
			case BETWEEN: return "|";
			default: return "?";
		}
	}
	
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	
	private static final Logger logger = LogFactory.getLogger();
}
