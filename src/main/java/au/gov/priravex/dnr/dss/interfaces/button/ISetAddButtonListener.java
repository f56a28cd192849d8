/*
 * Lets a caller register the ActionListener for an add button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetAddButtonListener {
	void setAddButtonListener(ActionListener l);
}
