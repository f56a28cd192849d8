/*
 * Immutable row and column pair; the values are not range-checked here.
 */
package org.dorledex.facilitator.util.collection.matrix;

public class MatrixLocation {

	public final int row;
	public final int column;

	public MatrixLocation(int row, int column) {
		this.row = row;
		this.column = column;
	}

}
