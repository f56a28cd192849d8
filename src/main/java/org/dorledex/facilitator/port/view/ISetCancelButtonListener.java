/*
 * Lets a caller register the ActionListener for a cancel button.
 */
package org.dorledex.facilitator.port.view;

import java.awt.event.ActionListener;

public interface ISetCancelButtonListener {
	void setCancelButtonListener(ActionListener l);
}
