package org.dorledex.facilitator.shared.window;

/**
 * Recoverable window management error.
 */
public class WindowManagerException extends Exception {
  
  /**
   * Pass on message to super.
   * @param msg The error message.
   */
  public WindowManagerException(String msg) {
    // The message is the only detail carried.
    super(msg);
  } // end constructor
  
} // end class WindowManagerException
