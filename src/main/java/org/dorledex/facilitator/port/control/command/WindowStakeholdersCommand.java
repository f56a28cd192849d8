/*
 * Runs windowStakeholders on the handler given at construction; execute needs that handler to be
 * non-null, since there is no check.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowStakeholdersCommand;

public class WindowStakeholdersCommand extends Command
{
    IWindowStakeholdersCommand _handler = null;

    public WindowStakeholdersCommand(IWindowStakeholdersCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowStakeholders();
    }    
}
