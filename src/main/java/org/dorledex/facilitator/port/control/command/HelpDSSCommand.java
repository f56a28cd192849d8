/*
 * Runs helpDSS on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IHelpDSSCommand;

public class HelpDSSCommand extends Command
{
    IHelpDSSCommand _handler = null;

    public HelpDSSCommand(IHelpDSSCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.helpDSS();
    }    
}
