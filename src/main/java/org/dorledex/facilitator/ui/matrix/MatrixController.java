package org.dorledex.facilitator.ui.matrix;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixEvent;
import org.dorledex.facilitator.util.collection.matrix.MatrixListener;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.Describable;
import org.dorledex.facilitator.util.event.DetailedChangeEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Keeps the two JTables, the cell mapper and the stored selection in step with one Matrix and two
 * lists. Alternatives are the rows and criteria are the columns, as the bounds check in
 * setSelectedCell shows.
 */
public class MatrixController
implements MatrixListener, ListListener
{
	// Controller has one matrix model and two lists.
	ContentMutableMatrix _matrix = null;
	/**
	 * Both lists stay null until setModel. setSelectedCell calls size() on them, so no selection
	 * method may run before setModel.
	 */
	NotificationList _alt = null;
	NotificationList _cri = null;
	
	// Listeners - one for each of these objects.
	ChangeListener _criAdapter = null;
	/**
	 * One adapter instance serves every element, so deregisterListeners can remove it by the same
	 * reference it was added with.
	 */
	ChangeListener _altAdapter = null;
	
	JTable _mainView;
	MainModelAdapter _mainAdapter;
	JTable _rowView;
	RowModelAdapter _rowAdapter;
	CellMapperComponent _mapper;
	/**
	 * -1 means nothing selected. These fields keep whatever was requested, even when it lies
	 * outside the matrix.
	 */
	int _selectedRow = -1;
	int _selectedColumn = -1;
	JComponent _container;
	
	/**
	 * The adapters are built here, once, so they already exist when setModel calls
	 * registerListeners.
	 */
	public MatrixController(JTable mainView, MainModelAdapter mainAdapter,
	                        JTable rowView, RowModelAdapter rowAdapter,
							CellMapperComponent mapper,
							JComponent container)
	{
		LogTools.trace(logger,25,"MatrixController.constructor()");
		
		// Record what has been passed.
		_mainView = mainView;
		_mainAdapter = mainAdapter;
		_rowView = rowView;
		_rowAdapter = rowAdapter;
		_mapper = mapper;
		_container = container;
		
		// Create the listeners that the controller will put where needed.
		createListenerAdapters();
	}
	
	
	// ---------------- PUBLIC METHODS
	public void setModel(ContentMutableMatrix matrix, NotificationList criteria, NotificationList alternatives)
	{
		// Order matters. deregisterListeners must run while the fields still hold the old model,
		// and registerListeners runs after the adapters see the new one. All three arguments must
		// be non-null, because registerListeners dereferences them.
		LogTools.trace(logger,25,"MatrixController.setModel()");
		
		// Remove and existing listeners.
		deregisterListeners();
		
		// Now copy the lists etc.
		_matrix = matrix;
		_alt = alternatives;
		_cri = criteria;

		// Update the data models used more or less directly by the view components.
		_mainAdapter.setModel(_matrix, _cri);
		_rowAdapter.setModel(_alt);
		
		// Now we can register the new listeners.
		registerListeners();
		
		// Need to fire a structure changed event because tables need
		// updating and they would otherwise have old data within them.
		LogTools.trace(logger,25,"MatrixController.setModel() - fireTableStructureChanged()");
		_mainAdapter.fireTableStructureChanged();
		_rowAdapter.fireTableStructureChanged();
		// Nothing selected.
		setSelectedCell(-1,-1);
	}
	
	/**
	 * An out-of-range cell clears the mapper but is still stored. For example, with 3 alternatives
	 * a request for row 5 gives the mapper (-1,-1) but leaves _selectedRow at 5, and
	 * resetSelection will re-apply 5 later.
	 */
	void setSelectedCell(int row, int column)
	{
		LogTools.trace(logger,25,"MatrixController.setSelectedCell(row="+row+",column="+column+")");
		// If the cell location is actually within the matrix, then
		// set the selection.
		if (row >= 0 && row < _alt.size() && column >=0 && column < _cri.size())
		{
			_mapper.setSelectedCell(row,column);
		}
		else
		{
			_mapper.setSelectedCell(-1,-1);
		}
		
		// Remember where we were.
		_selectedRow = row;
		_selectedColumn = column;
	}
	
	/**
	 * The lead index from the selection listener is -1 when nothing is selected, which clears the
	 * mapper cell.
	 */
	void setSelectedRow(int row)
	{
		LogTools.trace(logger,25,"MatrixController.setSelectedRow(row="+row+")");
		// Keep the column where it was.
		setSelectedCell(row,_selectedColumn);
	}
	
	void setSelectedColumn(int column)
	{
		LogTools.trace(logger,25,"MatrixController.setSelectedColumn(column="+column+")");
		// Keep the row where it was.
		setSelectedCell(_selectedRow,column);
	}
	
	void resetSelection()
	{
		// NB Table rows and columns are not reordered when events arrive.
		//    Instead the side lists are reordered the tables update themselves.
		//    JTable dynamically converts the table row/column numbers to view row/column
		//    numbers.  When reordering the list then the selection must match it's
		//    new position.
		//    The assumption is that whenever we reorder a side list then we must
		//    also reselect.
		int row = _selectedRow;
		// Both values are copied before the JTable selection is touched. The calls below fire the
		// selection listeners, which call setSelectedRow and setSelectedColumn and overwrite the
		// fields. The final setSelectedCell puts back the captured pair.
		int col = _selectedColumn;
		
		// Reset the display.
		if (row < 0)
			_mainView.getSelectionModel().clearSelection();
		else
			_mainView.getSelectionModel().setSelectionInterval(row,row);
		if (col < 0)
			_mainView.getColumnModel().getSelectionModel().clearSelection();
		else
			_mainView.getColumnModel().getSelectionModel().setSelectionInterval(col,col);
		
		// Reset the stored values.
		setSelectedCell(row,col);
	}
	
	
	
	// ---------------- INTERNAL METHODS
	protected void registerListeners()
	{
		LogTools.trace(logger,25,"MatrixController.registerListeners()");
		// Register as a listener with matrix, alternative and basecriteria
		// objects.  Need to do this so we know when changes are made to these
		// objects.  The Adapter handles events from the window system, we
		// need events from the model objects themselves.
		_matrix.addMatrixListener(this);
		_cri.addListListener(this);
		_alt.addListListener(this);
		
		// Alternatives
		Enumeration alternatives = _alt.elements();
		LogTools.trace(logger,25,"MatrixController.registerListeners() - Number of alternatives = "+_alt.size());
		while (alternatives.hasMoreElements())
		{
			LogTools.trace(logger,25,"MatrixController.registerListeners() - ADDING ALTERNATIVE LISTENER");
			((Alternative)alternatives.nextElement()).addChangeListener(_altAdapter);
		}
		
		// Criteria
		Enumeration criteria = _cri.elements();
		LogTools.trace(logger,25,"MatrixController.registerListeners() - Number of criteria = "+_cri.size());
		while (criteria.hasMoreElements())
		{
			LogTools.trace(logger,25,"MatrixController.registerListeners() - ADDING BASE CRITERIA LISTENER");
			((BaseCriteria)criteria.nextElement()).addChangeListener(_criAdapter);
		}
		
		// Hook the specific row changes that we need to the JTable's ListSelectionModel
		// so that when they happen the cell mapper component can be redrawn.
		ListSelectionModel rowselect = _mainView.getSelectionModel();
		rowselect.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent ev)
			{
				// Adjusting events are skipped so a drag reports only its final position. The
				// instanceof test guards the cast below.
				if (!ev.getValueIsAdjusting() && ev.getSource() instanceof DefaultListSelectionModel)
				{
					DefaultListSelectionModel sel = (DefaultListSelectionModel)ev.getSource();
					int row = sel.getLeadSelectionIndex();
					LogTools.trace(logger,25,"MatrixController.row_adapter.valueChanged() - row = " + row +".");
					setSelectedRow(row);
				}
			}
		});
		
		ListSelectionModel colselect = _mainView.getColumnModel().getSelectionModel();
		colselect.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent ev)
			{
				if (!ev.getValueIsAdjusting() && ev.getSource() instanceof DefaultListSelectionModel)
				{
					DefaultListSelectionModel sel = (DefaultListSelectionModel)ev.getSource();
					int col = sel.getLeadSelectionIndex();
					LogTools.trace(logger,25,"MatrixController.col_adapter.valueChanged() - col = " + col +".");
					setSelectedColumn(col);
				}
			}
		});
	}
	
	protected void deregisterListeners()
	{
		LogTools.trace(logger,25,"MatrixController.deregisterListeners()");
		// Each model part is checked for null because the first setModel call has nothing to
		// remove.
		if (_matrix != null)
		{
			LogTools.trace(logger,25,"MatrixController.deregisterListeners() - Deregistering matrix listener.");
			_matrix.removeMatrixListener(this);
		}
		if (_alt != null)
		{
			LogTools.trace(logger,25,"MatrixController.deregisterListeners() - Deregistering alternative list listener.");
			_alt.removeListListener(this);
			// Listeners are removed from the elements the list holds now. Any element taken out
			// earlier without a matrix event keeps its listener.
			Enumeration alternatives = _alt.elements();
			LogTools.trace(logger,25,"MatrixController.deregisterListeners() - Number of alternatives = "+_alt.size());
			while (alternatives.hasMoreElements())
			{
				LogTools.trace(logger,25,"MatrixController.deregisterListeners() - REMOVING ALTERNATIVE LISTENER");
				((Alternative)alternatives.nextElement()).removeChangeListener(_altAdapter);
			}
		}
		if (_cri != null)
		{
			LogTools.trace(logger,25,"MatrixController.deregisterListeners() - Deregistering criteria list listener.");
			_cri.removeListListener(this);
			Enumeration criteria = _cri.elements();
			LogTools.trace(logger,25,"MatrixController.deregisterListeners() - Number of alternatives = "+_cri.size());
			while (criteria.hasMoreElements())
			{
				LogTools.trace(logger,25,"MatrixController.deregisterListeners() - REMOVING CRITERIA LISTENER");
				((BaseCriteria)criteria.nextElement()).removeChangeListener(_criAdapter);
			}
		}
	}
	
	/**
	 * Each adapter forwards only description changes. Every other alternative or criteria event is
	 * ignored.
	 */
	protected void createListenerAdapters()
	{
		// These adapters forward relevant events to the controller.
		_altAdapter = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (changedDescription(e))
					alternativeDescriptionChanged((Alternative)e.getSource());
			}
		};
		
		_criAdapter = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (changedDescription(e))
					criteriaDescriptionChanged((BaseCriteria)e.getSource());
			}
		};
	}
	
	/**
	 * The headings show the long description, so only a change of that field counts.
	 */
	static boolean changedDescription(ChangeEvent e)
	{
		return e instanceof DetailedChangeEvent
			&& ((DetailedChangeEvent)e).getChangedFields().contains(Describable.LONG_DESCRIPTION);
	}
	
	// ---------------- LISTENERS for actual model events.
	public void alternativeDescriptionChanged(Alternative alt)
	{
		LogTools.trace(logger,25,"MatrixController.alternativeDescriptionChanged()");
		rowHeadingChanged(_alt.indexOf(alt));
	}
	
	public void criteriaDescriptionChanged(BaseCriteria cri)
	{
		LogTools.trace(logger,25,"MatrixController.criteriaDescriptionChanged()");
		columnHeadingChanged(_cri.indexOf(cri));
	}
	
	public void matrixChanged(MatrixEvent e)
	{
		LogTools.trace(logger,25,"MatrixController.matrixChanged()");
		dealWithIt(e);
	}
	
	public void listChanged(ListEvent e)
	{
		// Identity test. Any list event not from the alternatives list is handled as a criteria
		// (column) event.
		boolean isAlternative = e.getSource() == _alt;
		int index = e.index;
		
		// Other event types are ignored here. Row and column additions and removals are handled
		// from matrix events in dealWithIt.
		switch (e.type)
		{
			// Entry changed: refresh its heading.
			case ListEvent.ITEM_REPLACED:
				if (isAlternative)
					rowHeadingChanged(index);
				else
					columnHeadingChanged(index);
			break;
			
			// Entry moved towards the start of the list.
			case ListEvent.ITEM_MOVED_UP:
				if (isAlternative)
					rowMovedUp(index);
				else
					columnMovedLeft(index);
			break;
			
			// Entry moved towards the end of the list.
			case ListEvent.ITEM_MOVED_DOWN:
				if (isAlternative)
					rowMovedDown(index);
				else
					columnMovedRight(index);
			break;
		}
	}
	
	protected void dealWithIt(MatrixEvent e)
	{
		MatrixLocation location = e.location;
		// Only cell updates and row and column additions and removals change anything. Every other
		// type is only traced.
		switch (e.type)
		{
			case MatrixEvent.CONTENT_CHANGED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(CONTENT_CHANGED)"); break;
			case MatrixEvent.ROW_CHANGED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ROW_CHANGED)"); break;
			case MatrixEvent.COLUMN_CHANGED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(COLUMN_CHANGED)"); break;
			case MatrixEvent.ITEM_CHANGED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ITEM_CHANGED)");
				matrixCellChanged(e);
			break;
			case MatrixEvent.ITEM_TOUCHED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ITEM_TOUCHED)");
				matrixCellChanged(e);
			break;
			case MatrixEvent.ROW_ADDED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ROW_ADDED)");
				rowAdded(e.location.row);
			break;
			case MatrixEvent.ROW_REMOVED:
				rowRemoved(e.location.row);
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ROW_REMOVED)"); break;
			case MatrixEvent.COLUMN_ADDED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(COLUMN_ADDED)");
				columnAdded(e.location.column);
			break;
			case MatrixEvent.COLUMN_REMOVED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(COLUMN_REMOVED)");
				columnRemoved(e.location.column);
			break;
			case MatrixEvent.STRUCTURE_CHANGED:
				LogTools.trace(logger,25,"MatrixController.matrixEvent(ROW_REMOVED)"); break;
		}
	}
	
	// ---------------- Update display components
	protected void matrixCellChanged(MatrixEvent e)
	{
		// An edit in the table repaints its own cell, but a change made
		// elsewhere (an import, another window) must be announced.
		MatrixLocation location = e.location;
		int row = location.row;
		int column = location.column;
		LogTools.trace(logger,25,"MatrixController.matrixCellChanged("+row+","+column+")");
		_mainAdapter.fireTableCellUpdated(row,column);
	}
	
	protected void columnAdded(int index)
	{
		LogTools.trace(logger,25,"MatrixController.columnAdded("+index+")");
		// The criteria list must already hold the new entry. For example, after inserting at index
		// 1 into 3 criteria, lastIndex is 3, so a column for model index 3 is appended and then
		// moved to 1.
		int lastIndex = _cri.size()-1;

		// Add column at end.
		_mainView.addColumn(new TableColumn(lastIndex));
		
		// Move if being inserted.
		if (lastIndex != index)
		{
			// An insertion is no swap: the shifting rule below moves the selection.
			int selected = _selectedColumn;
			columnMoved(lastIndex,index);
			_selectedColumn = selected;
		}

		// If including the first column then need to resize the whole view.
		if (_rowAdapter.getColumnCount() == 1)
		{
			LogTools.trace(logger,25,"MatrixController.columnAdded("+index+") - First column.");
			_rowView.invalidate();
			_container.validate();
			_rowView.repaint();
		}
		
		// Column selections shift right with column additions.
		if (index <= _selectedColumn)
		{
			_selectedColumn++;
			resetSelection();
		}
		
		// Add BaseCriteria Listener for changes to these objects.
		LogTools.trace(logger,25,"MatrixController.columnAdded() - ADDING BASE CRITERIA LISTENER (index="+index+")");
		((BaseCriteria)_cri.elementAt(index)).addChangeListener(_criAdapter);
	}
	
	protected void columnRemoved(int index)
	{
		LogTools.trace(logger,25,"MatrixController.columnRemoved("+index+")");
		// The columns in the JTable for the columns of the Matrix model need
		// to be rebuilt.
		columnHeadingChanged(index);

		// If the column being removed is selected then the selection is lost.
		if (index == _selectedColumn)
		{
			_selectedRow = -1;
			_selectedColumn = -1;
			resetSelection();
		}
		// If the selected position is beyond the removal position, and there
		// was a selection, then it's been reduced by one.
		if (_selectedColumn > index)
		{
			_selectedColumn--;
			resetSelection();
		}
	}
	
	protected void rowAdded(int index)
	{
		LogTools.trace(logger,25,"MatrixController.rowAdded("+index+")");
		// The JTable shifts its own selection on these events, and its listeners store that;
		// the rule below shifts the stored row from where it was.
		int selected = _selectedRow;
		_mainAdapter.fireTableRowsInserted(index,index);
		_rowAdapter.fireTableRowsInserted(index,index);
		_selectedRow = selected;
		// Same shifting rule as columnAdded. For example, inserting at 0 moves a selected row 2 to
		// 3.
		if (index <= _selectedRow)
		{
			_selectedRow++;
			resetSelection();
		}
		
		// Add Alternative Listener for changes to these objects.
		LogTools.trace(logger,25,"MatrixController.columnAdded() - ADDING ALTERNATIVE LISTENER (index="+index+")");
		((Alternative)_alt.elementAt(index)).addChangeListener(_altAdapter);
	}
	
	protected void rowRemoved(int index)
	{
		LogTools.trace(logger,25,"MatrixController.rowRemoved("+index+")");
		int selected = _selectedRow;
		_mainAdapter.fireTableRowsDeleted(index,index);
		_rowAdapter.fireTableRowsDeleted(index,index);
		_selectedRow = selected;
		
		// Remove/update selection data.
		if (index == _selectedRow)
		{
			_selectedRow = -1;
			_selectedColumn = -1;
			resetSelection();
		}
		if (_selectedRow > index)
		{
			_selectedRow--;
			resetSelection();
		}
	}
	
	protected void rowMovedUp(int index)
	{
		LogTools.trace(logger,25,"MatrixController.rowMovedUp("+index+")");
		// Two adjacent rows transposed.
		rowMoved(index,index-1);
	}

	protected void rowMovedDown(int index)
	{
		LogTools.trace(logger,25,"MatrixController.rowMovedDown("+index+")");
		// Two adjacent rows transposed.
		rowMoved(index,index+1);
	}

	void rowMoved(int from, int to)
	{
		LogTools.trace(logger,25,"MatrixController.rowMoved(from="+from+",to="+to+")");
		// So that the main table updates within the row heading panel.
		_rowAdapter.fireTableRowsUpdated(to,to);
		_rowAdapter.fireTableRowsUpdated(from,from);
		
		// So that the table for the matrix updates.
		_mainAdapter.fireTableRowsUpdated(to,to);
		_mainAdapter.fireTableRowsUpdated(from,from);
		
		// So that the selection updates.
		// - If we've selected one of the affected ones then it moves.
		if (_selectedRow == to)
		{
			_selectedRow = from;
			resetSelection();
		}
		else if (_selectedRow == from)
		{
			_selectedRow = to;
			resetSelection();
		}
	}

	protected void columnMovedLeft(int index)
	{
		LogTools.trace(logger,25,"MatrixController.columnMovedLeft("+index+")");
		// Two adjacent columns transposed.
		columnMoved(index,index-1);
	}

	protected void columnMovedRight(int index)
	{
		LogTools.trace(logger,25,"MatrixController.columnMovedRight("+index+")");
		// Two adjacent columns transposed.
		columnMoved(index,index+1);
	}

	void columnMoved(int from, int to)
	{
		LogTools.trace(logger,25,"MatrixController.columnMoved(from="+from+",to="+to+")");
		TableColumnModel cm = _mainView.getColumnModel();
		// Without the subclass the move cannot be announced, so nothing is updated, not even the
		// selection.
		if (!(cm instanceof SizeableTableColumnModel))
		{
			LogTools.warn(logger,"MatrixController.columnMoved() - ColumnModel is not an instance of SizeableTableColumnModel!");
			return;
		}
		SizeableTableColumnModel scm = (SizeableTableColumnModel)cm;
		
		// So that the view of the matrix updates, need to fire a columnMoved
		// event on the JTable's columnModel to get everything to update.
		scm.goFireColumnMoved(new TableColumnModelEvent(scm,from,to));
		
		// Make sure that the column headings are right.
		columnHeadingChanged(from);
		// Each call rebuilds the whole table and re-applies the old selection. The swap below then
		// corrects it.
		columnHeadingChanged(to);

		// So that the selection updates.
		// - If we've selected one of the affected ones then it moves.
		if (_selectedColumn == to)
		{
			_selectedColumn = from;
			resetSelection();
		}
		else if (_selectedColumn == from)
		{
			_selectedColumn = to;
			resetSelection();
		}
	}

	protected void rowHeadingChanged(int index)
	{
		LogTools.trace(logger,25,"MatrixController.rowHeadingChanged("+index+")");
		_rowAdapter.fireTableRowsUpdated(index,index);
	}

	protected void columnHeadingChanged(int index)
	{
		LogTools.trace(logger,25,"MatrixController.columnHeadingChanged("+index+")");
		// index is only logged. The whole column structure is rebuilt so header text matches the
		// criteria order. resetSelection then re-applies the stored row and column to the rebuilt
		// table, which has cleared its selection (and through its listeners the stored one).
		int row = _selectedRow;
		int col = _selectedColumn;
		_mainAdapter.fireTableStructureChanged();
		_selectedRow = row;
		_selectedColumn = col;
		resetSelection();
	}
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
