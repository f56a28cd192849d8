/*
 * Runs helpOnlineResources on the handler given at construction; execute needs that handler to be
 * non-null, since there is no check.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IHelpOnlineResources;

public class HelpOnlineResourcesCommand extends Command
{
    IHelpOnlineResources _handler = null;

    public HelpOnlineResourcesCommand(IHelpOnlineResources handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.helpOnlineResources();
    }    
}
