package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Window/Stakeholders" action.
 *
 *
 */
public interface IWindowStakeholdersCommand
{
	/**
	 * Define the "Analysis/Window/Stakeholders" action for the "Analysis/Window/Stakeholders" UI component.
	 */
	public void windowStakeholders();
}
