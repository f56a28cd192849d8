/*
 * Event carrying only a source object, handed to the ChangeEvent constructor.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class BaseCriteriaEvent extends ChangeEvent {
	public BaseCriteriaEvent(Object source) {
		super(source);
	}
}
