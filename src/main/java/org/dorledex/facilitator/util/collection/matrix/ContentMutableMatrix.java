package org.dorledex.facilitator.util.collection.matrix;

/**
 * This is a matrix where the dimensions cannot be changed, but the content can be.
 */
public interface ContentMutableMatrix extends Matrix {

	/**
	 * Set the content of the entry at the given coordinates.
	 * 
	 * @param location Matrix coordinates.
	 * @param obj Data to store at coordinates.
	 */
	public void set(MatrixLocation location, Object obj);
	
	/**
	 * Touch the given entry in the matrix.
	 * 
	 * @param location Matrix coordinates.
	 */
	public void touch(MatrixLocation location);
}
