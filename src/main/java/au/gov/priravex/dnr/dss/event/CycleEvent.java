/*
 * Event carrying a source plus an int state code, meant to be RUNS_INVALID or RUNS_VALID below,
 * though the constructor stores any int unchecked.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeEvent;

public class CycleEvent extends ChangeEvent {

	public CycleEvent(Object source, int state) {
		super(source);
		_state=state;
	}
	public int getState() {return _state;}
	int _state;

	public static final int RUNS_INVALID = 1;
	public static final int RUNS_VALID = 2;
}
