/*
 * Event with no data beyond its source, passed to ChangeEvent.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class RunEvent extends ChangeEvent {
	public RunEvent(Object source) {
		super(source);
	}
}
