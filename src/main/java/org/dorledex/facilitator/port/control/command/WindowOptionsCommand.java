/*
 * Runs windowOptions on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowOptionsCommand;

public class WindowOptionsCommand extends Command
{
    IWindowOptionsCommand _handler = null;

    public WindowOptionsCommand(IWindowOptionsCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowOptions();
    }    
}
