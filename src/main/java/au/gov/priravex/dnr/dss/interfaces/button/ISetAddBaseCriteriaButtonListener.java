/*
 * Lets a caller register the ActionListener for an add-base-criteria button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetAddBaseCriteriaButtonListener {
	void setAddBaseCriteriaButtonListener(ActionListener l);
}
