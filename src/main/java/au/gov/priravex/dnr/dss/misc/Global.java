/*
 * Holds process-wide static settings: the resource base path used for class-loader lookups, and
 * local and remote help URL strings whose setters log each new value. Nothing here synchronises
 * these fields.
 */
package au.gov.priravex.dnr.dss.misc;

import au.gov.priravex.dnr.dss.misc.exception.ResourceNotFoundException;

import java.net.URL;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Global
{
	public static boolean testInitialise = false;

	static String _helpLocalURLString = null;

	public static URL getDSSResource(String name)
			throws ResourceNotFoundException
	{
		// The name is appended to resourceBase with no separator, so callers pass a path relative
		// to it; a missing resource becomes a checked exception rather than null.
		URL urlp = ClassLoader.getSystemResource(resourceBase + name);
		if (urlp == null)
			throw new ResourceNotFoundException("Failed to " +
					"locate " + resourceBase + name);
		return urlp;
	}

	public static void setHelpLocalURLString(String helpLocalURLString)
	{
		_helpLocalURLString = helpLocalURLString;
		LogTools.info(logger, "Local help URL set to (" + _helpLocalURLString + ")");
	}

	public static String getHelpLocalURLString()
	{
		return _helpLocalURLString;
	}

	static String _helpRemoteURLString = null;

	public static void setHelpRemoteURLString(String helpRemoteURLString)
	{
		_helpRemoteURLString = helpRemoteURLString;
		LogTools.info(logger, "Remote help URL set to (" + _helpRemoteURLString + ")");
	}

	public static String getHelpRemoteURLString()
	{
		return _helpRemoteURLString;
	}

	/**
	 * Public and mutable; changing it redirects every later getDSSResource lookup.
	 */
	public static String resourceBase = "au/gov/priravex/dnr/dss/resource/";

	private static final Logger logger = LogFactory.getLogger();

}
