/*
 * Lets a caller register the ActionListener for a select button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetSelectButtonListener {
	void setSelectButtonListener(ActionListener l);
}
