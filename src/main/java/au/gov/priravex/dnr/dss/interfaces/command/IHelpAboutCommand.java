package au.gov.priravex.dnr.dss.interfaces.command;

/**
 * Interface definition for the "Help/About" action.
 *
 *
 */
public interface IHelpAboutCommand
{
	/**
	 * Define the "Help/About" action for the "Help/About" UI component.
	 */
	public void helpAbout();
}
