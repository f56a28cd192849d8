package org.dorledex.facilitator.port.ui.option;

import javax.swing.tree.MutableTreeNode;

/**
 * Combination of TreeNode and OptionComponent interfaces.
 * 
 */
public interface OptionNode extends MutableTreeNode, OptionPropertiesComponent, PropertiesProcessor { }
