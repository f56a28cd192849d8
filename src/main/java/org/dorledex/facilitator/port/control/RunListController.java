package org.dorledex.facilitator.port.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.port.view.RunListGUI;
import org.dorledex.facilitator.port.view.RunPropertiesGUI;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

/**
 * Provides a GUI for viewing the list of runs associated with a cycle in the project tree.
 *
 * CONTROL VERSION
 */
public class RunListController implements ListModel, WindowListener, ListListener
{
    private static final Logger logger = LogFactory.getLogger();

    /**
     * The resource loader for this class
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    /**
     * Show on double-click and the Show button are submitted to this queue rather than run
     * inside the Swing listener. A submitted index may therefore be stale by the time it runs.
     */
    private RunQueue runQ = RunQueueFactory.createQueue();

    /**
     * The list of data model listeners for this ListModel
     */
    transient Vector _listListeners = new Vector();

    // Main GUI
    RunListGUI _gui = null;

    // Handle to active cycle
    Cycle _cycle = null;

    /**
     * Opens the result windows. Its forwarded window events also reach this controller through
     * registerListeners.
     */
    RunWindowController _winmgr = null;

    // This is basically used to store the run list.  It is not
    // the official "list" for JList, because javax.swing.list
    // doesn't offer methods for deleting or moving list items.
    // (You have to modify the ListModel directly)
    // This is changed in the constructor to the actual cycle's
    // run list so that we're working with the actual list.
    MutableNotificationList _runList = null;

    // The JList of the main GUI
    final JList _jlist;

    /**
     * Order matters here. _runList must be set before initGUI, because setModel(this) makes the
     * JList call getSize and getElementAt at once. _jlist is final and must be assigned before
     * initGUI uses it.
     */
    public RunListController( Cycle cycle, RunWindowController wm )
    {
        LogTools.trace( logger, 25, "RunListController.constructor()" );

    	// Initialise attributes
    	_cycle   = cycle;
        _winmgr  = wm;
        _runList = cycle.getRuns();

        // Initialise GUI
        _gui = new RunListGUI( resources.getProperty( "dss.gui.result.list.title", "RUN LIST" ));
        _jlist = _gui.getList();

        // Set single selection mode
        _jlist.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // Initialise GUI configuration
        initGUI();

        // Initialise enabled/disabled state of buttons
        setRunListState();

        // Register for ListListener as appropriate
        registerListeners();

        // Apply the action handlers to the buttons, etc
        buildHandlers();
    }


    ///////////////////////////////////
    ////// CONVENIENCE METHODS ///////
    /////////////////////////////////


    protected void registerListeners()
    {
        // Result-frame events forwarded by the window controller arrive in the same windowClosed
        // as events from _gui. windowClosed tells them apart by source.
        _winmgr.addWindowListener( this );
        _runList.addListListener( this );
        _gui.addWindowListener(this);
    }


    /**
     * Called once, when _gui itself reports windowClosed.
     */
    protected void deregisterListeners()
    {
        LogTools.trace( logger, 25, "RunListController.deregisterListeners()" );
        _winmgr.removeWindowListener( this );
        _runList.removeListListener( this );
    }

    
    protected void setRunListState()
    {
    }


    protected void initGUI()
    {
    	// Setting the model here links the ListModel to the JList.
    	_jlist.setModel( this );

        // Register an anonymous adapter on the JList to get the double click.
        MouseListener mouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // locationToIndex returns the nearest cell, so a double-click below the last row
                // shows the last run. It returns -1 on an empty list, which showIt ignores.
                if( e.getClickCount()==2 )
                {
                    int index = _jlist.locationToIndex(e.getPoint());
                    dispatchShowIt(index);
                }
            }
        };
        _jlist.addMouseListener(mouseListener);

        return;
    }


    /**
     * Getter method.
     */
    public JFrame getFrame()
    {
    	return _gui;
    }


    /**
     * Implementation for <code>ListListener</code>.
     *
     * Propagate a <code>ListDataEvent</code> on to any registered
     * listeners.  Actually create your own <code>ListDataEvent</code>
     * because the one coming down from the model list has the wrong
     * source.
     */
    public void listChanged( ListEvent ev )
    {
        // Any list change (add, delete, move) is reported as contentsChanged over the whole list
        // rather than mapped to an interval event.
        LogTools.trace( logger, 25, "RunListController.listChanged()" );

        // Make a copy of the data model listeners
        Vector list;
        // Listeners are notified from a snapshot, so one that adds or removes itself during
        // dispatch does not upset this loop.
        synchronized( this )
        {
            list = (Vector)_listListeners.clone();
        }

        // Fabricate a new ListDataEvent with this model as the source
        ListDataEvent event = new ListDataEvent( this, 0, 0, getSize() - 1 );

        // Iterate over the data model listeners
        for( int i=0; i<list.size(); ++i )
        {
            ((ListDataListener)list.elementAt(i)).contentsChanged( event );
        }
    }


    /* =====================================================================
     * <b>WINDOW EVENT LISTENER</b>
     */
    public void windowActivated(WindowEvent e)
    {
    }


    public void windowClosed(WindowEvent e)
    {
    	LogTools.trace( logger, 25, "RunListController.windowClosed()" );

    	// Only the run list's own frame closing ends this controller's registrations. Result
    	// frames closing are ignored here.
    	if( e.getSource()==_gui )	// We are closing down.  Deregister listeners.
    	{
    		LogTools.trace( logger, 25, "RunListController.windowClosed() - We are closing down.  Deregister listeners." );
    		deregisterListeners();
    	}
    }


    public void windowClosing(WindowEvent e)
    {
    }


    public void windowDeactivated(WindowEvent e)
    {
    }


    public void windowDeiconified(WindowEvent e)
    {
    }


    public void windowIconified(WindowEvent e)
    {
    }


    public void windowOpened(WindowEvent e)
    {
    }





    /* =====================================================================
     * <b>BUTTON HANDLERS</b>
     */


    /**
     * Show button pressed.
     */
	protected void doShow()
	{
		LogTools.trace( logger, 25, "RunListController.doShow()" );
    	// getSelectedIndex is read now, on the calling thread. Only the lookup and open are
    	// queued.
    	int position = _gui.getList().getSelectedIndex();
        dispatchShowIt( position );
	}


    protected void showIt(int position)
    {
        // -1 means no selection and returns silently.
        if (position == -1) return;

        // Other out-of-range values are logged. The list may have shrunk between queuing and
        // running.
        if (position < 0 || position >= _runList.size()) {
            LogTools.warn(logger,"RunListController.doShow(item index = " + position + " is < 0 || >= " + _runList.size() + ")" );
            return;
        }
        LogTools.trace( logger, 25, "RunListController.showIt(item index = " + position + ")" );
        // openWindow reuses and raises an existing window for the same run.
        _winmgr.openWindow((Run)_runList.elementAt(position));
    }


    /**
     * Properties button pressed.
     */
    protected void doProperties()
    {
		LogTools.trace( logger, 25, "RunListController.doProperties()" );
    	// Runs on the event thread, so the selection is the one current when the button was
    	// pressed.
    	int position = _gui.getList().getSelectedIndex();

    	if (position == -1) return;

    	if( position < 0 || position >= _runList.size() )
    	{
    		LogTools.trace( logger, 25, "RunListController.doProperties(item index = " + position + " is < 0 || >= " + _runList.size() + ")" );
    		return;
    	}

    	Run run = (Run)_runList.elementAt(position);
    	changeRunProperties( run );

    	return;
    }


    /**
     * Move up button pressed.
     */
	protected void doMoveUp()
	{
		LogTools.trace( logger, 25, "RunListController.doMoveUp()" );
    	int position = _gui.getList().getSelectedIndex();

    	// Check for no selection
    	if( position==-1 )
    	{
    		// No selection so do nothing.
    		return;
    	}

    	// Check that we are not already at the top of the list
    	if( position == 0 )
    	{
    		// We are at the top of the list so do nothing.
    		return;
    	}

    	// Selection is cleared before the move because the move fires contentsChanged, which does
    	// not shift the selection. It is then set to the run's new index. Example: selected 3,
    	// moveElementDown(2) swaps rows 2 and 3, and selection becomes 2.
    	_gui.getList().clearSelection();
        // Moving the element above down moves the selected element up
        _runList.moveElementDown(position-1);
        _gui.getList().setSelectionInterval(position-1,position-1);

    	return;
	}


    /**
     * Move down button pressed.
     */
	protected void doMoveDown()
	{
		LogTools.trace( logger, 25, "RunListController.doMoveDown()" );
    	int position = _gui.getList().getSelectedIndex();

    	// Check for no selection
    	if( position==-1 )
    	{
    		// No selection so do nothing.
    		return;
    	}

    	// Check that we are not already at the bottom of the list
    	if( position >= _runList.size()-1 )
    	{
    		// We are at the bottom of the list so do nothing.
    		return;
    	}

    	_gui.getList().clearSelection();
        _runList.moveElementDown(position);
        // Reselecting keeps the same run selected, so repeated presses keep moving it.
        _gui.getList().setSelectionInterval(position+1,position+1);

    	return;
	}


    /**
     * Delete button pressed.
     */
	protected void doDelete()
	{
		LogTools.trace( logger, 25, "RunListController.doDelete()" );
    	int position = _gui.getList().getSelectedIndex();
        LogTools.trace( logger, 25, "RunListController.doDelete(item index = " + position + ")" );

    	// Check for no selection
    	if( position==-1 )
    	{
    		// No selection so do nothing.
    		return;
    	}
    	else if( position >= 0 && position < _runList.size() )
    	{
    		// Removal also notifies RunWindowController.listChanged, which disposes any result
    		// window open for this run.
    		_runList.removeElementAt( position );
    		// contentsChanged leaves the selected index as it was. Without this, the same index
    		// would now select the following run.
    		_gui.getList().clearSelection();
    	}
    	else
    	{
    		LogTools.trace( logger, 25, "RunListController.doDelete(item index = " + position + " is < 0 || >= " + _runList.size() + ")" );
    		return;
    	}

    	return;
	}





    /* =====================================================================
     * <b>HANDLER ASSIGNMENT</b>
     */


    /**
     * Connects the button presses to their handlers.
     */
    private void buildHandlers()
    {
        // Show button
        _gui.setShowButtonListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
            	doShow();
            }
        });

        // Properties button
        _gui.setPropertiesButtonListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
            	// Properties runs here on the event thread, as it opens a dialog and notifies the
            	// JList. Show reads the selection first and queues the rest (see doShow).
            	doProperties();
            }
        });

        // Move up button
        _gui.setMoveUpButtonListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
            	doMoveUp();
            }
        });

        // Move down button
        _gui.setMoveDownButtonListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
            	doMoveDown();
            }
        });

        // Delete button.
        _gui.setDeleteButtonListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
            	doDelete();
            }
        });
    }





    /* =====================================================================
     * <b>LIST DATA MODEL</b>
     */


    /**
     * Returns the length of the list.
     *
     * Implementation for <code>ListModel</code>.
     */
    public int getSize()
    {
        return _runList.size();
    }


    /**
     * Returns the value at the specified index.
     *
     * Implementation for <code>ListModel</code>.
     */
    public Object getElementAt( int index )
    {
    	// The JList shows each run's long description. An edited description appears only after a
    	// contentsChanged, as changeRunProperties fires.
    	Run run = (Run)_runList.elementAt(index);
        return run.getLongDescription();
    }


	/**
	* Add a ListDataListener to listen for changes
	* in the data model.
	*
	* Implementation for <code>ListModel</code>.
	*/
	public void addListDataListener( ListDataListener l )
	{
        LogTools.trace( logger, 25, "RunListController.addDataListener()" );
		// Duplicates are kept, so a listener added twice is notified twice. removeElement drops
		// only the first occurrence.
		_listListeners.addElement( l );
	}


	/**
	* Removes a ListDataListener from the list of
	* listeners that listen for changes in the data model.
	*
	* Implementation for <code>ListModel</code>.
	*/
	public void removeListDataListener( ListDataListener l )
	{
        LogTools.trace( logger, 25, "RunListController.removeDataListener()" );
		_listListeners.removeElement( l );
	}


	/* =====================================================================
	 * <b>RUN PROPERTY DISPLAY</b>
	 */

	// Run Properties DISPLAY
	boolean runPropOK = false;
	/**
	 * Holds the dialog so the OK and Cancel handlers can read and dispose it.
	 */
	RunPropertiesGUI _runGUI;
	protected void changeRunProperties( Run run )
	{
		// Pass the run to the GUI
		String desc = run.getLongDescription();
		// With the default resource, a run described as Flow A gives "RUN PROPERTIES: Flow A". A
		// null description gives the bare title.
		String title = resources.getProperty( "dss.gui.run.properties.title", "RUN PROPERTIES" ) + (desc==null?"":": "+desc);
		_runGUI = new RunPropertiesGUI( _gui, title, true );

		// Register ActionListeners
		_runGUI.setOkButtonListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {
				runPropOk();
			}
		});

		_runGUI.setCancelButtonListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) {
				runPropCancel();
			}
		});

		// Pass values into the GUI
		_runGUI.setDescription( desc );
		_runGUI.setComment( run.getComment() );

		// Open the dialog
		runPropOK = false;
		_runGUI.pack();
        WindowUtil.setLocationRelativeToCenter( _runGUI, _gui );
        _runGUI.setVisible( true );

		// Reading the flag straight after setVisible assumes the dialog blocked until runPropOk or
		// runPropCancel disposed it.
		if( runPropOK )
		{
			// Update the run
			run.setLongDescription( _runGUI.getDescription() );
			run.setComment( _runGUI.getComment() );

	        // Make a copy of the data model listeners
	        Vector list;
	        // The list shows long descriptions, which just changed, so the list-data listeners are
	        // told directly with the same snapshot pattern as listChanged.
	        synchronized( this )
	        {
	            list = (Vector)_listListeners.clone();
	        }

	        // Fabricate a new ListDataEvent with this model as the source
	        ListDataEvent event = new ListDataEvent( this, 0, 0, getSize() - 1 );

	        // Iterate over the data model listeners
	        for( int i=0; i<list.size(); ++i )
	        {
	            ((ListDataListener)list.elementAt(i)).contentsChanged( event );
	        }
		}
	}

	protected void runPropCancel()
	{
		runPropOK = false;
		_runGUI.dispose();
	}

	protected void runPropOk()
	{
		// The flag must be set before dispose, since dispose is what lets changeRunProperties
		// continue to its check.
		runPropOK = true;
		_runGUI.dispose();
	}


    
    
    
    /**
     * position is fixed at submission. showIt rechecks it against the list as it is when it runs.
     */
    void dispatchShowIt( final int position )
    {
        runQ.submit(
            new Runnable()
            {
                public void run()
                {
                    RunListController.this.showIt(position);
                }
            }
        );
    }
    
}
