/*
 * Runs fileMatrixExport on the handler given at construction; execute needs that handler to be
 * non-null, since there is no check.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileMatrixExportCommand;

public class FileMatrixExportCommand extends Command
{
    IFileMatrixExportCommand _handler = null;

    public FileMatrixExportCommand(IFileMatrixExportCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileMatrixExport();
    }    
}
