package org.dorledex.facilitator.util.collection.matrix;

/**
 * Anything that reports matrix changes to registered MatrixListener objects.
 */
public interface MatrixEventSource {

	/**
	 * Add a matrix listener to this object.
	 * 
	 * @param l Listener to add.
	 */
	public void addMatrixListener(MatrixListener l);

	/**
	 * Remove a matrix listener from this object.
	 * 
	 * @param l Listener to remove.
	 */
	public void removeMatrixListener(MatrixListener l);

}
