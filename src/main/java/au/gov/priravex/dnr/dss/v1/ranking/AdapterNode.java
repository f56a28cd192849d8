/*
 * Provides the Swing tree node for one ranking model object, which it holds as the user object.
 * toString chooses the label shown in the tree. It uses the node's own name if one is set,
 * otherwise a description of its criteria, otherwise one of three fallback strings.
 * ModelAdapter.buildTree creates these nodes and sets whether each may have children.
 * ModelAdapter.setRootNode marks only the top node as root through setRoot.
 */
package au.gov.priravex.dnr.dss.v1.ranking;

import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.CompositeCriteria;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.util.dss.CanonicalDescriptionUtil;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A tree node that can relate both itself and its children to the underlying
 * model objects.
 */
class AdapterNode extends DefaultMutableTreeNode
{
      private static final Logger logger = LogFactory.getLogger();
      /**
       * Shared by all instances and read once, when the class loads.
       */
      static ResourceManager resources = Framework.getGlobalManager().getResourceManager();

      /**
       * Stays false until setRoot(true) is called, which in this package happens only for the node
       * built from the model root.
       */
      boolean _isRoot = false;

      String _noUserObject;
      String _noAttributeObject;
      String _unexpectedObject;

      AdapterNode(Object o)
      {
            super(o);
            // Each node reads its three fallback labels once, here. A later change to the
            // resources does not affect nodes that already exist.
            _noUserObject = resources.getProperty("dss.gui.ranking.adapter.nouserobject", "NO USER OBJECT");
            _noAttributeObject = resources.getProperty("dss.gui.ranking.adapter.noattrobject", "* RANKING *");
            _unexpectedObject = resources.getProperty("dss.gui.ranking.adapter.unknowninterface", "* AARGH!!! *");

            LogTools.trace(logger, 25, "AdapterNode.<init> - _noUserObject=" + _noUserObject);
            LogTools.trace(logger, 25, "AdapterNode.<init> - _noAttributeObject=" + _noAttributeObject);
            LogTools.trace(logger, 25, "AdapterNode.<init> - _unexpectedObject=" + _unexpectedObject);
      }

      public void setRoot(boolean root)
      {
            _isRoot = root;
      } 

      /**
       * Overrides DefaultMutableTreeNode.isRoot, which normally tests for a missing parent. Here
       * the answer depends only on the flag, so a node without a parent reports false unless
       * setRoot(true) was called.
       */
      public boolean isRoot()
      {
            return _isRoot;
      } 

      public String toString()
      {
            // Warning, voodoo follows...           
            Object userObject = getUserObject();
            // A null user object also fails this test, so it gets the no-user-object label as
            // well.
            if (!(userObject instanceof Node))
            {
                  return _noUserObject;
            } 

            Node node = (Node) userObject;
            if (node == null)
            {
                  LogTools.warn(logger, "AdapterNode.toString() - node=null");
                  return "";
            }

            // If a "meaningful name" has been specifically set, then use it...
            String nodeName = node.getName();
            // An explicitly set name always wins over any criteria description.
            if (nodeName != null)
            {
                  LogTools.trace(logger, 25, "AdapterNode.toString() - using node.getName()=" + nodeName);
                  return nodeName;
            }

            // ...otherwise use the criteria description
            Object attr = node.getAttributeObject();
            // A node with no attribute object gets the fixed text "RANKING".
            if (attr == null)
            {
                  return "RANKING";
            }

            // CompositeCriteria is tested before BaseCriteria, so an object of both types takes
            // the composite branch.
            if (attr instanceof CompositeCriteria)
            {
                  String desc = ((CompositeCriteria) attr).getShortDescription();
                  // A null description is turned into "", so this branch never returns null.
                  if (desc == null)
                  {
                        desc = "";
                  }
                  return desc;
            } // if (attr instanceof CompositeCriteria)

            else if (attr instanceof BaseCriteria)
            {
                  BaseCriteria bc = (BaseCriteria) attr;
                  // The same criteria object is passed as both arguments.
                  String desc = CanonicalDescriptionUtil.getUndisputedDescription(bc, bc);
                  if (desc == null)
                  {
                        desc = "";
                  }
                  return desc;
            } // if (attr instanceof BaseCriteria)

            // Any other attribute type is logged with its class name and shown with the
            // unexpected-object label.
            LogTools.warn(logger, "AdapterNode.toString() - unknown type: " + attr.getClass().getName());
            return _unexpectedObject;
      } // toString()     

} // AdapterNode
