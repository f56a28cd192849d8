/*
 * Opens help documents in the modal dialog from Help.getInstance and checks their text. show runs
 * displayFilename on its own thread and waits for the dialog. On the AWT event thread it reads the
 * text area and fires the close button. It then checks that the thread returned and the dialog is
 * hidden.
 */
package org.obnevex.nursery.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class HelpTest {

    /** Shows the document from another thread (the dialog is modal), returns its text and closes it. */
    private String show(Help help, String name) throws Exception {
        Thread shower = new Thread(() -> help.displayFilename(name));
        shower.start();
        long until = System.currentTimeMillis() + 10000;
        // Closed only once the showing thread waits in the dialog's modal loop.
        while ((!help.isShowing() || shower.getState() == Thread.State.RUNNABLE)
                && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue(help.isShowing());
        // A one-element array lets the event-thread lambda hand the text back.
        String[] text = new String[1];
        EventQueue.invokeAndWait(() -> {
            // Every Button found gets its first action listener fired with a "Close" command,
            // which ends the modal wait in the showing thread.
            for (Component c : help.getComponents()) {
                if (c instanceof TextArea) {
                    text[0] = ((TextArea) c).getText();
                } else if (c instanceof Button) {
                    ((Button) c).getActionListeners()[0].actionPerformed(
                            new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "Close"));
                }
            }
        });
        shower.join(10000);
        assertTrue(!shower.isAlive() && !help.isShowing());
        return text[0];
    }

    @Test
    public void showsItsDocumentOrSaysThereIsNone() throws Exception {
        Help help = Help.getInstance(new Frame());
        try {
            assertTrue(show(help, "documents/example.txt").startsWith(
                    "Help" + System.lineSeparator() + System.lineSeparator() + "This window shows"));
            // A missing resource is shown as a message naming it, not raised as an error.
            assertEquals("No such resource 'documents/none.txt'", show(help, "documents/none.txt"));
        } finally {
            help.dispose();
        }
    }
}
