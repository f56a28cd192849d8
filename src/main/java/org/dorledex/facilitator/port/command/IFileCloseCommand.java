package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Close" action.
 *
 *
 */
public interface IFileCloseCommand
{
	/**
	 * Define the "File/Close" action for the "File/Close" UI component.
	 */
	public void fileClose();

}
