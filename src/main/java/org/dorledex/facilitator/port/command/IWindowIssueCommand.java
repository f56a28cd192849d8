package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Window/Issue" action.
 *
 *
 */
public interface IWindowIssueCommand
{
	/**
	 * Define the "Analysis/Window/Issue" action for the "Analysis/Window/Issue" UI component.
	 */
	public void windowIssue();

}
