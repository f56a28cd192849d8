/*
 * Tests the matrix in the main window. Before each test it builds an issue with two alternatives
 * and two criteria, fills two cells of its matrix, and wires MatrixComponent to the issue's matrix
 * and lists on the event thread. The tests then edit cells through the table's cell editor, change
 * the issue's lists, and move the selection. They check that the model matrix, the cell table, the
 * row header table and the cell mapper follow. Swing work goes through invokeAndWait, so each
 * assertion sees the state after the event thread has finished. The Initialiser runs once, with a
 * temporary home, because the component uses the shared Singleton's window manager.
 */
package org.dorledex.facilitator.ui.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.MutableCell;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The matrix in the main window, built as AnalysisController builds it, on an issue from
 * ModelFactory: two alternatives (rows) and two criteria (columns) from 0 to 200.
 */
public class MatrixComponentTest {

    /**
     * issue and matrix are rebuilt by build() before every test, so edits in one test do not carry
     * into the next.
     */
    Issue issue;
    ContentMutableMatrix matrix;
    MatrixComponent comp;
    JTable table;

    @BeforeClass
    public static void init() throws Exception {
        File home = Files.createTempDirectory("matrixtest").toFile();
        System.setProperty("user.home", home.getPath());
        new Initialiser(new String[0]).init();
    }

    @Before
    public void build() throws Exception {
        // The issue starts with empty alternative and criterion lists and a 0x0 matrix; the tests
        // rely on the active matrix having one row per alternative and one column per criterion
        // after the additions below.
        issue = ModelFactory.createIssue(DescribableFactory.createImmutable("", "Issue", ""),
                ListFactory.createList(), ListFactory.createList(), MatrixFactory.createMatrix(0, 0));
        issue.getActiveAlternatives().addElement(alternative("North"));
        issue.getActiveAlternatives().addElement(alternative("South"));
        issue.getActiveBaseCriteria().addElement(criterion("Cost"));
        issue.getActiveBaseCriteria().addElement(criterion("Noise"));
        matrix = issue.getActiveMatrix();
        // In the Cost column North gets 50 and South gets 300, which is above the criterion's
        // maximum of 200; both Noise cells stay empty.
        matrix.set(new MatrixLocation(0, 0), ModelFactory.createCell(50));
        matrix.set(new MatrixLocation(1, 0), ModelFactory.createCell(300));
        JFrame frame = new JFrame();
        // The frame is registered with the window manager under the main-window name before it is
        // handed to the component.
        Singleton.Factory.getInstance().getWindowManager().add(frame, "MAIN WINDOW", null, true);
        onEDT(() -> {
            // As AnalysisController.initV1comps does.
            comp = MatrixComponent.getInstance();
            comp.setModel(issue.getActiveMatrix(), issue.getActiveBaseCriteria(), issue.getActiveAlternatives());
            comp.setContainer(frame);
            // Reaches a package-private field to get the JTable that holds the cells; the row
            // header is a separate table, _rowView.
            table = comp._controller._mainView;
        });
    }

    static Object alternative(String name) {
        return ModelFactory.createAlternative(DescribableFactory.createImmutable("", name, ""));
    }

    static Object criterion(String name) {
        // Every criterion spans 0 to 200 with a linear more-is-better graph, so the mapper's x for
        // a value v is v/200: 50 gives 0.25 and 100 gives 0.5.
        return ModelFactory.createBaseCriteria(DescribableFactory.createImmutable("", name, ""), 0, 200, "$",
                "money", ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER_LINEAR));
    }

    static void onEDT(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    Cell cell(int row, int column) {
        // Returns null for a cell that was never set or has been cleared.
        return (Cell)matrix.get(new MatrixLocation(row, column));
    }

    /** Types text into a cell's editor and ends the edit; returns whether the editor accepted it. */
    boolean type(int row, int column, String text) throws Exception {
        boolean[] stopped = new boolean[1];
        onEDT(() -> {
            table.editCellAt(row, column);
            ((JTextField)table.getEditorComponent()).setText(text);
            // stopCellEditing returns false when the editor rejects the text, and editing then
            // stays on.
            stopped[0] = table.getCellEditor().stopCellEditing();
        });
        return stopped[0];
    }

    @Test
    public void typingAValueSetsTheModelCell() throws Exception {
        MutableCell filled = (MutableCell)cell(0, 0);
        // The leading space is accepted, and the text is parsed as 75.5.
        assertTrue(type(0, 0, " 75.5"));
        assertTrue(type(1, 1, "12"));
        assertEquals(75.5, cell(0, 0).getValue(), 0);
        // A filled cell is changed in place; an empty one gets a new cell.
        assertSame(filled, cell(0, 0));
        assertEquals(12, cell(1, 1).getValue(), 0);
        // The table reports the cell's value as a Double.
        assertEquals(12.0, table.getValueAt(1, 1));
        // Text that is no number keeps the editor open and the cell as it was.
        assertFalse(type(1, 1, "12x"));
        assertEquals(12, cell(1, 1).getValue(), 0);
        assertTrue(table.isEditing());
    }

    @Test
    public void clearingACellLeavesItEmpty() throws Exception {
        // Empty text is accepted and removes the cell from the matrix rather than storing zero.
        assertTrue(type(0, 0, ""));
        assertNull(cell(0, 0));
        assertNull(table.getValueAt(0, 0));
    }

    @Test
    public void addingToTheIssueListsAddsRowsAndColumns() throws Exception {
        onEDT(() -> {
            // Run on the event thread because list changes notify listeners that update the Swing
            // table models.
            issue.getActiveAlternatives().addElement(alternative("East"));
            // Inserting at index 0 shifts the existing columns right; appending East adds row 2
            // with no cells.
            issue.getActiveBaseCriteria().insertElementAt(criterion("Time"), 0);
        });
        JTable rows = comp._controller._rowView;
        assertEquals(3, table.getRowCount());
        assertEquals(3, rows.getRowCount());
        assertEquals("East", rows.getValueAt(2, 0));
        assertEquals(3, table.getColumnCount());
        assertEquals("Time", table.getColumnName(0));
        // The old columns moved one to the right with their values.
        assertEquals("Cost", table.getColumnName(1));
        assertEquals(50.0, table.getValueAt(0, 1));
        // The new East row has no cells, so its Cost value is null.
        assertNull(table.getValueAt(2, 1));
    }

    /** The selected cell and the cell mapper stay on their alternative and criterion. */
    @Test
    public void theSelectionFollowsItsCellWhenRowsAndColumnsComeAndGo() throws Exception {
        CellMapperUI mapper = comp._cellMapper.getUIComponent();
        String[] seen = new String[4];
        onEDT(() -> {
            // Selects South/Cost, at row 1 and column 0, before the lists change.
            table.changeSelection(1, 0, false, false);
            issue.getActiveAlternatives().insertElementAt(alternative("East"), 1);
            issue.getActiveBaseCriteria().insertElementAt(criterion("Time"), 0);
            // After East is inserted at row 1 and Time at column 0, South/Cost sits at (2,1).
            seen[0] = table.getSelectedRow() + "," + table.getSelectedColumn();
            seen[1] = mapper._altContent.getText() + "/" + mapper._criContent.getText();
            // Removing North (row 0) and Time (column 0) moves South/Cost back to (1,0), and the
            // mapper still names it.
            issue.getActiveAlternatives().removeElementAt(0);
            issue.getActiveBaseCriteria().removeElementAt(0);
            seen[2] = table.getSelectedRow() + "," + table.getSelectedColumn();
            seen[3] = mapper._altContent.getText() + "/" + mapper._criContent.getText();
        });
        assertEquals("2,1", seen[0]);
        assertEquals("South/Cost", seen[1]);
        assertEquals("1,0", seen[2]);
        assertEquals("South/Cost", seen[3]);
    }

    @Test
    public void theCellMapperPlacesEachAlternativeAtItsNormalisedValue() throws Exception {
        // Cost is column 0; its goodness function gives the expected y for each row's value.
        BaseCriteria cost = (BaseCriteria)issue.getActiveBaseCriteria().elementAt(0);
        MapperPanel mapper = comp._cellMapper.getUIComponent().getMapper();
        double[][] placed = new double[2][];
        onEDT(() -> {
            for (int row = 0; row < 2; row++) {
                table.changeSelection(row, 0, false, false);
                // Read in the same event-thread task right after changeSelection, so the mapper
                // has already updated for the new selection.
                placed[row] = new double[] {mapper._xval, mapper._yval};
            }
        });
        // 50 / 200 = 0.25.
        assertEquals(0.25, placed[0][0], 1e-9);
        assertEquals(cost.goodness(50), placed[0][1], 1e-9);
        // Beyond xmax the alternative sits at the end of the range.
        assertEquals(1.0, placed[1][0], 1e-9);
        assertEquals(cost.goodness(300), placed[1][1], 1e-9);
        // An empty cell places nothing; a value typed into it then shows.
        onEDT(() -> table.changeSelection(0, 1, false, false));
        // -1 is the x the mapper holds when the selected cell is empty.
        assertEquals(-1, mapper._xval, 0);
        assertTrue(type(0, 1, "100"));
        // 100 / 200 = 0.5; typing into the selected cell updates the mapper without selecting the
        // cell again.
        assertEquals(0.5, mapper._xval, 1e-9);
    }
}
