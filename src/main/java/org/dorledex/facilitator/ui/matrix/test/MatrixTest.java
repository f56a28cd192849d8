/*
 * Fills a 99 by 10 matrix of cells, with alternatives as rows and criteria as columns, and shows
 * it in the shared MatrixComponent. After about ten seconds it changes one cell, to test how the
 * view responds to a model change. main fills the static lists and the matrix that dynamicChanges
 * later reads, so dynamicChanges only works after main has run. Criteria alternate between two
 * score graphs by column parity.
 */
package org.dorledex.facilitator.ui.matrix.test;

import javax.swing.JFrame;

import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableCell;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.test.InitUtil;
import org.dorledex.facilitator.ui.matrix.MatrixComponent;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Unit test for the matrix classes.
 */
public
class MatrixTest
	{
		private static final Logger logger = LogFactory.getLogger();

		/**
		 * These set the sizes of both lists and bound the fill loops. The matrix is sized from the
		 * list sizes, so the two stay equal.
		 */
		static int rows = 99;
		static int columns = 10;

		/**
		 * These stay null until main builds them, and dynamicChanges relies on matrix being set.
		 */
		static MutableNotificationList cri;
		static MutableNotificationList alt;
		static FullyMutableMatrix matrix;

		public static void main(String[] args) {
			InitUtil.initFramework(
				new String[] { "org.dorledex.facilitator.ui.matrix.matrix" },
				Resource.BASES);

			LogTools.trace(logger, 25, "Starting test...");

			cri = ListFactory.createList();
			ScoreGraph sg;
			// Even columns get DESIRABLE_RANGE and odd columns get MORE_IS_WORSE. For example,
			// column 3 gets MORE_IS_WORSE, the unit "cm ^3" and the string "3000".
			for (int j = 0; j < columns; j++) {
				sg = j % 2 == 0
					? ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE)
					: ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE);

				BaseCriteria baseCri =
					ModelFactory.createBaseCriteria(
						DescribableFactory.createImmutable("", "Criteria " + j, ""), 
						0.0,
						1000.0,
						"cm ^" + j,
						Integer.toString(j * 1000),
						sg);
				cri.addElement(baseCri);
			}

			alt = ListFactory.createList();
			for (int i = 0; i < rows; i++) {
				alt.addElement(
					ModelFactory.createAlternative(
						DescribableFactory.createImmutable(
							"",
							"Alternative " + i, 
							"")));
			}

			// The row count comes from the alternatives and the column count from the criteria,
			// matching setModel's argument order below.
			matrix = MatrixFactory.createMatrix(alt.size(), cri.size());
			for (int i = 0; i < rows; i ++) {
				for (int j = 0; j < columns; j++) {
					// Each cell holds i * 10 + j, which is unique across the grid because j stays
					// below 10. Row 2, column 1 holds 21, and this is the cell dynamicChanges
					// later overwrites.
					Cell cell = ModelFactory.createCell(i * 10 + j);
					matrix.set(new MatrixLocation(i, j), cell);
				}
			}

			MatrixComponent comp = MatrixComponent.getInstance();
			comp.setModel(matrix, cri, alt);

			JFrame f = new JFrame("The trusty unit test.");
			f.setContentPane(comp.getUIComponent());
			f.setSize(450, 500);
			f.show();

			// This runs on the calling thread after the frame is shown, so main blocks for ten
			// seconds before it logs completion.
			dynamicChanges();
			LogTools.trace(logger, 25, "... test complete");

		}

		public static void dynamicChanges() {
			sleep(10);
			LogTools.trace(logger, 25, "Changing cell (2, 1) value...");
			// The cast assumes createCell produced a MutableCell. The cell is changed in place and
			// then written back with set at the same location, so the change also passes through
			// the matrix.
			MutableCell cell = (MutableCell) matrix.get(new MatrixLocation(2, 1));
			cell.setValue(-9999.99);
			matrix.set(new MatrixLocation(2, 1), cell);
		}

		public static void sleep(int seconds) {
			LogTools.trace(logger, 25, "Sleeping for " + seconds + " seconds.");
			try {
				// seconds is converted to milliseconds. An interrupt ends the wait early, and the
				// interrupt is ignored.
				Thread.sleep(seconds * 1000);
			} catch (InterruptedException ex) {
			}
		}
	}
