/*
 * Runs fileMatrixImport on the handler given at construction; execute needs that handler to be
 * non-null, since there is no check.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileMatrixImportCommand;

public class FileMatrixImportCommand extends Command
{
    IFileMatrixImportCommand _handler = null;

    public FileMatrixImportCommand(IFileMatrixImportCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileMatrixImport();
    }    
}
