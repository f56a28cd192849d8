package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Save As" action.
 *
 *
 */
public interface IFileSaveAsCommand
{
	/**
	 * Define the "File/Save As" action for the "File/Save As" UI component.
	 */
	public void fileSaveAs();
}
