/*
 * Runs fileExit on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileExitCommand;

public class FileExitCommand extends Command
{
    IFileExitCommand _handler = null;

    public FileExitCommand(IFileExitCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileExit();
    }    
}
