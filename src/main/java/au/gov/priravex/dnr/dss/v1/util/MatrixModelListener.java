package au.gov.priravex.dnr.dss.v1.util;

/**
 * Receives structure and content changes of a matrix model.
 */
public interface MatrixModelListener {
	/**
	 * AbstractMatrix calls this from set and touched, passing the cell's value.
	 */
	public void modelContentChanged(MatrixModelEvent mme);

	/**
	 * Called when a row or column is added or removed.
	 */
	public void modelStructureChanged(MatrixModelEvent mme);
}
