/*
 * Lets a caller register the ActionListener for an add-composite-criteria button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetAddCompositeCriteriaButtonListener {
	void setAddCompositeCriteriaButtonListener(ActionListener l);
}
