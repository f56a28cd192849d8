package org.dorledex.facilitator.shared.window;

import java.awt.Component;
import java.awt.Window;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * As the name says, this windows manager does not manage. 
 * You can use it for preview, testing, etc where you
 * want a window manager to satisfy your API requirements
 * but you do not want it behaving normally.
 */
public class NoOpWindowManager implements WindowManager {
  
  /**
   * Only logs the request.
   */
  public void add(Window w, String name, Window parent, boolean disposeOnClosed) throws WindowManagerException {
    // No checks are made, so no exception is thrown even for null or unregistered windows.
    LogTools.trace(logger, 20, "add() requested");
  } // end add
  
  /**
   * Only logs the request.
   */
  public void remove(Window w) throws WindowManagerException {
    LogTools.trace(logger, 20, "remove() requested");
  } // end remove
  
  /**
   * Only logs the request.
   */
  public void removeChildren(Window w) throws WindowManagerException {
    LogTools.trace(logger, 20, "removeChildren() requested");
  } // end removeChildren
  
  /**
   * Only logs the request.
   */
  public void performAction(Component c, WindowAction action, boolean recursiveDescent, boolean ascend) throws WindowManagerException {
    LogTools.trace(logger, 20, "performAction() requested");
  } // end performAction
  
  private static final Logger logger = LogFactory.getLogger();
  
} // end class
