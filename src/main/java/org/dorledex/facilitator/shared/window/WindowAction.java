package org.dorledex.facilitator.shared.window;

import java.awt.Window;

/**
 * A window action to perform on the hiearchy.
 */
public interface WindowAction {
  
  /**
   * Called for a window on the hiearchy.
   * @param win The window in question.
   */
  public void performAction(Window win);
  
} // end interface WindowAction
