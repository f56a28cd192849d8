/*
 * No-op ActionListener; a subclass overrides actionPerformed to react to events.
 */
package au.gov.priravex.dnr.dss.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAdapter implements ActionListener {
	public void actionPerformed(ActionEvent event) {}
}
