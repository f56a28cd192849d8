package org.dorledex.facilitator.port.command;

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
