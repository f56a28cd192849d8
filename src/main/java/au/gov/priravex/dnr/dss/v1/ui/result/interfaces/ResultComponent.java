package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

import au.gov.priravex.dnr.dss.v1.report.interfaces.ResultReportingSupport;
import au.gov.priravex.dnr.dss.v1.ui.interfaces.DispatchableLockSupport;

/**
 * ResultComponent.java An interface for the main result window in a run.
 */
public interface ResultComponent extends
    ResultComponentControl,
    ResultReportingSupport,
    DispatchableLockSupport,
    SortOrderSource
{

}
