package au.gov.priravex.dnr.dss.interfaces.command;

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
