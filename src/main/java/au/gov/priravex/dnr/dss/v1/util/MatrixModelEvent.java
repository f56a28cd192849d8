/*
 * Change notice sent by a matrix model: a change code, the affected cell or line, and for cell
 * edits the value involved.
 */
package au.gov.priravex.dnr.dss.v1.util;

/**
 * Describes a Matrix Model Event
 */

public class MatrixModelEvent {
	/**
	 * Codes in the 100s describe structural changes and those in the 200s content changes;
	 * AbstractMatrix also chooses the listener callback separately from this code.
	 */
	public static final int ROW_ADDED = 101;
	public static final int ROW_REMOVED = 102;
	public static final int COLUMN_ADDED = 103;
	public static final int COLUMN_REMOVED = 104;
	public static final int STRUCTURE_CHANGED = 105;
	public static final int ROW_CHANGED = 201;
	public static final int COLUMN_CHANGED = 202;
	public static final int ITEM_CHANGED = 203;
	public static final int ITEM_TOUCHED = 204;
	public static final int CONTENT_CHANGED = 205;
	int _type;
	Object _value;
	MatrixLocation _location;

	/**
	 * Row or column is -1 when the change concerns a whole column or row.
	 */
	public MatrixModelEvent(int type, int row, int column, Object value) {
		_type = type;
		_value = value;
		_location = new MatrixLocation(row, column);
	}

	public MatrixLocation getLocation() {
		return (_location);
	}

	public int getChange() {
		return (_type);
	}
}
