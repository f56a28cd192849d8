package org.dorledex.facilitator.port.control;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.dorledex.facilitator.port.view.ISetOkCancelListeners;
import org.dorledex.facilitator.port.view.ListGUI;
import org.dorledex.facilitator.shared.help.HelpButtonFactory;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.description.Describable;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

/**
 * Base for a list window whose items are added, edited, deleted and reordered through a
 * subclass-supplied item dialog. Changes reach the display through list events from the
 * notification list, not by editing the Swing model directly.
 */
public abstract class ListController implements ListSelectionListener
{
	public ListController(MutableNotificationList list)
	{
		LogTools.trace(logger, 25, "ListController.constructor()");

		// Store list.
		_list = list;

		// Create GUI.
		_listgui = new ListGUI();
		_listgui.setTitle(getListFrameDescription());
		_listgui.setDescriptionLabel(getListDescription());
		_listgui.setToolbarStateProperty(getToolbarStatePropertyName(), true);
		_listgui.setAuxToolbarStateProperty(getAuxToolbarStatePropertyName(), false);
		_listgui.setReportButtonListener(getReportAction());
		_listgui.setHelpButton(HelpButtonFactory.createHelpButton(getHelpProperty()));

		// Create and attach list model.
		_listmodel = new OurListModel(_list);
		// The model registers itself as a listener on the list in its constructor, so later list
		// changes refresh the JList on their own.
		_listgui._list.setModel(_listmodel);

		// Get list's selection model and set to this instance.
		_selectionModel =_listgui._list.getSelectionModel();
		_selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection means the lead index is the one selected row, which every action below
		// reads as the item position.
		_selectionModel.addListSelectionListener(this);

		// Set initial model states.
		setButtonStates((DefaultListSelectionModel)_selectionModel);

		// Set components for the list model, so it can update/repaint content.
		_listmodel.setComponents(_listgui._list, _listgui);

		// Initialise listeners etc.
		buildHandlers();

		// Create custom list cell renderer.
		_listgui._list.setCellRenderer(new OurListCellRenderer());
	}

	// These MUST be defined by specific implementations of ListController.
	protected abstract Object createNewItemInstance();
	protected abstract void setItemInstance(Object instance);
	protected abstract ISetOkCancelListeners getOkCancel();
	protected abstract Dialog createGUIInstance();
	protected abstract void populateItemProperties();
	protected abstract void populateGUI();
	protected abstract String getItemDescription();
	protected abstract void close();
	protected abstract String getListFrameDescription();
	protected abstract String getListDescription();
	protected abstract String getToolbarStatePropertyName();
	protected abstract String getAuxToolbarStatePropertyName();
	protected abstract ActionListener getReportAction();
	protected abstract String getHelpProperty();

	public JFrame getFrame() { return _listgui; }

	/**
	 * Actions that need to be performed when this controller is closing.  (E.g., report hiding/etc.)
	 */
	protected void closeListController()
	{
		LogTools.trace(logger, 25, "ListController.closeListController()");

		// Nothing to do.
	}

	/**
	 * Handle event.  Update state of buttons for the list.
	 * @param e The event.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		LogTools.trace(logger, 25, "ListController.valueChanged()");
		if (!(e.getSource() instanceof DefaultListSelectionModel))
			LogTools.warn(logger, "ListController.valueChanged() - Event source is not an instance of DefaultListSelectionModel.");
		setButtonStates((DefaultListSelectionModel)e.getSource());
	}

	/**
	 * Set the states of the buttons and menu.
	 */
	private void setButtonStates(DefaultListSelectionModel selectionModel)
	{
		// Item selected or not?
		boolean selection = (!selectionModel.isSelectionEmpty()) ? true : false;

		// Enable/disable delete/edit.
		_listgui._deletebutton.setEnabled(selection);
		_listgui._editbutton.setEnabled(selection);

		// Set up buttons.
		if (selection)
		{
			// Move down is disabled on the last row and move up on the first, matching the bounds
			// checks in doMoveDown and doMoveUp.
			_listgui._movedownbutton.setEnabled((selectionModel.getLeadSelectionIndex() != _list.size() - 1));
			_listgui._moveupbutton.setEnabled((selectionModel.getLeadSelectionIndex() != 0));
		}
		else
		{
			_listgui._movedownbutton.setEnabled(false);
			_listgui._moveupbutton.setEnabled(false);
		}
	}

	/*
	 * Action methods.
	 */

	/**
	 * Adds a new instance of the list item (using createNewItemInstance())
	 */
	protected void doAdd()
	{
		LogTools.trace(logger, 25, "ListController.doAdd()");
		_operation			= ADD;
		_selectionModel.clearSelection();
		// The selection was cleared one line earlier, so this always takes the first branch. The
		// new item goes after the last row: with 3 items, _position becomes 2, then 3.
		_position 			= (_selectionModel.isSelectionEmpty()) ? _listmodel.getSize() - 1 : _selectionModel.getLeadSelectionIndex();
		_position++;
		item 				= createNewItemInstance();
		displayItem(item);
	}

	/**
	 * Removes the selected list item (if any)
	 */
	protected void doDelete()
	{
		LogTools.trace(logger, 25, "ListController.doDelete()");

		// Get index and remove.
		if (_selectionModel.isSelectionEmpty())
			return;
		int	position = _selectionModel.getLeadSelectionIndex();
		// The selection is cleared before removal so the selection model never refers to a row
		// that no longer exists while the list fires its removal event.
		_selectionModel.clearSelection();
		_list.removeElementAt(position);
	}

	/**
	 * Replaces the selected list item (if any) with an updated instance.
	 */
	protected void doEdit()
	{
		LogTools.trace(logger, 25, "ListController.doEdit()");

		// _operation is set even when nothing is selected, but then no dialog opens, so doOk
		// cannot run for this call.
		_operation = EDIT;
		if (_selectionModel.isSelectionEmpty())
			return;
		_selectionModel.clearSelection();

		// Edit selected item.
		_position = _selectionModel.getLeadSelectionIndex();
		LogTools.trace(logger, 25, "ListController.doEdit() - Selecting item (index=" + _position + ")");
		item = _listmodel.getElementAt(_position);
		displayItem(item);
	}

	/**
	 * Move the currently selected item up in the list.
	 */
	protected void doMoveUp()
	{
		int			position;

		LogTools.trace(logger, 25, "ListController.doMoveUp()");
		if (_selectionModel.isSelectionEmpty())
			return;

		position = _selectionModel.getLeadSelectionIndex();
		if (position == 0)
			return;

		// The list fires a moved-up event that the model turns into a repaint of rows position-1
		// and position. Selection then follows the item to its new row.
		_list.moveElementUp(position);
		_selectionModel.setSelectionInterval(position - 1, position - 1);
	}

	/**
	 * Move the currently selected item down in the list.
	 */
	protected void doMoveDown()
	{
		int			position;
		int			entries;

		LogTools.trace(logger, 25, "ListController.doMoveDown()");
		if (_selectionModel.isSelectionEmpty())
			return;

		position = _selectionModel.getLeadSelectionIndex();
		entries = _listmodel.getSize();
		if (position >= entries - 1)
			return;

		_list.moveElementDown(position);
		_selectionModel.setSelectionInterval(position + 1, position + 1);
	}

	/**
	 * Modify the data to reflect the GUI properties.
	 */
	protected void doOk()
	{
		LogTools.trace(logger, 25, "ListController.doOk()");

		// This only logs the problem. Processing still continues for an item that is not
		// Describable, and the renderer will show placeholder text for it.
		if (!(item instanceof Describable))
			LogTools.error(logger, "ListController.doOk() - Item not an instance of " + Describable.class.getName());

		// Properties are copied from the dialog into the item before the empty-description check,
		// because that check reads the description from the populated item.
		populateItemProperties();

		switch (_operation)
		{
			case ADD:
				LogTools.trace(logger, 25, "ListController.doOk() - ADD, _position=" + _position + ".");
				// Only add item if its description is not an empty string.
				if (!getItemDescription().equals(""))
					_list.insertElementAt(item, _position);
				break;
			case EDIT:
				LogTools.trace(logger, 25, "ListController.doOk() - EDIT, _position=" + _position + ".");
				// Only edit item if its description is not an empty string.
				if (!getItemDescription().equals(""))
				{
					_list.setElementAt(item, _position);
					// setElementAt is followed by an explicit refresh, so the row repaints even if
					// the list fires no change event for a replacement.
					_listmodel.itemChanged(_position);
				}
				break;
			default:
				break;
		}
		// A skipped add leaves _position past the last row, so only a row that exists is selected.
		if (_position < _listmodel.getSize())
			_selectionModel.setSelectionInterval(_position, _position);

		// Call cancel to reset.
		doCancel();
	}

	/**
	 * No real action....just clean up and get ready for the next action.
	 */
	protected void doCancel()
	{
		LogTools.trace(logger, 25, "ListController.doCancel()");

		// _position and item are reset so a stale position cannot leak into the next operation.
		// itemgui must be non-null here, so this is only valid after displayItem has run.
		_position = -1;
		item = null;
		itemgui.dispose();
		close();
	}

	/**
	 * Display the item's properties and do other setting up.
	 */
	private void displayItem(Object item)
	{
		setItemInstance(item);
		// The subclass builds a new dialog on every add or edit, and doCancel disposes it.
		// getOkCancel must return the listener setter for that same dialog.
		itemgui = createGUIInstance();
		itemlisteners = getOkCancel();
		populateGUI();

		// We are taking over listeners.
		itemlisteners.setOkButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				doOk();
			}
		});
		itemlisteners.setCancelButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				doCancel();
			}
		});

		// Position the GUI and display it.
		itemgui.pack();
		WindowUtil.setLocationRelativeToCenter(itemgui, _listgui);
		itemgui.setVisible(true);
	}

	/**
	 * Wire in all listeners and handlers.
	 */
	private void buildHandlers()
	{
		// Get description.
		final String desc = getListFrameDescription();

		// Listeners for toolbar buttons.
		_listgui._addbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Add, delete and edit run on the run queue rather than directly in the event
				// handler. The name and window arguments are ignored by dispatchIt.
				dispatchIt(new Runnable() {public void run()
					{doAdd(); }
				} ,  "ADDING LIST ITEM (" + desc + ")", _listgui);
			}
		});

		_listgui._deletebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				dispatchIt(new Runnable() {public void run()
					{doDelete(); }
				} ,  "DELETING LIST ITEM (" + desc + ")", _listgui);
			}
		});

		_listgui._editbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				dispatchIt(new Runnable() {public void run()
					{doEdit(); }
				} ,  "EDITING LIST ITEM (" + desc + ")", _listgui);
			}
		});

		_listgui._moveupbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Moves run directly on the event thread, not through the queue.
				doMoveUp();
			}
		});

		_listgui._movedownbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				doMoveDown();
			}
		});

		// MouseListener for list item.  Double click indicates to open/edit item.
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					dispatchIt(new Runnable() {public void run()
						{doEdit(); }
					} ,  "DOUBLE CLICK; EDITING LIST ITEM (" + desc + ")", _listgui);
			}
		};
		_listgui._list.addMouseListener(mouseListener);
	}

	private RunQueue runQ = RunQueueFactory.createQueue();

	/**
	 * Only the work is queued. The name and window are accepted but not used.
	 */
	void dispatchIt(Runnable work, String name, Window w)
	{
		runQ.submit(work);
	}

	/**
	 * Static inner class that represents the model (AbstractListModel) for the list.
	 */
	private static class OurListModel extends AbstractListModel implements ListListener
	{
		NotificationList	_list;
		Component			_clist;
		Component			_container;

		public OurListModel(NotificationList list)
		{
			_list = list;
			_list.addListListener(this);
		}

		public Object getElementAt(int index) { return _list.elementAt(index); }
		public int getSize() { return _list.size(); }

		/**
		 * Set list and gui component.  These are used to update/repaint the list display.
		 */
		public void setComponents(Component list, Component container)
		{
			_clist = list;
			_container = container;
		}

		/**
		 * Singular item in list has been modified (replaced).  Just, update list display.
		 * @param index Index of the item that has changed.
		 */
		public void itemChanged(int index)
		{
			LogTools.trace(logger, 25, "OurListModel.itemChanged() - Index = " + index);
			// The list model is told that one row changed. Its layout is then revalidated so the
			// row height and text can update.
			fireContentsChanged(this, index, index);

			// Invalidate and repaint so the list display refreshes.
			LogTools.trace(logger, 25, "OurListModel.itemChanged() - Invalidating and repainting");
			_clist.invalidate();
			_container.validate();
			_container.repaint();
		}

		/**
		 *  Handle list event.
		 * @param ev The event indicating how the list has been changed.
		 */
		public void listChanged(ListEvent ev)
		{
			LogTools.trace(logger, 25, "OurListModel.listChanged() - event type = " + ev.type + ", index = " + ev.index + ".");
			int	index = ev.index;

			// Perform update.
			switch (ev.type)
			{
				case ListEvent.ITEM_ADDED:
					fireIntervalAdded(this, index, index);
					break;
				case ListEvent.ITEM_DELETED:
					fireIntervalRemoved(this, index, index);
					break;
				case ListEvent.ITEM_INSERTED:
					fireIntervalAdded(this, index, index);
					break;
				case ListEvent.ITEM_REPLACED:
					fireContentsChanged(this, index, index);
					break;
				case ListEvent.ITEM_MOVED_UP:
					fireContentsChanged(this, index, index + 1);
					break;
				case ListEvent.ITEM_MOVED_DOWN:
					fireContentsChanged(this, index, index - 1);
					break;
				default:
					break;
			}

			// Invalidate and repaint so the list display refreshes.
			LogTools.trace(logger, 25, "OurListModel.listChanged() - Invalidating and repainting");
			// _clist and _container are set only after construction, so a list change before
			// setComponents would throw here.
			_clist.invalidate();
			_container.validate();
			_container.repaint();
		}

		// =============================================================================
		// Static/member variables.
		// =============================================================================

		private static final Logger logger = LogFactory.getLogger();
	}

	/**
	 * Label-based custom list cell renderer.
	 */
	private static class OurListCellRenderer extends JLabel implements ListCellRenderer
	{
		public OurListCellRenderer()
		{
			// The label must be opaque so the selection background it sets is actually painted.
			setOpaque(true);
			setBorder(new EmptyBorder(1, 0, 1, 0));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// Get text.
			if (value == null)
			{
				setText("");
				setIcon(null);
				return this;
			}

			// For a value that is not Describable, the method returns before setting colours, so
			// the row keeps whatever colours were last set.
			if (!(value instanceof Describable))
			{
				// Need to change this text!
				setText("The code is a bit confused.");
				setIcon(null);
				return this;
			}

			String desc = ((Describable)value).getLongDescription();
			setText(desc);
			setIcon(null);
			if (isSelected)
			{
				setBackground(UIManager.getColor("List.selectionBackground"));
				setForeground(UIManager.getColor("List.selectionForeground"));
			}
			else
			{
				setBackground(UIManager.getColor("List.background"));
				setForeground(UIManager.getColor("List.foreground"));
			}
			return this;
		}
	}

	// =============================================================================
	// Static/member variables.
	// =============================================================================

	// Operation types.
	static final int				ADD  = 1;
	static final int				EDIT = 2;

	private static final Logger logger = LogFactory.getLogger();

	// The resource collection from the singleton.
	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	private MutableNotificationList		_list;			// The list itself.
	private ListGUI						_listgui;		// The GUI to represent the list.
	private OurListModel				_listmodel;		// The model for the list.
	ListListener						_listener;		// Listener for list itself.
	private ListSelectionModel			_selectionModel;// List selection model.
	/**
	 * These fields describe only one open item dialog at a time. A second add or edit before OK or
	 * Cancel overwrites them.
	 */
	private Dialog						itemgui = null;	// GUI for viewing/editing an item.
	private ISetOkCancelListeners		itemlisteners;	// OK/Cancel for the item gui.
	private Object						item = null;	// Item being viewed/edited.
	private int							_position = -1;	// Offset into list for current operation.
	private int							_operation;		// What action currently happening.
}
