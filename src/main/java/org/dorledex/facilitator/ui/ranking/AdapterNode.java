/*
 * A Swing tree node that wraps a ranking Node and supplies the text a JTree shows for it. Three
 * fallback labels are read from the resource provider when each node is built, with defaults when
 * a property is absent. toString picks the label from the user object and that object's attribute.
 * Root status is an explicit flag, set by ModelAdapter on the node it installs as root, rather
 * than worked out from the node's parent.
 */
package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.DefaultMutableTreeNode;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.description.Describable;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

class
AdapterNode
	extends
		DefaultMutableTreeNode
	{
		private static final Logger logger = LogFactory.getLogger();
		private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

		/**
		 * This replaces DefaultMutableTreeNode's parent-based root check, so isRoot is true only
		 * after setRoot(true).
		 */
		boolean _isRoot = false;
		/**
		 * These lookups run for every new node, so building a large tree reads the same three
		 * properties once per node.
		 */
		String _noUserObject = resources.getProperty("dss.gui.ranking.adapter.nouserobject", "NO USER OBJECT");
		String _noAttributeObject = resources.getProperty("dss.gui.ranking.adapter.noattrobject", "* RANKING *");
		String _unexpectedObject = resources.getProperty("dss.gui.ranking.adapter.unknowninterface", "* AARGH!!! *");

		AdapterNode(Object o) {
			super(o);
			LogTools.trace(logger, 25, "AdapterNode.<init> - _noUserObject=" + _noUserObject);
			LogTools.trace(logger, 25, "AdapterNode.<init> - _noAttributeObject=" + _noAttributeObject);
			LogTools.trace(logger, 25, "AdapterNode.<init> - _unexpectedObject=" + _unexpectedObject);
		}

		public void setRoot(boolean root) {
			_isRoot = root;
		}

		public boolean isRoot() {
			return _isRoot;
		}

		public String toString() {
			Object userObject = getUserObject();
			// instanceof is false for null, so a node without a user object also gets the
			// no-user-object label.
			if (!(userObject instanceof Node)) {
				return _noUserObject;
			}
			
			Node node = (Node) userObject;
			if (node == null) {
				LogTools.warn(logger, "AdapterNode.toString() - node=null");
				return "";
			}

			// A null attribute gets the fixed text RANKING, a Describable gives its long
			// description, and any other type is logged and gets the unexpected-object label.
			Object attr = node.getAttributeObject();
			if (attr == null) {
				return "RANKING";

			} else if (attr instanceof Describable) {
				return ((Describable) attr).getLongDescription();
			}
			LogTools.warn(logger, "AdapterNode.toString() - unknown type: " + attr.getClass().getName());
			return _unexpectedObject;
		}
	}
