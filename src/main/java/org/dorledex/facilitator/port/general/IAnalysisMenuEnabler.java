package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to control the enabling of 
 * analysis menu items.
 *
 * @see org.dorledex.facilitator.port.general.IMenuEnabler
 * @see org.dorledex.facilitator.port.general.IEnabler
 */
public interface IAnalysisMenuEnabler {
  /**
   * Each getter returns the enabler for one analysis menu item.
   */
  IEnabler getWindowIssueEnabler();
  IEnabler getWindowStakeholdersEnabler();
  IEnabler getWindowCriteriaEnabler();
  IEnabler getWindowAlternativesEnabler();
  IEnabler getWindowRankingEnabler();
  IEnabler getViewResultsEnabler();
  IEnabler getRunAnalyseEnabler();
  IEnabler getSetCycleEnabler();
}
