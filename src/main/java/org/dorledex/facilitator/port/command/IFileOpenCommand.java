package org.dorledex.facilitator.port.command;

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
