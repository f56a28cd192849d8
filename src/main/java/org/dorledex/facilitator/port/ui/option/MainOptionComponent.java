/*
 * Builds the options screen: a tree of option nodes on the left and, on the right, a black header
 * strip above a scrolling content area. The constructor builds the widgets and installs a custom
 * tree UI and icons through UIManager. setModel then installs a root OptionNode as the tree model,
 * selects the root and expands every node. A selection listener clears both right-hand panels and
 * adds the selected node's header and UI components, so every node must be an AbstractOptionNode
 * that is its own user object.
 */
package org.dorledex.facilitator.port.ui.option;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Options component: a tree of option nodes beside the header and
 * content of the selected node.
 */
public class MainOptionComponent {

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    /**
     * The assembled panel returned by getUIComponent, set at the end of init.
     */
    JComponent _ui = null;
    JTree jtree;
    /**
     * The root passed to the latest setModel call.
     */
    OptionNode option = null;
    
    static final int spacing = 10;

    public MainOptionComponent() {
        LogTools.trace(logger,25,"MainOptionComponent.<init> - START");
        init();
        LogTools.trace(logger,25,"MainOptionComponent.<init> - COMPLETE");
    }
    
    public void setModel(OptionNode option) {
        
        LogTools.trace(logger,25,"MainOptionComponent.setModel() - START");
        
        // build must run before expandTree, because expandTree reads the root from the tree's
        // current model; in the other order, the previous model would be expanded.
        this.option = option;
        
        build(option);
        expandTree(jtree);

        LogTools.trace(logger,25,"MainOptionComponent.setModel() - COMPLETE");
        
    }
    
    /**
     * The node must be a DefaultMutableTreeNode in the current model; a new selection fires the
     * listener that shows its panels, and then its whole subtree is expanded.
     */
    public void setSelectedNode(OptionNode optionNode) {
        
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)optionNode;
        TreePath path = new TreePath(node.getPath());
        jtree.setSelectionPath(path);
        expand(path,jtree);
    }
    
    /** The UI Is a single component... expose the it. */
    public JComponent getUIComponent() {
        return _ui;
    }
    
    protected void setUI(JComponent ui) {
        _ui = ui;
    }

    void init() {
        
        // The UIManager entries made here apply to every tree created after this point, not only
        // this one, and must be set before the JTree below is constructed for it to use them.
        String treeUI = "TreeUI";
        String ourTreeUI = OptionTreeUI.class.getName();
        javax.swing.UIManager.put(treeUI, ourTreeUI);

        Object treeExpandedIcon = OptionTreeUI.ExpandedIcon.createExpandedIcon();
        Object treeCollapsedIcon = OptionTreeUI.CollapsedIcon.createCollapsedIcon();
        UIManager.put("Tree.collapsedIcon", treeCollapsedIcon);
        UIManager.put("Tree.expandedIcon", treeExpandedIcon);
        
        jtree = new JTree();
        TreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        // Single selection, so the right-hand side only ever shows one node.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jtree.setSelectionModel(selectionModel);
        jtree.setCellRenderer(new OptionTreeCellRenderer());
        jtree.setScrollsOnExpand(true);
        jtree.setShowsRootHandles(false);
        // The root row is visible so it can be selected, which build does straight away.
        jtree.setRootVisible(true);
        
        JPanel contentContainer = new JPanel();
        final JPanel contentHeader = new JPanel();
        final JPanel contentPanel = new JPanel();
        contentHeader.setBorder(new EmptyBorder(0,10,0,10));
        contentHeader.setOpaque(true);
        contentHeader.setBackground(Color.black);

        contentContainer.setLayout(new BorderLayout());
        contentHeader.setLayout(new BorderLayout());
        contentPanel.setLayout(new BorderLayout());
        
        final JScrollPane contentscroller = new JScrollPane(contentPanel);
        
        // Show the header and content of the newly selected node.
        jtree.addTreeSelectionListener( new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent ev) {
                LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged()");
                
                // REMOVE ALL
                LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged() - Removing any content panel components.");
                // Clears the previous node's components first. A Swing component has only one
                // parent, so when a node is selected again, its components are added back here.
                contentPanel.removeAll();
                contentHeader.removeAll();
                
                // RETURNS THE NEW SELECTION
                TreePath path = ev.getNewLeadSelectionPath();
                // The new lead path is null when the selection is cleared; both panels are then
                // left empty and redrawn.
                if (path == null) {
                    // Selection was cleared; nothing to show.
                    contentHeader.validate();
                    contentHeader.repaint();
                    contentscroller.validate();
                    contentscroller.repaint();
                    return;
                }
                DefaultMutableTreeNode dnode = (DefaultMutableTreeNode)path.getLastPathComponent();
                // This works only because AbstractOptionNode sets itself as its user object; any
                // other node type throws ClassCastException here.
                AbstractOptionNode node = (AbstractOptionNode)dnode.getUserObject();
                
                Component h = node.getHeaderUI();
                if (h != null) {
                    
                    LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged() - Adding "+h.getClass().getName()+" to the contentHeader");
                    contentHeader.add(h,BorderLayout.CENTER);
                    h.invalidate();
                }
                else {
                    LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged() - It seems the user object component is NULL");
                }
                contentHeader.validate();
                contentHeader.repaint();

                // The content component fills the centre of the scrolled panel; revalidating the
                // scroller afterwards updates its scrollbars to the new content size.
                Component comp = node.getUIComponent();
                if (comp != null) {
                    
                    LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged() - Adding "+comp.getClass().getName()+" to the contentPanel");
                    contentPanel.add(comp,BorderLayout.CENTER);
                    comp.invalidate();
                }
                else {
                    LogTools.trace(logger,25,"MainOptionComponent.TreeSelectionListener.valueChanged() - It seems the user object component is NULL");
                }
                contentscroller.validate();
                contentscroller.repaint();
            }
        });

        JScrollPane treescroller = new JScrollPane(jtree);

        // The preferred widths give roughly 150 + 500 = 650 pixels across, before borders, with
        // both sides 250 pixels tall.
        treescroller.setPreferredSize(new Dimension(150,250));
        contentscroller.setPreferredSize(new Dimension(500,250));
        
        contentContainer.add(contentHeader, BorderLayout.NORTH);
        contentContainer.add(contentscroller, BorderLayout.CENTER);

        JPanel main = new JPanel();
        
        main.setLayout(new BorderLayout());
        main.add(treescroller, BorderLayout.WEST);
        main.add(contentContainer, BorderLayout.CENTER);
        BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED);
        EmptyBorder margin = new EmptyBorder(10,10,10,10);
        // CompoundBorder takes the outside border first, so the 10-pixel margin surrounds the
        // lowered bevel.
        CompoundBorder border = new CompoundBorder(margin,bevel);
         
        main.setBorder(border);
        
        setUI(main);
    }

    void build(OptionNode option) {
        
        // With asksAllowsChildren false, a node counts as a leaf when it has no children, which
        // decides whether it gets the leaf icon.
        DefaultTreeModel model = new DefaultTreeModel(option, false);
        jtree.setModel(model);
        TreePath path = new TreePath(((DefaultMutableTreeNode)option).getPath());
        // Selecting the root fires the listener, so the root's panels are shown as soon as a model
        // is set.
        jtree.setSelectionPath(path);
    }
    
    /**
     * Expands the whole tree starting from the model's root.
     */
    static void expandTree(JTree jtree) {
                        
        // Locate the root.
        expand(new TreePath(jtree.getModel().getRoot()),jtree);
    }
    
    /**
     * Expands this path and then recurses into every child, so the recursion depth equals the
     * depth of the tree; calling expandPath on a leaf has no visible effect.
     */
    static void expand(TreePath path, JTree jtree) {
        
        DefaultMutableTreeNode jnode = (DefaultMutableTreeNode)path.getLastPathComponent();
        
        jtree.expandPath(path);
        
        // recurse kids
        Enumeration children = jnode.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
            // The child path is rebuilt from the root with getPath, so it is valid only while the
            // child belongs to the tree's model.
            TreePath childPath = new TreePath(child.getPath());
            expand(childPath, jtree);
        }
    }
}
