/*
 * Builds a Swing tree view of a ranking inside a scroll pane and offers a small facade whose
 * methods forward model, selection, listener and expand/collapse calls to a RankingController.
 * createInstance is the only way to get an instance, since the constructor is private. It swaps
 * the look-and-feel's TreeUI entry for RankingTreeUI while the JTree is built and sets tree icons,
 * selection colors and the font in UIManager. It then stacks a drag-and-drop layer over the tree
 * in a layered pane and wires the controller in as the node-type provider, double-click handler
 * and move handler.
 */
package org.dorledex.facilitator.ui.ranking;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.TreeSelectionModel;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionListener;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.stack.StackTrace;

public class RankingComponent {

    /**
     * Stays null until setUI runs; createInstance sets it to the scroll pane that wraps the
     * layered tree.
     */
    JComponent _rankingUI = null;
    RankingController _controller;

    private RankingComponent(RankingController controller) {
        _controller = controller;
    }

    /**
     * The setModel() function provides read-only access to the tree.
     * That is, it will not allow modifications (i.e. add/remove) to 
     * the ranking tree.
     */
    public void setModel(Node model) {
        LogTools.trace(logger, 25, 
                "RankingComponent.setModel() - READ ONLY.");
        // The controller's one-argument setModel passes a null ranking, which disables the drag
        // layer and registers no tree listener, so drops and double-click toggles cannot edit the
        // tree.
        _controller.setModel(model);
    }

    public void setModel(MutableRankingNode ranking, Node model) {
        LogTools.trace(logger, 25, 
                "RankingComponent.setModel() - MUTABLE.");
        // The controller listens for tree events on ranking and enables the drag layer, so moves
        // made in the UI go through ranking's add and remove calls.
        _controller.setModel(ranking, model);
    }

    public void setSelectedNode(Node node) {
        LogTools.trace(logger, 25, "RankingComponent.setSelectedNode().");
        // The controller clears its UI-generated flag during this selection, so listeners can tell
        // it apart from a click.
        _controller.setSelectedNode(node);
    }

    public void addNodeSelectionListener(NodeSelectionListener listener) {
        LogTools.trace(logger, 25, 
                "RankingComponent.addNodeSelectionListener()");
        _controller.addNodeSelectionListener(listener);
    }

    public void removeSelectionListener(NodeSelectionListener listener) {
        LogTools.trace(logger, 25, 
                "RankingComponent.removeNodeSelectionListener()");
        _controller.removeNodeSelectionListener(listener);
    }

    public void expand() {
        LogTools.trace(logger, 25, "RankingComponent.expand()");
        _controller.expand();
    }

    public void collapse() {
        LogTools.trace(logger, 25, "RankingComponent.collapse()");
        // Collapses every descendant but leaves the root expanded, so the root's direct children
        // stay visible.
        _controller.collapse();
    }

    protected void setUI(JComponent ui) {
        LogTools.trace(logger, 25, "RankingComponent.setUI(ui=" + ui + ")");
        _rankingUI = ui;
    }

    public JComponent getUIComponent() {
        LogTools.trace(logger, 25, "RankingComponent.getUIComponent()");
        // Callers add this component to their own container; the controller only reaches the tree
        // through the JTree and adapter wired in createInstance.
        return _rankingUI;
    }

    public void expandTree() {
        // Same effect as expand, but without the trace message.
        _controller.expandTree();
    }

    private static final Logger logger = LogFactory.getLogger();
    /**
     * Fetched once at class load; every color lookup in createInstance goes through it, each key
     * paired with a default color.
     */
    private static final ResourceProvider resources = 
        Singleton.Factory.getInstance().getResourceProvider();

    public static RankingComponent createInstance() {
        LogTools.trace(logger, 25, 
                "RankingComponent.createInstance() - invoked from [" +
                new StackTrace() + "]");

        // JTree reads the TreeUI entry when its constructor installs its UI, so the swap must
        // happen before the JTree is created; the earlier value is kept and put back once the tree
        // exists.
        String treeUI = "TreeUI";
        String ourTreeUI = RankingTreeUI.class.getName();
        Object origTreeUI = UIManager.get(treeUI);
        UIManager.put(treeUI, ourTreeUI);

        // The icon, selection-color and font entries are also read when the tree UI is installed,
        // so they too must be set before the JTree is constructed; only the TreeUI entry is put
        // back afterwards.
        Object treeExpandedIcon = RankingTreeUI.ExpandedIcon.createExpandedIcon();
        Object treeCollapsedIcon = RankingTreeUI.CollapsedIcon.createCollapsedIcon();
        UIManager.put("Tree.collapsedIcon", treeCollapsedIcon);
        UIManager.put("Tree.expandedIcon", treeExpandedIcon);
        UIManager.put("Tree.selectionForeground", 
                resources.getColorProperty(
                    "dss.gui.ranking.tree.selectionforeground", 
                    Color.orange));
        UIManager.put("Tree.selectionBackground", 
                resources.getColorProperty(
                    "dss.gui.ranking.tree.selectionbackground", 
                    Color.cyan));
        UIManager.put("Tree.selectionBorderColor", 
                resources.getColorProperty(
                    "dss.gui.ranking.tree.selectionbordercolor", 
                    Color.pink));
        FontUIResource serifPlain12 = 
            new FontUIResource("Sanserif", Font.PLAIN, 12);
        UIManager.put("Tree.font", serifPlain12);

        JTree jtree = new JTree();
        jtree.setScrollsOnExpand(true);
        // The default renderer draws the tree and the drag layer's right-hand side; the second
        // renderer gets its own selection colors from the lhs keys and is handed only to the drag
        // layer.
        RankingTreeCellRenderer defaultCellRenderer = new RankingTreeCellRenderer();
        RankingTreeCellRenderer lhsCellRenderer = new RankingTreeCellRenderer();
        lhsCellRenderer.setBorderSelectionColor(
                resources.getColorProperty(
                    "dss.gui.ranking.tree.lhs.selectionbordercolor",
                    Color.red));
        lhsCellRenderer.setTextSelectionColor(
                resources.getColorProperty(
                    "dss.gui.ranking.tree.lhs.selectionforeground",
                    Color.white));
        lhsCellRenderer.setBackgroundSelectionColor(
                resources.getColorProperty(
                    "dss.gui.ranking.tree.lhs.selectionbackground",
                    Color.blue));

        jtree.setCellRenderer(defaultCellRenderer);

        DragAndDropLayer dnd = new DragAndDropLayer(jtree);
        dnd.setRHSRenderer(defaultCellRenderer);
        dnd.setLHSRenderer(lhsCellRenderer);

        // The same adapter is passed to the controller, so the controller's insert, remove and
        // change notifications reach this JTree.
        ModelAdapter adapter = new ModelAdapter();
        jtree.setModel(adapter);
        CustomLayeredPane layer = new CustomLayeredPane(jtree);

        // Order is important, drag layer must be on top.
        layer.add(dnd, JLayeredPane.DRAG_LAYER);
        layer.add(jtree, JLayeredPane.DEFAULT_LAYER);
        
        // Reset the UI manager.
        UIManager.put(treeUI, origTreeUI);

        JScrollPane scroller = new JScrollPane(layer);
        // The controller's constructor also registers it as a selection listener on jtree, next to
        // the scrolling listener added below.
        RankingController controller = 
            new RankingController(jtree, adapter, dnd);

        defaultCellRenderer.setRankingNodeTypeProvider(controller);
        lhsCellRenderer.setRankingNodeTypeProvider(controller);
        dnd.setNodeTypeProvider(controller);
        dnd.setDoubleClickHandler(controller);
        dnd.setNodeMoveHandler(controller);
        jtree.addTreeSelectionListener(
            new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent ev) {
                    Object source = ev.getSource();
                    if (source instanceof JTree) {
                        ((JTree) source).scrollPathToVisible(
                                ev.getNewLeadSelectionPath());
                    }
                }
            });
        // Single selection suits the controller, which reads only the new lead selection path.
        jtree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // Setting the scroll pane as the UI component makes getUIComponent return the whole
        // layered view rather than the bare JTree.
        RankingComponent rcomp = new RankingComponent(controller);
        rcomp.setUI(scroller);
        return rcomp;
    }

}
