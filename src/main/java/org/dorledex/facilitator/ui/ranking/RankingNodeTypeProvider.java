package org.dorledex.facilitator.ui.ranking;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implemented by an object which can provide node type information
 * (i.e. whether the node is a top node, a between node, etc.)
 */
interface RankingNodeTypeProvider {

    /**
     * Supplies the node type as an integer.  This must be package
     * visible.  See the package visible definitions for the valid
     * enumerated types.
     *
     * @param jnode the node whose type is to be retrieved.
     * @return the ranking type of the supplied node.
     */
    public int getRankingType(DefaultMutableTreeNode jnode);

}
