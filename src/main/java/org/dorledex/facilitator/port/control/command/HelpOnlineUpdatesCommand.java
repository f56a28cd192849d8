/*
 * Runs helpOnlineUpdates on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IHelpOnlineUpdates;

public class HelpOnlineUpdatesCommand extends Command
{
    IHelpOnlineUpdates _handler = null;

    public HelpOnlineUpdatesCommand(IHelpOnlineUpdates handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.helpOnlineUpdates();
    }    
}
