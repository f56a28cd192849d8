/*
 * Lets a caller register the ActionListener for an OK button.
 */
package org.dorledex.facilitator.port.view;

import java.awt.event.ActionListener;

public interface ISetOkButtonListener {
	void setOkButtonListener(ActionListener l);
}
