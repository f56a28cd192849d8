/*
 * Builds a help button from the shared button provider, using the "button.help" properties. The
 * help property is resolved to a location once, when the button is made. Each click then asks the
 * shared help manager to show that location, on the event dispatch thread. The resource, button
 * and help services are fetched from the singleton factory when the class loads.
 */
package org.dorledex.facilitator.shared.help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class HelpButtonFactory
{

public static AbstractButton createHelpButton( String helpProp )
{
	// Captured once, so later resource changes don't reach buttons that already exist.
	final String loc = resources.getProperty( helpProp );
	
	LogTools.trace( logger, 25,
		"createHelpButton() - helpProp=" + helpProp + ",loc=" + loc );

	AbstractButton button = buttons.createButton("button.help");

	Runnable work = new Runnable()
	{
		public void run()
		{
			helpMgr.showHelp( loc );
		}
	};

	button.addActionListener( new ActionListener()
	{
		public void actionPerformed( ActionEvent ev )
		{
			// Deferred so the help display starts only after the current click event has been
			// handled.
			SwingUtilities.invokeLater( work );
		}
	} );

	return button;
}

private static final Logger logger = LogFactory.getLogger();
private static ResourceProvider resources =
	Singleton.Factory.getInstance().getResourceProvider();
private static ButtonProvider buttons =
	Singleton.Factory.getInstance().getButtonProvider();
private static HelpManager helpMgr =
	Singleton.Factory.getInstance().getHelpManager();
}
