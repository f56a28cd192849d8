/*
 * Combines add, delete, edit, move-up and move-down listener setters into one contract.
 */
package au.gov.priravex.dnr.dss.interfaces.button;

public interface ISetListListeners extends
	ISetAddButtonListener, ISetDeleteButtonListener, ISetEditButtonListener,
	ISetMoveUpButtonListener, ISetMoveDownButtonListener {
}
