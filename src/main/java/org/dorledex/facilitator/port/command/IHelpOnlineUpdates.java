package org.dorledex.facilitator.port.command;

/**
 * Action for the "Help/Online Updates" menu item.
 */
public interface IHelpOnlineUpdates
{
	/**
	 * Define the "Help/Online Updates" action for the "Help/Online Updates" UI component.
	 */
	public void helpOnlineUpdates();
}
