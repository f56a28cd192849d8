package org.dorledex.facilitator.util.collection.matrix;

/**
 * This is a matrix where both the dimensions and content can be changed.
 */
public interface FullyMutableMatrix extends ContentMutableMatrix {

	/**
	 * Add a row to the matrix.
	 * 
	 * @param row Index of row to add. The current row at this index (and any thereafter) will be shifted down one.
	 */
	public void addRow(int row);
	
	/**
	 * Remove the given row.
	 * 
	 * @param row Index of row to remove. Rows including and after this will be shifted up.
	 */
	public void removeRow(int row);
	
	/**
	 * Add a column to the matrix.
	 * 
	 * @param column Index of column to add. The current column at this index (and any thereafter) will be
	 * shifted right one.
	 */
	public void addColumn(int column);
	
	/**
	 * Remove the given column.
	 * 
	 * @param column Index of column to remove. Columns including and after this will be shifted left.
	 */
	public void removeColumn(int column);

}
