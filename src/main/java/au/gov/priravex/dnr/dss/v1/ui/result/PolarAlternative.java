/*
 * Wraps a ResultAlternative for the polar graph, passing selection and the min, max, range, mean
 * and name queries straight through to it. It adds a point, built on first use, whose x is the
 * maximum and y the minimum; PolarGraph uses that point to index the node in its quadtree.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.ResultAlternative;

import java.io.Serializable;

import org.dorledex.facilitator.util.ui.DoublePoint;

public final class PolarAlternative implements Serializable, Cloneable
{
  static final long serialVersionUID = -6405396134372670112L;

  ResultAlternative alt;
  DoublePoint coords = null;

  public PolarAlternative(ResultAlternative alt)
  {
    this.alt = alt;
  }

  /**
   * The clone shares the same alternative but not the cached point, which it builds again on first
   * use.
   */
  public Object clone()
  {
    return new PolarAlternative(alt);
  }

  /**
   * Built on the first call and kept, so later calls return the same DoublePoint object.
   */
  DoublePoint getCoords()
  {
    if (coords == null) {
      double y = 1.0 - getMin();
      double x = 1.0 - getMax();

      coords = new DoublePoint(getMax(), getMin());
    }
    return coords;
  }

  public String toString()
  {
    return alt.toString();
  }

  // delegated methods.

  public boolean isSelected()
  {
    return alt.isSelected();
  }

  public void setSelected(boolean val)
  {
    alt.setSelected(val);
  }

  public double getMin()
  {
    return alt.getMin();
  }

  public double getMax()
  {
    return alt.getMax();
  }

  public double getRange()
  {
    return alt.getRange();
  }

  public double getMean()
  {
    return alt.getMean();
  }

  public String getName()
  {
    return alt.getName();
  }
}
