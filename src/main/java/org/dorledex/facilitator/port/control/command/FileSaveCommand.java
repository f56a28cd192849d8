/*
 * Runs fileSave on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileSaveCommand;

public class FileSaveCommand extends Command
{
    IFileSaveCommand _handler = null;

    public FileSaveCommand(IFileSaveCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileSave();
    }    
}
