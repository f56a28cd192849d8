/*
 * Runs windowIssue on the handler given at construction; execute needs that handler to be
 * non-null, unchecked.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IWindowIssueCommand;

public class WindowIssueCommand extends Command
{
    IWindowIssueCommand _handler = null;

    public WindowIssueCommand(IWindowIssueCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.windowIssue();
    }    
}
