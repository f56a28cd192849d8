package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Window/Criteria" action.
 *
 *
 */
public interface IWindowCriteriaCommand
{
	/**
	 * Define the "Analysis/Window/Criteria" action for the "Analysis/Window/Criteria" UI component.
	 */
	public void windowCriteria();
}
