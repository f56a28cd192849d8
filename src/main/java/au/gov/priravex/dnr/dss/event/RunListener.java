/*
 * Two callbacks, each given a RunEvent, for description and comment changes.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface RunListener extends ChangeListener {
	public void changedDescription (RunEvent event);
	public void changedComment (RunEvent event);
}
