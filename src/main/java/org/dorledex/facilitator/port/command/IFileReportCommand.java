package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "File/Report" action.
 *
 *
 */
public interface IFileReportCommand
{
	/**
	 * Define the "File/Report" action for the "File/Report" UI component.
	 */
	public void fileReport();
}
