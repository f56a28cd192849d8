/*
 * Single callback given a ResultSetEvent whose getType reports the change.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface ResultSetListener extends ChangeListener {
	public void resultSetChanged(ResultSetEvent event);
}
