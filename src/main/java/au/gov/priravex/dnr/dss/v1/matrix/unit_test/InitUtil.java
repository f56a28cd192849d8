package au.gov.priravex.dnr.dss.v1.matrix.unit_test;

import org.dorledex.facilitator.shared.init.Initialiser;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Utility class to initiate a basic frameworks.  Useful for unit testing your components.
 */
public class InitUtil
{
      private static final Logger logger = LogFactory.getLogger();

      /**
       * Do your main resource initialisation from this method. You can also initialise and propagate
       * your own globally available managers, etc from here.
       */
      public static void initFramework(String props)
      {
            // The Initialiser installs the Singleton: resources, the button provider, a window
            // manager and the user's preferences. AdapterNode reads the resource provider in a
            // static initialiser, so this method must run before such classes load.
            Initialiser init = new Initialiser(new String[0]);

            // set up the resource manager
            init.setResourceBases(new String[] {"au/gov/priravex/dnr/dss/v1/matrix/unit_test/resources"});
            // The bundle name comes from the argument. For example, "mapper" gives
            // au.gov.priravex.dnr.dss.v1.matrix.unit_test.mapper.
            init.setResourceBundles(new String[] {"au.gov.priravex.dnr.dss.v1.matrix.unit_test." + props});
            init.init();
      } 

} // InitUtil
