package org.dorledex.facilitator.shared.browser;

import java.net.URL;

/**
 * Contract for opening a URL outside the application; how and when it opens is left to the
 * implementation.
 */
public interface BrowserManager
{
	/**
	* Show the url in the system default browser.
	*/
	public void showURL( URL url );
}
