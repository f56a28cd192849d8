/*
 * Mirrors a ranking Node tree as AdapterNodes so a JTree can show it, and keeps a Hashtable from
 * each ranking node to its Swing node. setRootNode rebuilds the whole Swing tree recursively and
 * installs it as the model root. getRankingNode maps a Swing node back through its user object,
 * and getNode maps a ranking node forward through the table. Leaf status comes from
 * allowsChildren, which is fixed at build time from Node.isLeaf, so a non-leaf ranking node with
 * no children still shows as a branch.
 */
package org.dorledex.facilitator.ui.ranking;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Adapts our tree model to a Swing tree model, keeping a lookup from each
 * ranking node to its Swing tree node.
 */
class
ModelAdapter
	extends
		DefaultTreeModel
	{
		private static final Logger logger = LogFactory.getLogger();
		private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

		Node _root;
		Hashtable _lookup;

		ModelAdapter() {
			// DefaultTreeModel needs a root when it is constructed. This placeholder is replaced
			// by setRootNode.
			super(new DefaultMutableTreeNode("NOT USED"));
			// Hashtable rejects null keys and values, so a null node or user object cannot be
			// stored.
			_lookup = new Hashtable();
		}

		public void setRootNode(Node root) {
			LogTools.trace(logger, 25, "ModelAdapter.setRootNode()");

			_root = root;

			AdapterNode jnode = buildTree(root);
			// Marks only the top node, so AdapterNode.isRoot is true for it alone.
			jnode.setRoot(true);
			// DefaultTreeModel.setRoot tells tree listeners that the structure changed, so the
			// JTree reloads the new tree.
			setRoot(jnode);
		}

		public boolean isLeaf(Object o) {
			LogTools.trace(logger, 25, "ModelAdapter.isLeaf() o=" + o.getClass().getName());
			// Any node that is not a DefaultMutableTreeNode throws ClassCastException here.
			return !((DefaultMutableTreeNode) o).getAllowsChildren();
		}

		public void put(AdapterNode jnode) {
			// Keyed by the user object, like buildTree's entries, so getNode also finds nodes
			// registered through this method.
			_lookup.put(jnode.getUserObject(), jnode);
		}

		protected AdapterNode buildTree(Node node) {
			AdapterNode jnode = new AdapterNode(node);
			jnode.setAllowsChildren(!node.isLeaf());
			// Each node is registered before its children, so the table is filled in depth-first
			// pre-order.
			_lookup.put(node, jnode);

			if (node.isLeaf()) {
				return jnode;
			}

			// Any non-leaf is assumed to be a RankingNode. Children are added in index order, so
			// the Swing order matches the ranking order.
			RankingNode rnode = (RankingNode) node;
			for (int i = 0; i < rnode.getNodeCount(); i++) {
				jnode.add(buildTree(rnode.getNodeAt(i)));
			}

			return jnode;
		}

		public Node getRankingNode(DefaultMutableTreeNode jnode) {
			if (jnode == null) {
				LogTools.info(logger, "ModelAdapter.getRankingNode() - node is null; bailing...");
				return null;
			}

			return (Node) jnode.getUserObject();
		}

		public DefaultMutableTreeNode getNode(Node node) {
			if (node == null) {
				LogTools.info(logger, "ModelAdapter.getNode() - node is null; bailing...");
				return null;
			}
			return (DefaultMutableTreeNode) _lookup.get(node);
		}
	}
