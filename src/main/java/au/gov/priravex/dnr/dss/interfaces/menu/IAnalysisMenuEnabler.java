package au.gov.priravex.dnr.dss.interfaces.menu;

import au.gov.priravex.dnr.dss.interfaces.IEnabler;

/** 
 * This interface provides access to all the enablers that control the behaviour 
 * and visibility of the items on the Analysis menu.
 *
 * @see IEnabler
 *
 */
public interface IAnalysisMenuEnabler
{

	/**
	 * One enabler per Analysis menu item, each matching one command in IAnalysisCommands.
	 */
	public IEnabler	getWindowIssueEnabler();

	public IEnabler	getWindowStakeholdersEnabler();

	public IEnabler	getWindowCriteriaEnabler();

	public IEnabler	getWindowAlternativesEnabler();

	public IEnabler	getWindowRankingEnabler();

	public IEnabler	getViewResultsEnabler();

	public IEnabler	getRunAnalyseEnabler();
}
