package org.dorledex.facilitator.shared.window;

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
 * The window manager product.
 * <p>
 * Windows registered with disposeOnClosed are disposed of
 * when they are removed.
 * <p>
 * Generates exceptions for any violations of how the
 * window manager must be used.
 *
 */
public class DefaultWindowManager implements WindowManager {
  
  /**
   * This maps each Window to its tree node; the user object of every node is that window's
   * WinInfo.
   */
  Hashtable windows = new Hashtable();

  /**
   * Removal is post-order: children go first, then this node. Each window is hidden, and disposed
   * only if it was registered with disposeOnClosed.
   */
  void remove(DefaultMutableTreeNode node) throws WindowManagerException {
    WinInfo wi = (WinInfo)node.getUserObject();
    if(wi == null) {
      throw new WindowManagerException("This window tree node has no window information.");
    } // end if

    LogTools.trace(logger, 25, "WindowManagerImpl.remove(node="+wi.name+") - About to remove ("+node.getChildCount()+") children.");
    
    // children
    int i = 0;
    // Index 0 is always taken, because each recursive remove detaches that child from this node.
    // The loop stops once the node has no children.
    while(node.getChildCount() > 0) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(0);
      LogTools.trace(logger, 25, "WindowManagerImpl.remove("+wi.name+") - About to remove child at index "+i+".");
      remove(child);
      i++;
    } // end while

    // ourself
    LogTools.trace(logger, 25, "WindowManagerImpl.remove(node="+wi.name+") - About to remove ourself.");
    node.removeFromParent();
    // The map entry goes before dispose, so the windowClosed listener that dispose may fire sees
    // disposed=true and does not remove it twice.
    windows.remove(wi.w);
    // only call if visible
    if(wi.w.isVisible()) wi.w.setVisible(false);
    if(wi.disposeOnClosed) {
      LogTools.trace(logger, 25, "WindowManagerImpl.remove(node="+wi.name+") - Disposing.");
      // disposed is set before dispose() so that a windowClosed event fired by the dispose skips
      // the remove.
      wi.disposed = true;
      wi.w.dispose();
    } // end if
  } // end remove

  /**
   * This is a tree walk from node. cameFromNode is the neighbour just visited, so a branch is not
   * walked back into. Descendants and ancestors are handled before node itself, so the start
   * window is acted on last.
   */
  void performAction(DefaultMutableTreeNode node, WindowAction action, boolean recursiveDescent, boolean ascend, DefaultMutableTreeNode cameFromNode) throws WindowManagerException {

    WinInfo wi = (WinInfo)node.getUserObject();
    if(wi == null) {
      throw new WindowManagerException("This window tree node has no window information.");
    } // end if

    LogTools.trace(logger, 25, "WindowManagerImpl.performAction(node="+wi.name+")");
    if(recursiveDescent) {
      Enumeration en = node.children();
      while(en.hasMoreElements()) {
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)en.nextElement();
        if(child == cameFromNode) continue;
        performAction(child, action, recursiveDescent, ascend, node);
      } // end while
    } // end if
    if(ascend) {
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
      if(parent != null && parent != cameFromNode) {
        // node is passed on as cameFromNode, so when the parent descends it skips the node it
        // came up from. Each window receives the action once.
        performAction(parent, action, recursiveDescent, ascend, node);
      } // end if
    } // end if
    // perform the action
    LogTools.trace(logger, 25, "WindowManagerImpl.performAction(node="+wi.name+") - Performing action");
    action.performAction(wi.w);
  } // end performAction


  /**
   * Add a window to the manager.
   *
   * @param w Window.
   * @param name A label that uniquely identifies the window.
   * @param parent The parent that owns this window. If you set this to null, you must perform your own destruction.
   * @param disposeOnClosed Whether the windows should be disposed of when the time comes.
   *
   *
   * If you have hiearchy, for example, the following window structure:
   *          +---+
   *          | A |
   *          +---+
   *         /     \
   *     +---+   +---+
   *     | B |   | C |
   *     +---+   +---+
   *       |       / \
   *     +---+ +---+ +---+
   *     | D | | E | | F |
   *     +---+ +---+ +---+
   * Call the following sequence: <br>
   * add(A, "A", null, true); <br>
   * add(B, "B", A, true); <br>
   * add(C, "C", A, true); <br>
   * add(D, "D", B, true); <br>
   * add(E, "E", C, true); <br>
   * add(F, "F", C, false); <br>
   *
   * This sets up an internal tree structure that disposes of
   * an entire branch in a single call to remove(A).<br>
   *
   * Always register the title, but if you do not like to be disposed of
   * or you wish to perform your own destruction, specify disposeOnClosed = false.
   */
  public void add(Window w, String name, Window parent, boolean disposeOnClosed) throws WindowManagerException {

    // need a window
    if(w == null) throw new WindowManagerException("Null window reference");

    // does window already exist?
    if(windows.get(w) != null) throw new WindowManagerException("This window reference already exists");

    // does our parent window exist?
    if(parent != null && windows.get(parent) == null) {
      throw new WindowManagerException("Parent has not been added to the window manager");
    } // end if

    // create node
    LogTools.trace(logger, 25, "WindowManagerImpl.add() - Creating WinInfo("+name+")");
    WinInfo wi = new WinInfo(w, name, disposeOnClosed);
    final DefaultMutableTreeNode node = new DefaultMutableTreeNode(wi);
    // The node is put in the map before it is attached to its parent; the parent's existence was
    // checked above.
    windows.put(w, node);

    if(parent != null) {
      // add to parent
      DefaultMutableTreeNode pnode = (DefaultMutableTreeNode)windows.get(parent);
      LogTools.trace(logger, 25, "WindowManagerImpl.add() - Adding ("+name+") to ("+((WinInfo)pnode.getUserObject()).name+")");
      pnode.add(node);
    } // end if

    if(disposeOnClosed) {
      // remove the window (and its branch) from the manager once it has closed
      LogTools.trace(logger, 25, "WindowManagerImpl.add() - Registering for windowClosed events for window ("+name+").");
      // A final copy is kept for the anonymous listener below, which needs the WinInfo to check
      // the disposed flag.
      final WinInfo Twi = wi;
      w.addWindowListener(new WindowAdapter() {
        public void windowClosed(WindowEvent wev) {
          LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window closed event received ("+Twi.name+").");
          try {
            // do we need to remove?  proactive remove disposes.
            if(!Twi.disposed) {
              LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window ("+Twi.name+") has not yet been disposed, let's do it.");
              remove(Twi.w);
            } else {
              LogTools.trace(logger, 25, "WindowManagerImpl.add.windowClosedAdapter() - window ("+Twi.name+") has already been disposed.");
            } // end if-else
          } catch(WindowManagerException wmex) {
            LogTools.warn(logger, "WindowManagerImpl.add.windowClosedAdapter() - Could not remove window ("+Twi.name+").  Reason: "+wmex.getMessage());
          }
        } // end windowClosed
      });
    } // end if
            
  } // end add

  /**
   * Remove a window and its associated hiearchy.
   *
   * @param w The window to remove.
   */
  public void remove(Window w) throws WindowManagerException {

    // null check
    if(w == null) throw new WindowManagerException("Cannot remove a null window");

    // is window part of our map?
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)windows.get(w);
    if(node == null) throw new WindowManagerException("This window has not been registered with this window manager.");

    // remove the window map entry and dispose when told.
    remove(node);

  } // end remove

  /**
   * Removes (dispose if required) all children of the specified window.
   * Will not remove or dispose of the specified window.
   *
   * @param w The window.
   */
  public void removeChildren(Window w) throws WindowManagerException {

    LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren()");

    // null check
    if(w == null) throw new WindowManagerException("Cannot remove children off a null window");

    // is window part of our map?
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)windows.get(w);
    if(node == null) throw new WindowManagerException("This window has not been registered with this window manager.");

    WinInfo wi = (WinInfo)node.getUserObject();
    if(wi == null) {
      throw new WindowManagerException("This window tree node has no window information.");
    } // end if
    
    LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren("+wi.name+") - About to remove ("+node.getChildCount()+") children.");

    // NOTE: we do not remove or dispose of the supplied node

    // children
    int i = 0;
    // The same detach-first loop as remove(node); the given node itself stays registered.
    while(node.getChildCount() > 0) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(0);
      LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren("+wi.name+") - About to remove child at index "+i+".");
      remove(child);
      i++;
    } // end while

    LogTools.trace(logger, 25, "WindowManagerImpl.removeChildren("+wi.name+") - Complete.");
    
  } // end removeChildren

  /**
   * Perform the specified action across the window hierarchy.
   * The action is performed on their containing window.
   * <p>
   * An example could be:
   * <code><pre>
   * Frame root = new Frame("Frame");
   * Panel p = new Panel();
   * root.add(p, "Center");
   * ...
   * Frame root2 = WindowUtil.getRootFrame(p);
   * wm.performAction(root2, new WindowAction() {
   *   public void performAction(Window win) {
   *     win.setVisible(true);
   *     win.pack();
   *   } // end performAction
   * }, true, true);
   * </pre></code>
   * You must call getRoot() and ensure that the top-most
   * container is an instance of Window.
   *
   * @param c The component whose containing window will be the starting point.
   * @param action An action to perform.
   * @param recursiveDescent Whether recursively go down the hiearchy.
   * @param ascend Whether to ascend up the hiearchy.
   */
  public void performAction(Component c, WindowAction action, boolean recursiveDescent, boolean ascend) throws WindowManagerException {
    if(c == null) throw new WindowManagerException("Component is null");
    if(action == null) throw new WindowManagerException("Cannot perform a null action you retard");

    // The action starts from the top-level container of c, which must itself be a registered
    // Window.
    Container root = WindowUtil.getRoot(c);
    if(!(root instanceof Window)) {
      throw new WindowManagerException("This component's root container is not a Window");
    } // end if

    Window w = (Window)root;

    if(w == null) throw new WindowManagerException("This component's root container is null.  Aargh");

    // is window part of our map?
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)windows.get(w);
    if(node == null) throw new WindowManagerException("This window has not been registered with this window manager.");

    performAction(node, action, recursiveDescent, ascend, null);

  } // end performAction

  /**
   * Window info.
   */
  private static class WinInfo {
    public Window       w;
    public String       name;
    public boolean      disposeOnClosed;
    public boolean      disposed;
    public WinInfo(Window w, String name, boolean disposeOnClosed) {
      this.w = w;
      this.name = name;
      this.disposeOnClosed = disposeOnClosed;
      this.disposed = false;
    } // end constructor
  } // end innerclass WinInfo

  private static final Logger logger = LogFactory.getLogger();
  
} // end class
