package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Window/Alternatives" action.
 *
 *
 */
public interface IWindowAlternativesCommand
{
	/**
	 *	Define the "Analysis/Window/Alternatives" action for the "Analysis/Window/Alternatives" UI component.
	 */
	public void windowAlternatives();
}
