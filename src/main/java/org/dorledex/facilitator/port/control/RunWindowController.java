package org.dorledex.facilitator.port.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.ui.result.ResultComponent;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.dorledex.facilitator.ui.result.SortOrderEvent;
import org.dorledex.facilitator.ui.result.SortOrderListener;
import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.event.DetailedChangeEvent;
import org.dorledex.facilitator.util.ui.SmarterFrame;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/*
 * This class provides a GUI for viewing the results associated with a list of runs.
 */
public class RunWindowController implements WindowListener, ChangeListener,
	ListListener, SortOrderListener
{
	// Hashtable    KEY     ELEMENT     CONTENTS
	//              =====   =======     ================
	Hashtable _guis = new Hashtable();        // Run     WindowInfo objects
	/**
	 * _guis and _runs are kept as a pair: each open result frame has one entry in each. Every
	 * window handler looks up _runs first, then _guis. Hashtable rejects null keys, so a null run
	 * must never reach these lookups.
	 */
	Hashtable _runs = new Hashtable();        // Window  Run
	Hashtable _resultComps = new Hashtable(); // Run     ResultComponent

    /**
     * The Logger for this class.
     */
    private static final Logger logger = LogFactory.getLogger();

    /**
     * The ResourceProvider for this class.
     */
    private static final ResourceProvider resources
            = Singleton.Factory.getInstance().getResourceProvider();

    /**
     * Result frames are registered here under their container so the window manager can track
     * them.
     */
    private static final WindowManager windowMgr
            = Singleton.Factory.getInstance().getWindowManager();

	/**
	 * The list of window listeners for this controller
	 */
	Vector _listeners = null;

	// Cycle we are viewing the run for.
	Cycle _cycle;

	// The runs in the cycle.
	NotificationList _runList;

	// Parent container for the runs GUI
	Window _container;

	// Last Sort Order ever selected.
	SortOrder _lastSortOrder = null;

	// Constructor
	public RunWindowController( Cycle cycle )
	{
		LogTools.trace( logger, 25, "RunWindowController.constructor()" );
		// Initialise attributes
		_cycle   = cycle;
		_runList = cycle.getRuns();

		LogTools.warn(logger,"Version 1.3 has not yet implemented the runs VALID/INVALID logic.  Listener not registered.");
		// Needed so that deleting a run from the cycle disposes its result window (see
		// listChanged).
		_runList.addListListener( this );
	}


	public void setContainer( Window w )
	{
		_container = w;
	}
	
	
	/**
	 * Disposes every result frame and empties the maps. A WINDOW_CLOSED for these frames handled
	 * after the clear finds no run and returns at windowClosed's null check.
	 */
	public void close()
	{
		LogTools.trace( logger, 25, "RunWindowController.close()" );

		Enumeration e = _runs.keys();
		while( e.hasMoreElements() )
		{
			Window w = (Window)e.nextElement();
			Run run = (Run)_runs.get( w );
			run.removeChangeListener( this );
			ResultComponent rc = (ResultComponent)_resultComps.get( run );
			if( rc!=null )
			{
				rc.removeSortOrderListener( this );
			}
			w.dispose();
		}

		// Ensure that the run and component registries are cleared.
		_runs.clear();
		_guis.clear();
		_resultComps.clear();

		// Stops deletions in the cycle from reaching this controller after it is closed.
		_runList.removeListListener( this );
		LogTools.warn(logger,"Version 1.3 has not yet implemented the runs VALID/INVALID logic.  Listener not deregistered.");
	}



	/**
	 * Null until some result window first reports a sort order change.
	 */
	public SortOrder getLastSortOrder()
	{
		return _lastSortOrder;
	}


	// return the run associated with the given window
	public Run getRun( Window w )
	{
		// Null for a window this controller did not open or has already seen close.
		return (Run)_runs.get( w );
	}



	/*
	 * Opens the run into a window for viewing.  If the run window is already open then
	 * it is brought to the front.
	 */
	public void openWindow( Run run )
	{
        LogTools.trace( logger, 25, "RunWindowController.openWindow() - START");

        // Required: Hashtable.get(null) below would throw.
        if( run==null )
        {
            LogTools.warn( logger, "RunWindowController.openWindow() - Null run provided.  Doing nothing");
            return;
        }

		// Look up an existing window for this run
		WindowInfo winfo = (WindowInfo)_guis.get( run );

		if( winfo==null )
		{
            LogTools.trace( logger, 25, "RunWindowController.openWindow() - Creating a new window for this run.");
            if( run==null)
            {
                LogTools.warn( logger, "RunWindowController.openWindow() - RUN IS NULL.");
            }

            // The content for the new frame is the result component.
			ResultComponent resultComponent = ResultComponent.Factory.create();
			JFrame f = new SmarterFrame();
			JPanel p = new JPanel();
			p.setLayout( new BorderLayout() );
			p.add( resultComponent.getUIComponent(), BorderLayout.CENTER );
			f.setContentPane( p );

			// Register the event handlers
			Window w = (Window)f;
			// Every new frame starts deiconified. The iconify handlers switch its state.
			winfo = new WindowInfo( w, WindowInfo.DEICONIFIED );
			_guis.put( run, winfo );
			_runs.put( w, run );
			// Lets stateChanged retitle this frame when the run's details change. It is removed
			// again in windowClosed.
			run.addChangeListener( this );
			// This controller gets the frame's events and forwards them to its own listeners
			// through notifyListeners.
			w.addWindowListener( this );
			// The title is set before registration because it forms part of the window manager's
			// label.
			setTitle( f, run );
            
            LogTools.trace( logger, 25, "RunWindowController.openWindow() - Registering result frame with window manager.");
            try
            {
                windowMgr.add( w, "RESULT FRAME (" + f.getTitle() + ")", _container, true );
            }
            catch( WindowManagerException wmex )
            {
                // Registration failure is only logged. The frame is still shown.
                LogTools.warn( logger, "RunWindowController.openWindow() - Failed to add RESULT FRAME (" + f.getTitle() + ") to window manager.  Reason: " + wmex.getMessage() );
            }

			// Set the component in there and get it listening.
			resultComponent.setFrame( f );
			resultComponent.setRun( run );
			_resultComps.put( run, resultComponent );
			resultComponent.addSortOrderListener( this );

			// Size the new frame and make it appear
			w.pack();
            Dimension size = w.getSize();
            LogTools.trace( logger, 25, "RunWindowController.openWindow() - size="+size);

            // Keeps the packed width but fixes the height. Example: packed 640x400 becomes
            // 640x550.
            w.setSize(size.width, 550);
			WindowUtil.setLocationRelativeToTopLeft( w, _container, SoupUtil.getCascadingFrameOffset( resources ) );
			w.setVisible( true );
		}
		else
		{
            LogTools.trace( logger, 25, "RunWindowController.openWindow() - Bringing existing window to the front.");
			Window w = winfo.window;
			if( winfo.state==WindowInfo.ICONIFIED )
			{
				w.setVisible( false );
				w.setVisible( true );
			}
			w.toFront();
		}
        
		LogTools.trace( logger, 25, "RunWindowController.openWindow() - COMPLETE");
	}



	/************************************************************
	 * <b>Handle the close of a RUN frame</b>
	 */
    public void windowClosed( WindowEvent e )
    {
        LogTools.trace( logger, 25, "RunWindowController.windowClosed()" );

        Window w = (Window)e.getSource();
        // Null when this window's entries are already gone, for example after close() or a repeat
        // notification.
        Run run = (Run)_runs.get( w );
        
        // If the run is null, then this may have already been through here
        // so exit.
        if( run==null )
        {
        	LogTools.trace( logger, 25, "RunWindowController.windowClosed() - Look's like we've already been through here.");
        	return;
        }

        ResultComponent resultComponent = (ResultComponent)_resultComps.get( run );
        
        if( resultComponent==null )
        {
        	LogTools.warn( logger, "RunWindowController.windowClosed() - ResultComponent is null.");
        	return;
        }
        
        WindowInfo winfo = (WindowInfo)_guis.get( run );
        if( winfo==null )
        {
            LogTools.warn( logger, "RunWindowController.windowClosed() - Window Closed notification from a Window we don't have in our list.  Wierd.");
            return;
        }

		// Detaching from the run and the component stops late change or sort events for a frame
		// that no longer exists.
		run.removeChangeListener( this );
		resultComponent.removeSortOrderListener( this );
		
		if( _runs.remove( w )==null )
		{
	        LogTools.warn( logger, "RunWindowController.windowClosed() - Removing the Window from the run hashtable failed.  Very Wierd.");
		}
		
		if( _guis.remove( run )==null )
		{
	        LogTools.warn( logger, "RunWindowController.windowClosed() - Removing the Run from the windows hashtable failed.  Very Wierd.");
		}
		
        // Forwarded after the maps are updated, so a listener calling getRun(w) gets null.
        notifyListeners( e );
    }



    /**
     * A close request disposes the frame. The map cleanup happens later, in windowClosed.
     */
    public void windowClosing( WindowEvent e )
    {
		Window w = (Window)e.getSource();
		Run run = (Run)_runs.get( w );

		if( run==null )
		{
			LogTools.warn(logger,"RunWindowController.windowClosing() - Run is null.  Very Wierd.");
			return;
		}

		WindowInfo winfo = (WindowInfo)_guis.get( run );
		if( winfo==null )
		{
			LogTools.warn(logger,"RunWindowController.windowClosing() - Window Closing notification from a Window we don't have in our list.  Wierd.");
			return;
		}

		// Close the Window and its contents will be garbage collected.
		w.dispose();
        notifyListeners( e );
    }



    public void windowActivated(WindowEvent e)
    {
        notifyListeners( e );
    }


    public void windowDeactivated(WindowEvent e)
    {
        notifyListeners( e );
    }


    public void windowDeiconified(WindowEvent e)
    {
		Window w = (Window)e.getSource();
		Run run = (Run)_runs.get( w );

		if( run==null )
		{
			LogTools.warn(logger,"RunWindowController.windowDeiconified() - Run is null.  Very Wierd.");
			return;
		}

		WindowInfo winfo = (WindowInfo)_guis.get( run );
		if( winfo==null )
		{
			LogTools.warn(logger,"RunWindowController.windowDeiconified() - Deiconfication notification from a Window we don't have in our list.  Wierd.");
			return;
		}

		winfo.state = WindowInfo.DEICONIFIED;
        notifyListeners( e );
    }


    public void windowIconified(WindowEvent e)
    {
		Window w = (Window)e.getSource();
		Run run = (Run)_runs.get( w );

		if( run==null )
		{
			LogTools.warn(logger,"RunWindowController.windowIconified() - Run is null.  Very Wierd.");
			return;
		}

		WindowInfo winfo = (WindowInfo)_guis.get( run );
		if( winfo==null )
		{
			LogTools.warn(logger,"RunWindowController.windowIconified() - Iconification notification from a Window we don't have in our list.  Wierd.");
			return;
		}

		winfo.state = WindowInfo.ICONIFIED;
        notifyListeners( e );
    }


    public void windowOpened(WindowEvent e)
    {
        notifyListeners( e );
    }



	/************************************************************
	 * <b>Details have changed in a run</b>
	 */

    /**
     * If we are given a <code>DetailedChangeEvent</code>, loop
     * through all of the changed fields in
     * it and call <code>doRunDetailsChanged</code> for each one.
     */
    public void stateChanged( ChangeEvent ev )
    {
        // Only DetailedChangeEvent is handled. An event listing two fields retitles the frame
        // twice.
        if( ev instanceof DetailedChangeEvent )
        {
            DetailedChangeEvent devent = (DetailedChangeEvent)ev;
            for( Iterator it = devent.getChangedFields().iterator(); it.hasNext(); )
            {
                doRunDetailsChanged( devent.getSource(), (String)it.next() );
            }
        }
        else
        {
            LogTools.warn( logger, "Expected event to be a DetailedChangeEvent ... ignoring." );
        }
    }









	////////////////////////////////////////////////////////
	//
	// SORT ORDER LISTENER
	//
	////////////////////////////////////////////////////////


    public void orderChanged(SortOrderEvent ev)
    {
        LogTools.trace( logger, 25, "RunWindowController.sortOrderChanged() - order="+ev.getNewSortOrder() );

		// Shared by all result windows: the latest change from any of them wins.
		_lastSortOrder = ev.getNewSortOrder();
    }







	////////////////////////////////////////////////////////
	//
	// LIST LISTENER
	//
	////////////////////////////////////////////////////////


    /**
     * If a run is deleted from the run list then check to see
     * if we have a window open for that run.  If a window is
     * open for it then dispose that window.
     *
     * @param ev The event providing details of the model change
     */
    public void listChanged( ListEvent ev )
    {
		// Check that we are only handling DELETES
        if( ev.type != ListEvent.ITEM_DELETED )
        {
            LogTools.trace( logger, 25, "RunWindowController.listChanged() - Not a DELETE, so ignore" );
            return;
        }

    	// Retrieve the run being removed from the list.
    	Run run = (Run)ev.element;

    	// Checked because Hashtable.get(null) would throw.
    	if( run==null )
    	{
    		LogTools.warn(logger,"RunWindowController.listChanged() - Run == NULL.  Wierd.");
    		return;
    	}

		// Check to see if we have a window open for it.
		WindowInfo winfo = (WindowInfo)_guis.get( run );
		if( winfo==null )
		{
            LogTools.trace( logger, 25, "RunWindowController.listChanged() - This run doesn't have an open window associated with it.");
			return;
		}

		// Close the window if it is open.
		Window w = winfo.window;
		if( w==null )
		{
			LogTools.warn(logger,"RunWindowController.listChanged() - Window not available for run.  Wierd.");
			return;
		}

		// Get rid of the window
		w.dispose();
	}







	/**
	 * Run details have changed.  Refresh the window
	 * with the most current data.
	 */
	private void doRunDetailsChanged( Object source, String fieldName )
	{
        LogTools.trace( logger, 25, "RunWindowController.doRunDetailsChanged()" );

		// REFRESH THE FRAME TITLE WITH THE NEW VALUES
		Object o = source;
		if( !(o instanceof Run) )
		{
			LogTools.warn(logger,"RunWindowController.doRunDetailsChanged() - event object is not instanceof Run.  o="+o.getClass().getName());
			return;
		}

		Run run = (Run)o;

		// Try to obtain the associated window from the mapping
		WindowInfo winfo = (WindowInfo)_guis.get( run );
		if( winfo==null )
		{
			LogTools.warn(logger,"RunWindowController.doRunDetailsChanged() - no run in the _guis hashtable.");
			return;
		}

		Window w = winfo.window;
		// Frames created in openWindow are JFrames, so this holds for them.
		if( !(w instanceof Frame) )
		{
			LogTools.warn(logger,"RunWindowController.doRunDetailsChanged() - Corresponding window is not an instance of frame.");
			return;
		}

		// Update the title
		Frame f = (Frame)w;
		setTitle( f, run );
	}

	private void setTitle( Frame f, Run run )
	{
		String name = run.getLongDescription();
		// With the default resource, a run described as Flow A gives "RESULT: Flow A". A null
		// description gives "RESULT".
		String title = resources.getProperty( "dss.gui.result.title", "RESULT" ) + (name==null?"":": "+name);
		f.setTitle( title );
	}






	////////////////////////////////////////////////////////
	//
	// FRAME EVENT NOTIFIER
	//
	////////////////////////////////////////////////////////



    /**
     * Add a WindowListener to be notified of result window events.
     *
     * @param l The WindowListener object.
     */
    public synchronized void addWindowListener( WindowListener l )
    {
        if( _listeners == null )
            _listeners = new Vector();
        _listeners.addElement( l );
    }



    /**
     * Remove a WindowListener.
     *
     * @param l The WindowListener object
     */
    public synchronized void removeWindowListener( WindowListener l )
    {
        // Creating the Vector even on remove means notifyListeners never meets a null list after
        // any add or remove.
        if( _listeners == null )
            _listeners = new Vector();
        _listeners.removeElement( l );
    }



    /**
     * Notify the registered listeners.
     */
    protected void notifyListeners( WindowEvent e )
    {
        // Make a copy of the listeners in case the list changes
        // while processing.
        if( _listeners == null )
            _listeners = new Vector();
        Vector list;
        synchronized( this )
        {
            // Listeners are called from a copy, so one that adds or removes listeners while
            // handling the event does not disturb this loop.
            list = (Vector)_listeners.clone();
        }

        // Process the event
        for( int i=0; i<list.size(); ++i )
        {
            WindowListener listener = (WindowListener)list.elementAt(i);
            int type = e.getID();
            // Each event goes to the listener method matching its ID. Events arrive only through
            // this class's WindowListener methods, so each ID has a case here.
            switch( type )
            {
                case WindowEvent.WINDOW_OPENED:
                    listener.windowOpened(e);
                    break;
                case WindowEvent.WINDOW_CLOSING:
                    listener.windowClosing(e);
                    break;
                case WindowEvent.WINDOW_CLOSED:
                    listener.windowClosed(e);
                    break;
                case WindowEvent.WINDOW_ICONIFIED:
                    listener.windowIconified(e);
                    break;
                case WindowEvent.WINDOW_DEICONIFIED:
                    listener.windowDeiconified(e);
                    break;
                case WindowEvent.WINDOW_ACTIVATED:
                    listener.windowActivated(e);
                    break;
                case WindowEvent.WINDOW_DEACTIVATED:
                    listener.windowDeactivated(e);
                    break;
            }
        }
    }

}
