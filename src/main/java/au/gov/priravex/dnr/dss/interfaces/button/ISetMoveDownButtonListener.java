/*
 * Lets a caller register the ActionListener for a move-down button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetMoveDownButtonListener {
	void setMoveDownButtonListener(ActionListener l);
}
