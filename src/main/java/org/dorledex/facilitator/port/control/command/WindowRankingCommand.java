/*
 * Runs windowRanking on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowRankingCommand;

public class WindowRankingCommand extends Command
{
    IWindowRankingCommand _handler = null;

    public WindowRankingCommand(IWindowRankingCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowRanking();
    }    
}
