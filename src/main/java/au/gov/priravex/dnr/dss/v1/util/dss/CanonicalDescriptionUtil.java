package au.gov.priravex.dnr.dss.v1.util.dss;

import au.gov.priravex.dnr.dss.interfaces.model.IDescription;
import au.gov.priravex.dnr.dss.interfaces.model.IShortDescription;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

// Util methods for getting and recognising canonical description stuff.

public class CanonicalDescriptionUtil
{
    /**
     * Prefers the long description, then the short one, and returns "" rather than null when
     * neither is there.
     */
    public static String getUndisputedDescription(IDescription desc, IShortDescription shortDesc)
    {
      String sd = null;
      String d = null;

      if (shortDesc != null)
      {
        sd = shortDesc.getShortDescription();
      }
      if (desc != null)
      {
        d = desc.getDescription();
      }

      // An empty long description still counts and hides the short one; only null falls through.
      if (d != null)
      {
        // we will always prefer the long description over the short
        return d;
      }

      if (sd != null)
      {
        // otherwise, we'll use the short description
        return sd;
      }

      // we have nothing... return an empty string as the next best thing
      return "";
    }

    private static final Logger logger = LogFactory.getLogger();
}
