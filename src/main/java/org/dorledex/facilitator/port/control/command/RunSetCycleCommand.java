/*
 * Runs runSetCycle on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IRunSetCycleCommand;

public class RunSetCycleCommand extends Command
{
    IRunSetCycleCommand _handler = null;

    public RunSetCycleCommand(IRunSetCycleCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.runSetCycle();
    }    
}
