package org.dorledex.facilitator.shared.soup;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * An option pane whose dialog can be made modeless as well as modal.
 */
public class ModalControllableJOptionPane extends JOptionPane
{
    public ModalControllableJOptionPane(Object message, int messageType)
    {
        super(message, messageType);
    }

    public JDialog createDialog(Component parent, String title, boolean modal)
    {
        // The dialog that createDialog returns is modal, so the flag is applied afterwards, before
        // the caller shows it.
        JDialog dialog = createDialog(parent, title);
        dialog.setModal(modal);
        return dialog;
    }
}
