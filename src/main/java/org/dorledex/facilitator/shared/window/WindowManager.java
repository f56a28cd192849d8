package org.dorledex.facilitator.shared.window;

import java.awt.Component;
import java.awt.Window;

/**
 * Provides an API to managing window hiearchy.
 * <p>
 * This affords us the possibility of managing ownership,
 * but also allows us a nice tree structure with which
 * we can remotely access the behaviour of the window.
 */
public interface WindowManager {
  
  /**
   * Add a window to the manager.
   *
   * @param w Window.
   * @param name A label that uniquely identifies the window.
   * @param parent The parent that owns this window. If you set this to null, you must perform your own destruction.
   * @param disposeOnClosed should the windows be disposed of when the time comes?
   *
   *
   * If you have a structure of the following structure:<pre>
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
   *     +---+ +---+ +---+</pre>
   * Call the following sequence: <ul>
   * <li>add(A, "A", null, true); </li>
   * <li>add(B, "B", A, true); </li>
   * <li>add(C, "C", A, true); </li>
   * <li>add(D, "D", B, true); </li>
   * <li>add(E, "E", C, true); </li>
   * <li>add(F, "F", C, false); </li></ul>
   *
   * This sets up an internal tree structure that disposes of
   * an entire branch in a single call to remove(A).
   *
   * Always register the title, but if you do not like to be disposed of
   * or you wish to perform your own destruction, specify disposeOnClosed = false.
   */
  public void add(Window w, String name, Window parent, boolean disposeOnClosed) throws WindowManagerException;
  
  /**
   * Safely remove a window and its entire branch and ensure that
   * the window is disposed of, if we have been told to do so when
   * first registered. BUT will not remove windows if we have never
   * been registered.
   *
   * @param w the Window to remove, plse.
   */
  public void remove(Window w) throws WindowManagerException;

  /**
   * Removes (dispose if required) all children of the specified window.
   * Will not remove or dispose of the specified window.
   *
   * @param w The window.
   */
  public void removeChildren(Window w) throws WindowManagerException;
  
  /**
   * Supposed to be a tool use to manipulate the behaviour
   * of a group of frames.<p>
   * The action is performed on the containing window.
   *
   * An example could be:<pre>
   * Frame root = new Frame("Frame");
   * Panel p = new Panel();
   * root.add(p, "Center");
   * ...
   * WindowManager wm;
   * ...
   * Frame root2 = WindowUtil.getRootFrame(p); // see WindowUtil
   * wm.performAction(root2, new WindowAction() {
   *   public void performAction(Window win) {
   *     // whatever you need to do, for example
   *     win.setVisible(true);
   *     // and
   *     win.pack();
   *   }
   * }, true, true);</pre>
   *
   * <strong>Note</strong> You must take use getRoot()
   * and ensure that the top-most
   * container is an instance of Window.
   *
   * @param c The component whose containing window will be the starting point.
   * @param action An action to perform.
   * @param recursiveDescent whether recursively go down the hiearchy.
   * @param ascend whether to ascend up the hiearchy.
   */
  public void performAction(Component c, WindowAction action, boolean recursiveDescent, boolean ascend) throws WindowManagerException;

}
