/*
 * Serves a list of alternatives to a table as a single column that shows each entry's long
 * description, so that each alternative is one row heading; with no list set the table has no
 * rows.
 */
package org.dorledex.facilitator.ui.matrix;

import javax.swing.table.AbstractTableModel;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class RowModelAdapter
extends AbstractTableModel
{
	NotificationList _alt = null;
	
	public void setModel(NotificationList alternatives)
	{
		LogTools.trace(logger,25,"RowModelAdapter.setModel()");
		// No table event is fired here, so the caller must fire one afterwards, as
		// MatrixController.setModel does with fireTableStructureChanged.
		_alt = alternatives;
	}
	
	public int getColumnCount()
	{
		return 1;
	}

	public int getRowCount()
	{
		int count = _alt==null ? 0 : _alt.size();
		LogTools.trace(logger,25,"RowModelAdapter.getRowCount()="+count);
		return count;
	}

	public Object getValueAt(int row, int col)
	{
		String name = null;
		// A column other than 0, or a missing list, gives the empty string rather than null.
		if (col != 0)
		{
			name = _blankString;
		}
		else if (_alt==null)
		{
			name = _blankString;
		}
		else
		{
			Alternative alt = (Alternative)_alt.elementAt(row);
			if (alt == null)
			{
				LogTools.warn(logger, "RowModelAdapter.getColumnName("+alt+") No entry in the alternative list.  This should not happen");
				// A null entry is shown as null, not as the blank string.
				name = null;
			}
			else
			{
				name = alt.getLongDescription();
			}
		}
		LogTools.trace(logger,25,"RowModelAdapter."+"getValueAt("+row+","+col+")="+name);
		return name;
	}
	
	static String _blankString = "";
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
