package org.dorledex.facilitator.port.command;

/**
 * Action for the "Help/DSS External Browser" menu item.
 */
public interface IHelpDSSBrowserCommand
{
	/**
	 * Define the "Help/DSS External Browser" action for the "Help/DSS External Browser" UI component.
	 */
	public void helpDSSBrowser();
}
