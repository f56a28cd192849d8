package au.gov.priravex.dnr.dss.v1.matrix.unit_test;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.impl.ButtonFactoryImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.GlobalManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.ResourceManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.UserPropertiesManager;
import au.gov.priravex.dnr.dss.v1.util.window.WindowManagerImpl;

import java.awt.Frame;
import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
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
            // Register the global manager first, so every later setter fills in the instance that
            // other classes read through Framework.getGlobalManager(). AdapterNode reads the
            // resource manager in a static initialiser, so this method must run before such
            // classes load.
            GlobalManagerImpl global = new GlobalManagerImpl();
            Framework.setGlobalManager(global);

            // set up the resource manager
            final ResourceManagerImpl resources = new ResourceManagerImpl();
            resources.addResourceBase("au/gov/priravex/dnr/dss/v1/matrix/unit_test/resources");
            // The bundle name comes from the argument. For example, "mapper" gives
            // au.gov.priravex.dnr.dss.v1.matrix.unit_test.mapper.
            resources.addResourceBundle("au.gov.priravex.dnr.dss.v1.matrix.unit_test." + props);
            global.setResourceManager(resources);

            // set up the button factory...
            ButtonFactoryImpl buttons = new ButtonFactoryImpl();
            global.setButtonFactory(buttons);

            // ...and a simple window manager
            WindowManagerImpl wm = new WindowManagerImpl();
            global.setWindowManager(wm);

            // Test properties manager for components that require it
            final UserPropertiesManager upm = new UserPropertiesManager()
            {
                  public Properties getProperties()
                  {
                        // Reads go straight to the resource manager, so anything passed to the
                        // setters is never seen here again.
                        return resources.getAllProperties();
                  }

                  // Ignored; nothing is stored.
                  public void setProperties(Properties properties, Frame frame)
                  {
                  }

                  public void setProperty(String name, Object value, Frame frame)
                  {
                        // Only traces the call; the value is not kept.
                        LogTools.trace(logger, 25, "PropertiesManager.setProperty(" + name + "=" + value + ")");
                  }
            };
            global.setUserPropertiesManager(upm);
      } 

} // InitUtil
