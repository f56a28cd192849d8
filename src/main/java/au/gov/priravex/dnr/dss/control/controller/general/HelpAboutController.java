/*
 * Builds a modal About dialog over a given frame and wires its OK button so that a click disposes
 * the dialog. The constructor creates the dialog before registering the listener, because the
 * listener is attached to that dialog's OK button. Callers show the dialog by getting it from
 * getDialog.
 */
package au.gov.priravex.dnr.dss.control.controller.general;

import au.gov.priravex.dnr.dss.event.ActionAdapter;
import au.gov.priravex.dnr.dss.view.AboutGUI;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class HelpAboutController
{
    private static final Logger logger = LogFactory.getLogger();

    /**
     * Created once in the constructor; close disposes it, and nothing in this class creates it
     * again.
     */
    AboutGUI _gui = null;

    /**
     * Constructor.
     */
    public HelpAboutController(Frame f)
    {
        LogTools.trace(logger, 25, "HelpAboutController.contstructor()");

        _gui = new AboutGUI(f, "ABOUT", true);

        registerListeners();
    }

    public JDialog getDialog()      { return _gui; }

    protected void close()
    {
        LogTools.trace(logger, 25, "HelpAboutController.close()");

        _gui.dispose();
    }

    // Listeners
    protected void registerListeners() {
        // The anonymous listener calls the outer close, so an OK click traces and then disposes
        // the dialog.
        _gui._buttonOk.addActionListener(new ActionAdapter()
            {
                public void actionPerformed(ActionEvent e) {
                    LogTools.trace(logger, 25, "HelpAboutController.OK_BUTTON_CLICKED()");
                    HelpAboutController.this.close();
                }
            });
    }
}
