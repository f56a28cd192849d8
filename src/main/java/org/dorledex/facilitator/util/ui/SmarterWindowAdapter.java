package org.dorledex.facilitator.util.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window listener for one window that lets go of the window once it has closed.
 */
public class SmarterWindowAdapter extends WindowAdapter {

  /**
   * Subclasses may use window in their other handlers.
   */
  protected final Window window;

  public SmarterWindowAdapter(Window window) {
    this.window = window;
  }

  public void windowClosed(WindowEvent e) {
    // After this the window no longer holds a reference to this listener.
    window.removeWindowListener(this);
  }
}
