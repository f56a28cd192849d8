/*
 * Builds a Swing panel of three collapsible toolbars above a ranking tree component, and lets the
 * user add, edit and delete criteria nodes in that tree. Each button click goes through a dispatch
 * method that submits a Runnable to a RunQueue, so the real work runs from that queue and not in
 * the button listener. Selection events from the RankingComponent update _selectedNode and which
 * edit buttons are enabled, and most tree changes are made relative to that node. setModel must
 * run before any criteria action, because it supplies the criteria list and wires the listener
 * that auto-adds new base criteria; setContainer supplies the parent Frame for dialogs and the
 * help button.
 */
package org.dorledex.facilitator.ui.ranking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.CompositeCriteria;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableCompositeCriteria;
import org.dorledex.facilitator.port.view.CompositeGUI;
import org.dorledex.facilitator.port.view.CriteriaSelectorGUI;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.help.HelpButtonFactory;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.printer.Printer;
import org.dorledex.facilitator.shared.report.RankingReportingSupport;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionEvent;
import org.dorledex.facilitator.ui.ranking.event.NodeSelectionListener;
import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.Describable;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

public class RankingEditor implements NodeSelectionListener {

    /**
     * Every toolbar action is submitted here through dispatchIt, so handlers run from this queue
     * and not directly in the button listeners.
     */
    private RunQueue runQ = RunQueueFactory.createQueue();

    /**
     * Tree view that shows the ranking; its selection events drive nodeSelection and its UI
     * component fills the bottom grid row.
     */
    RankingComponent _rcomp;
    JPanel _ui;
    /**
     * Base-criteria list given to setModel; the add dialogs, doAllBaseCriteria and the child-count
     * guard in doAddBaseCriteria all read it, so it is null until setModel is called.
     */
    NotificationList _cri;
    /**
     * Last node reported by a selection event, null until the first one. Edit, delete and auto-add
     * check for null, while the add paths read its parent directly and so need a node to have been
     * selected.
     */
    Node _selectedNode = null;
    /**
     * Set by setContainer and cast to Frame as the parent of every dialog, so it must be a Frame
     * before any dialog is opened.
     */
    Window _containerWindow;
    /**
     * Optional action run by the run button; while it is null, pressing run does nothing.
     */
    ActionListener _runAction = null;

    // Buttons
    // - Composite and base criteria can be added whatever node is selected
    // - Only a composite criteria can be edited
    // - A base criteria, or a composite criteria without children, can be deleted
    AbstractButton
            _addcompbutton, _editcompbutton, _addbasebutton, _deletebutton,
            _addallbasebutton,
            _expandbutton, _collapsebutton,
            _runbutton, _reportbutton;

    /**
     * AWT panel inside the aux toolbar that setContainer fills with the help button; it stays
     * empty until then.
     */
    Panel _helpButtonContainer;

    /**
     * Support for a ranking editor.
     */
    public RankingEditor() {
        // Created before initUI because initUI lays out this component's UI.
        _rcomp = RankingComponent.createInstance();
        // initUI creates the buttons that wireButtons attaches listeners to, and nodeSelection
        // enables and disables them, so this order must hold or those calls hit null fields.
        initUI();
        wireButtons();
        _rcomp.addNodeSelectionListener(this);
    }

    /**
     * Hands the tree and node to the component and stores the criteria list; each call registers
     * one more listener on the given list through wireListeners.
     */
    public void setModel(MutableRankingNode ranking, Node node, NotificationList cri) {
        LogTools.trace(logger, 25, "RankingEditor.setModel()");
        _rcomp.setModel(ranking, node);
        _cri = cri;
        wireListeners();
    }

    /**
     * Stores the window used as dialog parent and installs the help button for the ranking
     * user-guide topic.
     */
    public void setContainer(Window w) {
        LogTools.trace(logger, 25, "RankingEditor.setContainer()");
        _containerWindow = w;
        LogTools.trace(logger, 25, "RankingEditor.setContainer() - Wiring in help button");
        // Clearing first means that calling this again replaces the help button instead of adding
        // a second one.
        _helpButtonContainer.removeAll();
        _helpButtonContainer.add(HelpButtonFactory.createHelpButton("dss.userguide.ranking"), BorderLayout.CENTER);
    }

    public void setRunAction(ActionListener action) {
        _runAction = action;
    }

    public javax.swing.JComponent getUIComponent() {
        return _ui;
    }

    private void initUI() {

        // Layout components
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every child; each block resets all its fields
        // before setConstraints, which keeps its own copy.
        GridBagConstraints c = new GridBagConstraints();
        _ui = new JPanel();
        _ui.setLayout(gridbag);

        // Button tray
        JPanel toolbars = new JPanel();
        toolbars.setLayout(new BorderLayout());

        // First toolbar holds the tree-editing buttons, the second holds expand, collapse, add-all
        // and run, and the third holds report and the help container.
        JComponent buttonGroup = new MemoryCollapsibleToolbar(
                "dss.gui.ranking.collapsible.toolbar.main.open",
                null, true);
        JComponent buttonGroup2 = new MemoryCollapsibleToolbar(
                "dss.gui.ranking.collapsible.toolbar.secondary.open",
                null, true);
        JComponent auxbuttons = new MemoryCollapsibleToolbar(
                "dss.gui.ranking.collapsible.toolbar.aux.open",
                null, false);

        _addcompbutton = buttons.createButton("button.ranking.compositecriteria.add");
        _editcompbutton = buttons.createButton("button.ranking.compositecriteria.edit");
        _addbasebutton = buttons.createButton("button.ranking.basecriteria.add");
        _deletebutton = buttons.createButton("button.ranking.criteria.delete");

        buttonGroup.add(_addcompbutton);
        buttonGroup.add(_editcompbutton);
        buttonGroup.add(_addbasebutton);
        buttonGroup.add(_deletebutton);

        _addallbasebutton = buttons.createButton("button.ranking.basecriteria.addallbasecri");
        _expandbutton = buttons.createButton("button.ranking.expand");
        _collapsebutton = buttons.createButton("button.ranking.collapse");
        _runbutton = buttons.createButton("button.run");

        buttonGroup2.add(_expandbutton);
        buttonGroup2.add(_collapsebutton);
        buttonGroup2.add(_addallbasebutton);
        buttonGroup2.add(_runbutton, 2);

        _reportbutton = (JButton) buttons.createButton("button.report");
        _helpButtonContainer = new Panel();
        _helpButtonContainer.setLayout(new BorderLayout());

        auxbuttons.add(_reportbutton, 2);

        auxbuttons.add(_helpButtonContainer, 2);

        // Rows 0 to 2 hold the toolbars with zero weight so they keep their preferred height.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        gridbag.setConstraints(buttonGroup, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        gridbag.setConstraints(buttonGroup2, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        gridbag.setConstraints(auxbuttons, c);


        // Row 3 holds the tree with weight 1.0 both ways, so it takes all extra space when the
        // panel grows.
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 0;
        c.ipady = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        gridbag.setConstraints(_rcomp.getUIComponent(), c);

        _ui.add(buttonGroup);
        _ui.add(buttonGroup2);
        _ui.add(auxbuttons);
        _ui.add(_rcomp.getUIComponent());

    }

    /**
     * Sorts the selected node into root, base (leaf) or composite and enables the buttons to
     * match; a node that is none of these leaves the buttons as they were.
     */
    public void nodeSelection(NodeSelectionEvent ev) {
        LogTools.trace(logger, 25, "RankingEditor.nodeSelected()");
        _selectedNode = (Node) ev.getSource();

        // A node that is its own parent is the root; this test comes first so that an empty root
        // is never handled as a base criterion.
        if (_selectedNode.getParent() == _selectedNode) {
            LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - ROOT");
            _addcompbutton.setEnabled(true);
            _editcompbutton.setEnabled(false);
            _addbasebutton.setEnabled(true);
            _deletebutton.setEnabled(false);
            return;
        }
        else if (_selectedNode.isLeaf()) {
            LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - BASE CRITERIA");
            _addcompbutton.setEnabled(true);
            _editcompbutton.setEnabled(false);
            _addbasebutton.setEnabled(true);
            _deletebutton.setEnabled(true);
            return;
        }
        else if (_selectedNode instanceof RankingNode) {
            LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - COMPOSITE CRITERIA");
            RankingNode rnode = (RankingNode) _selectedNode;
            _addcompbutton.setEnabled(true);
            _editcompbutton.setEnabled(true);
            _addbasebutton.setEnabled(true);
            // Delete is enabled only for an empty composite, e.g. one with 3 children leaves it
            // disabled; the state is only recomputed on the next selection event, so deleting
            // children does not re-enable it by itself.
            _deletebutton.setEnabled(rnode.getNodeCount() == 0);
            return;
        }
    }


    /**
     * Maps each button to its dispatch method, so a click only queues work on runQ.
     */
    protected void wireButtons() {
        _addcompbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchAddCompositeCriteria();
            }
        });
        _editcompbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchEditCompositeCriteria();
            }
        });
        _addbasebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchAddBaseCriteria();
            }
        });

        _deletebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchDeleteCriteria();
            }
        });

        _addallbasebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchAddAllBaseCriteria();
            }
        });

        _expandbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchExpandRanking();
            }
        });

        _collapsebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchCollapseRanking();
            }
        });

        _runbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchRunAction(e);
            }
        });

        _reportbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispatchReportRanking();
            }
        });
    }

    /**
     * Watches the criteria list so that a newly created base criterion also appears in the
     * ranking.
     */
    void wireListeners() {
        // If the list of base criteria gets changed, add the item to the
        // ranking.
        _cri.addListListener(new ListListener() {
            public void listChanged(ListEvent ev) {
                LogTools.trace(logger, 25, "RankingEditor.[criteria list event] - Event type = " + ev.type);
                // Only ITEM_ADDED and ITEM_INSERTED lead to an automatic add; other types are ignored.
                switch (ev.type) {
                    case ListEvent.ITEM_ADDED:
                    case ListEvent.ITEM_INSERTED: {
                        LogTools.trace(logger, 25, "RankingEditor.[criteria list event] - Ok, we're interested in this one.");
                        Object o = ev.element;
                        // Only BaseCriteria are expected here; anything else is logged and not
                        // added.
                        if (!(o instanceof BaseCriteria)) {
                            LogTools.warn(logger, "RankingEditor.[criteria list event] - Event source item is not a base criteria, even though we expected it to be.");
                            return;
                        }
                        autoAddBaseCriteria((BaseCriteria) o);
                    }
                }
            }
        });
    }

    protected void expandRanking() {
        _rcomp.expand();
    }

    protected void collapseRanking() {
        _rcomp.collapse();
    }

    /**
     * Forwards the original button event to the action given by setRunAction, if there is one.
     */
    protected void runAction(ActionEvent ev) {
        if (_runAction != null)
            _runAction.actionPerformed(ev);
    }

    protected void reportRanking() {
        LogTools.trace(logger, 25, "RankingEditor.reportRanking()");
        // The report asks this callback for an image of the tree component at the time it needs
        // one, not when the callback is built.
        RankingReportingSupport rrs = new RankingReportingSupport() {
            public java.awt.Image getRankingSnapshot() {
                javax.swing.JComponent comp = _rcomp.getUIComponent();
                return Printer.getImageFromComponent(comp);
            }
        };
        // Uses the top-level container as the report's parent frame, or null when that container
        // is not a Frame.
        java.awt.Container c = org.dorledex.facilitator.shared.window.WindowUtil.getRoot(_rcomp.getUIComponent());
        java.awt.Frame f = c instanceof java.awt.Frame ? (java.awt.Frame) c : null;
        reportMgr.reportRanking(rrs, f);
    }

    /**
     * Most recently opened dialogs; the OK listeners and doEditCompositeCriteria /
     * doAddCompositeCriteria read their fields back, so these are replaced on each open.
     */
    CriteriaSelectorGUI _basegui = null;
    CompositeGUI _compositegui = null;

    /**
     * Opens an empty composite-criteria dialog whose title joins the editor title with the
     * new-item label.
     */
    protected void addCompositeCriteria() {
        LogTools.trace(logger, 25, "RankingEditor.addCompositeCriteria()");
        String title = resources.getProperty("dss.gui.composite.criteria.editor.title", "COMPOSITE CRITERIA")
                + ": "
                + resources.getProperty("dss.gui.composite.criteria.editor.new", "* NEW *");
        _compositegui = new CompositeGUI((java.awt.Frame) javax.swing.SwingUtilities.getRoot(_ui), title, true);
        _compositegui.setCancelButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _compositegui.dispose();
            }
        });
        // doAddCompositeCriteria runs before dispose so that the dialog's description and comment
        // are still readable.
        _compositegui.setOkButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAddCompositeCriteria();
                _compositegui.dispose();
            }
        });

        launchWindow(_compositegui, title, (Frame) _containerWindow);
    }

    protected void editCompositeCriteria() {
        LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria()");

        // These guards repeat the rules in nodeSelection, because a dispatched edit may run after
        // the selection has changed.
        if (_selectedNode == null) {
            LogTools.warn(logger, "RankingEditor.editCompositeCriteria() - No node selected");
            return;
        }
        if (_selectedNode.getParent() == _selectedNode) {
            LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria() - Can't edit root node.");
            return;
        }
        if (_selectedNode.isLeaf()) {
            LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria() - Can't edit base criteria.");
            return;
        }

        // Any non-root node that is not a leaf is taken to hold a CompositeCriteria as its
        // attribute.
        CompositeCriteria composite = (CompositeCriteria) _selectedNode.getAttributeObject();
        String description = composite.getLongDescription();
        String title = resources.getProperty("dss.gui.composite.criteria.editor.title", "COMPOSITE CRITERIA")
                + ": "
                + description;
        _compositegui = new CompositeGUI((java.awt.Frame) javax.swing.SwingUtilities.getRoot(_ui), title, true);
        // Fills the dialog with the current description and comment so the user edits the existing
        // values.
        _compositegui.setDescription(description);
        _compositegui.setComment(composite.getComment());
        _compositegui.setCancelButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _compositegui.dispose();
            }
        });
        _compositegui.setOkButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEditCompositeCriteria();
                _compositegui.dispose();
            }
        });

        launchWindow(_compositegui, title, (Frame) _containerWindow);
    }

    protected void addBaseCriteria() {
        LogTools.trace(logger, 25, "RankingEditor.addBaseCriteria()");
        String title = resources.getProperty("dss.gui.ranking.editor.base.add", "EDIT COMPOSITE CRITERIA");
        _basegui = new CriteriaSelectorGUI((java.awt.Frame) javax.swing.SwingUtilities.getRoot(_ui), title, true);
        // The model wraps _cri itself, so row i of the dialog is element i of _cri;
        // doAddBaseCriteria depends on this when it maps selected indices back to criteria.
        _basegui._list.setModel(new OurListModel(_cri));
        _basegui._list.setCellRenderer(new OurListCellRenderer());

        _basegui.setCancelButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _basegui.dispose();
            }
        });
        _basegui.setOkButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAddBaseCriteria();
                _basegui.dispose();
            }
        });

        // Packing first gives the preferred width, and the height comes from a resource that
        // defaults to 400; e.g. a packed width of 320 gives a 320 x 400 dialog.
        _basegui.pack();                // Force lay out and component size
        java.awt.Dimension size = new java.awt.Dimension(
                _basegui.getSize().width,
                resources.getIntProperty("dss.window.ranking.criteria.base.add.height", 400)
        );
        launchWindow(_basegui, title, (Frame) _containerWindow, size);
    }

    /**
     * Adds the base criteria chosen in the selector after the currently
     * selected node.
     */
    protected void doAddBaseCriteria() {
        // Get the set of base criteria to add
        ListSelectionModel selectionModel;
        selectionModel = _basegui._list.getSelectionModel();
        // A HashSet drops duplicates but iterates in no fixed order, so the criteria may be
        // inserted in an order different from the list.
        Set items = new HashSet();
        for (int i = 0; i < _cri.size(); i++)
            if (selectionModel.isSelectedIndex(i))
                items.add(_cri.elementAt(i));

        doAddBaseCriteria((BaseCriteria[])items.toArray(new BaseCriteria[] {}));
    }

    /**
     * Adds all base criteria after the currently selected node.
     */
    protected void doAllBaseCriteria() {
        // Casts every element, so a list entry that is not a BaseCriteria throws
        // ClassCastException here.
        BaseCriteria[] bc = new BaseCriteria[_cri.size()];
        for (int i = 0; i < _cri.size(); i++) {
            bc[i] = (BaseCriteria)_cri.elementAt(i);
        }
        doAddBaseCriteria(bc);
    }

    /**
     * Inserts the criteria as siblings after the selected node and moves addAfter to each new
     * leaf, so they keep array order. A leaf is inserted only while the parent has fewer children
     * than _cri has entries; e.g. with 5 criteria, 3 existing children and 4 to add, the first two
     * go in and the last two are skipped once the count reaches 5.
     */
    protected void doAddBaseCriteria(BaseCriteria[] bc) {
        MutableNode parent = (MutableNode) _selectedNode.getParent();
        Node addAfter = _selectedNode;
        for (int i = 0; i < bc.length; i++) {
            LogTools.trace(logger, 25, "RankingEditor.doAddBaseCriteria() - bc[" + i + "]");
            MutableNode leaf = TreeFactory.createLeaf();
            // Don't give the parent more children than there are base criteria
            if (parent.getNodeCount() <= _cri.size() - 1) {
                leaf.setAttributeObject(bc[i]);
                parent.addNodeAfter(leaf, addAfter);
                addAfter = leaf;
            }
        }
    }

    /**
     * Automatically adds a base criteria to the ranking.  Abides by the property
     * "dss.basecriteria.auto.add.to.ranking.when.created".  If true, then
     * the base criteria will be added.  If false, nothing is done.
     */
    protected void autoAddBaseCriteria(BaseCriteria bc) {
        // The resource flag defaults to true, so auto-add is on unless the property turns it off.
        LogTools.trace(logger, 25, "RankingEditor.autoAddBaseCriteria() - Auto add node.");
        boolean addIt = resources.getBooleanProperty(
                "dss.basecriteria.auto.add.to.ranking.when.created",
                true);
        if (!addIt) {
            LogTools.trace(logger, 25, "RankingEditor.autoAddBaseCriteria() - Property dss.basecriteria.auto.add.to.ranking.when.created indicates not to automatically add node; bailing.");
            return;
        }

        Node node = _selectedNode;
        if (node == null) {
            LogTools.warn(logger, "RankingEditor.autoAddBaseCriteria() - Selected node is null.");
            return;
        }
        // Walk up to the root
        while (node.getParent() != node) node = node.getParent();
        if (!(node instanceof RankingNode)) {
            LogTools.warn(logger, "RankingEditor.autoAddBaseCriteria() - Node is not an instance of RankingNode.");
            return;
        }

        // Selects the root's last child so that the following add, which inserts after
        // _selectedNode, puts the new criterion at the end of the top level; this relies on
        // setSelectedNode updating _selectedNode before the add.
        RankingNode rnode = (RankingNode) node;
        int kids = rnode.getNodeCount();
        node = rnode.getNodeAt(kids - 1);
        _rcomp.setSelectedNode(node);

        doAddBaseCriteria(new BaseCriteria[]{bc});
    }

    /**
     * Applies the dialog values only when the description is non-empty; an empty description
     * leaves both the description and the comment as they were.
     */
    protected void doEditCompositeCriteria() {
        MutableNode node = (MutableNode) _selectedNode;
        MutableCompositeCriteria composite = (MutableCompositeCriteria) node.getAttributeObject();
        if (!_compositegui.getDescription().equals("")) {
            composite.setLongDescription(_compositegui.getDescription());
            composite.setComment(_compositegui.getComment());
            node.setAttributeObject(composite);
        }
    }

    /**
     * Builds a ranking node that holds a new composite, then fills it with the dialog's
     * description and comment.
     */
    protected void doAddCompositeCriteria() {
        MutableRankingNode node = TreeFactory.createRankingNode();
        MutableCompositeCriteria composite = ModelFactory.createCompositeCriteria(
                DescribableFactory.createMutable("", "<NEW>", ""));
        composite.setLongDescription(_compositegui.getDescription());
        composite.setComment(_compositegui.getComment());
        node.setAttributeObject(composite);
        MutableNode parent = (MutableNode) _selectedNode.getParent();
        // With the root selected, the node is added inside the root; otherwise it becomes the
        // sibling just after the selected node.
        if (parent == _selectedNode) {
            ((MutableNode) _selectedNode).addNodeAfter(node, null);
        }
        else {
            parent.addNodeAfter(node, _selectedNode);
        }
    }

    /**
     * Removes the selected node only if it is a leaf or a composite with no children; root and
     * non-empty composites are logged and left alone.
     */
    protected void deleteCriteria() {
        LogTools.trace(logger, 25, "RankingEditor.deleteCriteria()");

        if (_selectedNode == null) {
            LogTools.warn(logger, "RankingEditor.deleteCriteria() - No node selected.");
            return;
        }
        Node node = _selectedNode;
        MutableNode parent = (MutableNode) node.getParent();
        if (parent == node) {
            LogTools.warn(logger, "RankingEditor.deleteCriteria() - Node is its own parent.  Probably trying to delete root node.  Ignore.");
            return;
        }

        if (!node.isLeaf()) {
            // A non-leaf is cast to RankingNode to count its children, matching the composite case
            // in nodeSelection.
            RankingNode rankingNode = (RankingNode) node;
            if (rankingNode.getNodeCount() != 0) {
                LogTools.trace(logger, 25, "RankingEditor.deleteCriteria() - Node has children, cannot delete.");
                return;
            }
        }

        parent.removeNode(node);
    }

    /**
     * Live read-only view of a NotificationList for the selector dialog; it fires no change events
     * of its own.
     */
    private static class OurListModel extends AbstractListModel {
        NotificationList _list;
        public OurListModel(NotificationList list) {
            _list = list;
        }

        public Object getElementAt(int index) {
            LogTools.trace(logger, 25, "OurListModel.getElementAt(" + index + ").  Element count is " + _list.size() + ".");
            return _list.elementAt(index);
        }

        public int getSize() {
            return _list.size();
        }
        private static final Logger logger = LogFactory.getLogger();
    }

    /**
     * A single opaque JLabel is reused for every cell, so each call must reset text, icon and
     * colours; the 1-pixel top and bottom border spaces out the rows.
     */
    private static class OurListCellRenderer extends javax.swing.JLabel implements ListCellRenderer {

        public OurListCellRenderer() {
            setOpaque(true);
            setBorder(new javax.swing.border.EmptyBorder(1, 0, 1, 0));
        }

        /*
         * Shows the long description of the value, coloured
         * according to the selection state.
         */
        public Component getListCellRendererComponent(
                JList list,
                Object value,                       // value to display
                int index,                          // cell index
                boolean isSelected,                 // is the cell selected
                boolean cellHasFocus                // the list and the cell have the focus
        ) {
            // A null value draws an empty row.
            if (value == null) {
                setText("");
                setIcon(null);
                return this;
            }

            // A value that is not Describable gets fixed placeholder text and no icon, since it
            // has no description to show.
            if (!(value instanceof Describable)) {
                setText("The code is a bit confused.");
                setIcon(null);
                return this;
            }

            String desc = ((Describable) value).getLongDescription();
            setText(desc);
            setIcon(null);

            // Colours come from the look-and-feel list keys, so selected rows follow the current
            // theme; focus does not change the drawing.
            if (isSelected) {
                setBackground(javax.swing.UIManager.getColor("List.selectionBackground"));
                setForeground(javax.swing.UIManager.getColor("List.selectionForeground"));
            }
            else {
                setBackground(javax.swing.UIManager.getColor("List.background"));
                setForeground(javax.swing.UIManager.getColor("List.foreground"));
            }

            return this;
        }
    }

    /**
     * Each public dispatch method wraps one handler in a Runnable and queues it, so outside
     * callers trigger the same work as the buttons.
     */
    public void dispatchAddCompositeCriteria() {
        dispatchIt(new Runnable() {
            public void run() {
                addCompositeCriteria();
            }
        }, "Add Composite Criteria");
    }

    public void dispatchEditCompositeCriteria() {
        dispatchIt(new Runnable() {
            public void run() {
                editCompositeCriteria();
            }
        }, "Edit Composite Criteria");
    }

    public void dispatchAddBaseCriteria() {
        dispatchIt(new Runnable() {
            public void run() {
                addBaseCriteria();
            }
        }, "Add Base Criteria");
    }

    /**
     * Runs doAllBaseCriteria directly, with no dialog, so every criterion is added after the
     * selected node under the same child-count guard.
     */
    public void dispatchAddAllBaseCriteria() {
        dispatchIt(new Runnable() {
            public void run() {
                doAllBaseCriteria();
            }
        }, "Add All Base Criteria");
    }

    public void dispatchDeleteCriteria() {
        dispatchIt(new Runnable() {
            public void run() {
                deleteCriteria();
            }
        }, "Delete Criteria");
    }

    public void dispatchExpandRanking() {
        dispatchIt(new Runnable() {
            public void run() {
                expandRanking();
            }
        }, "Expand Ranking");
    }

    public void dispatchCollapseRanking() {
        dispatchIt(new Runnable() {
            public void run() {
                collapseRanking();
            }
        }, "Collapse Ranking");
    }

    /**
     * The event is captured as final so the queued work passes the original event to runAction.
     */
    public void dispatchRunAction(final ActionEvent ev) {
        dispatchIt(new Runnable() {
            public void run() {
                runAction(ev);
            }
        }, "Run Action");
    }

    public void dispatchReportRanking() {
        dispatchIt(new Runnable() {
            public void run() {
                reportRanking();
            }
        }, "Report Ranking");
    }


    /**
     * The description only appears in the trace log; the Runnable itself is what runQ receives.
     */
    void dispatchIt(Runnable work, String description) {
        LogTools.trace(logger, 25, "RankingEditor.dispatchIt() - Work (" + description + ") being submitted to the dispatcher.");
        runQ.submit(work);
    }

    /**
     * Shortcut that lets the dialog size itself by pack.
     */
    void launchWindow(javax.swing.JDialog d, String info, java.awt.Frame parent) {
        launchWindow(d, info, parent, null);
    }

    /**
     * Registers the dialog with the window manager, sizes it, centres it on the parent and shows
     * it; if registration fails, this is logged and the dialog is still shown.
     */
    void launchWindow(javax.swing.JDialog d, String info, java.awt.Frame parent, java.awt.Dimension dim) {
        LogTools.trace(logger, 12, "RankingEditor.launchWindow() - about to lauch dialog");
        try {
            windowMgr.add(d, info, parent, true);
        }
        catch (WindowManagerException wmex) {
            LogTools.warn(logger, "RankingEditor.launchWindow() - Failed to add " + info + "to window manager.  Reason: " + wmex.getMessage());
        }

        // Closing from the window frame then disposes the dialog, as Cancel does, without running
        // the OK listener.
        d.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

        // An explicit size replaces packing; without one the dialog takes its preferred size.
        if (dim != null) d.setSize(dim);
        else d.pack();
        WindowUtil.setLocationRelativeToCenter(d, parent);
        d.show();
        LogTools.trace(logger, 12, "RankingEditor.launchWindow() - dialog returned");
    }

    /**
     * These services are read from the Singleton factory when the class loads, so the factory must
     * be ready before RankingEditor is first used.
     */
    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    private static final WindowManager windowMgr = Singleton.Factory.getInstance().getWindowManager();
    private static final ButtonProvider buttons = Singleton.Factory.getInstance().getButtonProvider();
    private static final UserPreferences up = Singleton.Factory.getInstance().getUserPreferences();
    private static final ReportManager reportMgr = Singleton.Factory.getInstance().getReportManager();

}
