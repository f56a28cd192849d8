/*
 * Lets a caller register the ActionListener for a move-up button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetMoveUpButtonListener {
	void setMoveUpButtonListener(ActionListener l);
}
