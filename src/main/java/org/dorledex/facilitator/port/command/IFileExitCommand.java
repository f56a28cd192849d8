package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Exit" action.
 *
 *
 */
public interface IFileExitCommand
{
	/**
	 * Define the "File/Exit" action for the "File/Exit" UI component.
	 */
	public void fileExit();
}
