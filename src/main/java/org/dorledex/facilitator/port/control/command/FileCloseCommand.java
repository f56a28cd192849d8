/*
 * Runs fileClose on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileCloseCommand;

public class FileCloseCommand extends Command
{
    IFileCloseCommand _handler = null;

    public FileCloseCommand(IFileCloseCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileClose();
    }    
}
