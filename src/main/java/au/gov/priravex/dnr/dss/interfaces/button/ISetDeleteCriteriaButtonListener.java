/*
 * Lets a caller register the ActionListener for a delete-criteria button.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

import java.awt.event.ActionListener;

public interface ISetDeleteCriteriaButtonListener {
	void setDeleteCriteriaButtonListener(ActionListener l);
}
