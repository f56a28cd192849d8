package org.dorledex.facilitator.port.command;

/**
 * Interface to define the potential actions that can be attached to UI operations performed on analysis component
 * of decision support system. This interface does not prescribe the components that must call these actions but
 * rather provides a common interface for all components. If a component wants to determine whether an operation
 * is appropriate when it occurs then it must ask if the command attached to that operation is enabled.
 *
 *
 */
public interface IAnalysisCommands extends  IWindowAlternativesCommand,
											IWindowCriteriaCommand,
											IWindowIssueCommand,
											IWindowRankingCommand,
											IWindowStakeholdersCommand,
											IViewResultsCommand,
											IRunAnalyseCommand,
											IRunSetCycleCommand
{
}
