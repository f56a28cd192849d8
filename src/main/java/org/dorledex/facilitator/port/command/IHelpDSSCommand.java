package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Help/DSS" action.
 *
 *
 */
public interface IHelpDSSCommand
{
	/**
	 * Define the "Help/DSS" action for the "Help/DSS" UI component.
	 */
	public void helpDSS();
}
