package org.dorledex.facilitator.ui.matrix;

import javax.swing.table.AbstractTableModel;

import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableCell;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.Describable;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The table model of the main matrix table: a row per alternative, a column per criterion, each
 * entry the value of its cell. An empty cell (null in the matrix) shows as a blank entry, and
 * entering a blank (null) empties it again.
 */
public class MainModelAdapter
extends AbstractTableModel
{
	ContentMutableMatrix _matrix = null;
	NotificationList _cri = null;
	
	public void setModel(ContentMutableMatrix matrix, NotificationList criteria)
	{
		LogTools.trace(logger,25,"MainModelAdapter.setModel()");
		_matrix = matrix;
		// The column count comes only from the matrix, so the criteria list must hold one entry
		// per matrix column.
		_cri = criteria;
	}
	
	public int getRowCount()
	{
		// The table has zero rows and columns until setModel gives it a matrix, so an unset table
		// shows empty.
		return _matrix==null ? 0 : _matrix.getRowCount();
	}
	
	public int getColumnCount()
	{
		return _matrix==null ? 0 : _matrix.getColumnCount();
	}
	
	public String getColumnName(int col)
	{
		// The criterion at each column index must be a Describable.
		return ((Describable)_cri.elementAt(col)).getLongDescription();
	}
	
	/**
	 * Number, so that the renderer and editor MatrixComponent registers for Number serve every
	 * column.
	 */
	public Class getColumnClass(int col)
	{
		return Number.class;
	}
	
	public boolean isCellEditable(int row, int col)
	{
		return true;
	}
	
	public Object getValueAt(int row, int col)
	{
		Cell cell = (Cell)_matrix.get(new MatrixLocation(row,col));
		// A missing cell gives null, which keeps the entry blank.
		return cell==null ? null : new Double(cell.getValue());
	}
	
	/**
	 * A value changes the cell in place (and touches it) or, for an empty cell, stores a new one;
	 * null empties the cell.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		LogTools.trace(logger,25,"MainModelAdapter.setValueAt("+value+","+row+","+col+")");
		MatrixLocation location = new MatrixLocation(row,col);
		if (value == null)
		{
			_matrix.set(location,null);
			return;
		}
		// Any Number is accepted and is stored as a double.
		double d = ((Number)value).doubleValue();
		// Every non-empty cell in the matrix must be a MutableCell for this cast to hold.
		MutableCell cell = (MutableCell)_matrix.get(location);
		if (cell == null)
		{
			_matrix.set(location,ModelFactory.createCell(d));
		}
		else
		{
			cell.setValue(d);
			// A change in place does not call set, so touch is what tells the matrix about it.
			_matrix.touch(location);
		}
	}
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
