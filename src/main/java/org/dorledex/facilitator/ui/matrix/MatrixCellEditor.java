package org.dorledex.facilitator.ui.matrix;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Edits a matrix cell as a number in a text field. A blank entry gives null (an empty cell); text
 * that is not a number keeps the editor open with a red border. Any change to the criteria or
 * alternatives lists cancels an edit in progress, since the cell being edited may have moved.
 */
public class MatrixCellEditor
extends DefaultCellEditor
implements ListListener
{
	NotificationList _cri = null;
	NotificationList _alt = null;
	Double _value = null;
	Border _border;
	
	public MatrixCellEditor(JTextField textField)
	{
		super(textField);
		// The field's own border, kept so it can be restored after the red error border.
		_border = textField.getBorder();
	}
	
	/**
	 * The old lists are released first, so repeated calls leave one registration per list. Both
	 * arguments must be non-null, because listeners are added to them.
	 */
	public void setModel(NotificationList criteria, NotificationList alternatives)
	{
		LogTools.trace(logger,25,"MatrixCellEditor.setModel()");
		if (_cri != null)
			_cri.removeListListener(this);
		if (_alt != null)
			_alt.removeListListener(this);
		_cri = criteria;
		_alt = alternatives;
		_cri.addListListener(this);
		_alt.addListListener(this);
	}
	
	public void listChanged(ListEvent e)
	{
		LogTools.trace(logger,25,"MatrixCellEditor.listChanged() - cancelling any edit.");
		cancelCellEditing();
	}
	
	public boolean stopCellEditing()
	{
		JTextField field = (JTextField)getComponent();
		String text = field.getText().trim();
		try
		{
			// Surrounding spaces are dropped first, so a field of only spaces also gives null. The
			// Double constructor also accepts text such as "NaN" or "1e3".
			_value = text.length() == 0 ? null : new Double(text);
		}
		catch (NumberFormatException ex)
		{
			LogTools.trace(logger,25,"MatrixCellEditor.stopCellEditing() - Not a number: "+text);
			field.setBorder(new LineBorder(Color.red));
			return false;
		}
		// The normal border is restored before the edit ends, so the next edit starts unmarked.
		field.setBorder(_border);
		return super.stopCellEditing();
	}
	
	public void cancelCellEditing()
	{
		((JTextField)getComponent()).setBorder(_border);
		super.cancelCellEditing();
	}
	
	public Object getCellEditorValue()
	{
		// Only stopCellEditing sets this, so after a cancel it still holds the last accepted
		// value.
		return _value;
	}
	
	/**
	 * The normal logging module.
	 */
	private static final Logger logger = LogFactory.getLogger();
}
