/*
 * Describes one matrix change: a type code, the location involved and, for item events, the
 * entry's content. Codes in the 100s are structure changes and codes in the 200s are content
 * changes.
 */
package org.dorledex.facilitator.util.collection.matrix;

import java.util.EventObject;

public class MatrixEvent extends EventObject {

	// Structure changes.
	public static final int ROW_ADDED = 101;
	public static final int ROW_REMOVED = 102;
	public static final int COLUMN_ADDED = 103;
	public static final int COLUMN_REMOVED = 104;
	public static final int STRUCTURE_CHANGED = 105;
	
	// Content changes.
	public static final int ROW_CHANGED = 201;
	public static final int COLUMN_CHANGED = 202;
	public static final int ITEM_CHANGED = 203;
	public static final int ITEM_TOUCHED = 204;
	public static final int CONTENT_CHANGED = 205;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public final MatrixLocation location;
	public final int type;
	public final Object content;

	/**
	 * Wraps row and column in a MatrixLocation; DefaultMatrix passes -1 for the coordinate that a
	 * row or column event does not use.
	 */
	public MatrixEvent(Object source, int type, int row, int column, Object content) {
		this(source, type, new MatrixLocation(row, column), content);
	}
	
	public MatrixEvent(Object source, int type, MatrixLocation location, Object content) {
		super(source);
		this.type = type;
		this.location = location;
		this.content = content;
	}
	
}
