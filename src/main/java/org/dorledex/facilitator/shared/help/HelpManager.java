/*
 * Locates help content by property and displays it.
 */
package org.dorledex.facilitator.shared.help;

import java.net.URL;

public interface HelpManager
{
	public URL getHelpURL( String helpProp );

	public void showHelp( String helpProp );
}
