/*
 * Hosts a ranking tree in a panel with three toolbars and lets the user edit it: add, edit and
 * delete composite criteria, add base criteria from a list, expand or collapse the tree, run an
 * outside action and report it. Button presses never act directly; each one wraps its work in a
 * Runnable and queues it on the framework dispatcher, and the queued work reads the shared
 * _selectedNode that nodeSelection keeps current. The constructor builds the UI and wires the
 * buttons. setModel then supplies the tree and the criteria list, and setContainer the window that
 * owns dialogs. New base criteria that appear in the criteria list can be added to the tree
 * automatically.
 */
package au.gov.priravex.dnr.dss.v1.ranking;

import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.CompositeCriteria;
import au.gov.priravex.dnr.dss.model.DynamicRanking;
import au.gov.priravex.dnr.dss.model.ranking.Leaf;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.ranking.event.NodeSelectionEvent;
import au.gov.priravex.dnr.dss.v1.ranking.event.NodeSelectionListener;
import au.gov.priravex.dnr.dss.v1.report.interfaces.RankingReportingSupport;
import au.gov.priravex.dnr.dss.v1.report.interfaces.ReportManager;
import au.gov.priravex.dnr.dss.v1.util.Printer;
import au.gov.priravex.dnr.dss.v1.util.comp.MemoryCollapsibleToolbar;
import au.gov.priravex.dnr.dss.v1.util.help.HelpButtonFactory;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatcher;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;
import au.gov.priravex.dnr.dss.v1.util.window.WindowUtil;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManagerException;
import au.gov.priravex.dnr.dss.view.CompositeGUI;
import au.gov.priravex.dnr.dss.view.CriteriaSelectorGUI;
import au.net.ixrorio.util.NotificationList;
import au.net.ixrorio.util.event.ListEvent;
import au.net.ixrorio.util.event.ListListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Listens to its own RankingComponent for node selections, so the toolbar button states and the
 * target of every add, edit or delete follow the node the user last picked.
 */
public class RankingEditor implements NodeSelectionListener {

	/**
	 * Field initializers, including the framework services at the end of the class, run before
	 * this body, so the button factory is ready inside initUI.
	 */
	public RankingEditor() {
		// initUI must run before wireButtons, because the buttons it wires are created in initUI.
		_rcomp = RankingComponent.createInstance();
		initUI();
		wireButtons();
		_rcomp.addNodeSelectionListener(this);
	}

	/**
	 * Must be called before any criteria button is used, since _cri stays null until now and the
	 * add-base paths read its size and elements.
	 */
	public void setModel( DynamicRanking ranking, Node target, NotificationList criteria ) {
		LogTools.trace(logger, 25, "RankingEditor.setModel()");
		_rcomp.setModel(ranking,target);
		_cri = criteria;
		// Listening starts only once the list is known, so criteria created before this call are
		// never auto-added.
		wireListeners();
	}

	/**
	 *	Sets the frame that this GUI will put dialog boxes over.
	 **/
	public void setContainer( Window f ) {
		LogTools.trace(logger, 25, "RankingEditor.setContainer()");

		_containerWindow = f;

		// Wire this help up here, since we don't know the container until now.
		LogTools.trace(logger, 25, "RankingEditor.setContainer() - Wiring in help button");
		// Clearing the holder first keeps repeated calls from stacking several help buttons side
		// by side.
		_helpButtonContainer.removeAll();
		_helpButtonContainer.add(HelpButtonFactory.createDispatcherHelpButton("dss.userguide.ranking",f), BorderLayout.CENTER);
	}

	/**
	 * A null listener makes the run button a no-op, because runAction checks for null before
	 * calling it.
	 */
	public void setRunAction( ActionListener a ) {
		_runAction = a;
	}

	public JComponent getUIComponent() {

		return _ui;
	}

	/**
	 * Owns the tree view; its UI component fills the bottom row of _ui and is the source of every
	 * node selection event.
	 */
	RankingComponent _rcomp;
	JPanel _ui;

	/**
	 *	The criteria list.
	 **/
	NotificationList _cri;

	/**
	 *	The currently selected node.
	 **/
	Node _selectedNode = null;

	/**
	 *	The container that we should put any new dialog boxen over.
	 *	This will be set by whatever launches this GUIComponent (since that knows what the container is).
	 **/
	Window _containerWindow;

	/**
	 * Called by runAction with the run button's own event; it stays null until setRunAction is
	 * called.
	 */
	ActionListener _runAction = null;

	// Composite criteria buttons
	AbstractButton _addcompbutton;
	AbstractButton _editcompbutton;
	// Base criteria
	AbstractButton _addbasebutton;
	// Generic (applies to any node)
	AbstractButton _deletebutton;
	// Base criteria
	AbstractButton _addallbasebutton;
	// Ranking buttons
	AbstractButton _expandbutton;
	AbstractButton _collapsebutton;
	// External links
	AbstractButton _runbutton;
	AbstractButton _reportbutton;
	/**
	 * Stays empty until setContainer adds the help button, because that button needs the window it
	 * belongs to.
	 */
	Panel _helpButtonContainer;

	/**
	 * Lays out four rows in a single column: main toolbar, secondary toolbar, auxiliary buttons
	 * and the ranking tree.
	 */
	private void initUI() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		//
		// Create our UI
		//
		_ui = new JPanel();
		_ui.setLayout(gridbag);

		// Toolbar frame
		JPanel toolbars = new JPanel();
		toolbars.setLayout(new BorderLayout());
		// Toolbars
		JComponent mainToolbar = new MemoryCollapsibleToolbar("dss.gui.ranking.collapsible.toolbar.main.open",null,true);
		JComponent secondaryToolbar = new MemoryCollapsibleToolbar("dss.gui.ranking.collapsible.toolbar.secondary.open",null,true);
		// Aux button panel
		JComponent auxbuttons = new MemoryCollapsibleToolbar("dss.gui.ranking.collapsible.toolbar.aux.open",null,false);

		// The factory builds each button from its resource key, so labels and icons come from
		// resources, not from this code.
		_addcompbutton = buttons.createButton("button.ranking.compositecriteria.add");
		_editcompbutton = buttons.createButton("button.ranking.compositecriteria.edit");
		_addbasebutton = buttons.createButton("button.ranking.basecriteria.add");
		_deletebutton = buttons.createButton("button.ranking.criteria.delete");
		mainToolbar.add(_addcompbutton);
		mainToolbar.add(_editcompbutton);
		mainToolbar.add(_addbasebutton);
		mainToolbar.add(_deletebutton);

		_addallbasebutton = buttons.createButton("button.ranking.basecriteria.addallbasecri");
		_expandbutton = buttons.createButton("button.ranking.expand");
		_collapsebutton = buttons.createButton("button.ranking.collapse");
		_runbutton = buttons.createButton("button.run");
		secondaryToolbar.add(_expandbutton);
		secondaryToolbar.add(_collapsebutton);
		secondaryToolbar.add(_addallbasebutton);
		secondaryToolbar.add(_runbutton,2);

		// Aux buttons
		_reportbutton = (JButton)buttons.createButton("button.report");
		// A plain AWT panel with BorderLayout, so whatever setContainer puts in the centre fills
		// it.
		_helpButtonContainer = new Panel();
		_helpButtonContainer.setLayout(new BorderLayout());

		auxbuttons.add(_reportbutton,2);
		auxbuttons.add(_helpButtonContainer,2);

		// Place mainToolbar in the main UI
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// GridBagLayout keeps its own copy of the constraints, so one constraints object can be
		// reused and changed for every row.
		gridbag.setConstraints(mainToolbar, constraints);

		// Place secondaryToolbar in the main UI
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridbag.setConstraints(secondaryToolbar, constraints);

		// Place aux button row in the main UI
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		gridbag.setConstraints(auxbuttons,constraints);

		//
		// Place the RankingComponent in the main UI
		//
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		// Only the tree row takes weight, so when the panel grows the extra space goes to the tree
		// and the toolbar rows keep their preferred height.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		gridbag.setConstraints(_rcomp.getUIComponent(),constraints);

		// Components are added after their constraints are registered, and the layout looks them
		// up by component, so the order of adds here does not set the rows.
		_ui.add(mainToolbar);
		_ui.add(secondaryToolbar);
		_ui.add(auxbuttons);

        _ui.add(_rcomp.getUIComponent());
	}

	//
	// ********************* NodeSelectionEvent Listener **************************
	//

	public void nodeSelection( NodeSelectionEvent ev ) {
		LogTools.trace(logger, 25, "RankingEditor.nodeSelected()");
		// The event source is the selected node itself; it is stored so the queued actions later
		// work on this node.
		_selectedNode = (Node)ev.getSource();

		// A node with no parent is the root: it can take new children but can be neither edited
		// nor deleted.
		if( _selectedNode.getParent() == null ) {
			LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - ROOT");
			// Root node
			_addcompbutton.setEnabled(true);
			_editcompbutton.setEnabled(false);
			_addbasebutton.setEnabled(true);
			_deletebutton.setEnabled(false); // cannot delete root
			return;
		}

		// Leaves hold base criteria and carry no editable composite data, so Edit is off while
		// Delete stays on.
		if( _selectedNode.isLeaf() ) {
			LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - BASE CRITERIA");
			// Base criteria
			_addcompbutton.setEnabled(true);
			_editcompbutton.setEnabled(false);
			_addbasebutton.setEnabled(true);
			_deletebutton.setEnabled(true);
			return;
		}

		// A node that has a parent and is neither a leaf nor a RankingNode leaves all four buttons
		// as they were after the previous selection.
		if( _selectedNode instanceof RankingNode ) {
			LogTools.trace(logger, 25, "RankingEditor.nodeSelected() - COMPOSITE CRITERIA");
			// Composite criteria
			RankingNode rnode = (RankingNode)_selectedNode;
			_addcompbutton.setEnabled(true);
			_editcompbutton.setEnabled(true);
			_addbasebutton.setEnabled(true);	// FIXME: really should ensure that we prevent this, until there are base criteria available for this or a parent criteria.
			// Delete is enabled only for an empty composite; for example, a composite with 2
			// children gives getNodeCount() == 2, so Delete is disabled.
			_deletebutton.setEnabled(rnode.getNodeCount() == 0); // can only delete ranking node without children
			return;
		}
	}

	//
	// ********************* INTERNAL FUNCTIONALITY (OTHER BUTTONS) **************************
	//

	/**
	 *	Wire in button actions.
	 **/
	protected void wireButtons() {

		// Add composite criteria
		_addcompbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchAddCompositeCriteria();
			}
		});

		// Edit composite criteria
		_editcompbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchEditCompositeCriteria();
			}
		});

		// Add base criteria, choice
		_addbasebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchAddBaseCriteria();
			}
		});

		// Delete criteria
		_deletebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchDeleteCriteria();
			}
		});

		/*
		 * Add all base criteria
		 */
		_addallbasebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchAddAllBaseCriteria();
			}
		});

		// Expand ranking
		_expandbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchExpandRanking();
			}
		});

		// Collapse ranking
		_collapsebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchCollapseRanking();
			}
		});

		// Run action
		_runbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchRunAction(e);
			}
		});

		// Report ranking
		_reportbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Concurrency control
				dispatchReportRanking();
			}
		});
	}

	/**
	 * Adds a listener to the list passed to setModel, so base criteria that appear in it can be
	 * placed in the tree without the user picking them.
	 */
	void wireListeners() {

		// Criteria list - listen for new and edited items
		_cri.addListListener(new ListListener() {
			public void listChanged(ListEvent ev) {
				LogTools.trace(logger, 25, "RankingEditor.[criteria list event] - Event type = "+ev.getType());
				// Only events of type 1 or 3 go past this switch; every other type returns without
				// doing anything.
				switch (ev.getType()) {
					case 1:
					case 3:
						break;

					default:
						return;
				}

				LogTools.trace(logger, 25, "RankingEditor.[criteria list event] - Ok, we're interested in this one.");
				Object element = ev.getElement();

				// Anything that is not a BaseCriteria is logged and skipped rather than cast, so a
				// stray element cannot throw inside the list's notification.
				if( !(element instanceof BaseCriteria) ) {
					LogTools.warn(logger, "RankingEditor.[criteria list event] - Event source item is not a base criteria, even though we expected it to be.");
					return;
				}

				// Do the AUTO add thang
				autoAddBaseCriteria( (BaseCriteria)element );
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
	 * Passes the run button's original event on, so the outside action sees the same source and
	 * command.
	 */
	protected void runAction( ActionEvent ev ) {
		if( _runAction != null ) {
			_runAction.actionPerformed(ev);
		}
	}

	protected void reportRanking() {
		LogTools.trace(logger, 25, "RankingEditor.reportRanking()");

		// The snapshot is taken only when the report manager calls getRankingSnapshot, so it shows
		// the tree as it stands at that moment.
		RankingReportingSupport rrs = new RankingReportingSupport() {
			public Image getRankingSnapshot() {
				// Get the tree snapshot
				JComponent comp = _rcomp.getUIComponent();
				return Printer.getImageFromComponent(comp);
			}	
		};
		Container root = WindowUtil.getRoot(_rcomp.getUIComponent());
		// The report gets a null owner frame when the tree sits in a window that is not a Frame,
		// for example a dialog.
		Frame frame = (root instanceof Frame) ? (Frame)root : null;
		reportMgr.reportRanking(rrs,frame);
	}

	//
	// ************************************ INTERNAL FUNCTIONALITY (COMPOSITE CRITERIA) ****************************************
	//

	CriteriaSelectorGUI _basegui = null;
	/**
	 * Holds the one composite dialog that is open; the OK and Cancel listeners read this field, so
	 * opening a new dialog replaces what those listeners see.
	 */
	CompositeGUI _compositegui = null;

	/**
	 * Opens the composite editor with an empty form; the tree changes only when OK runs
	 * doAddCompositeCriteria.
	 */
	protected void addCompositeCriteria() {
		LogTools.trace(logger, 25, "RankingEditor.addCompositeCriteria()");

		String title = resources.getProperty("dss.gui.composite.criteria.editor.title", "COMPOSITE CRITERIA") + ": " + resources.getProperty("dss.gui.composite.criteria.editor.new", "* NEW *");
		// The dialog's owner is the top-level root of _ui, cast to Frame, so this panel must sit
		// inside a Frame for the cast to succeed.
		_compositegui = new CompositeGUI((Frame)javax.swing.SwingUtilities.getRoot(_ui),title,true);

		_compositegui.setCancelButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Destroy the GUI
				_compositegui.dispose();
			}
		}); 
		// The node is added before the dialog is disposed, because doAddCompositeCriteria reads
		// the description and comment from the dialog.
		_compositegui.setOkButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAddCompositeCriteria();

				// Destroy the GUI
				_compositegui.dispose();
			}
		}); 

		// Launch the GUI
		launchWindow(_compositegui,title,(Frame)_containerWindow);
	}

	/**
	 * Opens the composite editor filled with the selected node's current short description and
	 * comment.
	 */
	protected void editCompositeCriteria() {
		LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria()");

		if( _selectedNode == null ) {
			LogTools.warn(logger, "RankingEditor.editCompositeCriteria() - No node selected");
			return;
		}
		if( _selectedNode.getParent() == null ) {
			LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria() - Can't edit root node.");
			return;
		}
		if( _selectedNode.isLeaf() ) {
			LogTools.trace(logger, 25, "RankingEditor.editCompositeCriteria() - Can't edit base criteria.");
			return;
		}

		// Any node that has a parent and is not a leaf is taken to carry a CompositeCriteria as
		// its attribute object.
		CompositeCriteria composite = (CompositeCriteria)_selectedNode.getAttributeObject();
		String description = composite.getShortDescription();
	    String title = resources.getProperty("dss.gui.composite.criteria.editor.title", "COMPOSITE CRITERIA") + ": " + description;
		// The title uses the short description as it stands now, so a rename shows up in the title
		// only the next time the dialog opens.
		_compositegui = new CompositeGUI((Frame)javax.swing.SwingUtilities.getRoot(_ui),title,true);
		_compositegui.setDescription(description);
		_compositegui.setComment(composite.getDescription());

		_compositegui.setCancelButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Destroy the GUI
				_compositegui.dispose();
			}
		}); 

		// doEditCompositeCriteria reads _selectedNode when OK is pressed, not when the dialog
		// opened, so it edits whichever node is selected at that moment.
		_compositegui.setOkButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doEditCompositeCriteria();

				// Destroy the GUI
				_compositegui.dispose();
			}
		}); 

		// Launch the GUI
		launchWindow(_compositegui,title,(Frame)_containerWindow);
	}

	/**
	 *	Shows a criteria selector for the user.
	 **/
	protected void addBaseCriteria() {
		LogTools.trace(logger, 25, "RankingEditor.addBaseCriteria()");

		String title = resources.getProperty("dss.gui.ranking.editor.base.add", "EDIT COMPOSITE CRITERIA");
		_basegui = new CriteriaSelectorGUI((Frame)javax.swing.SwingUtilities.getRoot(_ui),title,true);

		// These aren't auto wired.
		_basegui._list.setModel(new OurListModel(_cri));
		// The list shows each criteria by its description through the renderer below, and list row
		// i matches _cri index i because the model wraps _cri directly.
		_basegui._list.setCellRenderer(new OurListCellRenderer());

		// Wire in button actions
		_basegui.setCancelButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Destroy the GUI
				_basegui.dispose();
			}
		}); 

		_basegui.setOkButtonListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAddBaseCriteria(true);
				_basegui.dispose();
			}
		}); 

		// Packing first gives the dialog its natural width, which is kept, while the height is
		// replaced by the configured value (400 when unset).
		_basegui.pack();
		Dimension size = new Dimension(_basegui.getSize().width, resources.getIntProperty("dss.window.ranking.criteria.base.add.height", 400));

		// Launch the GUI (height override)
	    launchWindow(_basegui, title, (Frame)_containerWindow, size);
	}

	/**
	 *	Performs the heavy lifting for addBaseCriteria(), without the code that opens the list editor.
	 *	When selectFromList is false, all criteria are added without using the _basegui.
	 **/
	protected void doAddBaseCriteria( boolean selectFromList ) {
		LogTools.trace(logger, 25, "RankingEditor.doAddBaseCriteria(selectFromList="+selectFromList+") - START");

		// A selection model is needed only when choosing from the dialog; when adding all, it
		// stays null and is never read, because the || condition short-circuits.
		ListSelectionModel selectionModel = null;
		if( selectFromList ) {
			selectionModel = _basegui._list.getSelectionModel();
		}

		// Walks the criteria in index order; for example, with 3 criteria and rows 0 and 2
		// selected, only elements 0 and 2 are added.
		for( int i=0; i<_cri.size(); i++ ) {
			if( !selectFromList ||
					selectionModel.isSelectedIndex(i) ) {
				// Every element of _cri is assumed to be a BaseCriteria; any other type throws
				// here.
				BaseCriteria bc = (BaseCriteria)_cri.elementAt(i);

				LogTools.trace(logger, 25, "RankingEditor.doAddBaseCriteria() - Adding list index["+i+"] - Base Criteria ("+bc.getDescription()+")");

				reallyActuallyAddBaseCriteria(bc);
			}
		}

		LogTools.trace(logger, 25, "RankingEditor.doAddBaseCriteria() - END");
	}

	/**
	 *	The workhorse method for auto adding BaseCriteria data after the
	 *	last node under the root.
	 *
	 *	@param bc BaseCriteria object that has just been created.
	 **/
	protected void autoAddBaseCriteria( BaseCriteria bc ) {
		LogTools.trace(logger, 25, "RankingEditor.autoAddBaseCriteria() - Auto add node.");

		// See if it's switched on.
		boolean addIt = resources.getBooleanProperty("dss.basecriteria.auto.add.to.ranking.when.created", true);
		if( !addIt ) {
			LogTools.trace(logger, 25, "RankingEditor.autoAddBaseCriteria() - Property dss.basecriteria.auto.add.to.ranking.when.created indicates not to automatically add node; bailing.");
			return;
		}

		// Starts from the current selection only to reach the root, so a null selection, such as
		// before the user clicks any node, stops the auto add.
		Node node = _selectedNode;

		// Get the root node
		if( node == null ) {
			LogTools.warn(logger, "RankingEditor.autoAddBaseCriteria() - Selected node is null.");
			return;
		}
		// Climbs parent links until one is null; that node is the root of the tree holding the
		// selection.
		while( node.getParent() != null ) {
			node = node.getParent();
		}

		if( !(node instanceof RankingNode) ) {
			LogTools.warn(logger, "RankingEditor.autoAddBaseCriteria() - Node is not an instance of RankingNode.");
			return;
		}
		RankingNode rnode = (RankingNode)node;

		// Get the last node
		int kids = rnode.getNodeCount();
		// Picks the root's last child, or the root itself when it has none; for example, with 3
		// children it picks getNodeAt(2).
		node = (kids == 0) ? (Node)rnode : rnode.getNodeAt(kids-1);
		// reallyActuallyAddBaseCriteria reads _selectedNode, not this local node, so the leaf
		// lands after the last child only if the component reports the new selection back through
		// nodeSelection before the next line runs.
		_rcomp.setSelectedNode(node);

		// With the root selected, the leaf is added with no sibling to follow; with a child
		// selected, it goes into the root after that child.
		reallyActuallyAddBaseCriteria(bc);
	}

	/**
	 *	Implements the REAL addBaseCriteria() functionality.
	 **/
	protected void reallyActuallyAddBaseCriteria( BaseCriteria bc ) {
		// All add paths end here, so a missing selection is logged once and nothing is inserted.
		if( _selectedNode == null ) {
			LogTools.warn(logger, "RankingEditor.reallyActuallyAddBaseCriteria() - No node selected.");
			return;
		}

		// Parent
		RankingNode parent = _selectedNode.getParent();
		// A null parent means the root is selected; the root is then cast to RankingNode and
		// becomes the parent.
		LogTools.trace(logger, 25, "RankingEditor.reallyActuallyAddBaseCriteria() - Adding Base Criteria ("+bc.getDescription()+")");

		// The leaf is created with no parent and gets its parent only through the addNodeAfter
		// call below.
		Leaf leaf = new Leaf(null);
		leaf.setAttributeObject(bc);

		// Selecting the root adds the leaf as the root's child, while selecting any other node
		// adds it as a sibling after that node; for example, a base criteria added with a
		// composite selected does not go inside that composite.
		if( parent == null ) {
			LogTools.trace(logger, 25, "RankingEditor.reallyActuallyAddBaseCriteria() - Parent IS null.");
			((RankingNode)_selectedNode).addNodeAfter(leaf,null);
		} else {
			LogTools.trace(logger, 25, "RankingEditor.reallyActuallyAddBaseCriteria() - Parent NOT null.");
			parent.addNodeAfter(leaf,_selectedNode);
		}
	}

	/**
	 * Has no checks of its own and depends on editCompositeCriteria having rejected a null, root
	 * or leaf selection before the dialog opened.
	 */
	protected void doEditCompositeCriteria() {
		// Alter the node
		Node node = _selectedNode;
		CompositeCriteria composite = (CompositeCriteria)node.getAttributeObject();

		composite.setShortDescription(_compositegui.getDescription());
		composite.setDescription(_compositegui.getComment());

		// The same composite object is set back on the node, which lets the node react to the
		// changed text if its setter does so.
		node.setAttributeObject(composite);
	}

	/**
	 * Builds the new composite node from the dialog fields, then places it with the same rule as
	 * base criteria: a child of the root, or a sibling after any other selected node.
	 */
	protected void doAddCompositeCriteria() {
		// Create new RankingNode
		RankingNode node = new RankingNode(null);
		CompositeCriteria composite = new CompositeCriteria();

		composite.setShortDescription(_compositegui.getDescription());
		composite.setDescription(_compositegui.getComment());
		node.setAttributeObject(composite);
		// The node's name is the short description, so that is the text the tree shows for it.
		node.setName(composite.getShortDescription());

		// The selection is checked only after the node is built; with no selection, the new node
		// is simply dropped.
		if( _selectedNode == null ) {
			LogTools.warn(logger, "RankingEditor.doAddCompositeCriteria() - No node selected.");
			return;
		}

		// Parent
		RankingNode parent = _selectedNode.getParent();

		if( parent == null ) {
			((RankingNode)_selectedNode).addNodeAfter(node,null);
		} else {
			parent.addNodeAfter(node,_selectedNode);
		}
	}

	//
	// *************** INTERNAL FUNCTIONALITY (OTHER) *****************
	//

	/**
	 *	Delete the selected criteria.  Only childless ranking nodes can be deleted.
	 **/
	protected void deleteCriteria() {
		LogTools.trace(logger, 25, "RankingEditor.deleteCriteria()");
		// Repeats the checks that nodeSelection uses to enable the button, because a queued delete
		// runs later and the selection may have changed since then.
		if( _selectedNode == null ) {
			LogTools.warn(logger, "RankingEditor.deleteCriteria() - No node selected.");
			return;
		}

		Node node = _selectedNode;
		RankingNode parent = node.getParent();

		if( parent == null ) {
			LogTools.warn(logger, "RankingEditor.deleteCriteria() - Parent is null.  Probably trying to delete root node.  Ignore.");
			// Can not delete root
			return;
		}

		// Leaves are always deleted; any other node is cast to RankingNode and refused while it
		// has children.
		if( !node.isLeaf() ) {
			RankingNode rankingNode = (RankingNode)node;
			if( rankingNode.getNodeCount() != 0 ) {
				LogTools.trace(logger, 25, "RankingEditor.deleteCriteria() - Node has children, cannot delete.");
				return;
			}
		}

		// Removes the node from its parent; _selectedNode still points at the removed node until
		// the next selection event.
		parent.removeNode(node);
	}

	//
	// ******************** LIST HANDLING **********************
	//

	private static class OurListModel extends AbstractListModel {
		/**
		 * Holds no copy of the criteria list; size and elements are read from it on each call.
		 */
		NotificationList _list;
		public OurListModel( NotificationList list ) {
			_list = list;
		}
		/**
		 * The index is passed straight to elementAt, so it must be below the list's current size.
		 */
		public Object getElementAt(int index) {
			LogTools.trace(logger, 25, "OurListModel.getElementAt("+index+").  Element count is "+_list.size()+".");

			return _list.elementAt(index);
		}
		public int getSize() {
			return _list.size();
		}
		private static final Logger logger = LogFactory.getLogger();
	}
	/**
	 * One label is reused for every row; each call sets text, icon and colours again so nothing
	 * carries over from the previous row.
	 */
	private static class OurListCellRenderer extends JLabel implements ListCellRenderer {
		public OurListCellRenderer() {
			setOpaque(true);
			setBorder(new EmptyBorder(1, 0, 1, 0));
		}
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Null values render as an empty row with no icon and with the colours left from the
			// last row drawn.
			if( value == null ) {
				setText("");
				setIcon(null);
				return this;
			}

			// Any value that does not implement IDescription gets a fixed message instead of its
			// text.
			if( !(value instanceof IDescription) ) {
				// Warns the programmer that the list holds objects
				// this renderer doesn't know how to show.
				setText("The code is a bit confused.");
				setIcon(null);
				return this;
			}
			String desc = ((IDescription)value).getDescription();

			// Show the string
			setText(desc);

			// Show image here
			setIcon(null);

			// Colours come from the look and feel, so selected rows match other Swing lists; the
			// cellHasFocus flag is not used.
			if (isSelected) {
				setBackground(UIManager.getColor("List.selectionBackground"));
				setForeground(UIManager.getColor("List.selectionForeground"));
			}
			else {
				setBackground(UIManager.getColor("List.background"));
				setForeground(UIManager.getColor("List.foreground"));
			}
			return this;
		}
	}

	//
	// ************************* CONCURRENCY CONTROL ********************
	//

	/**
	 *	Schedule addCompositeCriteria() for execution.
	 **/
	public void dispatchAddCompositeCriteria() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				addCompositeCriteria();
			}
		}, "Add Composite Criteria" );
	}

	/**
	 *	Schedule editCompositeCriteria() for execution.
	 **/
	public void dispatchEditCompositeCriteria() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				editCompositeCriteria();
			}
		}, "Edit Composite Criteria" );
	}

	/**
	 *	Schedule addBaseCriteria() for execution.
	 **/
	public void dispatchAddBaseCriteria() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				addBaseCriteria();
			}
		}, "Add Base Criteria" );
	}

	/**
	 *	Schedule doAddBaseCriteria(false) for execution.
	 **/
	public void dispatchAddAllBaseCriteria() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				doAddBaseCriteria(false);
			}
		}, "Add All Base Criteria" );
	}

	/**
	 *	Schedule deleteCriteria() for execution.
	 **/
	public void dispatchDeleteCriteria() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				deleteCriteria();
			}
		}, "Delete Criteria" );
	}

	/**
	 *	Schedule expandRanking() for execution.
	 **/
	public void dispatchExpandRanking() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				expandRanking();
			}
		}, "Expand Ranking" );
	}

	/**
	 *	Schedule collapseRanking() for execution.
	 **/
	public void dispatchCollapseRanking() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				collapseRanking();
			}
		}, "Collapse Ranking" );
	}

	/**
	 *	Schedule runAction() for execution.
	 **/
	public void dispatchRunAction( final ActionEvent ev ) {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				runAction(ev);
			}
		}, "Run Action" );
	}

	/**
	 *	Schedule reportRanking() for execution.
	 **/
	public void dispatchReportRanking() {

		// Concurrency control
		dispatchIt( new Runnable() {
			public void run() {
				reportRanking();
			}
		}, "Report Ranking" );
	}

	/**
	 *	Adds the specified work to the Dispatcher queue for this OPD.
	 **/
	void dispatchIt( Runnable work, String description ) {
		LogTools.trace(logger, 25, "RankingEditor.dispatchIt() - Work ("+description+") being submitted to the dispatcher.");
		// Each job is wrapped with a label, a WindowLocker built on _containerWindow and the work,
		// then queued; _containerWindow is read at dispatch time, so it should be set through
		// setContainer before any button is pressed.
		dispatcher.addItem(new DefaultWorker("RankingEditor (" + description + ")", new WindowLocker(_containerWindow), work));
	}

	//
	// ********************** DIALOG BOX HELPERS ********************
	//

	void launchWindow(JDialog dialog, String info, Frame parent) {
	    launchWindow(dialog, info, parent, null);
	}


	/**
	 * The parent parameter is a Frame, so every caller casts _containerWindow and a container that
	 * is not a Frame fails there.
	 */
	void launchWindow(JDialog dialog, String info, Frame parent, Dimension dim) {
	    try {
	        // A window manager failure is only logged; the dialog is still sized, placed and
	        // shown.
	        windowMgr.add(dialog, info, parent, true);
	    } catch( WindowManagerException wmex ) {
			LogTools.warn(logger, "RankingEditor.launchWindow() - Failed to add "+info+ "to window manager.  Reason: "+wmex.getMessage());
	    }
	    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// A given size replaces the packed size; for example, the base criteria selector keeps its
		// packed width but takes the configured height.
		if( dim != null ) {
			dialog.setSize(dim);
		} else {
		    dialog.pack();
		}
	    // Centring against the parent comes after sizing, so the final size is used to work out
	    // the position.
	    WindowUtil.setLocationRelativeToCenter(dialog, parent);
	    dialog.show();
	}

	private static final Logger logger = LogFactory.getLogger();
	/**
	 * These services are taken from the framework's global manager once per editor, when the
	 * instance is created, and are shared by every method here.
	 */
	ResourceManager resources = Framework.getGlobalManager().getResourceManager();
	ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();
	WindowManager windowMgr = Framework.getGlobalManager().getWindowManager();
	Dispatcher dispatcher = Framework.getGlobalManager().getDispatcher();
	ReportManager reportMgr = Framework.getGlobalManager().getReportManager();
}
