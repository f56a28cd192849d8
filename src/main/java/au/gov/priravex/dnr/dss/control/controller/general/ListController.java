/*
 * Drives a Swing list window over a NotificationList: subclasses supply the item dialog, labels,
 * toolbar properties, report action and help property, while this class handles add, edit, delete
 * and reordering. Add, delete, edit and double-click edit are queued on the global dispatcher as
 * workers that lock the list window, while move up and move down run directly. Add and edit store
 * the operation, target position and item in fields and show a dialog. That dialog's OK or Cancel
 * listener later reads those fields, so one pending item dialog at a time is assumed. Changes to
 * the NotificationList return through its listener to OurListModel, which refreshes the JList.
 */
package au.gov.priravex.dnr.dss.control.controller.general;

import au.gov.priravex.dnr.dss.interfaces.button.ISetOkCancelListeners;
import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.util.help.HelpButtonFactory;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatcher;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;
import au.gov.priravex.dnr.dss.v1.util.window.WindowUtil;
import au.gov.priravex.dnr.dss.view.ListGUI;
import au.net.ixrorio.util.NotificationList;
import au.net.ixrorio.util.event.ListEvent;
import au.net.ixrorio.util.event.ListListener;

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

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Controller for a list.
 * This is a general use controller for a list.  It's not really about
 * models or domains or any particular object, it just takes a NotificationList
 * and allows the user to mess around with it.
 *
 * This code is not designed to be thread-safe.
 */
public abstract class ListController implements ListSelectionListener
{
    private static final Logger logger = LogFactory.getLogger();

    /**
     * The backing list; every insert, set, remove and move here goes through it, and OurListModel
     * turns its events into list-model events.
     */
    private NotificationList _list = null;
    private ListGUI _listgui = null;
    private OurListModel _listmodel = null;
    private ListSelectionModel _selectionModel = null;
    /**
     * Dialog from the most recent displayItem call; doCancel disposes it, so doCancel needs an add
     * or edit to have shown a dialog first.
     */
    private Dialog itemgui = null;
    private ISetOkCancelListeners itemlisteners;
    /**
     * Target index for the pending ADD or EDIT, and -1 once doCancel has run; for ADD it is the
     * index the new item will be inserted at.
     */
    private int _position = -1;
    /**
     * Set to ADD or EDIT by doAdd or doEdit and read by doOk to choose between inserting and
     * replacing.
     */
    private int _operation;
    static final int ADD = 1;
    static final int EDIT = 2;
    ListListener _listener;
    /**
     * Item being added or edited; it is handed to the subclass through setItemInstance and stored
     * into the list by doOk.
     */
    private Object item = null;
    /**
     * Fetched once when the controller is created; dispatchIt queues its workers here.
     */
    Dispatcher dispatcher = Framework.getGlobalManager().getDispatcher();

    /**
     * Constructor.
     * This makes use of a list object to attach it's model to.  You're welcome
     * to add objects to the list, but you probably want to use the controller
     * for adding/removing objects.
     */
    public ListController(NotificationList list)
    {
        LogTools.trace(logger, 25, "ListController.constructor()");

        _list = list;
        _listgui = new ListGUI();
        _listgui.setTitle(getListFrameDescription());
        _listgui.setDescriptionLabel(getListDescription());
        _listgui.setToolbarStateProperty(getToolbarStatePropertyName(), true);
        _listgui.setAuxToolbarStateProperty(getAuxToolbarStatePropertyName(), false);
        _listgui.setReportButtonListener(getReportAction());
        _listgui.setHelpButton(HelpButtonFactory.createDispatcherHelpButton(getHelpProperty(), _listgui));
        // The model registers itself as a listener on the list here; setComponents must run before
        // the list first changes, because listChanged repaints through those components.
        _listmodel = new OurListModel(_list);
        _listgui._list.setModel(_listmodel);
        _selectionModel = _listgui._list.getSelectionModel();
        // Single selection lets the lead index stand for the selected item in every operation
        // below.
        _selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _selectionModel.addListSelectionListener(this);
        // Sets the starting button states; with an empty selection, delete, edit, move up and move
        // down all start disabled.
        setButtonStates((DefaultListSelectionModel)_selectionModel);
        _listmodel.setComponents(_listgui._list, _listgui);

        buildHandlers();
        _listgui._list.setCellRenderer(new OurListCellRenderer());
    }

    /**
     * The concrete controller must create a new item for ADD.
     */
    protected abstract Object createNewItemInstance();

    /**
     * The concrete controller must set the item for the ADD/EDIT.
     */
    protected abstract void setItemInstance(Object item);

    /**
     * The concrete controller must get the OkCancel object from
     * the item gui object.
     */
    protected abstract ISetOkCancelListeners getOkCancel();

    /**
     * Hooks used by displayItem and doOk: createGUIInstance returns the dialog to show,
     * populateGUI fills it from the item given to setItemInstance, and populateItemProperties
     * copies the dialog values back into that item before it is stored.
     */
    protected abstract Dialog createGUIInstance();
    protected abstract void populateItemProperties();
    protected abstract void populateGUI();
    protected abstract String getItemDescription();
    /**
     * Called at the end of doCancel, which doOk also reaches, after the item dialog has been
     * disposed.
     */
    protected abstract void close();
    protected abstract String getListFrameDescription ();
    protected abstract String getListDescription ();
    protected abstract String getToolbarStatePropertyName ();
    protected abstract String getAuxToolbarStatePropertyName ();
    protected abstract ActionListener getReportAction();
    // From the property
    protected abstract String getHelpProperty();

    /**
     * Get the layer, or the top most frame.
     */
    public JFrame getFrame() { return _listgui; }

    protected void closeListController() {
        LogTools.trace(logger, 25, "ListController.closeListController()");
    }

    /**
     * From ListSelectionListener
     */
    public void valueChanged(ListSelectionEvent e) {
        LogTools.trace(logger, 25, "ListController.valueChanged()");

        if (!(e.getSource() instanceof DefaultListSelectionModel)) {
            LogTools.warn(logger, "ListController.valueChanged() - Event source is not an "
                                       + "instance of DefaultListSelectionModel.");
        }
        // Recomputes button enablement on every selection change, including those made by doOk,
        // doDelete and the move methods.
        setButtonStates((DefaultListSelectionModel)e.getSource());
    }

    /**
     * Set the button states based upon the selectionModel.
     */
    private void setButtonStates(DefaultListSelectionModel selectionModel) {
        boolean selection = !selectionModel.isSelectionEmpty();

        _listgui._deletebutton.setEnabled(selection);
        _listgui._editbutton.setEnabled(selection);
        
        // Example: with 5 items and index 4 selected, move down is disabled (4 == 5 - 1) and move
        // up is enabled; with one item selected at index 0, both are disabled.
        if (selection) {
            _listgui._movedownbutton.setEnabled(selectionModel.getLeadSelectionIndex() != _list.size() - 1);
            _listgui._moveupbutton.setEnabled(selectionModel.getLeadSelectionIndex() != 0);
        } else {
            _listgui._movedownbutton.setEnabled(false);
            _listgui._moveupbutton.setEnabled(false);
        }
    }

    /**
     * Handle an ADD.
     * Creates a new item to be inserted after the selection (or at the end)
     * and displays it.
     */
    protected void doAdd() {
        LogTools.trace(logger, 25, "ListController.doAdd()");

        _operation = ADD;
        // The new item goes just after the selection, or at the end. With 3 items and nothing
        // selected this gives 2 + 1 = 3; with index 0 selected it gives 1; an empty list gives -1
        // + 1 = 0.
        _position = _selectionModel.isSelectionEmpty() ? _listmodel.getSize() - 1 : _selectionModel.getLeadSelectionIndex();
        _position++;

        // The list is not touched yet; insertion happens only in doOk, so cancelling leaves the
        // list unchanged.
        item = createNewItemInstance();

        displayItem(item);
    }

    /**
     * Do a delete, if an item is currently selected.
     */
    protected void doDelete() {
        LogTools.trace(logger, 25, "ListController.doDelete()");
        if (_selectionModel.isSelectionEmpty())
        {
            return;
        }
        int position = _selectionModel.getLeadSelectionIndex();

        // Clearing first leaves nothing selected after the removal, so the selection listener
        // disables delete, edit and both move buttons.
        _selectionModel.clearSelection();
        _list.removeElementAt(position);
    }

    /**
     * Handle an EDIT.
     * Builds the appropriate dialog and then sets the
     * listeners.
     *
     * Can be very similar to doAdd() if you want.
     */
    protected void doEdit() {
        LogTools.trace(logger, 25, "ListController.doEdit()");

        _operation = EDIT;

        if (_selectionModel.isSelectionEmpty())
        {
            return;
        }
        _position = _selectionModel.getLeadSelectionIndex();
        LogTools.trace(logger, 25, "ListController.doEdit() - Selecting item (index=" + _position + ")");

        // The element object itself is edited; doOk writes the same object back at this index and
        // fires a change so the row redraws.
        item = _listmodel.getElementAt(_position);

        displayItem(item);
    }

    /**
     * Move a element up one.
     * Depending on it's position within the list.
     */
    protected void doMoveUp() {
        LogTools.trace(logger, 25, "ListController.doMoveUp()");

        if (_selectionModel.isSelectionEmpty())
        {
            return;
        }

        int position = _selectionModel.getLeadSelectionIndex();

        if (position == 0) {
            return;
        }
        // The selection follows the moved item. For example, moving index 3 up leaves index 2
        // selected, which also updates the move button states.
        _list.moveUpElement(position);
        _selectionModel.setSelectionInterval(position-1, position-1);
    }

    /**
     * Move a element down one.
     * Depending on it's position within the list.
     */
    protected void doMoveDown() {
        LogTools.trace(logger, 25, "ListController.doMoveDown()");

        if (_selectionModel.isSelectionEmpty())
        {
            return;
        }

        int position = _selectionModel.getLeadSelectionIndex();
        int entries = _listmodel.getSize();

        // The last element cannot move down; with 4 entries, position 3 returns here.
        if (position >= entries-1) {
            return;
        }
        _list.moveDownElement(position);
        _selectionModel.setSelectionInterval(position+1, position+1);
    }

    protected void doOk() {
        LogTools.trace(logger, 25, "ListController.doOk()");

        if (!(item instanceof IDescription))
        {
            LogTools.error(logger, "ListController.doOk() - Item not an instance of IDescription.");
        }

        // The subclass copies the dialog's values into item before it is inserted or set.
        populateItemProperties();

        // ADD inserts at the position chosen in doAdd and shifts later items down; EDIT replaces
        // in place and also calls itemChanged for an extra contents-changed event and repaint.
        switch (_operation) {
            case ADD:
                LogTools.trace(logger, 25, "ListController.doOk() - ADD, _position=" + _position + ".");
                _list.insertElementAt(item, _position);
                break;
            case EDIT:
                LogTools.trace(logger, 25, "ListController.doOk() - EDIT, _position=" + _position + ".");
                _list.setElementAt(item, _position);
                _listmodel.itemChanged(_position);
                break;
        }
        // Selects the added or edited row; doCancel then resets the pending state and closes the
        // dialog.
        _selectionModel.setSelectionInterval(_position, _position);
        doCancel();
    }

    protected void doCancel() {
        LogTools.trace(logger, 25, "ListController.doCancel()");
        // Resets the pending state to -1 and null, then disposes the item dialog and calls the
        // subclass close.
        _position = -1;
        item = null;
        itemgui.dispose();
        close();
    }

    private void displayItem (Object item)
    {
        // The order matters: the subclass receives the item before building its dialog, and
        // getOkCancel and populateGUI work on the dialog just created.
        setItemInstance(item);
        itemgui = createGUIInstance();
        itemlisteners = getOkCancel();
        populateGUI();
        // These listeners are attached on every display, so each new dialog's OK and Cancel route
        // back to doOk and doCancel.
        itemlisteners.setOkButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOk();
            }
        });
        itemlisteners.setCancelButtonListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        // Packs the dialog, centres it over the list window and shows it; for a modal dialog, show
        // blocks until the dialog is closed.
        itemgui.pack();
        WindowUtil.setLocationRelativeToCenter(itemgui, _listgui);
        itemgui.show();
    }

    /**
     * Build all the handlers correctly to do what the listener
     * would want.
     */
    private void buildHandlers() {
        // Read once, so every worker name below includes the list window's description.
        final String desc = getListFrameDescription();

        // Add!
        _listgui._addbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Add, delete, edit and double-click edit run as dispatcher workers with the list
                // window locked; move up and move down below run on the event thread.
                dispatchIt(new Runnable()
                {
                    public void run()
                    {
                        doAdd();
                    }
                }, "ADDING LIST ITEM (" + desc + ")", _listgui);
            }
        });
        // Delete!
        _listgui._deletebutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispatchIt(new Runnable()
                {
                    public void run()
                    {
                        doDelete();
                    }
                }, "DELETING LIST ITEM (" + desc + ")", _listgui);
            }
        });
        // Edit!
        _listgui._editbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispatchIt(new Runnable()
                {
                    public void run()
                    {
                        doEdit();
                    }
                }, "EDITING LIST ITEM (" + desc + ")", _listgui);
            }
        });
        // Move Up!
        _listgui._moveupbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMoveUp();
            }
        });
        // Move Down!
        _listgui._movedownbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doMoveDown();
            }
        });
        MouseListener mouseListener = new MouseAdapter()
        {
            public void mouseClicked (MouseEvent e)
            {
                // Only a double click opens the editor; doEdit returns at once if nothing is
                // selected.
                if (e.getClickCount() == 2)
                {
                    dispatchIt(new Runnable()
                    {
                        public void run()
                        {
                            doEdit();
                        }
                    }, "DOUBLE CLICK; EDITING LIST ITEM (" + desc + ")", _listgui);

                }
            }
        };
        _listgui._list.addMouseListener(mouseListener);
    }

    void dispatchIt(Runnable work, String name, Window w)
    {
        // Wraps the work in a named DefaultWorker with a WindowLocker on w and queues it; when it
        // runs is up to the dispatcher.
        dispatcher.addItem(new DefaultWorker(name, new WindowLocker(w),work));
    }

    /**
     * Model for the lists.
     * It allows the user to do some funny stuff.
     */
    private static class OurListModel extends AbstractListModel implements ListListener {
        private static final Logger logger = LogFactory.getLogger();

        /**
         * Holds no copy of the data: getSize and getElementAt read straight from the
         * NotificationList.
         */
        NotificationList _list;
        Component _clist;
        Component _container;

        public OurListModel(NotificationList list) {
            _list = list;
            _list.addListListener(this);
        }
        public Object getElementAt(int index) {
            return _list.elementAt(index);
        }
        public int getSize() {
            return _list.size();
        }
        /**
         * These are the list and container repainted after each change; they stay null until
         * setComponents runs.
         */
        public void setComponents(Component list, Component container) {
            _clist = list;
            _container = container;
        }

        /**
         * Fires a change for a single row, then forces a layout and repaint of the list window.
         */
        public void itemChanged(int index) {
            LogTools.trace(logger, 25, "OurListModel.itemChanged() - Index = "
                                           + index);
            fireContentsChanged(this, index, index);
            LogTools.trace(logger, 25, "OurListModel.itemChanged() - Invalidating and repainting");
            _clist.invalidate();
            _container.validate();
            _container.repaint();
        }
        
        /**
         * The underlying list has changed.
         */
        public void listChanged(ListEvent ev) {
            LogTools.trace(logger, 25, "OurListModel.listChanged() - event type = "
                                           + ev.getType() + ", index = " + ev.getIndex() + ".");

            int index = ev.getIndex();
            // Event types: 1 added, 2 removed, 3 inserted, 4 set, 5 moved down, 6 moved up
            switch(ev.getType()) {
                case 1:
                    fireIntervalAdded(this, index, index);
                    break;
                case 2:
                    fireIntervalRemoved(this, index, index);
                    break;
                case 3:
                    fireIntervalAdded(this, index, index);
                    break;
                case 4:
                        fireContentsChanged(this, index, index);
                    break;
                // A move down touches two rows; for example, an event at index 2 refreshes rows 2
                // to 3.
                case 5:
                    fireContentsChanged(this, index, index + 1);
                    break;
                // A move up refreshes the given row and the one above it; an event at index 2
                // refreshes rows 2 and 1.
                case 6:
                    fireContentsChanged(this, index, index - 1);
                    break;
            }
            LogTools.trace(logger, 25, "OurListModel.listChanged() - Invalidating and repainting");
            // This runs for every event type, including types outside 1 to 6, which fire no model
            // event above.
            _clist.invalidate();
            _container.validate();
            _container.repaint();
        }
    }

    /**
     * Renderer for the list.
     * Just make use of an IDescription object within the list.
     */
    private static class OurListCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * One label is reused for every cell; it is opaque so the background colours set below are
         * painted.
         */
        public OurListCellRenderer() {
            setOpaque(true);
            setBorder(new EmptyBorder(1,0,1,0));
        }

        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // A null entry renders as an empty row with no icon.
            if (value == null) {
                setText("");
                setIcon(null);
                return (this);
            }


            if (!(value instanceof IDescription)) {
                setText("The code is a bit confused.");
                setIcon(null);
                return (this);
            }

            // Only IDescription items show their own text, and the colours come from the look and
            // feel's list selection and normal keys.
            String desc = ((IDescription)value).getDescription();
            setText(desc);
            setIcon(null);

	        if (isSelected) {
    		    setBackground(UIManager.getColor("List.selectionBackground"));
        		setForeground(UIManager.getColor("List.selectionForeground"));
	        }
	        else {
    		    setBackground(UIManager.getColor("List.background"));
        		setForeground(UIManager.getColor("List.foreground"));
	        }

            return (this);
        }

    }
}
