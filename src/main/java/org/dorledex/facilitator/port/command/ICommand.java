package org.dorledex.facilitator.port.command;

/**
 * ICommand is a simple command interface used for all command actions.
 *
 * @see IFileExitCommand
 *
 */
public interface ICommand
{
	/**
	 * Executes the action defined by the command.
	 */
	public void execute();

}
