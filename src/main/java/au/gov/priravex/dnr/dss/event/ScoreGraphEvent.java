/*
 * Event with only a source, handed to the ChangeEvent constructor.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class ScoreGraphEvent extends ChangeEvent {
	public ScoreGraphEvent(Object source) {
		super(source);
	}
}
