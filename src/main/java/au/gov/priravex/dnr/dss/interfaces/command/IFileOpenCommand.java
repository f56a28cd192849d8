package au.gov.priravex.dnr.dss.interfaces.command;

/**
 * Interface definition for the "File/Open" action.
 *
 *
 */
public interface IFileOpenCommand
{
	/**
	 * Define the "File/Open" action for the "File/Open" UI component.
	 */
	public void fileOpen();
}
