/*
 * Extends IAnalysisView with a getter for the analysis's Cycle.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IAnalysisView;

public interface IAnalysis extends IAnalysisView
{
  public Cycle getCycle();
}
