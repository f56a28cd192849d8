/*
 * Single callback, runsStatusChanged, receiving a CycleEvent whose getState gives the new status.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface CycleListener extends ChangeListener {
	public void runsStatusChanged(CycleEvent event);
}
