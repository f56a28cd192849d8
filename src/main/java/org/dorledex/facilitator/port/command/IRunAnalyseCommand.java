package org.dorledex.facilitator.port.command;

/**
 * Interface definition for the "Analysis/Run Analysis" action.
 *
 *
 */
public interface IRunAnalyseCommand
{
	/**
	 * Define the "Analysis/Run Analyse" action for the "Analysis/Run Analysis" UI component.
	 */
	public void runAnalyse();
}
