/*
 * Six callbacks, all taking a BaseCriteriaEvent; the event carries only its source, so an
 * implementation learns what changed from which method is called, not from the event.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface BaseCriteriaListener extends ChangeListener {
	public void changedDescription (BaseCriteriaEvent event);
	public void changedShortDescription (BaseCriteriaEvent event);
	public void changedComment (BaseCriteriaEvent event);
	public void changedMeasurement (BaseCriteriaEvent event);
	public void changedXaxis (BaseCriteriaEvent event);
	public void changedScoreGraph (BaseCriteriaEvent event);
}
