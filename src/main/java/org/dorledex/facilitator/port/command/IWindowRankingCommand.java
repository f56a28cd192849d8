package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Window/Ranking" action.
 *
 *
 */
public interface IWindowRankingCommand
{
	/**
	 * Define the "Analysis/Window/Ranking" action for the "Analysis/Window/Ranking" UI component.
	 */
	public void windowRanking();
}
