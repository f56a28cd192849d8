/*
 * Shows the preference component in a window as a manual test: the framework is set up from the
 * test resource bundle, the component is filled from every resource property, and its UI is packed
 * into a frame and shown.
 */
package au.gov.priravex.dnr.dss.v1.ui.pref.unit_test;

import au.gov.priravex.dnr.dss.v1.ui.pref.PreferenceComponent;

import javax.swing.JFrame;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Test target.
 *
 */
public class PreferenceTest
{
    private static final Logger logger = LogFactory.getLogger();
    static ResourceProvider resources;

    public static void main( String[] args )
    {
        // Must run before PreferenceComponent is loaded, because content panels read the Singleton
        // in static fields.
        InitUtil.initFramework();

        resources = Singleton.Factory.getInstance().getResourceProvider();

        LogTools.trace( logger, 25, "Starting test..." );

        PreferenceComponent comp = PreferenceComponent.createInstance();

        // Fills the component from the whole resource property set, which comes from the test
        // bundle configured in initFramework.
        comp.init( resources.getAllProperties() );

        JFrame f = new JFrame( "The trusty unit test." );
        f.setContentPane( comp.getUIComponent() );

        // Sizes the frame to the component's preferred size before showing it.
        f.pack();
        f.show();

        LogTools.trace( logger, 25, "... test complete" );
    }
}
