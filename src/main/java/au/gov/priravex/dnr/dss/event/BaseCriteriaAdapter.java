/*
 * Implements every BaseCriteriaListener callback with an empty body, so a subclass overrides only
 * the changes it cares about and all other events are ignored.
 */
package au.gov.priravex.dnr.dss.event;

public class BaseCriteriaAdapter implements BaseCriteriaListener {
	public void changedDescription (BaseCriteriaEvent event) {}
	public void changedShortDescription (BaseCriteriaEvent event) {}
	public void changedComment (BaseCriteriaEvent event) {}
	public void changedMeasurement (BaseCriteriaEvent event) {}
	public void changedXaxis (BaseCriteriaEvent event) {}
	public void changedScoreGraph (BaseCriteriaEvent event) {}
}
