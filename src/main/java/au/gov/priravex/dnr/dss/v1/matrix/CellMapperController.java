/*
 * Fills a CellMapperUI for one selected matrix cell, where the row picks an Alternative and the
 * column picks a BaseCriteria. punchMapper is the single refresh path. It detaches listeners,
 * clears and relabels the panel, looks up the current alternative, criterion and cell, plots the
 * cell's point on the criterion's score graph, repaints, and re-attaches listeners to whatever is
 * now current. Matrix, criterion and alternative events all lead back into punchMapper. The
 * controller also serves the score graph image to the panel, caching it by size until the column
 * or the score graph changes.
 */
package au.gov.priravex.dnr.dss.v1.matrix;

import au.gov.priravex.dnr.dss.event.AlternativeEvent;
import au.gov.priravex.dnr.dss.event.AlternativeListener;
import au.gov.priravex.dnr.dss.event.BaseCriteriaEvent;
import au.gov.priravex.dnr.dss.event.BaseCriteriaListener;
import au.gov.priravex.dnr.dss.model.Alternative;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.Cell;
import au.gov.priravex.dnr.dss.model.Matrix;
import au.gov.priravex.dnr.dss.v1.util.MatrixLocation;
import au.gov.priravex.dnr.dss.v1.util.MatrixModelEvent;
import au.gov.priravex.dnr.dss.v1.util.MatrixModelListener;
import au.gov.priravex.dnr.dss.v1.util.dss.CanonicalDescriptionUtil;
import au.net.ixrorio.util.NotificationList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Show the cell mapping between axis and score.
 *
 */
public class CellMapperController implements MatrixModelListener, GraphProvider
{
	// components for this component.
	CellMapperUI _ui = null;
	MapperPanel _mapper = null;

	// model components for this controler.
	Matrix _matrix = null;
	NotificationList _cri = null;
	NotificationList _alt = null;

	// Quick access to currently accessed vectors, templates, and cell.
	BaseCriteria _currentCri = null;
	Alternative _currentAlt = null;
	Cell _currentCell = null;
	
	// Graph stuff.
	Image _graphImage = null;
	/**
	 * Size of the last image built. A value of -1,-1 never matches a real request, so it forces
	 * getGraphImage to rebuild.
	 */
	Dimension _graphLastSize = new Dimension( -1, -1 );

	// focus coords.
	int _row = -1;
	/**
	 * -1 means no row or column is selected. punchMapper compares a new column against _column to
	 * decide whether the cached graph is stale.
	 */
	int _column = -1;
	/**
	 * Set by scoreGraphChanged and cleared by punchMapper once it has invalidated the graph cache.
	 * It is only read when a column is selected.
	 */
	boolean _scoreGraphChanged = false;



	BaseCriteriaListener _criListener;
	AlternativeListener _altListener;

	/**
	 * Listeners are created before the first punchMapper, which runs with -1,-1 and blanks both
	 * fields before any model is set.
	 */
	public CellMapperController( CellMapperUI ui )
	{
		_ui = ui;
		_mapper = _ui.getMapper();
		createListenerAdapters();
		punchMapper();
	}

	/**
	 * Listeners are removed from the old matrix before the fields are replaced, so the old matrix
	 * stops notifying this controller. The score graph is only marked as changed here; the view is
	 * not redrawn until the next punchMapper, such as one from setSelectedCell.
	 */
	public void setModel( Matrix matrix, NotificationList criteria, NotificationList alternatives )
	{
	    LogTools.trace(logger,25,"CellMapperController.setModel().");

		deregisterListeners();

		_matrix = matrix;
		_cri = criteria;
		_alt = alternatives;
		scoreGraphChanged();

		registerListeners();

	}

	/**
	 * punchMapper runs before _row and _column are updated so it can compare the new column with
	 * the old one. For example, moving from (2,3) to (5,3) keeps the cached graph, while moving
	 * from (2,3) to (2,4) forces a rebuild.
	 */
	public void setSelectedCell( int row, int col )
	{
	    LogTools.trace(logger,25,"CellMapperController.setCell(row="+row+",col="+col+") - _row="+_row+",_column="+_column);

		punchMapper( row, col );

		_row = row;
		_column = col;
	}

	protected void punchMapper()
	{
		punchMapper( _row, _column );
	}
	
	void scoreGraphChanged()
	{
		_scoreGraphChanged = true;
	}

	/**
	 * row and col must each be -1 or a valid index into the alternatives and criteria lists given
	 * to setModel.
	 */
	protected void punchMapper( int row, int col )
	{
	    LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+")" );

		// Listeners are detached from the previous criterion and alternative before those fields
		// are cleared, and are re-attached to the new ones at the end, so only the pair on show is
		// observed.
		deregisterListeners();

		// Clean the current contents out.
		_mapper.clearValues();

		
		// Default normalised coords.
		String xMin = "0.0";
		String xMax = "1.0";
		// The normalised axis labels always read 0.0 to 1.0, whatever the criterion.
		_mapper.setNormalisedLabels( xMin, xMax );
		
        // Wipe out the currents.
		_currentAlt = null;
		_currentCri = null;
		_currentCell = null;

		// Set the overall details.
		if ( row!=-1 )
		{
		    LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Preparing row information.");

			_currentAlt = (Alternative)_alt.elementAt( row );
			_ui.setAlternative( CanonicalDescriptionUtil.getUndisputedDescription(_currentAlt,_currentAlt) );

		}
		else
		{
			LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Not preparing row information.");
			_ui.setAlternative( "" );
		}
		if ( col!=-1 )
		{
		    LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Preparing column information.");

			_currentCri = (BaseCriteria)_cri.elementAt( col );
			_ui.setCriteria( CanonicalDescriptionUtil.getUndisputedDescription(_currentCri,_currentCri) );
	 
			// Set up the X-axis properties.
			String xMinValue = Double.toString( _currentCri.getXmin() );
			String xMaxValue = Double.toString( _currentCri.getXmax() );
			String xCaptionName = _currentCri.getMeasurementQuantity();
			String xCaptionUnits = _currentCri.getMeasurementUnits();

			// The experimental labels show the criterion's raw x range beside the fixed normalised
			// range.
			_mapper.setExperimentalLabels( xMinValue, xMaxValue );
			_mapper.setCaption( xCaptionName+" "+xCaptionUnits );

			// If the column or the score graph changed.
			if ( col!=_column || _scoreGraphChanged )
			{
			    LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Changing the graph image.");

				// Force the graph image to be rebuilt on next request.
				_graphLastSize.width = -1;
				_graphLastSize.height = -1;
				_scoreGraphChanged = false;
			}

		}
		else
		{
			LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Not preparing column information.");
			_ui.setCriteria( "" );
		}



		// Plot a point IF this is a valid cell.
		if ( row!=-1 && col!=-1 )
		{
			_currentCell = _matrix.getCell( row, col );
			// A missing or empty cell leaves the panel with no point, since clearValues has
			// already removed the old one.
			if ( _currentCell==null || _currentCell.isEmpty() )
		    	LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Cell is null or has no data in it.");
			else
			{
		    	LogTools.trace(logger,25,"CellMapperController.punchMapper(row="+row+",col="+col+") - Cell has some data in it.");
				double xValue = _currentCell.getValue();
				// The criterion maps the raw cell value onto the normalised x axis, and the score
				// graph turns that into the y value. The tooltip shows the raw value next to the
				// resulting score.
				double normXValue = _currentCri.getNormalisedXValue( xValue );
				double normYValue = _currentCri.getScoreGraph().getValue( normXValue );
				_mapper.setPoint( normXValue, normYValue );
				String tooltip = "Exp = "+Double.toString(xValue)+", Norm = "+Double.toString(normYValue);
				_mapper.setBulletToolTipText( tooltip );
			}
		}

		// invalidate and then validate lay out the panel again before repaint draws the new labels
		// and point.
		_mapper.invalidate();
		_mapper.validate();
		_mapper.repaint();
		
		registerListeners();
	}

	protected void registerListeners()
	{
		LogTools.trace(logger,25,"CellMapperController.registerListeners()");
		if ( _matrix!=null )
			_matrix.addModelListener( this );
		if ( _currentCri!=null )
			_currentCri.addBaseCriteriaListener( _criListener );
		if ( _currentAlt!=null )
			_currentAlt.addAlternativeListener( _altListener );
	}

	protected void deregisterListeners()
	{
		LogTools.trace(logger,25,"CellMapperController.deregisterListeners()");

		if ( _matrix!=null )
			_matrix.removeModelListener( this );

		if ( _currentCri!=null )
			_currentCri.removeBaseCriteriaListener( _criListener );

		if ( _currentAlt!=null )
			_currentAlt.removeAlternativeListener( _altListener );

	}

	/**
	 * Only changes that alter what is shown trigger a refresh; short description and comment
	 * changes are ignored.
	 */
	protected void createListenerAdapters()
	{
		_criListener = new BaseCriteriaListener()
		{
			public void changedDescription( BaseCriteriaEvent e )
			{
				// refresh the cell.
				punchMapper();
			}
			public void changedShortDescription( BaseCriteriaEvent e )
			{
				// don't handle here.
			}
			public void changedComment( BaseCriteriaEvent e )
			{
				// don't handle here.
			}
			public void changedMeasurement( BaseCriteriaEvent e )
			{
				// refresh the cell.
				punchMapper();
			}
			public void changedXaxis( BaseCriteriaEvent e )
			{
				// refresh the cell.
				punchMapper();
			}
			// The flag must be set before punchMapper so the cached image is dropped even when the
			// column has not changed.
			public void changedScoreGraph( BaseCriteriaEvent e )
			{
				// change the y-data.
				scoreGraphChanged();
				punchMapper();
			}
		};

		_altListener = new AlternativeListener()
		{
			public void changedDescription( AlternativeEvent e )
			{
				// refresh the cell.
				punchMapper();
			}
			public void changedShortDescription( AlternativeEvent e )
			{
				// don't handle here.
			}
			public void changedComment( AlternativeEvent e )
			{
				// don't handle here.
			}
		};

	}

	/**
	 * Used to get the actual Image representation of the graph function.
	 */
	public Image getGraphImage( Dimension size )
	{
		LogTools.trace(logger,25,"CellMapperController.getGraphImage("+size+")");
		
		// Deal with the null case anyway.
		if ( _currentCri==null )
		    return null;

		// If already asked for this size before, return the same one.
		if ( _graphLastSize.width==size.width && _graphLastSize.height==size.height )
		{
		    LogTools.trace(logger,25,"CellMapperController.getGraphImage() - Using old image.");
		}
		else
		{
		    LogTools.trace(logger,25,"CellMapperController.getGraphImage() - Requesting new image.");
			_graphImage = _currentCri.getScoreGraph().getFunction().getImage( size, _graphForeground, _graphBackground );
			_graphLastSize.width = size.width;
			_graphLastSize.height = size.height;
		}
		return _graphImage;
	}

	/**
	 * These defaults apply until setGraphColors is called. Changing the colours does not reset the
	 * cache, so new colours appear only in the next image that is rebuilt.
	 */
	Color _graphForeground = Color.magenta;
	Color _graphBackground = Color.yellow;
	
	public void setGraphColors( Color foreground, Color background )
	{
		_graphForeground = foreground;
		_graphBackground = background;
	}


	/** We have a change to the contents of the matrix. */
	public void modelContentChanged( MatrixModelEvent e )
	{
		LogTools.trace(logger,25,"CellMapperController.modelContentChanged()");
		dealWithIt( e );
	}
	/** We have a structural change to the matrix. */
	public void modelStructureChanged( MatrixModelEvent e )
	{
		LogTools.trace(logger,25,"CellMapperController.modelStructureChanged()");
		dealWithIt( e );
	}

	/**
	 * Only change codes 203 and 204 lead to a refresh, through cellChanged; every other code is
	 * ignored.
	 */
	private void dealWithIt( MatrixModelEvent e )
	{

		LogTools.trace(logger,25,"CellMapperController.dealWithIt()");
		e.getLocation();
		int change = e.getChange();

		switch ( change )
		{
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 201:
			case 202:
			case 205:
				// Not interested.
				LogTools.trace(logger,25,"CellMapperController.dealWithIt() - Not interested in this event.");
				break;
			case 203:
			case 204:
				// Cell events.
				LogTools.trace(logger,25,"CellMapperController.matrixEvent(CELL_CHANGED)");
				cellChanged( e );
				break;
			default:
				break;
		}
	}

	/**
	 * Iff we are looking at this cell, refresh views.
	 */
	protected void cellChanged( MatrixModelEvent e )
	{
		MatrixLocation location = e.getLocation();
		int r = location.row;
		int c = location.column;
		LogTools.trace(logger,25,"CellMapperController.cellChanged("+r+","+c+")");
		// Changes to any other cell are ignored because they cannot move the plotted point.
		if ( r==_row && c==_column )
		{
			LogTools.trace(logger,25,"CellMapperController.cellChanged("+r+","+c+").  This is what we are set to.  Ok, refresh.");
			punchMapper();
		}
	}


	private static final Logger logger = LogFactory.getLogger();
}
