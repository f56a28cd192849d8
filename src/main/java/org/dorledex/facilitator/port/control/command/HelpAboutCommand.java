/*
 * Runs helpAbout on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IHelpAboutCommand;

public class HelpAboutCommand extends Command
{
    IHelpAboutCommand _handler = null;

    public HelpAboutCommand(IHelpAboutCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.helpAbout();
    }    
}
