/*
 * Runs fileNew on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileNewCommand;

public class FileNewCommand extends Command
{
    IFileNewCommand _handler = null;

    public FileNewCommand(IFileNewCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileNew();
    }    
}
