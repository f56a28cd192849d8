package org.dorledex.facilitator.shared.help;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.MissingResourceException;

import org.dorledex.facilitator.shared.browser.BrowserManager;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Shows help pages in the browser. A help location (the value of a help property, such as
 * "help/manual.html") is a resource of the application while "dss.help.local" is true (the
 * default), otherwise it is taken relative to the remote help URL: "dss.commandline.help.remote.url"
 * (--help-remote-url) or else "dss.help.remote.url".
 */
public class DefaultHelpManager implements HelpManager
{
	/**
	 * The URL of the help location, or null when it cannot be found.
	 */
	public URL getHelpURL( String loc )
	{
		// A null location gives null, so showHelp then does nothing.
		if( loc == null )
			return null;

		try
		{
			if( resources.getBooleanProperty( "dss.help.local", true ) )
				return getLocalURL( loc );

			// The URL given on the command line wins over the configured one.
			String remote = resources.getProperty( "dss.commandline.help.remote.url",
				resources.getProperty( "dss.help.remote.url" ) );
			// This resolves loc relative to the remote URL. A remote ending in "/help/" with
			// "manual.html" gives ".../help/manual.html". Without the closing "/", the last
			// segment "help" is replaced instead.
			return new URL( new URL( remote ), loc );
		}
		catch( MissingResourceException | IOException ex )
		{
			// A malformed remote URL is also an IOException, so it is logged here as well.
			LogTools.warn( logger,
				"DefaultHelpManager.getHelpURL(" + loc + ") - No help.  Reason: " + ex.getMessage() );
			return null;
		}
	}

	public void showHelp( String loc )
	{
		LogTools.trace( logger, 25, "DefaultHelpManager.showHelp(" + loc + ")" );

		URL url = getHelpURL( loc );
		if( url != null )
			browser.showURL( url );
	}

	/**
	 * A browser cannot read a page inside the application's jar, so such a page is first copied to
	 * the same location under the user's repository directory ("dss.repository.loc").
	 */
	URL getLocalURL( String loc ) throws IOException
	{
		// This throws MissingResourceException for a missing resource, and getHelpURL catches it.
		URL url = resources.getSystemResource( loc );
		// A resource that is already a file on disk goes to the browser as it is.
		if( "file".equals( url.getProtocol() ) )
			return url;

		// The copy keeps loc's path below the repository, so "help/manual.html" becomes
		// <repository>/help/manual.html.
		File page = new File( resources.getProperty( "dss.repository.loc" ), loc );
		page.getParentFile().mkdirs();
		try( InputStream in = url.openStream() )
		{
			// REPLACE_EXISTING overwrites any copy left by an earlier call.
			Files.copy( in, page.toPath(), StandardCopyOption.REPLACE_EXISTING );
		}
		return page.toURI().toURL();
	}

	private static final Logger logger = LogFactory.getLogger();
	private static final ResourceProvider resources =
		Singleton.Factory.getInstance().getResourceProvider();
	private static final BrowserManager browser =
		Singleton.Factory.getInstance().getBrowserManager();
}
