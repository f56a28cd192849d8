/*
 * Keeps a JTree, its ModelAdapter mirror and a drag-and-drop layer in step with a ranking tree
 * model. User gestures reach it through nodeMoved and doubleClicked and become edits on the
 * ranking. The mirror of AdapterNodes is changed only in treeChanged, when the mutable ranking
 * reports an added, removed, toggled or replaced node. Node classification for the renderers and
 * the drag layer comes from getType and getRankingType. JTree selection changes are passed to
 * NodeSelectionListeners together with a flag, _uiGenerated, that setSelectedNode clears to mark
 * its own selections as programmatic.
 */
package org.dorledex.facilitator.ui.ranking;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dorledex.facilitator.ui.ranking.event.NodeSelectionEvent;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionListener;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeEvent;
import org.dorledex.facilitator.util.collection.tree.TreeListener;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The controller of the facilitator's ranking component of the user interface.
 */
class RankingController 
    implements 
        DoubleClickHandler, 
        NodeMoveHandler, 
        NodeTypeProvider,
        RankingNodeTypeProvider,
        TreeListener, 
        TreeSelectionListener {

    /**
     * Null means read-only mode: no tree listener is registered and the drag layer is disabled.
     */
    MutableRankingNode _ranking = null;
    JTree _jtree;
    ModelAdapter _adapter;
    DragAndDropLayer _dnd;
    /**
     * Holds NodeSelectionListener objects; add and remove are synchronized on this controller, and
     * notifyListeners copies the list under the same lock.
     */
    Vector _nodeListeners = new Vector();
    /**
     * Stays true so that selections made in the JTree are reported as user-made; only
     * setSelectedNode lowers it, and only for the duration of its own setSelectionPath call.
     */
    boolean _uiGenerated = true;

    RankingController(JTree jtree, ModelAdapter adapter, DragAndDropLayer dnd) {
        _jtree = jtree;
        _adapter = adapter;
        _dnd = dnd;
        _jtree.addTreeSelectionListener(this);
    }

    /**
     * The setModel() function is read-only, not mutable.
     */
    public void setModel(Node model) {
        setModel(null, model);
    }

    /**
     * The order of steps matters: the controller leaves the old ranking before _ranking is
     * replaced, otherwise the old ranking would keep sending events into the new mirror. The new
     * root is then loaded, the controller is registered with the new ranking, the drag layer is
     * switched on only when it is mutable, and the root is selected.
     */
    public void setModel(MutableRankingNode ranking, Node model) {
        LogTools.trace(logger, 25,
                "RankingController.setModel() - " +
                (ranking==null ? "READ ONLY" : "MUTABLE") + ".");
        deregisterModelListeners();
        _adapter.setRootNode(model);
        _ranking = ranking;
        registerModelListeners();
        _dnd.enableLayer(ranking != null);
        setSelectedNode(model);
    }

    public void setSelectedNode(Node node) {
        LogTools.trace(logger, 25, "RankingController.setNode()");
        // When the node has no mirror in the adapter, the method only logs a warning and leaves
        // the current selection as it is.
        DefaultMutableTreeNode jnode = _adapter.getNode(node);
        if (jnode == null) {
            LogTools.warn(logger, 
                    "RankingController.setNode() - " + 
                    "The node provided does not have a corresponding JTree node.");
            return;
        }
        TreePath path = new TreePath(jnode.getPath());
        // JTree fires valueChanged synchronously inside setSelectionPath, so the event it sends to
        // listeners carries false. Restoring the saved value, rather than writing true, keeps any
        // outer setting. If the path is already selected, no event fires.
        boolean oldVal = _uiGenerated;
        _uiGenerated = false;
        _jtree.setSelectionPath(path);
        _uiGenerated = oldVal;
    }

    public void deregisterModelListeners() {
        LogTools.trace(logger, 25, 
                "RankingController.deregisterListeners() - _ranking=" + 
                _ranking);
        if (_ranking != null) {
            _ranking.removeTreeListener(this);
        }
    }

    public void registerModelListeners() {
        LogTools.trace(logger, 25, 
                "RankingController.registerListeners() - _ranking=" + 
                _ranking);
        if (_ranking != null) {
            _ranking.addTreeListener(this);
        }
    }

    public void expand() {
        LogTools.trace(logger, 25,
                "RankingController.expand()");
        expandTree(); 
    }

    public void collapse() {
        LogTools.trace(logger, 25,
                "RankingController.collapse()");
        collapseTree();
    }

    public void expandTree() {
        // Builds the path from the adapter's root node and expands everything beneath it; the root
        // must be an AdapterNode for the cast to succeed.
        expand(new TreePath(((AdapterNode) _jtree.getModel().getRoot()).getPath()));
    }

    public void collapseTree() {
        // itself is false, so the root stays expanded and only its descendants fold up.
        collapse(new TreePath(((AdapterNode) _jtree.getModel().getRoot()).getPath()), false);
    }

    /**
     * This will expand the entire tree from wherever you supply.  If 
     * you give it the root, it will expand the entire tree (which may
     * or may not be what you want).
     */
    protected void expand(TreePath path) {
        AdapterNode jnode = (AdapterNode) path.getLastPathComponent();
        // Pre-order walk: each node is expanded before its children, so every child path is
        // already reachable when it is expanded. Recursion depth equals tree depth.
        _jtree.expandPath(path);
        Enumeration children = jnode.children();
        while (children.hasMoreElements()) {
            AdapterNode child = (AdapterNode) children.nextElement();
            TreePath childPath = new TreePath(child.getPath());
            expand(childPath);
        }
    }

    /**
     * This will collapse the entire tree from wherever you supply.  If 
     * you give it the root, it will collapse the entire tree (which may
     * or may not be what you want).
     */
    protected void collapse(TreePath path, boolean itself) {
        AdapterNode jnode = (AdapterNode) path.getLastPathComponent();
        // Post-order walk: descendants are collapsed before their parent. For a root A holding B,
        // which holds C, collapse(A, false) visits C, then collapses B, and leaves A expanded.
        Enumeration children = jnode.children();
        while (children.hasMoreElements()) {
            AdapterNode child = (AdapterNode) children.nextElement();
            TreePath childPath = new TreePath(child.getPath());
            collapse(childPath, true);
        }
        if (itself) {
            _jtree.collapsePath(path);
        }
    }

    // Impl 'DoubleClickHandler'.
    public void doubleClicked(TreePath path) {
        LogTools.trace(logger, 25, "RankingController.doubleClicked()");
        Node node = _adapter.getRankingNode(
                (DefaultMutableTreeNode) path.getLastPathComponent());
        // Checking whether node is its own parent identifies the root, which is also how getType
        // detects ROOT.
        MutableRankingNode parent = (MutableRankingNode) node.getParent();
        // The root is its own parent and has no cluster to toggle in.
        if (parent == node) return;
        parent.toggleNode(node);
    }

    // Impl 'NodeMoveHandler'
    public void nodeMoved(TreePath dstPath, boolean inside, TreePath srcPath) {
        LogTools.trace(logger, 12, 
                "RankingController.nodeMoved() - " + 
                "inside=" + inside);

        DefaultMutableTreeNode dstJNode = (DefaultMutableTreeNode) 
            dstPath.getLastPathComponent();
        // Both paths end in mirror nodes, which the adapter maps back to ranking nodes.
        DefaultMutableTreeNode srcJNode = (DefaultMutableTreeNode) 
            srcPath.getLastPathComponent();
        
        LogTools.trace(logger, 12, 
                "RankingController.nodeMoved() - srcPath=" + srcPath);
        LogTools.trace(logger, 12, 
                "RankingController.nodeMoved() - dstPath=" + dstPath);
        if (dstJNode == srcJNode) {
            // Drop it where you got it from.
            LogTools.trace(logger, 12, 
                    "RankingController.nodeMoved() - " +
                    "src and dst are the same.");
            return;
        }

        Node srcNode = _adapter.getRankingNode(srcJNode);
        Node dstNode = _adapter.getRankingNode(dstJNode);
        // Both parents are read before any removal, while srcNode is still attached; dstParent is
        // used only for a drop between nodes.
        MutableRankingNode srcParent = (MutableRankingNode) srcNode.getParent();
        MutableRankingNode dstParent = (MutableRankingNode) dstNode.getParent();

        // Checked before the removal, so a rejected drop leaves the ranking unchanged.
        if (inside && dstNode.isLeaf()) {
            LogTools.trace(logger, 12, 
                    "RankingController.nodeMoved() - " +
                    "Destination is a LEAF.  Cannot place the source inside a leaf.");
            return;
        }

        // Removal comes before insertion. Example: parent [A, B, C], A dropped between nodes after
        // C, gives [B, C] and then [B, C, A]. The JTree itself is updated only through the events
        // the ranking reports.
        srcParent.removeNode(srcNode);

        if (inside) {
            // When placing inside a node, add the node after null (to
            // signify the end of the list).
            LogTools.trace(logger, 12, 
                    "RankingController.nodeMoved() - " + 
                    "Attempting to add node to (dstNode=" + dstNode + ")");
            ((MutableRankingNode) dstNode).addNodeAfter(srcNode, null);
        } else {
            // If it's being placed between, insert it after the dst node.
            dstParent.addNodeAfter(srcNode, dstNode);
        }
                
    }

    // Impl 'NodeTypeProvider'.
    public int getType(TreePath path) {
        LogTools.trace(logger, 25,
                "RankingController.getType()");
        Node node = _adapter.getRankingNode( 
                (AdapterNode) path.getLastPathComponent());
        // The ROOT test comes first, so a root counts as ROOT even if it is a leaf. A node that is
        // neither a leaf nor a RankingNode falls through to ERROR.
        if (node.getParent() == node) {
            return RankingConstants.ROOT;
        } else if (node.isLeaf()) {
            return RankingConstants.LEAF;
        } else if (node instanceof RankingNode) {
            return RankingConstants.CONTAINER;
        }
        LogTools.warn(logger, 
                "RankingController.getType() - Cannot determine node type!");
        return RankingConstants.ERROR;
    }

    // Impl 'RankingNodeTypeProvider'.
    public int getRankingType(DefaultMutableTreeNode jnode) {
        Node node = _adapter.getRankingNode(jnode);
        LogTools.trace(logger, 25, 
                "RankingController.getRankingType() - node=" + node);
        // For the root, whose parent is itself, the status comes from the root's own getNodeStatus
        // call on itself.
        RankingNode parent = (RankingNode) node.getParent();
        // A node without a parent is treated as a between node.
        if (parent == null) {
            return RankingConstants.BETWEEN;
        }
        LogTools.trace(logger, 25, 
                "RankingController.getRankingType() - parent=" + parent);
        // The node statuses SINGLE, TOP, BOTTOM and BETWEEN map to the ranking types of the same
        // name; any other value yields ERROR.
        int status = parent.getNodeStatus(node);
        LogTools.trace(logger, 25, 
                "RankingController.getRankingType() - status=" + status);
        switch(status) {
            case RankingNode.SINGLE: return RankingConstants.SINGLE;
            case RankingNode.TOP: return RankingConstants.TOP;
            case RankingNode.BOTTOM: return RankingConstants.BOTTOM;
            case RankingNode.BETWEEN: return RankingConstants.BETWEEN;

            default:
                LogTools.warn(logger, 
                        "RankingController.getRankingType() - Invalid status=" +
                        status);
                return RankingConstants.ERROR;
        }
    }

    // Impl 'TreeListener'.
    public void treeChanged(TreeEvent ev) {

        LogTools.trace(logger, 25, 
                "RankingController.rankingChanged() - ev=" + ev);

        Node source = (Node) ev.getSource();
        // ev.parent is the ranking parent of the changed node, and ev.index is its position among
        // that parent's children.
        RankingNode parent = (RankingNode) ev.parent;

        switch(ev.type) {
            case TreeEvent.NODE_ADDED:
                {
                    LogTools.trace(logger, 12, 
                        "rankingChanged() - ADDED");
                    DefaultMutableTreeNode jnode = _adapter.getNode(source);
                    DefaultMutableTreeNode jparent = _adapter.getNode(parent);
                    LogTools.trace(logger, 12, 
                        "rankingChanged() - ADDED: jnode=" + 
                        jnode + ", jparent=" + jparent);
                    // A new mirror node gets allowsChildren from isLeaf, so leaves are drawn
                    // without an expand handle; an existing mirror is reused with only a warning.
                    if (jnode == null) {
                        LogTools.trace(logger, 12, 
                            "rankingChanged() - ADDED: Created new jnode.");
                        AdapterNode newNode = new AdapterNode(source);
                        if (source.isLeaf()) {
                            newNode.setAllowsChildren(false);
                        } else {
                            newNode.setAllowsChildren(true);
                        }
                        _adapter.put(newNode);
                        jnode = newNode;
                    } else {
                        LogTools.warn(logger, 
                                "rankingChanged( ADDED ) - Expected the " +
                                    "added node to not already exist; but " +
                                    "it did???");
                    }
                    LogTools.trace(logger, 12, 
                        "rankingChanged() - ADDED: index=" + ev.index);
                    // Inserts at the ranking's index before notifying the adapter with that single
                    // index. The selection that follows runs with _uiGenerated unchanged, which is
                    // normally true, so listeners see the new node as a user selection.
                    jparent.insert(jnode, ev.index);
                    // Note: Always inserting one node at a time
                    _adapter.nodesWereInserted(jparent,
                            new int[] {ev.index});
                    // Select the newly added node.
                    _jtree.setSelectionPath(new TreePath(jnode.getPath()));

                } break;
            case TreeEvent.NODE_REMOVED:
                {
                    LogTools.trace(logger, 12, 
                        "RankingController.rankingChanged() - REMOVED");
                    DefaultMutableTreeNode jnode = _adapter.getNode(source);
                    DefaultMutableTreeNode jparent = _adapter.getNode(parent);
                    // The index must be read before removal, because afterwards getIndex returns
                    // -1 and nodesWereRemoved needs the old position. Selection then moves to the
                    // parent.
                    int index = jparent.getIndex(jnode);
                    jparent.remove(jnode);
                    // Note: Always removing one node at a time
                    _adapter.nodesWereRemoved(jparent, 
                            new int[] {index},
                            new Object[] {jnode});
                    _jtree.setSelectionPath(new TreePath(jparent.getPath()));
                }   break;
            case TreeEvent.NODE_TOGGLED:
                {
                    DefaultMutableTreeNode jnode = _adapter.getNode(source);
                    if (jnode == null) {
                        LogTools.warn(logger, 
                                "RankingController.rankingChanged() - " + 
                                "NODE_TOGGLED: jnode is null.");
                        return;
                    }
                    LogTools.trace(logger, 12, 
                        "RankingController.rankingChanged() - NODE_TOGGLED: " + 
                        "jnode=" + jnode);
                    // Refresh the node's rendering.
                    _adapter.nodeChanged(jnode);
                } break;
            case TreeEvent.NODE_ATTRIBUTE_REPLACED:
                {
                    LogTools.trace(logger, 12, 
                        "RankingController.rankingChanged() - CHANGED");
                    source.getAttributeObject();
                    DefaultMutableTreeNode jnode = _adapter.getNode(source);
                    if (jnode == null) {
                        LogTools.warn(logger, 
                                "RankingController.rankingChanged() - CHANGED: " +
                                    "jnode is null.");
                    } else {
                        // Rebinding the user object to source lets the renderer pick up the
                        // replaced attribute on the following nodeChanged.
                        jnode.setUserObject(source);
                    }
                    LogTools.trace(logger, 12, 
                        "RankingController.rankingChanged() - CHANGED: jnode=" + 
                        jnode);
                    _adapter.nodeChanged(jnode);
            }   break;
            default:
                LogTools.warn(logger, 
                    "RankingController.rankingChanged() - " + 
                    "Unknown ranking event type.");
        }
    }

    // Impl TreeSelectionListener.
    public void valueChanged(TreeSelectionEvent ev) {
        TreePath path = ev.getNewLeadSelectionPath();
        // A null lead path means the selection was cleared; in that case listeners get no event.
        if (path == null) {
            return;
        }
        AdapterNode jnode = (AdapterNode) path.getLastPathComponent();
        Node node = _adapter.getRankingNode(jnode);
        // The event carries _uiGenerated, so listeners can tell clicks apart from setSelectedNode
        // calls.
        notifyListeners(new NodeSelectionEvent(node, _uiGenerated));
    }

    public synchronized void 
        addNodeSelectionListener(NodeSelectionListener listener) {
            LogTools.trace(logger, 25, 
                    "RankingController.addNodeSelectionListener()");
        _nodeListeners.addElement(listener);
    }

    public synchronized void 
        removeNodeSelectionListener(NodeSelectionListener listener) {
        LogTools.trace(logger, 25, 
                    "RankingController.removeNodeSelectionListener()");
        _nodeListeners.removeElement(listener);
    }

    protected void notifyListeners(NodeSelectionEvent ev) {
        Vector list;
        synchronized (this) {
            // The clone is taken under the lock and the callbacks run outside it, so a listener
            // can add or remove listeners without changing the pass in progress.
            list = (Vector) _nodeListeners.clone();
        }
        for (int i=0; i<list.size(); i++) {
            ((NodeSelectionListener) list.elementAt(i)).nodeSelection(ev);
        }
    }

    private static final Logger logger = LogFactory.getLogger();

}
