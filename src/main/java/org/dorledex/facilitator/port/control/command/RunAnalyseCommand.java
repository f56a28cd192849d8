/*
 * Runs runAnalyse on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IRunAnalyseCommand;

public class RunAnalyseCommand extends Command
{
    IRunAnalyseCommand _handler = null;

    public RunAnalyseCommand(IRunAnalyseCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.runAnalyse();
    }    
}
