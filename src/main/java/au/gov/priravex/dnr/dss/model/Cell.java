/*
 * Holds one double and a flag saying whether it has been set, so a cell holding 0.0 is not the
 * same as an empty cell; isEmpty reads only the flag.
 */
package au.gov.priravex.dnr.dss.model;

import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Cell implements Serializable
{
  /* constructors */
  public Cell()
  {
    LogTools.trace(logger, 25, "Cell.constructor()");
    // A default cell starts empty, with its value at 0.0.
    init(false, 0.0d);
  }

  public Cell(double value)
  {
    LogTools.trace(logger, 25, "Cell.constructor(" + value + ")");
    // Unlike the default constructor, this one marks the cell as set, even when value is 0.0.
    init(true, value);
  }

  private void init(boolean set, double value)
  {
    _set = set;
    _value = value;
  }

  /* business methods */
  public void setValue(double value)
  {
    LogTools.trace(logger, 25, "Cell.setValue(" + value + ")");
    _value = value;
    _set = true;
  }

  public double getValue()
  {
    LogTools.trace(logger, 25, "Cell.getValue()");
    return _value;
  }

  public void clearValue()
  {
    LogTools.trace(logger, 25, "Cell.clearValue()");
    // Only the flag is dropped, so getValue still returns the last value after a clear.
    _set = false;
  }

  public boolean isEmpty()
  {
    LogTools.trace(logger, 25, "Cell.isEmpty()");
    return !_set;
  }

  /* attributes */
  private boolean _set = false;
  private double _value = 0.0d;

  /* stuff to make Serializable work */
  private static final long serialVersionUID = -5307788711897543156L;

  /* logger */
  private static final Logger logger = LogFactory.getLogger();
}
