package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/New" action.
 *
 *
 */
public interface IFileNewCommand
{
	/**
	 * Define the "File/New" action for the "File/New" UI component.
	 */
	public void fileNew();
}
