package org.dorledex.facilitator.util.collection.matrix;

/**
 * This is a matrix where data is stored at each coordinate.  The maximum number of rows
 * and columns is fixed, and cannot be changed once set.
 */
public interface Matrix extends MatrixEventSource {

	/**
	 * Return the number of rows in the matrix.
	 */
	public int getRowCount();

	/**
	 * Return the number of columns in the matrix.
	 */
	public int getColumnCount();

	/**
	 * Return the content of the entry at the given coordinates.
	 * 
	 * @param location Matrix coordinates.
	 * @return Entry stored at coordinates.
	 */
	public Object get(MatrixLocation location);

}
