/*
 * Lets a caller register the ActionListener for a delete button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetDeleteButtonListener {
	void setDeleteButtonListener(ActionListener l);
}
