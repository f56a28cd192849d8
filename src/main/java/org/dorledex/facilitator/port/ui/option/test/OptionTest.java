/*
 * Shows the option tree in a frame as a manual test: after the framework is set up, the factory
 * builds the root option node, the main option component takes it as its model, the node tree is
 * filled from all resource properties, and the frame shows the component.
 */
package org.dorledex.facilitator.port.ui.option.test;

import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import java.util.Properties;

import javax.swing.JFrame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  The option component embedded in a frame.
 *
 */
public class OptionTest
{
    private static final Logger logger =
        LogFactory.getLogger();

    static ResourceProvider resources;

    public static void main( String[] args )
    {
        // Must run first, since the resources read next come from the Singleton installed here.
        InitUtil.initFramework();

        resources = Singleton.Factory.getInstance().getResourceProvider();

        LogTools.trace( logger, 25, "Starting test..." );

        final JFrame f = new JFrame( "The trusty unit test." );

        OptionNode node = OptionFactory.createOption( f, 1000, true );
        MainOptionComponent comp = new MainOptionComponent();

        comp.setModel( node );

        // Every property of the application bundle loaded during initFramework is handed to the
        // tree as its option values.
        Properties p = resources.getAllProperties();

        // The properties go to the root node rather than to the component.
        node.init( p );

        f.setContentPane( comp.getUIComponent() );

        f.pack();
        f.show();

        LogTools.trace( logger, 25, "... test complete" );
    }
}
