/*
 * Lets a caller register the ActionListener for a clear button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetClearButtonListener {
	void setClearButtonListener(ActionListener l);
}
