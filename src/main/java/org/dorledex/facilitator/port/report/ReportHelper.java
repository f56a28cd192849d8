package org.dorledex.facilitator.port.report;

import java.net.URL;
import java.util.Properties;

import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.shared.repository.DataRepository;

/**
 * One kind of report, as the report manager drives it: its name (which names the repository it
 * is written into), the options the user is asked for (null for none), and the report itself.
 */
public interface ReportHelper
{
    public String getName();

    public OptionNode getOptions();

    /**
     * Both reports shown here return the same value as getOptions.
     */
    public OptionNode getSelectedOptionNode();

    /**
     * Writes the report into rep and returns the URL of its index page.
     */
    public URL generateReport(DataRepository rep, Status status, Properties props)
        throws ReportFailedException, ReportCancelledException;
}
