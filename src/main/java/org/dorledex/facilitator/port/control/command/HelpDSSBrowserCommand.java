/*
 * Runs helpDSSBrowser on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IHelpDSSBrowserCommand;

public class HelpDSSBrowserCommand extends Command
{
    IHelpDSSBrowserCommand _handler = null;

    public HelpDSSBrowserCommand(IHelpDSSBrowserCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.helpDSSBrowser();
    }    
}
