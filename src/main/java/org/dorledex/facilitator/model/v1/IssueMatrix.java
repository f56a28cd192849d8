/*
 * Keeps a matrix in line with two notification lists: each event of the alternatives list becomes
 * a row operation at the same index, and each event of the base-criteria list a column operation.
 * The implementation registers both listeners in its constructor and keeps only the matrix, so the
 * matrix must already match the lists' sizes when it is created. Moves are carried out by swapping
 * cell contents one cell at a time through get and set.
 */
package org.dorledex.facilitator.model.v1;

import org.dorledex.facilitator.util.collection.list.ListEvent;
import org.dorledex.facilitator.util.collection.list.ListListener;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Keeps a matrix in step with a list of alternatives (its rows) and a list of base criteria (its
 * columns). A new row or column is empty (null cells); moves swap the cells with their element.
 */
interface IssueMatrix {

    /**
     * Exposes the matrix passed to the factory, typed as a ContentMutableMatrix.
     */
    ContentMutableMatrix getMatrix();

    static class Factory {

        /**
         * The matrix must already have a row per alternative and a column per criterion; only
         * later list changes reshape it.
         */
        static IssueMatrix create(NotificationList alternatives, NotificationList baseCriteria,
                FullyMutableMatrix matrix) {
            return new Default(alternatives, baseCriteria, matrix);
        }

        private static class Default implements IssueMatrix {

            private final FullyMutableMatrix matrix;

            private Default(NotificationList alternatives, NotificationList baseCriteria, FullyMutableMatrix matrix) {
                this.matrix = matrix;
                // This code never removes the listeners, so the matrix keeps following both lists
                // for as long as they notify.
                alternatives.addListListener(new ListListener() {
                    @Override
                    public void listChanged(ListEvent ev) {
                        handleAlternativesChanged(ev);
                    }
                });
                baseCriteria.addListListener(new ListListener() {
                    @Override
                    public void listChanged(ListEvent ev) {
                        handleBaseCriteriaChanged(ev);
                    }
                });
            }

            @Override
            public ContentMutableMatrix getMatrix() {
                return matrix;
            }

            private void handleAlternativesChanged(ListEvent ev) {
                LogTools.trace(logger, 25, "IssueMatrix.handleAlternativesChanged(type=" + ev.type + ",index="
                        + ev.index + ")");
                switch (ev.type) {
                    // Added and inserted are handled alike: both place a new empty row at the
                    // event's index.
                    case ListEvent.ITEM_ADDED:
                    case ListEvent.ITEM_INSERTED:
                        matrix.addRow(ev.index);
                        break;
                    case ListEvent.ITEM_DELETED:
                        matrix.removeRow(ev.index);
                        break;
                    case ListEvent.ITEM_MOVED_UP: // the element moved from index to index-1
                        // For example, index 2 swaps rows 1 and 2; an index of 0 would address row
                        // -1.
                        swapRows(ev.index - 1, ev.index);
                        break;
                    case ListEvent.ITEM_MOVED_DOWN: // the elements at index and index+1 swapped
                        swapRows(ev.index, ev.index + 1);
                        break;
                    default: // ITEM_REPLACED: the new alternative keeps the row's values
                        break;
                }
            }

            private void handleBaseCriteriaChanged(ListEvent ev) {
                LogTools.trace(logger, 25, "IssueMatrix.handleBaseCriteriaChanged(type=" + ev.type + ",index="
                        + ev.index + ")");
                switch (ev.type) {
                    case ListEvent.ITEM_ADDED:
                    case ListEvent.ITEM_INSERTED:
                        matrix.addColumn(ev.index);
                        break;
                    case ListEvent.ITEM_DELETED:
                        matrix.removeColumn(ev.index);
                        break;
                    // Column moves follow the same index rules as row moves: up at index i swaps
                    // columns i-1 and i, and down swaps i and i+1.
                    case ListEvent.ITEM_MOVED_UP:
                        swapColumns(ev.index - 1, ev.index);
                        break;
                    case ListEvent.ITEM_MOVED_DOWN:
                        swapColumns(ev.index, ev.index + 1);
                        break;
                    default: // ITEM_REPLACED: the new criterion keeps the column's values
                        break;
                }
            }

            /**
             * Exchanges two whole rows one column at a time; null cells are moved like filled
             * ones.
             */
            private void swapRows(int a, int b) {
                for (int c = 0; c < matrix.getColumnCount(); c++) {
                    swap(new MatrixLocation(a, c), new MatrixLocation(b, c));
                }
            }

            private void swapColumns(int a, int b) {
                for (int r = 0; r < matrix.getRowCount(); r++) {
                    swap(new MatrixLocation(r, a), new MatrixLocation(r, b));
                }
            }

            private void swap(MatrixLocation a, MatrixLocation b) {
                // The temporary keeps a's content before set overwrites it; without it, both cells
                // would end up holding b's content.
                Object tmp = matrix.get(a);
                matrix.set(a, matrix.get(b));
                matrix.set(b, tmp);
            }

            private final static Logger logger = LogFactory.getLogger();
        }
    }
}
