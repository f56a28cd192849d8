/*
 * Groups the four criteria button setters: add composite, edit composite, add base, delete.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

public interface ISetRankingListeners extends ISetAddCompositeCriteriaButtonListener, ISetEditCompositeCriteriaButtonListener,ISetAddBaseCriteriaButtonListener, ISetDeleteCriteriaButtonListener {}
