package org.dorledex.facilitator.ui.matrix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The normal JTable hides events that happen on the
 * Column Model.  Because we control the model of the
 * view we need to know when various positions
 * change so we have to be able to detect events from the
 * table's Column Model.
 * We do this by subclassing the column model and allow the other
 * controlling classes to initiate an event by "forwarding" it
 * to all the registered listeners.
 */
public class SizeableTableColumnModel
extends DefaultTableColumnModel
{
	/**
	 * -1 means not set. Widths apply only to columns added after setWidth is called, and columns
	 * already present keep their sizes.
	 */
	int _minWidth = -1;
	int _preferredWidth = -1;
	
	public void setWidth(int preferredWidth)
	{
		_preferredWidth = preferredWidth;
	}
	
	/**
	 * The single-argument setWidth changes only the preferred width and leaves any earlier minimum
	 * in place.
	 */
	public void setWidth(int preferredWidth, int minWidth)
	{
		_preferredWidth = preferredWidth;
		_minWidth = minWidth;
	}
	
	public void addColumn(TableColumn tc)
	{
		LogTools.trace(logger,25,"SizeableTableColumnModel.addColumn()");
		super.addColumn(tc);
		// The current width is set along with the preferred width so a new column starts at that
		// size before any layout pass.
		if (_preferredWidth != -1)
		{
			tc.setPreferredWidth(_preferredWidth);
			tc.setWidth(_preferredWidth);
		}
		if (_minWidth != -1)
		{
			tc.setMinWidth(_minWidth);
		}
	}
	
	/**
	 * Not the same as add, this method allows the matrix controller to
	 * make it look like a table column has actually been added, even if
	 * it hasn't.
	 */
	public void goFireColumnAdded(TableColumnModelEvent e)
	{
		// Listeners are told a column was added, but the column list is not changed.
		LogTools.trace(logger,25,"SizeableTableColumnModel.goFireColumnAdded("+e+")");
		fireColumnAdded(e);
	}
	
	public void goFireColumnMarginChanged()
	{
		LogTools.trace(logger,25,"SizeableTableColumnModel.goFireColumnMarginChanged()");
		fireColumnMarginChanged();
	}
	
	/**
	 * Exposes the protected fire method so MatrixController can announce a reorder it handles
	 * through its own lists.
	 */
	public void goFireColumnMoved(TableColumnModelEvent e)
	{
		LogTools.trace(logger,25,"SizeableTableColumnModel.goFireColumnMoved("+e+")");
		fireColumnMoved(e);
	}
	
	public void goFireColumnRemoved(TableColumnModelEvent e)
	{
		LogTools.trace(logger,25,"SizeableTableColumnModel.goFireColumnRemoved("+e+")");
		fireColumnRemoved(e);
	}
	
	public void goFireColumnSelectionChanged(ListSelectionEvent e)
	{
		LogTools.trace(logger,25,"SizeableTableColumnModel.goFireColumnSelectionChanged("+e+")");
		fireColumnSelectionChanged(e);
	}
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
