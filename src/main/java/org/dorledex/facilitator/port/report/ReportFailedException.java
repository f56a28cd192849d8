package org.dorledex.facilitator.port.report;

/**
 * Thrown when a report cannot be written; the message says why.
 */
public class ReportFailedException extends Exception
{
    /**
     * The message is the resource text, with the cause's message filled in where there is one.
     */
    public ReportFailedException(String message)
    {
        super(message);
    }
}
