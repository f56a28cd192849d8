/*
 * A JDialog adding nothing of its own; the constructor passes owner, title and modality to
 * JDialog.
 */
package org.dorledex.facilitator.util.ui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The application's dialog.
 */
public class SmarterDialog extends JDialog {

  public SmarterDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }
}
