/*
 * Holds a grid of object references as a Vector of row Vectors, keeping every row exactly columns
 * long, and reports changes and touches to MatrixListeners through its event generator. Reads and
 * writes check coordinates first. Structural calls insert or delete a whole row or column, which
 * shifts later indices by one, and then fire one event with -1 in the coordinate it does not use.
 */
package org.dorledex.facilitator.util.collection.matrix;

import java.util.Vector;

import org.obnevex.nursery.event.EventGenerator;

/**
 * This is the default implementation of the matrix.
 */
class DefaultMatrix implements FullyMutableMatrix {

	private int rows = 0;
	private int columns = 0;
	private Vector rowData = new Vector();
	protected final EventGenerator evG = EventGenerator.Factory.create(MatrixListener.class, MatrixEvent.class);

	/**
	 * Starts empty and appends: rows first, which stay empty while columns is 0, then each column
	 * adds a null to every row. For (2,3) this gives two rows of three nulls.
	 */
	DefaultMatrix(int rows, int columns) {
		for (int r=0; r<rows; r++) addRow(this.rows);
		for (int c=0; c<columns; c++) addColumn(this.columns);
	}

	public void addMatrixListener(MatrixListener l) {
		evG.addListener(l);
	}
	
	public void removeMatrixListener(MatrixListener l) {
		evG.removeListener(l);
	}
	
	public int getRowCount() {return rows;}
	public int getColumnCount() {return columns;}
	
	public Object get(MatrixLocation location) {
		assertBounds(location);
		return getRowData(location.row).elementAt(location.column);
	}
	
	public void set(MatrixLocation location, Object obj) {
		assertBounds(location);
		getRowData(location.row).setElementAt(obj, location.column);
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.ITEM_CHANGED, location, obj));
	}
	
	public void touch(MatrixLocation location) {
		assertBounds(location);
		// Fires the current entry without changing it.
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.ITEM_TOUCHED, location, get(location)));
	}

	public void addRow(int row) {
		// An index equal to rows appends; any other index must already exist, so with no rows only
		// 0 is accepted.
		if (row != rows) assertRowBounds(row);
		rowData.insertElementAt(new Vector(), row);
		// Adds one null per existing column so the new row is as wide as the others.
		for (int c=0; c<columns; c++) getRowData(row).insertElementAt(null, c);
		this.rows++;
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.ROW_ADDED, row, -1, null));
	}

	public void removeRow(int row) {
		assertRowBounds(row);
		rowData.removeElementAt(row);
		this.rows--;
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.ROW_REMOVED, row, -1, null));
	}

	public void addColumn(int column) {
		if (column != columns) assertColumnBounds(column);
		for (int r=0; r<rows; r++) getRowData(r).insertElementAt(null, column);
		this.columns++;
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.COLUMN_ADDED, -1, column, null));
	}

	public void removeColumn(int column) {
		assertColumnBounds(column);
		for (int r=0; r<rows; r++) getRowData(r).removeElementAt(column);
		this.columns--;
		evG.fireEvent(new MatrixEvent(this, MatrixEvent.COLUMN_REMOVED, -1, column, null));
	}

	private Vector getRowData(int row) {
		return (Vector)rowData.elementAt(row);
	}

	private void assertBounds(MatrixLocation location) {
		assertRowBounds(location.row);
		assertColumnBounds(location.column);
	}
	
	private void assertRowBounds(int row) {
		if ( row >= 0 && row < rows) return;
		throw new IllegalArgumentException("Row " + row + " out of range [0.." + (rows-1) + "]");
	}

	private void assertColumnBounds(int column) {
		if (column >= 0 && column < columns) return;
		throw new IllegalArgumentException("Column " + column + " out of range [0.." + (columns-1) + "]");
	}

}
