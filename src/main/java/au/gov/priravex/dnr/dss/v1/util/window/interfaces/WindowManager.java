package au.gov.priravex.dnr.dss.v1.util.window.interfaces;

import java.awt.Component;
import java.awt.Window;

/**
 *
 * <p>Interface definition for a Window Manager, this manager produces hierarchies of windows by getting an
 * existing window to add a child window to.</p>
 */
public interface WindowManager
  {

  /**
   * Adds a window as a child of the window with the given parent ID; owner and promptClosing are
   * held by the implementation alongside the window.
   */
  public void add(Window w, String parentWindowID, Window owner, boolean promptClosing) throws WindowManagerException;

  /**
   * Remove a window from the list.
   *
   * @param w - Window to remove
   * @throws WindowManagerException If the window cannot be removed
   */
  public void remove(Window w) throws WindowManagerException;

  /**
   * Remove all the children of the given window.
   * @param w The window to check for children that need removing
   * @throws WindowManagerException If the children cannot be removed
   */
  public void removeChildren(Window w) throws WindowManagerException;

  /**
   * Run through the Window/s related to the given component and perform the given action
   * @param comp            - The component to start from
   * @param action          - The action to perform on the window/s
   * @param includeSiblings - Whether sibling windows are included
   * @param doOnAllSiblings - Whether the action is performed on all siblings
   */
  public void performAction(Component comp, WindowAction action, boolean includeSiblings, boolean doOnAllSiblings) throws WindowManagerException;
  }
