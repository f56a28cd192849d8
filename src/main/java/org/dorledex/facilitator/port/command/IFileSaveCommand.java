package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Save" action.
 *
 *
 */
public interface IFileSaveCommand
{
	/**
	 * Define the "File/Save" action for the "File/Save" UI component.
	 */
	public void fileSave();
}
