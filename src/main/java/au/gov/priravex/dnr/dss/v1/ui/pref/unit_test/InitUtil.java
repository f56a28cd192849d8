package au.gov.priravex.dnr.dss.v1.ui.pref.unit_test;

import org.dorledex.facilitator.shared.init.Initialiser;

public class InitUtil
{
    /** Initialize the common framework. */
    public static void initFramework()
    {
        // Global framework: the Initialiser installs the Singleton with its resources, buttons,
        // window manager, user preferences and browser manager.
        Initialiser init = new Initialiser( new String[0] );

        // Resource manager.
            final String base =
                "au/gov/priravex/dnr/dss/v1/ui/pref/unit_test/resource";
            // The base is a slash path for resource files, while the bundle on the next line is a
            // dotted class-path name for the preference bundle.
            init.setResourceBases( new String[] { base } );
            init.setResourceBundles( new String[] {
                "au.gov.priravex.dnr.dss.v1.ui.pref.unit_test.preference" } );
        init.init();
    }
}
