/*
 * A progress sink for report building; setStatus may cancel the run.
 */
package org.dorledex.facilitator.port.report;

public interface Status
{
    public void setStatus( String msg )
        throws ReportCancelledException;
}
