/*
 * Builds DefaultMatrix instances and shallow copies, which have the same size and hold the same
 * entry references.
 */
package org.dorledex.facilitator.util.collection.matrix;

public class MatrixFactory {

	public static synchronized FullyMutableMatrix createMatrix(int rows, int columns) {
		DefaultMatrix matrix = new DefaultMatrix(rows, columns);
		return matrix;
	}
	
	public static synchronized FullyMutableMatrix copy(Matrix matrix) {

		FullyMutableMatrix newMatrix = 
			createMatrix(matrix.getRowCount(), matrix.getColumnCount());
			
		for (int r=0; r<matrix.getRowCount(); r++) {
			for (int c=0; c<matrix.getColumnCount(); c++) {

				MatrixLocation loc = new MatrixLocation(r, c);
				Object entry = matrix.get(loc);
				// Each set fires ITEM_CHANGED, but the new matrix has no listeners yet.
				newMatrix.set(loc, entry);

			}
		}
	
		return newMatrix;
	}
	
}
