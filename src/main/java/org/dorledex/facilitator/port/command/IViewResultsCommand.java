package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/View Results" action.
 *
 *
 */
public interface IViewResultsCommand
{
	/**
	 * Define the "Analysis/View Results" action for the "Analysis/View Results" UI component.
	 */
	public void viewResults();
}
