package org.dorledex.facilitator.port.report;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import org.dorledex.facilitator.shared.repository.RepositoryException;

/**
 * Writes one report page to pw; the files the page refers to are created through sm.
 */
public interface Reporter
{
    /**
     * Cancellation is a separate exception, so callers can tell it apart from failures.
     */
    public void report(PrintWriter pw, StreamManager sm, Status status, Properties props)
        throws ReportCancelledException, ReportFailedException, RepositoryException, IOException;
}
