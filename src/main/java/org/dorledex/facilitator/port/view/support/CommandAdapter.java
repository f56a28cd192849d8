package org.dorledex.facilitator.port.view.support;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.dorledex.facilitator.port.command.ICommand;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

/**
 * ActionListener that runs an ICommand later on the event dispatch thread.
 */
public class CommandAdapter implements ActionListener
{
    /**
     * Created for each adapter but never used by the code shown here.
     */
    private RunQueue runQ = RunQueueFactory.createQueue();

    ICommand command;
    String   description;
    /**
     * Stored only by the three argument constructor; actionPerformed never reads it.
     */
    Window   window;

    /**
     * Constructs an adapter for the supplied command.
     * @param aCommand
     * 				The command to set.
     * @param aCommandDescription
     * 					The command description to set.
     */
    public CommandAdapter(ICommand aCommand, String aCommandDescription)
    {
        command = aCommand;
        description = aCommandDescription;
    }

    /**
     * Constructs an adapter for the supplied command and stores the
     * associated window.
     *
     * @param aCommand
     * 			The command to set.
     * @param aCommandDescription
     * 			The command description to set.
     * @param aWindow
     * 			The active window.
     */
    public CommandAdapter(ICommand aCommand, String aCommandDescription, Window aWindow)
    {
        command = aCommand;
        description = aCommandDescription;
        window = aWindow;
    }

    /**
     * Executes the command later on the event dispatch thread, or logs a
     * warning if there is no command.
     * @param e
     * 			The associated action event.
     */
    public void actionPerformed(ActionEvent e)
    {
        // A null command is logged as a warning instead of throwing, so wiring a menu before its
        // command exists will not fail.
        if (command != null)
        {

            LogTools.trace(logger, 25, "CommandAdapter.actionPerformed() - Command (" + description + ") being submitted to the dispatcher.");

            // Deferring with invokeLater lets the current event finish first, and the command
            // still runs on the dispatch thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    command.execute();
                }
            });

        }
        else
        {
        	LogTools.warn(logger, "CommandAdapter.actionPerformed() - Command (" + description + ") is null.");
        }
    }
    
    private static final Logger logger = LogFactory.getLogger();
}
