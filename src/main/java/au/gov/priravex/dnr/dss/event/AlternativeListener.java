/*
 * Three callbacks, each taking an AlternativeEvent, for changes to description, short description
 * or comment.
 */
package au.gov.priravex.dnr.dss.event;

import au.net.ixrorio.util.event.ChangeListener;

public interface AlternativeListener extends ChangeListener {
	public void changedDescription (AlternativeEvent event);
	public void changedShortDescription (AlternativeEvent event);
	public void changedComment (AlternativeEvent event);
}
