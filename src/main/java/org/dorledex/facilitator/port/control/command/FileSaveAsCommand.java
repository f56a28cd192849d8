/*
 * Runs fileSaveAs on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileSaveAsCommand;

public class FileSaveAsCommand extends Command
{
    IFileSaveAsCommand _handler = null;

    public FileSaveAsCommand(IFileSaveAsCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileSaveAs();
    }    
}
