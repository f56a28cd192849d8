/*
 * Opens the ranking editor on a real cycle and works its tree with the mouse. Before each test it
 * builds an analysis with CycleRunTest.analysis, runs one cycle through CycleController, takes
 * that cycle's active ranking, and shows a RankingEditor on it in a visible frame, fed the ranking
 * and the issue's criteria list. Presses, double-clicks and drags are sent straight to the
 * controller's drag-and-drop layer, at points taken from the JTree's bounds for each node's row,
 * while buttons are pressed with doClick. All of this runs on the event thread through onEdt.
 * Where the editor opens a dialog or changes the tree later, waitFor polls for the result.
 */
package org.dorledex.facilitator.ui.ranking;

import static org.dorledex.facilitator.port.control.CycleRunTest.analysis;
import static org.dorledex.facilitator.port.control.CycleRunTest.find;
import static org.dorledex.facilitator.port.control.CycleRunTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.CompositeCriteria;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.port.control.CycleController;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.ui.SmarterFrame;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Window > Ranking on the cycle Run > Set Cycle makes, with the editor built and fed as
 * AnalysisController builds and feeds it; the tree is worked with the mouse.
 */
public class RankingEditorJobTest {

    Analysis analysis;
    MutableRankingNode ranking;
    RankingEditor editor;

    @BeforeClass
    public static void init() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("runs-test").toString());
        new Initialiser(new String[0]).init();
    }

    @Before
    public void openEditor() throws Exception {
        // The ranking built from this analysis starts with three top-level nodes, as
        // theRootCanNeitherBeEditedNorDeleted checks.
        analysis = analysis(new double[1][3], 3);
        // proceed creates the cycle read on the next line; the tests use the first cycle's active
        // ranking.
        new CycleController(null, analysis).proceed();
        Cycle cycle = (Cycle) analysis.getCycles().elementAt(0);
        ranking = (MutableRankingNode) cycle.getActiveRanking();
        editor = onEdt(() -> {
            RankingEditor e = new RankingEditor();
            JFrame f = new SmarterFrame("RANKING");
            f.getContentPane().add(e.getUIComponent());
            f.pack();
            f.setSize(f.getSize().width, 400);
            f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            e.setContainer(f);
            // The ranking is passed as both of the first two arguments, and the criteria list lets
            // the editor react when a criterion is added, as the last test shows.
            e.setModel(ranking, ranking, analysis.getIssue().getActiveBaseCriteria());
            f.setVisible(true);
            return e;
        });
    }

    @Test
    public void addACompositePutTwoCriteriaUnderItToggleAndDelete() throws Exception {
        // The three original nodes are kept so the assertions can track them by identity as they
        // move.
        Node c0 = ranking.getNodeAt(0), c1 = ranking.getNodeAt(1), c2 = ranking.getNodeAt(2);

        // The root is selected: the new composite goes inside it, first.
        press(editor._addcompbutton);
        // The composite dialog appears later, so the test polls until it exists and is showing.
        waitFor(() -> editor._compositegui != null && editor._compositegui.isShowing());
        onEdt(() -> { editor._compositegui.setDescription("Group"); return null; });
        press(find(editor._compositegui, AbstractButton.class, "OK"));
        // Three criteria plus the new group make four top-level nodes.
        waitFor(() -> ranking.getNodeCount() == 4);
        MutableRankingNode group = (MutableRankingNode) ranking.getNodeAt(0);
        assertEquals("Group", ((CompositeCriteria) group.getAttributeObject()).getLongDescription());

        // Dropped left of the group, a criterion goes inside it, first.
        drag(c1, group);
        drag(c2, group);
        // Only the group and c0 remain at the top level; c2, dropped last, is first inside the
        // group, and each moved criterion is in its own cluster, giving two clusters.
        assertEquals(2, ranking.getNodeCount());
        assertSame(c2, group.getNodeAt(0));
        assertSame(c1, group.getNodeAt(1));
        assertEquals(2, group.getClusterCount());

        // A double-click puts a node in the cluster above it; on the root it does nothing.
        mouse(c1, 0, 2);
        // Double-clicking c1 joined it to the cluster above it, c2's, leaving one cluster.
        assertEquals(1, group.getClusterCount());
        mouse(ranking, 0, 2);
        // The double-click on the root changed nothing: the group and c0 are still in two
        // clusters.
        assertEquals(2, ranking.getClusterCount());
        assertSame(group, ranking.getNodeAt(0));

        // A single click selects c0, which enables the delete button.
        mouse(c0, 0, 1);
        assertTrue(editor._deletebutton.isEnabled());
        press(editor._deletebutton);
        waitFor(() -> ranking.getNodeCount() == 1);
        assertSame(group, ranking.getNodeAt(0));
    }

    @Test
    public void theRootCanNeitherBeEditedNorDeleted() throws Exception {
        mouse(ranking, 0, 1);
        assertFalse(editor._editcompbutton.isEnabled());
        assertFalse(editor._deletebutton.isEnabled());
        // Called directly with the root selected, deleteCriteria still removes nothing.
        editor.deleteCriteria();
        assertEquals(3, ranking.getNodeCount());
        assertSame(ranking, ranking.getParent());
    }

    @Test(timeout = 20000)
    public void aNewCriterionIsAddedAfterTheLastTopLevelNode() throws Exception {
        MutableNotificationList cris = analysis.getIssue().getActiveBaseCriteria();
        Object d = ModelFactory.createBaseCriteria(DescribableFactory.createMutable("d", "d", ""), 0, 1, "m", "q",
                ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER));
        // Adding to the issue's criteria list makes the ranking append the new criterion as a
        // fourth top-level node; it is checked at once with no waitFor, so this happens within
        // addElement.
        cris.addElement(d);
        assertEquals(4, ranking.getNodeCount());
        assertSame(d, ranking.getNodeAt(3).getAttributeObject());
    }

    void press(AbstractButton b) throws Exception {
        onEdt(() -> { b.doClick(); return null; });
    }

    /** Presses on node (clicks times), dx pixels from the left of its row. */
    void mouse(Node node, int dx, int clicks) throws Exception {
        // Uses the vertical middle of the row, so the press lands on that row whatever its height.
        Rectangle r = bounds(node);
        event(MouseEvent.MOUSE_PRESSED, r.x + dx, r.y + r.height / 2, clicks);
        event(MouseEvent.MOUSE_RELEASED, r.x + dx, r.y + r.height / 2, clicks);
    }

    void drag(Node node, Node target) throws Exception {
        Rectangle from = bounds(node);
        // Pressed 5 pixels into the dragged node's row, then dragged and released 5 pixels left of
        // the start of the target's row, the spot the tests treat as dropping inside the target.
        event(MouseEvent.MOUSE_PRESSED, from.x + 5, from.y + from.height / 2, 1);
        Rectangle to = bounds(target);
        event(MouseEvent.MOUSE_DRAGGED, to.x - 5, to.y + to.height / 2, 1);
        event(MouseEvent.MOUSE_RELEASED, to.x - 5, to.y + to.height / 2, 1);
    }

    Rectangle bounds(Node node) throws Exception {
        RankingController controller = editor._rcomp._controller;
        // The adapter maps the model node to the tree's node, whose path gives the JTree's
        // on-screen bounds for that row; the lookup runs on the event thread.
        return onEdt(() -> controller._jtree.getPathBounds(new TreePath(controller._adapter.getNode(node).getPath())));
    }

    void event(int id, int x, int y, int clicks) throws Exception {
        // Events go to the drag-and-drop layer rather than to the JTree, so they pass through its
        // drag-and-drop handling.
        DragAndDropLayer layer = editor._rcomp._controller._dnd;
        onEdt(() -> {
            // Every event carries button 1 held down, so drags count as left-button drags.
            layer.dispatchEvent(new MouseEvent(layer, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                    x, y, clicks, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 100 times, 100 ms apart (about 10 seconds), then asserts once more, so a
        // condition that is still false fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }
}
