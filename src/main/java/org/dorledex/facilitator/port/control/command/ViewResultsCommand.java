/*
 * Runs viewResults on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IViewResultsCommand;

public class ViewResultsCommand extends Command
{
    IViewResultsCommand _handler = null;

    public ViewResultsCommand(IViewResultsCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.viewResults();
    }    
}
