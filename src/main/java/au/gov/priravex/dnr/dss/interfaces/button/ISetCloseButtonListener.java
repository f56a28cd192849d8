/*
 * Lets a caller register the ActionListener for a close button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetCloseButtonListener {
	void setCloseButtonListener(ActionListener l);
}
