package org.dorledex.facilitator.ui.result;

import org.dorledex.facilitator.shared.report.ResultReportingSupport;

/**
 * A visual component for displaying the results of a Run.  Various different visualisations
 * for the data are available.
 */
public interface ResultComponent extends ResultComponentControl, ResultReportingSupport, SortOrderSource
{
  /**
   * A factory for ResultComponents.
   */
  static final public class Factory
  {
    /**
     * Creates a new ResultComponent.
     * @return a new ResultComponent.
     */
    static public final ResultComponent create()
    {
      // Each call builds a separate DefaultResultComponent instance.
      return new DefaultResultComponent();
    }
  }
}
