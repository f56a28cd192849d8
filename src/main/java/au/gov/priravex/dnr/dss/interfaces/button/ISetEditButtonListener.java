/*
 * Lets a caller register the ActionListener for an edit button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetEditButtonListener {
	void setEditButtonListener(ActionListener l);
}
