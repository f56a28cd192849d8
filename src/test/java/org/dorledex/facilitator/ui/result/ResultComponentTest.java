/*
 * Tests the result window of a run. Before each test it shows a run of three alternatives, each
 * with a minimum and a maximum result, in a ResultComponent inside a 900x700 frame, and it
 * disposes the frame afterwards. The tests check how the bar graph orders alternatives under each
 * sort order, where the polar graph places each alternative, zooming with back-and-forward
 * history, and selection shared between the bar and polar graphs. A separate test checks Quadtree
 * range queries. Components are found by walking the Swing hierarchy and buttons by their text.
 * polarNodeCentres switches to the polar view and validates the frame before it reads node
 * positions.
 */
package org.dorledex.facilitator.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.report.ResultItem;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.ui.DoublePoint;
import org.dorledex.facilitator.util.ui.Quadtree;
import org.dorledex.facilitator.util.viewport.Viewport;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The result window of a run, through ResultComponent.Factory.create().
 */
public class ResultComponentTest {

    /** name, min, max */
    static final Object[][] RESULTS = {
        {"Bravo", 0.2, 0.9}, {"alpha", 0.5, 0.6}, {"Charlie", 0.1, 0.3}};

    ResultComponent result;
    JFrame frame;
    /**
     * Maps each name to its model alternative, so a test can find that alternative's polar node by
     * identity.
     */
    Map<String, Alternative> alts = new HashMap<>();

    @BeforeClass
    public static void init() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("result").toString());
        new Initialiser(new String[0]).init();
    }

    @Before
    public void showRun() throws Exception {
        ResultNode.ResultEntry[] entries = new ResultNode.ResultEntry[RESULTS.length];
        for (int i = 0; i < RESULTS.length; i++) {
            String name = (String) RESULTS[i][0];
            Alternative alt = ModelFactory.createAlternative(
                DescribableFactory.createImmutable("", name, ""));
            alts.put(name, alt);
            // Entries are kept in RESULTS order: Bravo, alpha, Charlie.
            entries[i] = ModelFactory.createResultEntry(alt,
                ModelFactory.createResult((Double) RESULTS[i][1], (Double) RESULTS[i][2]));
        }
        MutableRankingNode root = TreeFactory.createRankingNode();
        // Only this root carries results; the cycle below gets empty lists, an empty matrix and
        // its own fresh ranking.
        root.setAttributeObject(ModelFactory.createResultNode(ModelFactory.createCompositeCriteria(
            DescribableFactory.createImmutable("", "RANKING", "")), entries));
        Cycle cycle = ModelFactory.createCycle(DescribableFactory.createImmutable("", "cycle", ""),
            ListFactory.createList(), ListFactory.createList(), MatrixFactory.createMatrix(0, 0),
            TreeFactory.createRankingNode());
        final Run run = ModelFactory.createRun(
            DescribableFactory.createImmutable("", "run", ""), root, cycle);
        SwingUtilities.invokeAndWait(() -> {
            result = ResultComponent.Factory.create();
            frame = new JFrame();
            frame.getContentPane().add(result.getUIComponent());
            result.setRun(run);
            // A fixed size gives the polar graph a known area for the geometry checked later.
            frame.setSize(900, 700);
            frame.setVisible(true);
        });
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void theBarGraphOrdersTheAlternativesByTheChosenSort() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The starting order puts the highest maximum first: 0.9, 0.6, 0.3.
            assertEquals(List.of("Bravo", "alpha", "Charlie"), names(result.getRawResultData()));
            result.setOrder(new SortOrder(false, SortOrder.MINIMUM));
            // With the flag false and MINIMUM, the minimums come out smallest first: 0.1, 0.2,
            // 0.5.
            assertEquals(List.of("Charlie", "Bravo", "alpha"), names(result.getRawResultData()));
            result.setOrder(new SortOrder(true, SortOrder.ALPHABETICAL));
            // With the flag true and ALPHABETICAL, the names run in reverse, ignoring case, so
            // lowercase alpha sorts as A rather than after the capitals.
            assertEquals(List.of("Charlie", "Bravo", "alpha"), names(result.getRawResultData()));
            // The ascending toggle reverses it, and says so to the listeners.
            final List<SortOrder> heard = new ArrayList<>();
            // The listener is added after the setOrder calls, so it hears only the button's
            // change.
            result.addSortOrderListener(ev -> heard.add(ev.getNewSortOrder()));
            button("Ascending").doClick();
            assertEquals(List.of("alpha", "Bravo", "Charlie"), names(result.getRawResultData()));
            // The toggle flips only the flag and keeps ALPHABETICAL.
            assertEquals(List.of(new SortOrder(false, SortOrder.ALPHABETICAL)), heard);
        });
    }

    @Test
    public void thePolarGraphPlacesEachAlternativeFromItsResult() throws Exception {
        Map<String, Point> at = polarNodeCentres();
        PolarGraph graph = find(result.getUIComponent(), PolarGraph.class).get(0);
        Insets is = graph.getInsets();
        // Taken as the node diameter: the drawing area is inset by it on each side, so width and
        // height each lose 2 * diam.
        int diam = 20;
        int w = graph.getWidth() - is.left - is.right - 2 * diam;
        int h = graph.getHeight() - is.top - is.bottom - 2 * diam;
        // x is the maximum, y the minimum (upward), over the area one node diameter inside.
        for (Object[] r : RESULTS) {
            Point p = at.get(r[0]);
            // For example, Bravo's maximum of 0.9 gives x = left + 20 + (int)(0.9 * w), and its
            // minimum of 0.2 puts y 80% of h down; a tolerance of 1 covers rounding.
            assertEquals(is.left + diam + (int) ((Double) r[2] * w), p.x, 1);
            assertEquals(is.top + diam + (int) ((1 - (Double) r[1]) * h), p.y, 1);
        }
    }

    @Test
    public void zoomingInAndGoingBackRestoresTheViewport() throws Exception {
        Map<String, Point> before = polarNodeCentres();
        // The range label is the one whose text starts with "(", and it first shows the full
        // viewport's range string.
        final JLabel range = find(result.getUIComponent(), JLabel.class).stream()
            .filter(l -> l.getText().startsWith("(")).findFirst().get();
        String full = new Viewport().getRangeString();
        assertEquals(full, range.getText());
        // Drag a rubber band from "alpha" out to the top right of the graph.
        final PolarGraph graph = find(result.getUIComponent(), PolarGraph.class).get(0);
        final Point a = before.get("alpha");
        SwingUtilities.invokeAndWait(() -> {
            // The band starts just left of and below alpha's centre and ends near the graph's top
            // right.
            mouse(graph, MouseEvent.MOUSE_PRESSED, a.x - 5, a.y + 5);
            mouse(graph, MouseEvent.MOUSE_DRAGGED, graph.getWidth() - 10, 10);
            mouse(graph, MouseEvent.MOUSE_RELEASED, graph.getWidth() - 10, 10);
        });
        Map<String, Point> zoomed = polarNodeCentres();
        assertNotEquals(full, range.getText());
        // Zooming keeps the order of the nodes but magnifies distances, so the gap between alpha
        // and Bravo grows.
        assertTrue(zoomed.get("alpha").x < zoomed.get("Bravo").x);
        assertTrue(zoomed.get("Bravo").x - zoomed.get("alpha").x
            > before.get("Bravo").x - before.get("alpha").x);

        SwingUtilities.invokeAndWait(() -> button("Back").doClick());
        // Back restores the exact earlier node centres and the full range; with nothing earlier in
        // the history, Back is then disabled.
        assertEquals(before, polarNodeCentres());
        assertEquals(full, range.getText());
        assertFalse(button("Back").isEnabled());

        SwingUtilities.invokeAndWait(() -> button("Forward").doClick());
        // Forward applies the zoomed viewport again, giving the same centres as before Back.
        assertEquals(zoomed, polarNodeCentres());
    }

    @Test
    public void selectingAnAlternativeReachesTheSelectionModel() throws Exception {
        final BarGraph bars = find(result.getUIComponent(), BarGraph.class).get(0);
        // Bravo is in the first row under the starting order, so a point 2 pixels below that row's
        // top falls on its bar.
        final int row0 = bars.calculateMetrics(null).getRowY(0) + 2;
        // Called for its effect: it shows the polar view so that the PolarNodes exist and are laid
        // out before the lookup.
        polarNodeCentres();
        PolarNode bravo = find(result.getUIComponent(), PolarNode.class).stream()
            .filter(n -> n.getResultEntry().getAlternative() == alts.get("Bravo")).findFirst().get();
        // A click on the first bar (Bravo, the highest maximum) selects it in the polar graph too.
        SwingUtilities.invokeAndWait(() -> mouse(bars, MouseEvent.MOUSE_CLICKED, 5, row0));
        assertTrue(bravo.isSelected());
        // A second click on the same bar turns the selection off again.
        SwingUtilities.invokeAndWait(() -> mouse(bars, MouseEvent.MOUSE_CLICKED, 5, row0));
        assertFalse(bravo.isSelected());
        // Select All in the polar graph selects every alternative in view.
        SwingUtilities.invokeAndWait(() -> button("Select All").doClick());
        for (PolarNode n : find(result.getUIComponent(), PolarNode.class)) {
            assertTrue(n.isSelected());
        }
    }

    @Test
    public void theQuadtreeFindsThePointsInsideARectangleAfterSplitting() {
        Quadtree tree = new Quadtree(new Viewport());
        List<Integer> expected = new ArrayList<>();
        Viewport query = new Viewport(0.3, 0.1, 0.4);
        for (int i = 0; i < 60; i++) {
            // 37 and 11 share no factor with 60, so i*37%60 and i*11%60 each take every value from
            // 0 to 59 once, spreading 60 points with distinct coordinates over [0, 1).
            DoublePoint p = new DoublePoint((i * 37 % 60) / 60.0, (i * 11 % 60) / 60.0);
            tree.put(p, i);
            // The expected hits come from testing every point against the query directly, a
            // brute-force answer the tree's result must match.
            if (query.contains(p)) {
                expected.add(i);
            }
        }
        List<Object> inside = new ArrayList<>();
        tree.getInside(query, inside);
        // Sorting makes the comparison ignore the order in which the tree returns hits; expected
        // is already ascending because points were checked in index order.
        inside.sort(null);
        assertEquals(expected, inside);
    }

    //
    // Helpers
    //

    Map<String, Point> polarNodeCentres() throws Exception {
        final Map<String, Point> at = new HashMap<>();
        SwingUtilities.invokeAndWait(() -> {
            // Clicked only when not already selected, so the polar view is shown before node
            // positions are read.
            if (!((AbstractButton) button("Polar")).isSelected()) {
                button("Polar").doClick();
            }
            // validate lays out the graph after any switch, so getCentre reflects the current
            // size.
            frame.validate();
            for (PolarNode n : find(result.getUIComponent(), PolarNode.class)) {
                // Keyed by the alternative's long description, which is the name from RESULTS.
                at.put(n.getResultEntry().getAlternative().getLongDescription(), n.getCentre());
            }
        });
        return at;
    }

    static List<String> names(ResultItem[] items) {
        List<String> names = new ArrayList<>();
        for (ResultItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    AbstractButton button(String label) {
        // Takes the first button whose text matches; get() throws if none does, which fails the
        // test.
        return find(result.getUIComponent(), AbstractButton.class).stream()
            .filter(b -> label.equals(b.getText())).findFirst().get();
    }

    static void mouse(Component c, int id, int x, int y) {
        // Only drags carry the button-1-down modifier; presses, releases and clicks carry none.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false,
            MouseEvent.BUTTON1));
    }

    /**
     * Depth-first, starting with c itself and visiting children in order, so index 0 is the first
     * match in that order.
     */
    static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
