package org.dorledex.facilitator.port.command;

/**
 * Makes the analysis cycle from the issue.
 */
public interface IRunSetCycleCommand
{
	/**
	 * Takes and returns nothing. The implementor finds the issue and keeps the cycle it makes.
	 */
	public void runSetCycle();
}
