/*
 * A JFrame with untitled and titled constructors and no behaviour of its own.
 */
package org.dorledex.facilitator.util.ui;

import javax.swing.JFrame;

/**
 * The application's frame.
 */
public class SmarterFrame extends JFrame {

  public SmarterFrame() {
    super();
  }

  public SmarterFrame(String title) {
    super(title);
  }
}
