/*
 * Runs fileOpen on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileOpenCommand;

public class FileOpenCommand extends Command
{
    IFileOpenCommand _handler = null;

    public FileOpenCommand(IFileOpenCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileOpen();
    }    
}
