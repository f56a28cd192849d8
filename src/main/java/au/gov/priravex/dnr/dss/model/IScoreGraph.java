package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IScoreGraphView;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunction;

/**
 * This defines the mathematical interface used by some graphs.
 */
public interface IScoreGraph extends IScoreGraphView
{
  /**
   *
   * @param x double x
   * @return double value
   */
  public double getValue(double x);

  /**
   * Exposes the ScoreGraphFunction behind the graph, alongside the pointwise evaluation in
   * getValue.
   */
  public ScoreGraphFunction getFunction();
}
