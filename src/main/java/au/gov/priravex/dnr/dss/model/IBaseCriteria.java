/*
 * Extends IBaseCriteriaView so a criteria can have its ScoreGraph set and read.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IBaseCriteriaView;

public interface IBaseCriteria extends IBaseCriteriaView
{
  public void setScoreGraph(ScoreGraph scoreGraph);
  public ScoreGraph getScoreGraph();
}
