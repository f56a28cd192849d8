/*
 * No-op CycleListener; a subclass overrides runsStatusChanged to react.
 */
package au.gov.priravex.dnr.dss.event;

public class CycleAdapter implements CycleListener {
	public void runsStatusChanged(CycleEvent event) {}
}
