package org.dorledex.facilitator.port.ui.option.test;

import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *  This is a test of the capability to read the option tree from the Factory
 *  and determine the location of different nodes in the tree based on
 *  resource bundle attributes.
 *
 */
public class AnotherTest
{
    private static final Logger logger =
        LogFactory.getLogger();

    static ResourceProvider resources;

    public static void main( String[] args )
    {
        // Must run first: the resource provider read on the next line, and any static field of
        // other classes that reads the Singleton, depend on this setup.
        InitUtil.initFramework();

        resources = Singleton.Factory.getInstance().getResourceProvider();

        LogTools.trace( logger, 25, "Starting test..." );

        final JFrame f = new JFrame( "The trusty unit test." );

        // Which option tree the factory builds for 2000 is decided by OptionFactory; only its
        // direct children are searched below.
        OptionNode node = OptionFactory.createOption( f, 2000, true );

        DefaultMutableTreeNode tnode = (DefaultMutableTreeNode)node;

        Enumeration en = tnode.children();

        OptionNode mnode = null;

        while( en.hasMoreElements() )
        {
            OptionNode next = (OptionNode)en.nextElement();

            LogTools.trace( logger, 25, "TITLE=" + next.getTitle() );

            // The matrix node is recognised by its title, so the match depends on the resource
            // bundle's value for this key, falling back to "MATRIX".
            if( next.getTitle().equals( resources.getProperty(
                "dss.report.matrix.option.title", "MATRIX" ) ) )
            {
                LogTools.trace( logger, 25, "EUREKA!" );

                mnode = next;

                // Stops at the first match; later children with the same title are ignored.
                break;
            }
        }

        MainOptionComponent comp = new MainOptionComponent();

        comp.setModel( node );

        // If no child matched, nothing is selected and the component keeps its default selection.
        if( mnode != null )
        {
            comp.setSelectedNode( mnode );
        }

        Properties p = resources.getAllProperties();

        // Properties are loaded only after the model and selection are set on the component.
        node.init( p );

        f.setContentPane( comp.getUIComponent() );

        f.pack();
        // show() is deprecated in Swing; setVisible(true) behaves the same.
        f.show();

        LogTools.trace( logger, 25, "... test complete" );
    }
}
