/*
 * Action listener that turns a button or menu action into background work. Each action wraps
 * command.execute() in a DefaultWorker, labelled with the description and given a WindowLocker for
 * the window, and queues it on the framework's global dispatcher. A null command is only logged as
 * a warning.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.interfaces.command.ICommand;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatcher;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class CommandAdapter implements ActionListener {
    ICommand command;
    String description;
    Window window;
    
    public CommandAdapter(ICommand command, String description, Window window) {
        super();

        this.command = command;
        this.description = description;
        this.window = window;
        
    }

    public void actionPerformed(ActionEvent e) {
        if (command != null) {
            LogTools.trace(logger, 25, "CommandAdapter.actionPerformed() - Command (" + description + ") being submitted to the dispatcher.");
            // execute() is not called here; it runs only when the dispatcher runs the queued
            // worker, so actionPerformed returns before the command finishes.
            dispatcher.addItem(new DefaultWorker("Command (" + description + ")", new WindowLocker(window), new Runnable() {
                public void run() {
                    command.execute();
                }
            }));
        } else {
            LogTools.warn(logger, "CommandAdapter.actionPerformed() - Command (" + description + ") is null.");
        }
    }

    /** The logger. */
    private static final Logger logger = LogFactory.getLogger();

    /**
     * Looked up once per adapter as the instance is built, so the framework's global manager must
     * be ready before any CommandAdapter is created.
     */
    Dispatcher dispatcher = Framework.getGlobalManager().getDispatcher();
    
}
