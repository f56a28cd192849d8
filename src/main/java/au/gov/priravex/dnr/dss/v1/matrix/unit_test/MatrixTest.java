/*
 * Builds a 99-row by 10-column decision matrix, with Alternative rows and BaseCriteria columns
 * held in NotificationLists. It fills every cell, hands the model to the shared MatrixComponent
 * and shows it in a frame. After a pause it changes one cell, to check that the displayed
 * component follows changes to the model. The static fields cri, alt and matrix are set in main
 * and then read by dynamicChanges, so dynamicChanges only works once main has built the matrix.
 */
package au.gov.priravex.dnr.dss.v1.matrix.unit_test;

import au.gov.priravex.dnr.dss.model.Alternative;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.Cell;
import au.gov.priravex.dnr.dss.model.Matrix;
import au.gov.priravex.dnr.dss.model.ScoreGraph;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunctionFactory;
import au.gov.priravex.dnr.dss.v1.matrix.MatrixComponent;
import au.net.ixrorio.util.NotificationList;

import javax.swing.JFrame;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * MatrixComponent unit test.
 */
public class MatrixTest
{
      private static final Logger logger = LogFactory.getLogger();

      /**
       * rows and columns set both the number of list elements built and the bounds of the fill
       * loops, so they must change together.
       */
      static int rows = 99;
      static int columns = 10;

      static NotificationList cri, alt;
      static Matrix matrix;

      public static void main(String[] args)
      {
            // Must do this primarily
            InitUtil.initFramework("matrix");
            LogTools.trace(logger, 25, "Starting test...");

            // ...Build up a few criteria
            cri = new NotificationList();
            for (int j = 0; j < columns; j++)
            {
                  BaseCriteria baseCri = new BaseCriteria("Criteria " + j);
                  // Units and quantity are taken from the column index: column 3 gives units "cm
                  // ^3" and quantity "3000".
                  baseCri.setMeasurementUnits("cm ^" + j);
                  baseCri.setMeasurementQuantity(Integer.toString(j * 1000));
                  baseCri.setXmin(0.0);
                  baseCri.setXmax(1000.0);                  
                  // Only the even columns (0, 2, 4, 6 and 8, five of the ten) get a score graph
                  // from factory index 4. The odd columns keep whatever BaseCriteria gives them by
                  // default.
                  if (j % 2 == 0)
                        baseCri.setScoreGraph(
                              new ScoreGraph(ScoreGraphFunctionFactory.getInstance(4)));
                  cri.addElement(baseCri);
            }

            // ...some alternatuves
            alt = new NotificationList();
            for (int i = 0; i < rows; i++)
            {
                  alt.addElement(new Alternative("Alternative " + i));
            }

            // ...the values
            matrix = new Matrix(cri, alt);
            for (int i = 0; i < rows; i++)
            {
                  for (int j = 0; j < columns; j++)
                  {
                        Cell cell = new Cell();
                        // Each value encodes its position as row times 10 plus column. Row 2,
                        // column 1 holds 21, and the last cell, row 98, column 9, holds 989.
                        cell.setValue(i * 10 + j);
                        matrix.set(i, j, cell);
                  }
            }      

            // Instantiate the actual component...
            MatrixComponent comp = MatrixComponent.getInstance();
            comp.setModel(matrix, cri, alt);

            // ...and test it.
            JFrame f = new JFrame("The trusty unit test.");
            f.setContentPane(comp.getUIComponent());
            f.setSize(450, 500);
            // The frame is shown before dynamicChanges runs, so the cell edit happens while the
            // component is on screen.
            f.show();

            // Finally, do this to test that dynamic changes to the model are recognised
            dynamicChanges();

            LogTools.trace(logger, 25, "... test complete");
      } 

      /**
       * Change a cell value in the model.  The copmonent should update to reflect this change.
       */
      public static void dynamicChanges()
      {
            // Blocks the main thread for 10 seconds, which gives the window time to appear before
            // the model changes.
            sleep(10);
            LogTools.trace(logger, 25, "Changing cell (2, 1) value...");
            // Cell (2, 1) holds 21 at this point, so the edit to -9999.99 is easy to spot on
            // screen.
            Cell cell = (Cell) matrix.get(2, 1);
            cell.setValue(-9999.99);
            // The same Cell object is passed back through set after it has been changed, so the
            // new value also reaches the matrix through its own setter.
            matrix.set(2, 1, cell);
      }

      public static void sleep(int seconds)
      {
            LogTools.trace(logger, 25, "Sleeping for " + seconds + " seconds.");
            try
            { 
                  // The seconds are converted to milliseconds in int arithmetic. If the thread is
                  // interrupted, the empty catch ends the pause early and does nothing else.
                  Thread.sleep(seconds * 1000);
            }
            catch (InterruptedException ex)
            { 
            }      
      }

} // MatrixTest
