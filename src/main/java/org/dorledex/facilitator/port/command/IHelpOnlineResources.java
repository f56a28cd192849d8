package org.dorledex.facilitator.port.command;

/**
 * Action for the "Help/Online Resources" menu item.
 */
public interface IHelpOnlineResources
{
	/**
	 * Define the "Help/Online Resources" action for the "Help/Online Resources" UI component.
	 */
	public void helpOnlineResources();
}
