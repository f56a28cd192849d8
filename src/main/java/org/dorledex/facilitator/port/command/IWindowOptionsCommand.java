package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Help/Options" action.
 *
 *
 */
public interface IWindowOptionsCommand
{
	/**
	 * Define the "Help/Options" action for the "Help/Options" UI component.
	 */
	public void windowOptions();
}
