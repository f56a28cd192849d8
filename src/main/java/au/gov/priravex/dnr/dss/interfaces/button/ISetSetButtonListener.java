/*
 * Lets a caller register the ActionListener for a set button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetSetButtonListener {
	void setSetButtonListener(ActionListener l);
}
