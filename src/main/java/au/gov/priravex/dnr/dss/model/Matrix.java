/*
 * Keeps a grid of Cell objects with one row per alternative and one column per base criterion, in
 * the same order as the two notification lists it is given. List listeners react to add, insert,
 * delete and move events and change the grid to match. They add new cells, remove rows or columns,
 * or swap neighbours, and sanityCheck then logs any size mismatch. Per-item listeners on each
 * criterion and alternative only trace the change. The adapters are transient, so after
 * deserialisation readObject rebuilds them and registers the listeners again.
 */
package au.gov.priravex.dnr.dss.model;

import au.gov.priravex.dnr.dss.event.AlternativeAdapter;
import au.gov.priravex.dnr.dss.event.AlternativeEvent;
import au.gov.priravex.dnr.dss.event.BaseCriteriaAdapter;
import au.gov.priravex.dnr.dss.event.BaseCriteriaEvent;
import au.gov.priravex.dnr.dss.v1.util.AbstractMatrix;
import au.net.ixrorio.util.NotificationList;
import au.net.ixrorio.util.event.ListAdapter;
import au.net.ixrorio.util.event.ListEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class Matrix extends AbstractMatrix implements Serializable {
   private static final long serialVersionUID = 5128454068325752924L;

   /**
    * Only default serialisation is used; the transient adapter fields are not written.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      // The adapter fields come back null after reading, so the adapters are rebuilt and all
      // listeners are registered again before the size check.
      registerListeners();
      sanityCheck();
   }

   /**
    * The criteria list sets the column order and the alternatives list the row order.
    */
   NotificationList _criList;
   NotificationList _altList;

   private static final Logger logger = LogFactory.getLogger();

   public Matrix(NotificationList criList, NotificationList altList) {
      // Rows are sized from the alternatives and columns from the criteria, so get(row, column)
      // takes an alternative index and then a criterion index.
      super(altList.size(), criList.size());
      _criList = criList;
      _altList = altList;
      LogTools.trace(logger, 25, "Matrix.constructor()");
      registerListeners();
   }

   /*
      Gives typed access to a matrix cell.
   */
   public Cell getCell(int row, int column) {
      // sanityCheck only logs, so a size mismatch does not stop the lookup.
      sanityCheck();
      return (Cell)get(row, column);
   }

   /*
      Following function hooks up all the listeners to do with maintaining the matrix.
   */

   transient BaseCriteriaAdapter _adapterBaseCriteria;
   /**
    * Both adapters are shared by every item of their kind and are recreated by createLocalAdapters
    * each time registerListeners runs.
    */
   transient AlternativeAdapter _adapterAlternative;

   /**
    * The criteria adapter sends comment changes to the description handler. Every handler reached
    * from either adapter only logs.
    */
   public void createLocalAdapters() {
      _adapterBaseCriteria = new BaseCriteriaAdapter() {
         public void changedDescription(BaseCriteriaEvent e) {
            handleBaseCriteriaDescriptionChanged(e);
         }
         public void changedShortDescription(BaseCriteriaEvent e) {
            handleBaseCriteriaShortDescriptionChanged(e);
         }
         public void changedComment(BaseCriteriaEvent e) {
            handleBaseCriteriaDescriptionChanged(e);
         }
         public void changedMeasurement(BaseCriteriaEvent e) {
            handleBaseCriteriaMeasurementChanged(e);
         }
         public void changedXaxis(BaseCriteriaEvent e) {
            handleBaseCriteriaXaxisChanged(e);
         }
         public void changedScoreGraph(BaseCriteriaEvent e) {
            handleBaseCriteriaScoreGraphChanged(e);
         }
      };

      _adapterAlternative = new AlternativeAdapter() {
         public void changedDescription(AlternativeEvent e) {
            handleAlternativeDescriptionChanged(e);
         }
         public void changedShortDescription(AlternativeEvent e) {
            handleAlternativeShortDescriptionChanged(e);
         }
         public void changedComment(AlternativeEvent e) {
            handleAlternativeCommentChanged(e);
         }
      };
   }

   protected void registerListeners() {
      // The adapters are created first because the loops further down attach them to every
      // criterion and alternative already in the lists.
      createLocalAdapters();

      //---------------------------------
      // HOOKS UP TO BASE CRITERIA ADDED/REMOVED EVENTS
      //---------------------------------
      LogTools.trace(logger, 25, "Matrix.registerListeners(HOOKING UP TO THE Base Criteria List)");
      // Added and inserted items are handled alike, using the event's index as the new position;
      // other event types are ignored.
      _criList.addListListener(
         new ListAdapter() {
            public void listChanged(ListEvent e) {
               switch (e.getType()) {
                  case ListEvent.ITEM_ADDED:
                  case ListEvent.ITEM_INSERTED: handleBaseCriteriaAdded(e); break;
                  case ListEvent.ITEM_DELETED: handleBaseCriteriaDeleted(e); break;
                  // A move up in the criteria list is a move left in the grid, and a move down is
                  // a move right.
                  case ListEvent.ITEM_MOVED_UP: handleBaseCriteriaMovedLeft(e); break;
                  case ListEvent.ITEM_MOVED_DOWN: handleBaseCriteriaMovedRight(e); break;
                  default: break;
               }
            }
         }
      );

      //---------------------------------
      // HOOKS UP TO ALTERNATIVES ADDED/REMOVED EVENTS
      //---------------------------------
      LogTools.trace(logger, 25, "Matrix.registerListeners(HOOKING UP TO THE Alternatives List)");
      _altList.addListListener(
         new ListAdapter() {
            public void listChanged(ListEvent e) {
               switch (e.getType()) {
                  case ListEvent.ITEM_ADDED:
                  case ListEvent.ITEM_INSERTED: handleAlternativeAdded(e); break;
                  case ListEvent.ITEM_DELETED: handleAlternativeDeleted(e); break;
                  case ListEvent.ITEM_MOVED_UP: handleAlternativeMovedUp(e); break;
                  case ListEvent.ITEM_MOVED_DOWN: handleAlternativeMovedDown(e); break;
                  default: break;
               }
            }
         }
      );

      //---------------------------------
      // HOOKS UP TO BASE CRITERIA EVENTS
      //---------------------------------
      Enumeration criteria = _criList.elements();
      // Items already in the lists get their adapter here; items added later get it in the added
      // handlers.
      while (criteria.hasMoreElements()) {
         BaseCriteria cri = (BaseCriteria)criteria.nextElement();
         LogTools.trace(logger, 25, "Matrix.registerListeners(HOOKING UP TO Criteria(" + cri.getDescription() + ")");
         cri.addBaseCriteriaListener(_adapterBaseCriteria);
      }

      //---------------------------------
      // HOOKS UP TO ALTERNATIVES
      //---------------------------------
      Enumeration alternatives = _altList.elements();
      while (alternatives.hasMoreElements()) {
         Alternative alt = (Alternative)alternatives.nextElement();
         LogTools.trace(logger,25, "Matrix.registerListeners(HOOKING UP TO Alternative(" + alt.getDescription() + ")");
         alt.addAlternativeListener(_adapterAlternative);
      }
   }

   /**
    * Inserts a column at the event index and puts a new Cell in it for every current row, then
    * attaches the shared criteria adapter to the new criterion.
    */
   protected void handleBaseCriteriaAdded(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaAdded(index=" + index + ")");
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaAdded(currentRows=" + getRowCount() + ",currentColumns=" + getColumnCount() + ")");
      // Add the column.
      addColumn(index);
      // Add the empty cells.
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaAdded(adding " + getRowCount() + " empty Cells)");
      // Adding a column leaves the row count unchanged, so each existing row gets exactly one new
      // cell.
      for (int i = 0; i < getRowCount(); i++) set(i, index, new Cell());
      // Hookup the listener for the new base criteria.
      BaseCriteria cri = (BaseCriteria)e.getElement();
      cri.addBaseCriteriaListener(_adapterBaseCriteria);
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaAdded(HOOKING UP TO new Base Criteria (" + cri.getDescription() + "))");
      sanityCheck();
   }

   protected void handleBaseCriteriaDeleted(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaDeleted(index=" + index + ")");
      // The column is removed first; the event still carries the removed criterion, which is then
      // detached from the adapter.
      removeColumn(index);
      // Unhook the listener for the old base criteria.
      BaseCriteria cri = (BaseCriteria)e.getElement();
      cri.removeBaseCriteriaListener(_adapterBaseCriteria);
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaDeleted(UNHOOKING FROM (" + cri.getDescription() + "))");
      sanityCheck();
   }

   /**
    * The event index is the item's position before the move. Each row swaps that column with the
    * one to its left, so for index 2, columns 2 and 1 trade places.
    */
   protected void handleBaseCriteriaMovedLeft(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaMovedUp(from index=" + index + ")");
      for (int i = 0; i < getRowCount(); i++) {
         Object tmp = get(i, index);
         set(i, index, get(i, index-1));
         set(i, index-1, tmp);
      }
      sanityCheck();
   }

   /**
    * Each row swaps the column at the event index with the one to its right, so for index 1,
    * columns 1 and 2 trade places.
    */
   protected void handleBaseCriteriaMovedRight(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaMovedDown(from index=" + index + ")");
      for (int i = 0; i < getRowCount(); i++) {
         Object tmp = get(i, index);
         set(i, index, get(i, index+1));
         set(i, index+1, tmp);
      }
      sanityCheck();
   }

   /**
    * True when index is the final row; with no rows the last index is -1, so only -1 matches.
    */
   protected boolean isLastRow(int index) {
      return ((getRowCount() - 1) == index);
   }

   protected boolean isLastColumn(int index) {
      return ((getColumnCount() -1) == index);
   }

   /**
    * Inserts a row at the event index and puts a new Cell in it for every current column, then
    * attaches the shared alternative adapter to the new alternative.
    */
   protected void handleAlternativeAdded(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleAlternativeAdded(index=" + index + ")");
      LogTools.trace(logger, 25, "Matrix.handleAlternativeAdded(currentRows=" + getRowCount() + ",currentColumns=" + getColumnCount() + ")");
      // Add the row.
      addRow(index);
      // Add the empty cells.
      LogTools.trace(logger, 25, "Matrix.handleAlternativeAdded(adding " + getColumnCount() + " empty Cells)");
      for (int i = 0; i < getColumnCount(); i++) set(index, i, new Cell());
      // Hookup the listener for the new alternative.
      Alternative alt = (Alternative)e.getElement();
      alt.addAlternativeListener(_adapterAlternative);
      LogTools.trace(logger, 25, "Matrix.handleAlternativeAdded(HOOKING UP TO new Alternative (" + alt.getDescription() + "))");
      sanityCheck();
   }

   protected void handleAlternativeDeleted(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleAlternativeDeleted(index=" + index + ")");
      // The row is removed first; the removed alternative from the event is then detached from the
      // adapter.
      removeRow(index);
      // Unhook the listener for the old alternative.
      Alternative alt = (Alternative)e.getElement();
      alt.removeAlternativeListener(_adapterAlternative);
      LogTools.trace(logger, 25, "Matrix.handleAlternativeDeleted(UNHOOKING FROM (" + alt.getDescription() + "))");
      sanityCheck();
   }

   /**
    * Each column swaps the row at the event index with the row above it, so for index 3, rows 3
    * and 2 trade places and the grid follows the alternative's new position.
    */
   protected void handleAlternativeMovedUp(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleAlternativeMovedUp(from index=" + index + ")");
      for (int i = 0; i < getColumnCount(); i++) {
         Object tmp = get(index, i);
         set(index, i, get(index-1, i));
         set(index-1, i, tmp);
         sanityCheck();
      }
   }

   /**
    * Each column swaps the row at the event index with the row below it, matching an alternative
    * moved down one place in the list.
    */
   protected void handleAlternativeMovedDown(ListEvent e) {
      int index = e.getIndex();
      LogTools.trace(logger, 25, "Matrix.handleAlternativeMovedDown(from index=" + index + ")");
      for (int i = 0; i < getColumnCount(); i++) {
         Object tmp = get(index, i);
         set(index, i, get(index+1, i));
         set(index+1, i, tmp);
      }
      sanityCheck();
   }


   /**
    * The handlers from here to the end of the file's event handlers only trace the new value and
    * leave the grid unchanged, since descriptions, units and score graphs do not affect cell
    * positions.
    */
   protected void handleBaseCriteriaDescriptionChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaDescriptionChanged(" + ((BaseCriteria)e.getSource()).getDescription() + ")");
   }

   protected void handleBaseCriteriaShortDescriptionChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaShortDescriptionChanged(" + ((BaseCriteria)e.getSource()).getShortDescription() + ")");
   }

   protected void handleBaseCriteriaCommentChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaDescriptionChanged(" + ((BaseCriteria)e.getSource()).getComment() + ")");
   }

   protected void handleBaseCriteriaMeasurementChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaMeasurementChanged(" + ((BaseCriteria)e.getSource()).getMeasurementQuantity() + ", " + ((BaseCriteria)e.getSource()).getMeasurementUnits() + ")");
   }

   protected void handleBaseCriteriaXaxisChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaXaxisChanged(" + ((BaseCriteria)e.getSource()).getMeasurementQuantity() + ", " + ((BaseCriteria)e.getSource()).getMeasurementUnits() + ")");
   }

   protected void handleBaseCriteriaScoreGraphChanged(BaseCriteriaEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleBaseCriteriaScoreGraphChanged(" + ((BaseCriteria)e.getSource()).getScoreGraph().getDescription() + ")");
   }

   protected void handleAlternativeDescriptionChanged(AlternativeEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleAlternativeDescriptionChanged(" + ((Alternative)e.getSource()).getDescription() + ")");
   }

   protected void handleAlternativeShortDescriptionChanged(AlternativeEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleAlternativeDescriptionChanged(" + ((Alternative)e.getSource()).getShortDescription() + ")");
   }

   protected void handleAlternativeCommentChanged(AlternativeEvent e) {
      LogTools.trace(logger, 25, "Matrix.handleAlternativeDescriptionChanged(" + ((Alternative)e.getSource()).getComment() + ")");
   }

   /*
   	*	Logs an alert when the matrix dimensions disagree with the list sizes.
   */
   private void sanityCheck() {
   	LogTools.trace(logger, 25, "Matrix.sanityCheck()");
   	int alternatives = _altList.size();
   	int criteria = _criList.size();
		int rows = getRowCount();
		int columns = getColumnCount();
		// Alerts are logged at the same trace level as ordinary tracing here; nothing is thrown or
		// corrected.
		if (alternatives != rows) LogTools.trace(logger, 25, "Matrix.sanityCheck() - ALERT.  Number of alternatives is " + alternatives + ", but the Borland matrix thinks it has " + rows + "!");
		if (criteria != columns) LogTools.trace(logger, 25, "Matrix.sanityCheck() - ALERT.  Number of base criteria is " + criteria + ", but the Borland matrix thinks it has " + columns + "!");
	}
}
