/*
 * Runs fileReport on the handler given at construction; execute needs that handler to be non-null.
 */
package org.dorledex.facilitator.port.control.command;

import org.dorledex.facilitator.port.command.IFileReportCommand;

public class FileReportCommand extends Command
{
    IFileReportCommand _handler = null;

    public FileReportCommand(IFileReportCommand handler)
    {
        _handler = handler;
    }

    public void execute()
    {
        _handler.fileReport();
    }    
}
