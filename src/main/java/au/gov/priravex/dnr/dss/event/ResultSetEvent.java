/*
 * Event with a source and a type code; INVALIDATED is the only type constant defined.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class ResultSetEvent extends ChangeEvent {
	public ResultSetEvent(Object source, int type) {
		super(source);
		_type = type;
	}

	public int getType() {
		return _type;
	}

	private int _type = -1;


	public static final int INVALIDATED = 1;
}
