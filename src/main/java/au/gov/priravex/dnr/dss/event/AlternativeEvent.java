/*
 * Event with no data beyond its source, which goes to the ChangeEvent constructor.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class AlternativeEvent extends ChangeEvent {
	public AlternativeEvent(Object source) {
		super(source);
	}
}
