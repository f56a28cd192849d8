/*
 * Runs windowAlternatives on the handler given at construction; execute needs that handler to be
 * non-null, since there is no check.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowAlternativesCommand;

public class WindowAlternativesCommand extends Command
{
    IWindowAlternativesCommand _handler = null;

    public WindowAlternativesCommand(IWindowAlternativesCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowAlternatives();
    }    
}
