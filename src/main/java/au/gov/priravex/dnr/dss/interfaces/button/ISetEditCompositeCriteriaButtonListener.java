/*
 * Lets a caller register the ActionListener for an edit-composite-criteria button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetEditCompositeCriteriaButtonListener {
	void setEditCompositeCriteriaButtonListener(ActionListener l);
}
