package org.dorledex.facilitator.util.collection.matrix;

/**
 * Receives every event type from MatrixEvent through a single callback.
 */
public interface MatrixListener {

	/**
	 * Notification of matrix changes.
	 * 
	 * @param ev Matrix event.
	 */
	public void matrixChanged(MatrixEvent ev);	
	
}
