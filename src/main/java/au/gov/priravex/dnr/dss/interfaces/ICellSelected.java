/*
 * Callback receiving the row and column of a selected cell.
 */
package au.gov.priravex.dnr.dss.interfaces;

public interface ICellSelected {
	void cellSelected(int row,int col);
}
