/*
 * Opens URLs in the system browser and reports progress or failure in non-modal dialogs. showURL
 * logs the request and, if the resource flag is on, shows a location notice. It then queues the
 * browser launch on the Swing event dispatch thread. A failed launch becomes an error dialog, not
 * an exception to the caller. Both dialogs use resource templates and are owned by the frame given
 * to setFrame, or else by a hidden internal frame.
 */
package org.dorledex.facilitator.shared.browser;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.browser.BrowserControl;
import org.obnevex.nursery.browser.BrowserControlException;
import org.obnevex.nursery.browser.BrowserControlFactory;

public class DefaultBrowserManager implements BrowserManager
{
	BrowserControl browserControl;
	Frame intFrame;		// Internal frame (for dialogs) if DSS does not set one.
	Frame frame = null;	// DSS application frame (for dialogs).

	public DefaultBrowserManager() 
	{
		browserControl = BrowserControlFactory.getInstance();
		// Packing without showing makes this frame displayable, so dialogs have an owner even when
		// setFrame is never called.
		intFrame = new Frame();
		intFrame.pack();
	}

	public void setFrame( Frame frame )
	{
		this.frame = frame;
	}

	public void showURL( URL url ) 
	{
		// A null url fails here with a NullPointerException before anything is logged or queued.
		final String urlText = url.toExternalForm();

		LogTools.trace( logger, 25,
			"BrowserManagerImpl.showURL(" + urlText + ")" );

		// Off unless the resource property is true; the notice is raised before the launch is
		// queued.
		if( resources.getBooleanProperty( "dss.browser.show.location.dialog", false) )
			popupLocationDialog( urlText );

		// launch later on the event dispatch thread.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				try
				{
					// Runs after showURL has returned, so failures can't reach the caller and are
					// shown to the user instead.
					browserControl.showURL( urlText );
				}
				catch( BrowserControlException bcex )
				{
					popupFailedDialog( urlText, bcex.getMessage() );
				}

				LogTools.trace( logger, 25,
					"BrowserManagerImpl.showURL() - Completed targetting browser." );
			}
		} );
	}

	void popupLocationDialog( String urlText )
	{
		// The template's {0} receives the URL, and the text is broken into lines using the
		// configured width, 30 by default.
		String[] message = SoupUtil.getLines( SoupUtil.populateWithArgs(
			resources.getProperty( "dss.gui.browser.notification.message",
			"TARGETTING BROWSER WITH URL [{0}]." ),
			new String[]{ urlText } ),
			resources.getIntProperty("dss.dialog.lines.max.width", 30 ) );

		String title = resources.getProperty(
			"dss.gui.browser.notification.title",
			"BROWSER TARGET");

		showNonModalDialog( title, message );
	}

	void popupFailedDialog( String urlText, String errorMsg )
	{
		// {0} receives the URL and {1} the exception message.
		String[] message = SoupUtil.getLines( SoupUtil.populateWithArgs(
			resources.getProperty( "dss.gui.browser.error.message",
			"ERROR TARGETTING BROWSER WITH URL [{0}].  REASON: {1}"),
			new String[]{ urlText, errorMsg } ),
			resources.getIntProperty("dss.dialog.lines.max.width", 30 ) );

		String title = resources.getProperty(
			"dss.gui.browser.error.title",
			"BROWSER ERROR" );

		showNonModalDialog( title, message );
	}

	/** Show a non-modal dialog. */
	void showNonModalDialog( String title, String[] message )
	{
		SoupUtil.showMessageDialog(
			getFrame(),
			message,
			title,
			JOptionPane.INFORMATION_MESSAGE,
			false );
	}

	Frame getFrame()
	{
		// A frame passed to setFrame takes precedence; until then the hidden internal frame owns
		// the dialogs.
		return ( frame != null ) ? frame : intFrame;
	}

	private static final Logger logger = LogFactory.getLogger();
	private static final ResourceProvider resources =
		Singleton.Factory.getInstance().getResourceProvider();

}
