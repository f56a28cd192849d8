/*
 * Runs windowCriteria on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowCriteriaCommand;

public class WindowCriteriaCommand extends Command
{
    IWindowCriteriaCommand _handler = null;

    public WindowCriteriaCommand(IWindowCriteriaCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowCriteria();
    }    
}
