/*
 * Stores a full and a short description as plain strings, to meet the description interfaces; the
 * getters return what the setters stored. Both are null until set.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;

import java.io.Serializable;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * No check is made on either string, so null or empty text is stored and returned as given.
 */
public class CompositeCriteria implements Serializable, IDescription, IShortDescription
{
  /* public constructors */
  public CompositeCriteria()
  {
    LogTools.trace(logger, 25, "CompositeCriteria.constructor()");
  }

  /* business methods */
  public void setShortDescription(String shortDescription)
  {
    LogTools.trace(logger, 25, "CompositeCriteria.setShortDescription(" + shortDescription + ")");
    _shortDescription = shortDescription;
  }

  @Override
  public String getShortDescription()
  {
    return _shortDescription;
  }

  @Override
  public void setDescription(String description)
  {
    LogTools.trace(logger, 25, "CompositeCriteria.setDescription(" + description + ")");
    _description = description;
  }
  
  @Override
  public String getDescription()
  {
    return _description;
  }
  
  /* attributes */
  private String _description = null;
  /**
   * The description fields start as null, so callers reading them before any setter runs get null.
   */
  private String _shortDescription = null;
  
  /* serialization version */
  private static final long serialVersionUID = -8203491319900291148L;

  /* logger */
  private static final Logger logger = LogFactory.getLogger();
}
