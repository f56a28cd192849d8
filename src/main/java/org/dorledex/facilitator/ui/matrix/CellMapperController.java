/*
 * Keeps the MapperPanel of a CellMapperUI in step with one selected matrix cell, whose row picks
 * an alternative and whose column picks a criterion. setSelectedCell rebuilds the panel through
 * punchMapper, which fills the labels, caption and point. Later rebuilds come from matrix events
 * for the selected cell and from change events of the current criterion or alternative, which
 * first pass through a run queue. The score-graph image is cached by size and dropped when the
 * column or its score graph changes.
 */
package org.dorledex.facilitator.ui.matrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.ui.scoregraph.ScoreGraphUtil;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixEvent;
import org.dorledex.facilitator.util.collection.matrix.MatrixListener;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.event.DetailedChangeEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

public class CellMapperController implements MatrixListener, GraphProvider
{
  /**
   * _row and _column start at -1, so this first punchMapper reads neither list nor the matrix, and
   * registers no listeners because all three references are still null.
   */
  public CellMapperController(CellMapperUI ui)
  {
    _ui = ui;
    _mapper = _ui.getMapper();
    createListenerAdapters();
    punchMapper();
  }

  public void setModel(Matrix matrix, NotificationList criteria, NotificationList alternatives)
  {
    LogTools.trace(logger, 25, "CellMapperController.setModel().");

    // Listeners come off the old matrix before the fields are replaced, so the old matrix stops
    // calling this controller. The panel is not redrawn here; the score-graph flag takes effect at
    // the next punchMapper with a column selected.
    deregisterListeners();

    _matrix = matrix;
    _cri = criteria;
    _alt = alternatives;
    punchScoreGraph();

    registerListeners();
  }

  public void setSelectedCell(int row, int col)
  {
    LogTools.trace(logger, 25, "CellMapperController.setCell(row="+row+",col="+col+") - "+"_row="+_row+",_column="+_column);

    // punchMapper runs before _row and _column change because it compares the new column with the
    // old one: moving from column 2 to column 3 forces a new graph image, while staying in column
    // 2 reuses the cached one.
    punchMapper(row, col);

    _row = row;
    _column = col;
  }

  protected void punchMapper()
  {
    punchMapper(_row, _column);
  }

  /**
   * Only sets a flag; punchMapper consumes it the next time a column is shown, resetting the image
   * cache.
   */
  void punchScoreGraph()
  {
    _scoreGraphChanged = true;
  }

  /**
   * Rebuilds the whole panel for the given cell, where -1 in either index means that axis is
   * unselected. Any other index is read straight from the alternatives or criteria list, so it
   * must name an element there.
   */
  protected void punchMapper(int row, int col)
  {
    LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+")");

    // Deregister listeners while the mapper is being rebuilt.
    deregisterListeners();

    // Clean the mapper: get rid of all old information.
    _mapper.clearValues();

    // By default we are displaying the full range of allowable values 0.0 to 1.0
    String normMin = "0.0";
    String normMax = "1.0";
    _mapper.setNormalisedLabels(normMin, normMax);

    // These are cleared only after deregisterListeners has removed the change listener from them;
    // registerListeners at the end attaches it to the new ones, so a previous selection stops
    // notifying this controller.
    _currentAlt = null;
    _currentCri = null;
    _currentCell = null;

    // Fill in the row and column information; -1 means nothing is selected.

    if (row != -1)
    {
      LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Preparing row information.");

      _currentAlt = (Alternative)_alt.elementAt(row);

      _ui.setAlternative(_currentAlt.getLongDescription());
    }
    else
    {
      LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Not preparing row information.");

      _ui.setAlternative("");
    }

    if (col != -1)
    {
      LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Preparing column information.");

      _currentCri = (BaseCriteria)_cri.elementAt(col);

      _ui.setCriteria(_currentCri.getLongDescription());

      // The experimental axis runs from the criterion's Xmin to Xmax, while the normalised axis
      // keeps the 0.0 to 1.0 set above.
      String expMin = Double.toString(_currentCri.getXmin());
      String expMax = Double.toString(_currentCri.getXmax());

      String quantity = _currentCri.getQuantity();
      String units = _currentCri.getUnits();

      _mapper.setExperimentalLabels(expMin, expMax);
      _mapper.setCaption(quantity + " " + units);

      if ((col != _column) || _scoreGraphChanged)
      {
        LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Changing the graph image.");

        // tell getGraphImage() to ask for a new image because the column or
        // its score graph has changed.
        _graphLastSize.width = -1;
        _graphLastSize.height = -1;
        _scoreGraphChanged = false;
      }
    }
    else
    {
      LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Not preparing column information.");

      _ui.setCriteria("");
    }

    // If the cell is valid and has a value in it display that point.
    if (row != -1 && col != -1)
    {
      // Get the cell
      _currentCell = (Cell)_matrix.get(new MatrixLocation(row, col));
      // A null cell leaves the labels filled but draws no point.
      if (_currentCell != null)
      {
        LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Cell has some data in it.");

        // Place the point at the normalised coordinates of the cell value.
        double expValue = _currentCell.getValue();
        // Both coordinates come from the current criterion, which is non-null here because col is
        // not -1.
        double normExpValue = _currentCri.normalise(expValue);
        double normValue = _currentCri.goodness(expValue);

        _mapper.setPoint(normExpValue, normValue);

        // Set a tooltip for the POINT.
        String tooltip = "Exp = " + Double.toString(expValue) + ", Norm = " + Double.toString(normValue);
        _mapper.setBulletToolTipText(tooltip);
      }
      else
      {
        LogTools.trace(logger, 25, "CellMapperController.punchMapper(row="+row+",col="+col+") - Cell is null or has no data in it.");
      }
    }

    _mapper.invalidate();
    _mapper.validate();
    _mapper.repaint();

    // Re-register interest.
    registerListeners();
  }

  /**
   * Must be paired with deregisterListeners around every change to _matrix, _currentCri or
   * _currentAlt, so each listener is removed from the same object it was added to.
   */
  protected void registerListeners()
  {
    LogTools.trace(logger, 25, "CellMapperController.registerListeners()");
    if (_matrix != null)
      _matrix.addMatrixListener(this);
    if (_currentCri != null)
      _currentCri.addChangeListener(_changeListener);
    if (_currentAlt != null)
      _currentAlt.addChangeListener(_changeListener);
  }

  protected void deregisterListeners()
  {
    LogTools.trace(logger, 25, "CellMapperController.deregisterListeners()");
    if (_matrix != null)
      _matrix.removeMatrixListener(this);
    if (_currentCri != null)
      _currentCri.removeChangeListener(_changeListener);
    if (_currentAlt != null)
      _currentAlt.removeChangeListener(_changeListener);
  }

  /**
   * Events are not handled in the listener call itself but submitted to runQ, which later calls
   * processChangeEvent with the captured event.
   */
  protected void createListenerAdapters()
  {
    _changeListener =
      new ChangeListener()
      {
        public void stateChanged(final ChangeEvent ev)
        {
          runQ.submit(
            new Runnable()
            {
              public void run()
              {
                processChangeEvent(ev);
              }
            }
          );
        }
      };
  }

  private void processChangeEvent(ChangeEvent ev)
  {
    // Every change event from a criterion or alternative must be a DetailedChangeEvent, or this
    // cast throws.
    DetailedChangeEvent dev = (DetailedChangeEvent)ev;
    // Only perform these things if something changes about
    // certain fields.
    boolean scoregraph = false;
    boolean mapper = false;
    for(Iterator it = dev.getChangedFields().iterator(); it.hasNext(); )
    {
      String details = (String)it.next();
      if (details.equals("longDesc"))
      {
        mapper = true;
      }

      if (details.equals("shortDesc"))
      {
        mapper = true;
      }

      if (details.equals("xaxis"))
      {
        mapper = true;
      }

      if (details.equals("measurement"))
      {
        mapper = true;
      }

      // punchScoreGraph runs before punchMapper because punchMapper() reuses the current column,
      // so only the flag makes it drop the cached image.
      if (details.equals("scoreGraph"))
      {
        mapper = true;
        scoregraph = true;
      }
    }

    if (scoregraph) punchScoreGraph();
    // Changes to any other field name cause no redraw.
    if (mapper) punchMapper();
  }

  /**
   * Asking for 300x200 twice builds one image; then 310x200 builds another. After punchMapper sets
   * the last size to -1 by -1, the next request of any real size rebuilds. Returns null when no
   * criterion column is selected.
   */
  public Image getGraphImage(Dimension d)
  {
    LogTools.trace(logger, 25, "CellMapperController.getGraphImage("+d+")");

    // Are we selected on a valid criteria column?
    if (_currentCri == null)
    {
      return null;
    }

    if (_graphLastSize.width != d.width || _graphLastSize.height != d.height)
    {
      LogTools.trace(logger, 25, "CellMapperController.getGraphImage() - Requesting new image.");

      _graphImage = ScoreGraphUtil.getImage(
          _currentCri.getScoreGraph(),
          d, _graphForeground, _graphBackground);

      _graphLastSize.width = d.width;
      _graphLastSize.height = d.height;
    }
    else
    {
      LogTools.trace(logger, 25, "CellMapperController.getGraphImage() - Using old image.");
    }

    return _graphImage;
  }

  //
  // Graph provider interface.
  //

  Color _graphForeground = Color.magenta;
  Color _graphBackground = Color.yellow;

  /**
   * This does not clear the cache, so the new colours appear only once the size, column or score
   * graph changes.
   */
  public void setGraphColors(Color fg, Color bg)
  {
    _graphForeground = fg;
    _graphBackground = bg;
  }

  //
  // MatrixListener interface.
  //

  public void matrixChanged(MatrixEvent ev)
  {
    LogTools.trace(logger, 25, "CellMapperController.modelContentChanged()");

    dealWithIt(ev);
  }

  /**
   * Row, column, structure and content events cause no redraw; only cell-level events go on to
   * cellChanged.
   */
  private void dealWithIt(MatrixEvent ev)
  {
    LogTools.trace(logger, 25, "CellMapperController.dealWithIt()");

    MatrixLocation matrixLocation = ev.location;

    // What event is this?  Only the cell events (ITEM_CHANGED, ITEM_TOUCHED) are of interest.
    switch (ev.type)
    {
      case MatrixEvent.ROW_ADDED:
      case MatrixEvent.ROW_REMOVED:
      case MatrixEvent.COLUMN_ADDED:
      case MatrixEvent.COLUMN_REMOVED:
      case MatrixEvent.STRUCTURE_CHANGED:
      case MatrixEvent.ROW_CHANGED:
      case MatrixEvent.COLUMN_CHANGED:
      case MatrixEvent.CONTENT_CHANGED:
      {
        LogTools.trace(logger, 25, "CellMapperController.dealWithIt() - Not interested in this event.");
        break;
      }
      case MatrixEvent.ITEM_CHANGED:
      case MatrixEvent.ITEM_TOUCHED:
      {
        LogTools.trace(logger, 25, "CellMapperController.matrixEvent(CELL_CHANGED)");

        cellChanged(ev.location);
        break;
      }
      default:
        break;
    }
  }

  protected void cellChanged(MatrixLocation location)
  {
    int row = location.row;
    int column = location.column;

    LogTools.trace(logger, 25, "CellMapperController.cellChanged("+row+","+column+")");

    // Changes to any cell other than the selected one are ignored, since only that cell is drawn.
    if (row == _row && column == _column)
    {
      LogTools.trace(logger, 25, "CellMapperController.cellChanged("+row+","+column+").  This is what we are set to.  Ok, refresh.");
      // this cell is set to the mapper.
      // now the cell has changed.
      // so now we redraw the mapper.
      punchMapper();
    }
  }

  CellMapperUI _ui = null;
  MapperPanel _mapper = null;

  Matrix _matrix = null;
  NotificationList _cri = null;
  NotificationList _alt = null;

  BaseCriteria _currentCri = null;
  Alternative _currentAlt = null;
  Cell _currentCell = null;

  Image _graphImage = null;
  Dimension _graphLastSize = new Dimension(-1, -1);
  /**
   * -1 means no row or column selected; these hold the cell last drawn by setSelectedCell.
   */
  int _row = -1;
  int _column = -1;
  boolean _scoreGraphChanged = false;

  private RunQueue runQ = RunQueueFactory.createQueue();

  // Listens for changes to the current criteria and alternative.
  private ChangeListener _changeListener;

  private static final Logger logger = LogFactory.getLogger();
}
