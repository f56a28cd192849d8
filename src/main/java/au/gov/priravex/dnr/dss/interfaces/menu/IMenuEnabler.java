package au.gov.priravex.dnr.dss.interfaces.menu;

/** 
 * This interface provides access to all of the enablers that control the menus. 
 * This interface actually does not implement any functionality but instead
 * provides a single interface that can be used to reference multiple interfaces.
 *
 * This interface allows access to all the enablers required for all the menus
 * in the decision support system.
 *
 * @see au.gov.priravex.dnr.dss.interfaces.IEnabler
 *
 */
public interface IMenuEnabler extends IAppMenuEnabler, IAnalysisMenuEnabler
{

	// deliberately empty

}
