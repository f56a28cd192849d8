package au.gov.priravex.dnr.dss.v1.util.help.interfaces;

import java.net.URL;

/**
 * This interface specfies the containers responsibilities when it come to
 * providing help information to the user.
 */

public interface HelpManager
{
	/**
	 * Get help URL - obtain the URL of the specified help location id. This help context id must
	 * match one of the ones specified in the module resource XML file.
	 * 
	 * @param helpContextID The help context id to obtains the url of.
	 * @return URL of the specified id.
	 */

	URL getHelpURL(String helpContextID);
	
	/**
	 * Show help - show the help information for the help context ID specified.  This help 
	 * context id must match one of those specified in the module resource XML file.
	 * 
	 * @param helpContextID Help context id to display help for.
	 */
	 
	void showHelp(String helpContextID);
}
