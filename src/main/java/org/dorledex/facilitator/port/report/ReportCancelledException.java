package org.dorledex.facilitator.port.report;

/**
 * Thrown when the user cancels a report, at the options or while it is being written.
 */
public class ReportCancelledException extends Exception
{
    /**
     * generateReport does not wrap this exception; the caller receives it unchanged.
     */
    public ReportCancelledException(String message)
    {
        super(message);
    }
}
