package au.gov.priravex.dnr.dss.v1.ui.option.unit_test;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.impl.ButtonFactoryImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.GlobalManagerImpl;
import au.gov.priravex.dnr.dss.v1.framework.impl.ResourceManagerImpl;
import au.gov.priravex.dnr.dss.v1.util.window.WindowManagerImpl;

public class InitUtil
{
    /** Initialize the common framework. */
    public static void initFramework()
    {
        // Global framework.
        GlobalManagerImpl global = new GlobalManagerImpl();
        // The global manager is registered before its parts are set, so any code reading Framework
        // during this setup sees a partly built manager.
        Framework.setGlobalManager( global );

        // Resource manager.
        ResourceManagerImpl resources = new ResourceManagerImpl();
            final String base =
                "au/gov/priravex/dnr/dss/v1/ui/option/unit_test/resource";
            // The base is a slash path for resource files, while the bundle on the next line is a
            // dotted class-path name; the two formats differ on purpose.
            resources.addResourceBase( base );
            resources.addResourceBundle(
                "au.gov.priravex.dnr.dss.v1.ui.option.unit_test.option" );
        global.setResourceManager( resources );

        // Buttons.
        ButtonFactoryImpl buttons = new ButtonFactoryImpl();
        global.setButtonFactory( buttons );

        // Window manager.
        WindowManagerImpl wm = new WindowManagerImpl();
        global.setWindowManager( wm );
    }
}
