package au.gov.priravex.dnr.dss.v1.util.window;

import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowAction;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManagerException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Provides a means to lock a hierarchy of windows.  This implementation serves little purpose for
 * windows not launched with valid parent references not in some way part of another managed window; 
 * or more simply, isolated windows.  Even then this implementation is not an absolute given - refer to 
 * the conditional logic in performAction().
 */

public class WindowManagerImpl implements WindowManager
{
	/**
	 * Maps each registered Window to its DefaultMutableTreeNode, whose user object is a WinInfo.
	 * Tree edges record the parent given to add().
	 */
	Hashtable windows;
	
	/**
	 * Construct a simple window manager.
	 */
	
	public WindowManagerImpl()
	{
		windows = new Hashtable();
	}	
	
	/**
	 * Remove the specified node, ourself and all our children.
	 */
	 
	void remove(DefaultMutableTreeNode node) throws WindowManagerException
	{
		// Recursive helper. It removes the children depth first, then detaches this node, hides
		// its window and disposes it if flagged.
		WinInfo wi = (WinInfo) node.getUserObject();
		
		if(wi == null)
		{
			throw new WindowManagerException("This window tree node has no window information.");					
		}
		
		LogTools.trace(logger, 25, "WindowManagerImpl.remove(node=" + wi.name + ") - About to remove (" + node.getChildCount() + ") children.");		

		// Remove all child nodes first.

		int i = 0;

		// Always takes index 0: each recursive remove() detaches that child, so the count shrinks
		// to zero. Indexing by i would skip every other node.
		while(node.getChildCount() > 0)
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(0);
			
			LogTools.trace(logger, 25, "WindowManagerImpl.remove(" + wi.name + ") - About to remove child at index " + i + ".");		
			
			remove(child);
			
			i++;
		}
		
		// Finally remove ourself.

		LogTools.trace(logger, 25, "WindowManagerImpl.remove(node=" + wi.name + ") - About to remove ourself.");		

		node.removeFromParent();				
		windows.remove(wi.w);
		
		// Now hide the window and dispose of it if required.
	
		if(wi.w.isVisible())
		{
			wi.w.setVisible(false);			
		}

		if(wi.disposeOnClosed)
		{
			LogTools.trace(logger, 25, "WindowManagerImpl.remove(node=" + wi.name + ") - Disposing.");

			// It's important that this flag get set - otherwise it is possible to enter this method recursively.	
	
			wi.disposed = true;
			// dispose() raises windowClosed. The listener from add() sees disposed already true
			// and does not call remove() again.
			wi.w.dispose();			
		}	
	}
	
	/**
	 * This performs a traversal of the window tree and hits all the parent or children (or both)
	 * nodes of the specified node.  The recursiveDescent flag controls whether or not the specified 
	 * action should not be applied to the children, that is, downward from where you are.  The ascend 
	 * flag controls whether or not to apply the action "upwards" i.e. towards the root.  The actual node
	 * that you specify is always affected regardless of the descheding.
	 * <p>
	 * Full traversal to the root and leaves of the tree can occur simply specify both recursiveDescent and
	 * ascend as true.  So as you can see this implementation is for performing downwards traversals from 
	 * this specified node.  This operation is not clairvoyant, i.e. if say you wanted to traverse to some
	 * sibling of this specified node the information you put into the tree is not complete.  This tree is 
	 * not designed for that.  However the specification of downward traversal will compensate for that, for
	 * example, using recursiveDescent = true and ascend = true.
	 *
	 * @param node The node you wish to perform this specified action from.
	 * @param action The action to perform.
	 * @param recursiveDescent Controls whether or not the specified action is performed on the children nodes.
	 * @param ascend Controls whether or not the specified action is performed on the parent nodes.
	 * @param cameFromNode We need to keep the reference to the node that we came from.  No 
	 *        DefaultMutableTreeNode will ever equal another so normally you could hit
	 *        the same node over and over.  This reference ensures that we start to traverse away from the last
	 *        node and therefore do not hit the same node twice.
	 */	
	 
	void performAction(DefaultMutableTreeNode node, WindowAction action, boolean recursiveDescent, boolean ascend, DefaultMutableTreeNode cameFromNode) throws WindowManagerException
	{
		// The order is children, then ancestors, then this node. Example: A has children B and D,
		// and B has child C. Starting at B with both flags, the order is C, D, A, B.
		WinInfo wi = (WinInfo) node.getUserObject();
		
		if(wi == null)
		{
			throw new WindowManagerException("This window tree node has no window information.");					
		}		
		
		LogTools.trace(logger, 25, "WindowManagerImpl.performAction(node=" + wi.name + ")");		

		// If we are to traverse to all children nodes then...
	
		if(recursiveDescent)
		{
			// The children of this node will now also have this action applied.
 
 			Enumeration en = node.children();

			while(en.hasMoreElements())
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) en.nextElement();
				
				// Skips the node we arrived from, so a step up never walks back down into the
				// branch already handled.
				if(child == cameFromNode)
				{
					continue;
				}
				
				performAction(child, action, recursiveDescent, ascend, node);		
			}
		}

		if(ascend)
		{
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
			
			// Does not climb back to the node we came from; otherwise a parent and child would
			// call each other without end.
			if((parent != null) && (parent != cameFromNode))
			{
				performAction(parent, action, recursiveDescent, ascend, node);		
			}
		}
		
		// Finally we apply the action to the specified node root.

		LogTools.trace(logger, 25, "WindowManagerImpl.performAction(node=" + wi.name + ") - Performing action");		

		// Applied last, after all recursive calls. An exception thrown further down stops the walk
		// before this window is touched.
		action.performAction(wi.w);		
	}

	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager#add(java.awt.Window, java.lang.String, java.awt.Window, boolean)
	 */

	public void add(Window w, String name, Window parent, boolean disposeOnClosed) throws WindowManagerException
	{
		// Null, duplicate windows and unknown parents are rejected before any state changes, so a
		// failed add leaves the manager as it was.
		if(w == null)
		{
			throw new WindowManagerException("Null window reference");			
		}		

		// We don't allow the adding of a single window twice.

		if(windows.get(w) != null)
		{
			throw new WindowManagerException("This window reference already exists");			
		}		
		
		// If we don't have a null parent then we check if its in the structure.

		if(parent != null)
		{
			if(windows.get(parent) == null)
			{
				throw new WindowManagerException("Parent has not been added to the window manager");			
			}						
		}

		// Store the window in the list and construct a node for it.

		LogTools.trace(logger, 25, "WindowManagerImpl.add() - Creating WinInfo(" + name + ")");		

		// Final so the anonymous listener below can keep a reference to it.
		final WinInfo wi = new WinInfo(w, name, disposeOnClosed);
					
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(wi);			
			
		// A window with a null parent becomes the root of its own tree.
		windows.put(w, node);
			
		// If the window has a parent, then we locate and a new node as a branch to the parent.

		if(parent != null)
		{
			DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) windows.get(parent);

			LogTools.trace(logger, 25, "WindowManagerImpl.add() - Adding (" + name + ") to (" + ((WinInfo) pnode.getUserObject()).name + ")");		

			// Add the node to the parent.

			pnode.add(node);
		}

		// Register for window closed events so that we clean up accordingly.

		if(disposeOnClosed)
		{
			LogTools.trace(logger, 25, "WindowManagerImpl.add() - Registering for windowClosed events for window (" + name + ").");		

			// Only windows with disposeOnClosed get this listener. Other windows stay registered
			// after closing until remove() is called.
			w.addWindowListener(new WindowAdapter()
			{
				public void windowClosed(WindowEvent wev)
				{
					LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window closed event received (" + wi.name + ").");
						
					try
					{
						// If the window can be disposed when closed and it has not yet been disposed then we do
						// it now.
					
						if(!wi.disposed)
						{
							LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window (" + wi.name + ") has not yet been disposed, let's do it.");
												
							// remove() sets disposed before calling dispose(), so a windowClosed
							// event caused by that dispose() takes the else branch.
							remove(wi.w);
						}
						else
						{
							LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window (" + wi.name + ") has already been disposed.");
						}
					}
					catch(WindowManagerException wmex)
					{
						// Its probably ok if we can't remove this window - someone has done something wrong.
					
						LogTools.warn(logger, "WindowManagerImpl.add.windowClosedAdapter() - Could not remove window (" + wi.name + ").  Reason: " + wmex.getMessage());
					}
				}	
			});	
		}
	}
	
	/**
	 * Remove the specified window if indeed it exists in the hierarchy.  For the removal of the specified
	 * window, we also clean up any children it may have.
	 * <p>
	 * Note that a closed event will occur when a window is explicitly removed; therefore the dispose flag
	 * will at that time be true to mitigate the possibility of a recursive call.
	 * 
	 * @see au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager#remove(java.awt.Window)
	 */

	public void remove(Window w) throws WindowManagerException
	{
		if(w == null)
		{
			throw new WindowManagerException("Cannot remove a null window");			
		}		
		
		// The window is stored in the list as a DefaultMutableTreeNode.  See if it is really there...

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) windows.get(w);
		
		// An unregistered window is an error here, not a no-op.
		if(node == null)
		{
			throw new WindowManagerException("This window has not been registered with this window manager.");					
		}
		
		// Remove our selves and our children.
			
		remove(node);		
	}

	/**
	 * Remove specified window's children from this manager.
	 * 
	 * @see au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager#removeChildren(java.awt.Window)
	 */
	
	public void removeChildren(Window w) throws WindowManagerException
	{
		LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren()");

		if(w == null)
		{
			throw new WindowManagerException("Cannot remove children off a null window");			
		}		

		// Get our node.

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) windows.get(w);
		
		if(node == null)
		{
			throw new WindowManagerException("This window has not been registered with this window manager.");					
		}
		
		WinInfo wi = (WinInfo) node.getUserObject();
		
		if(wi == null)
		{
			throw new WindowManagerException("This window tree node has no window information.");					
		}
		
		LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren(" + wi.name + ") - About to remove (" + node.getChildCount() + ") children.");		

		// Remove all child nodes first.

		int i = 0;

		// The same index-0 loop as remove(node). Window w itself stays registered and is neither
		// hidden nor disposed.
		while(node.getChildCount() > 0)
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(0);
			
			LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren(" + wi.name + ") - About to remove child at index " + i + ".");		
			
			remove(child);
			
			i++;
		}

		LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren(" + wi.name + ") - Complete.");
	}
	
	/**
	 * Perform the specified action on the root frame of the specified component and subsequently on any
	 * windows in the relative heirarchy.  We work out the tree location of the root frame of the 
	 * specified component and performit the action on that node as a parent.
	 *
	 * @see au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager#performAction(java.awt.Component, au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowAction, boolean, boolean)
	 */
	 
	public void performAction(Component c, WindowAction action, boolean recursiveDescent, boolean ascend) throws WindowManagerException
	{
		if(c == null)
		{
			throw new WindowManagerException("Component is null");			
		}

		if(action == null)
		{
			throw new WindowManagerException("Cannot perform a null action you retard");			
		}
		
		// The root container should be a window.
		
		Container root = WindowUtil.getRoot(c);
			
		// instanceof is also false for null, so a component with no Window or Applet ancestor
		// fails here. So does a component inside an Applet.
		if(!(root instanceof Window))
		{
			throw new WindowManagerException("This component's root container is not a Window");			
		}
		
		Window w = (Window) root;

		if(w == null)
		{
			throw new WindowManagerException("This component's root container is null.  Aargh");			
		}
		
		// Find the tree location to start the recursive descent of the window heirarchy.

		DefaultMutableTreeNode root_node = (DefaultMutableTreeNode) windows.get(w);

		if(root_node == null)
		{
			throw new WindowManagerException("This window has not been registered with this window manager.");					
		}

		// With a null cameFromNode, nothing is excluded at the start node.
		performAction(root_node, action, recursiveDescent, ascend, null);
	}
		
	/**
	 * Per-window record kept as the tree node's user object. disposed stops the windowClosed
	 * listener from removing the window a second time.
	 */
	private static class WinInfo
	{
		public Window w;
		public String name;
		public boolean disposeOnClosed;
		public boolean disposed;
		
		public WinInfo(Window w, String name, boolean disposeOnClosed)
		{
			this.w = w;
			this.name      = name;
			this.disposeOnClosed = disposeOnClosed;
			this.disposed  = false;		
		}	
	}
	
	private static final Logger logger = LogFactory.getLogger();			
}
