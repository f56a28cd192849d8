/*
 * Keeps a grid of Object cells as a Vector of row Vectors, each row holding _columns entries, and
 * reports each edit to registered MatrixModelListeners. Adding or removing rows and columns fires
 * modelStructureChanged, while set and touched fire modelContentChanged. Cell access checks both
 * indices first and throws IllegalArgumentException when either is out of range.
 */
package au.gov.priravex.dnr.dss.v1.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * AbstractMatrix class to represent a matrix of data
 */
public abstract class AbstractMatrix implements Serializable
{
	private static final long serialVersionUID = 6885717861590654429L;
	
	/**
	 * These counts mirror the vector sizes; each add or remove updates them after changing
	 * _rowData and before notifying, so listeners already see the new counts.
	 */
	int _columns = 0;
  int _rows = 0;
  Vector _rowData;
  /**
   * Dispatch selectors for notifyListeners only, separate from the event codes defined in
   * MatrixModelEvent.
   */
  final static int STRUCTURE_CHANGED = 1;
  final static int CONTENT_CHANGED = 2;

  /**
   * Rows are added while the width is still zero, giving empty row vectors, then each addColumn
   * pads every row with a null; a 2 by 3 matrix ends as two rows of three nulls after five
   * structure events sent to a still empty listener list.
   */
  public AbstractMatrix(int rows, int columns)
  {
    _rowData = new Vector();
    for(int r = 0; r < rows; r++)
    {
      addRow();
    }
    for(int c = 0; c < columns; c++)
    {
      addColumn();
    }
  }
  /** @return the number of rows */
  public int getRowCount()
  {
    return(_rows);
  }
  /** @return the number of columns */
  public int getColumnCount()
  {
    return(_columns);
  }
  /**
   * @param row
   * @param column
   */
  public void touched( int row, int column )
  {
    // Fires an ITEM_TOUCHED content event carrying the current value without changing the cell.
    assertBounds( row, column );
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.ITEM_TOUCHED, row, column, get( row, column ) ), CONTENT_CHANGED);
  }

  /**
   * @param row
   * @param column
   * @return the value at the given cell
   */
  public Object get( int row, int column )
  {
    assertBounds( row, column );
    return( getRowData( row ).elementAt( column ) );
  }

  /**
   * @param row
   * @param column
   * @param value
   */
  public void set( int row, int column, Object value )
  {
    assertBounds( row, column );
    getRowData( row ).setElementAt( value, column );
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.ITEM_CHANGED, row, column, value ), CONTENT_CHANGED);
  }
  public void addColumn()
  {
    addColumn( _columns );
  }
	/**
	 * @param column
	 */
	public void addColumn( int column )
  {
    // A column equal to _columns appends; any other index must already exist. Inserting at 1 turns
    // a row [a,b,c] into [a,null,b,c], so later columns shift right by one.
    if( column != _columns ) assertColumnBounds( column );
    for(int r = 0; r < _rows; r++)
    {
      getRowData( r ).insertElementAt( null, column );
    }
    _columns++;
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.COLUMN_ADDED, -1, column, null ), STRUCTURE_CHANGED );
  }
	/**
	 * @param column
	 */
	public void removeColumn( int column )
  {
    // Later columns shift left by one, so indices held by callers beyond this column now name a
    // different column.
    assertColumnBounds( column );
    for(int r = 0; r < _rows; r++)
    {
      getRowData( r ).removeElementAt( column );
    }
    _columns--;
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.COLUMN_REMOVED, -1, column, null ), STRUCTURE_CHANGED );
  }
  public void addRow()
  {
    addRow( _rows );
  }
	/**
	 * @param row
	 */
	public void addRow( int row )
  {
    // A row equal to _rows appends; any other index must already exist and the rows from there on
    // shift down by one.
    if( row != _rows ) assertRowBounds( row );
    // The empty vector is inserted first so getRowData(row) can find it while it is filled with
    // _columns nulls.
    _rowData.insertElementAt( new Vector(), row );
    for(int c = 0; c < _columns; c++)
    {
      getRowData( row ).insertElementAt( null, c );
    }
    _rows++;
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.ROW_ADDED, row, -1, null ), STRUCTURE_CHANGED );
  }
	/**
	 * @param row
	 */
	public void removeRow( int row )
  {
    assertRowBounds( row );
    _rowData.removeElementAt( row );
    _rows--;
    notifyListeners( new MatrixModelEvent( MatrixModelEvent.ROW_REMOVED, row, -1, null ), STRUCTURE_CHANGED );
  }
  private Vector getRowData( int row )
  {
    return( (Vector)_rowData.elementAt( row ) );
  }
  private void assertBounds( int row, int column )
  {
    assertColumnBounds( column );
    assertRowBounds( row );
  }
  private void assertColumnBounds( int column )
  {
    if( column >= 0 && column < _columns ) return;
    throw( new IllegalArgumentException( "Column " + column + " out of range [0.." + (_columns-1) + "]" ) );
  }
  private void assertRowBounds( int row )
  {
    if( row >= 0 && row < _rows ) return;
    throw( new IllegalArgumentException( "Row " + row + " out of range [0.." + (_rows-1) + "]" ) );
  }

  /**
   * Transient, so it is null after deserialization; each listener method creates a new empty
   * vector when it finds null.
   */
  transient Vector _listeners = new Vector();

  /** Add a listener */
  public synchronized void addModelListener( MatrixModelListener listener )
  {
    if( _listeners == null ) _listeners = new Vector();
    _listeners.addElement( listener );
  }
	/**
	 * @param listener
	 */
	public synchronized void removeModelListener( MatrixModelListener listener )
  {
    if( _listeners == null ) _listeners = new Vector();
    _listeners.removeElement( listener );
  }
	/**
	 * @param ev
	 * @param type STRUCTURE_CHANGED or CONTENT_CHANGED
	 */
	protected final void notifyListeners( MatrixModelEvent ev, int type )
  {
    Vector list;
    if( _listeners == null ) _listeners = new Vector();
    synchronized( this )
    {
      // The list is copied under the lock and listeners are called outside it, so a listener can
      // add or remove listeners without affecting this round; a type other than the two selectors
      // calls no listener.
      list = (Vector)_listeners.clone();
    }
    for (int i = 0; i < list.size(); i++)
    {
      switch( type )
      {
          case STRUCTURE_CHANGED:
            ((MatrixModelListener) list.elementAt(i)).modelStructureChanged(ev);
            break;
          case CONTENT_CHANGED:
            ((MatrixModelListener) list.elementAt(i)).modelContentChanged(ev);
            break;
      }
    }
  }

}
