/*
 * Mutable row and column pair; events use -1 for the coordinate that does not apply.
 */
package au.gov.priravex.dnr.dss.v1.util;

public class MatrixLocation {
	public MatrixLocation(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int row;
	public int column;
}
