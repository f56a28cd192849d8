/*
 * Drives CycleController and RunController against analyses built in code. It checks that Set
 * Cycle makes a cycle whose ranking mirrors the criteria, and that Analyse adds a Run whose result
 * tree holds a min and max score per alternative. Swing objects are made and clicked on the event
 * thread through onEdt. A proceed() that shows a modal question runs on a side thread
 * (answerWhile) so that the test thread can press the dialog's button. Buttons and labels are
 * found by their text by walking the component tree. The owner frame and a temporary user.home are
 * set up once, and each test builds its own analysis.
 */
package org.dorledex.facilitator.port.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Run > Set Cycle and Run > Analyse through the controllers AnalysisController creates.
 */
public class CycleRunTest {

    /**
     * Owner window passed to every controller; made once in init on the event thread and shared by
     * all tests.
     */
    static JFrame frame;

    /**
     * Runs once before all tests: user.home is redirected before Initialiser runs, so anything
     * resolved from the home directory afterwards points into a fresh temporary directory.
     */
    @BeforeClass
    public static void init() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("runs-test").toString());
        new Initialiser(new String[0]).init();
        // The frame is created inside invokeAndWait so the Swing object is built on the event
        // thread.
        frame = onEdt(() -> new JFrame("APP"));
    }

    /** An analysis with a row of values per alternative; criteria score linearly over 0..10. */
    public static Analysis analysis(double[][] values, int criteria) {
        // Both lists start empty and are handed to createIssue before the loops fill them, so the
        // issue holds the same list objects that are then populated; the matrix starts 0 by 0 and
        // is filled cell by cell through set.
        MutableNotificationList alts = ListFactory.createList();
        MutableNotificationList cris = ListFactory.createList();
        Issue issue = ModelFactory.createIssue(DescribableFactory.createMutable("", "Issue", ""), alts, cris,
                MatrixFactory.createMatrix(0, 0));
        // Criteria are named c0, c1, ... with a 0..10 range and the more-is-better linear graph,
        // so a value of 2 scores 0.2 in the analyse test; each row of values needs at least
        // `criteria` entries or indexing fails.
        for (int c = 0; c < criteria; c++)
            cris.addElement(ModelFactory.createBaseCriteria(DescribableFactory.createMutable("c" + c, "c" + c, ""),
                    0, 10, "m", "q", ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER_LINEAR)));
        for (int r = 0; r < values.length; r++) {
            alts.addElement(ModelFactory.createAlternative(DescribableFactory.createMutable("a" + r, "a" + r, "")));
            for (int c = 0; c < criteria; c++)
                issue.getActiveMatrix().set(new MatrixLocation(r, c), ModelFactory.createCell(values[r][c]));
        }
        // The two further lists are passed empty.
        return ModelFactory.createAnalysis(issue, ListFactory.createList(), ListFactory.createList());
    }

    /**
     * Reads index 0; after a second Set Cycle answered Yes this is the new cycle, and with no
     * cycle at all elementAt fails.
     */
    static Cycle cycle(Analysis a) {
        return (Cycle) a.getCycles().elementAt(0);
    }

    /**
     * The first proceed on an analysis with no cycle returns true without asking; three criteria
     * give three clusters, and node i carries criterion i by identity, not a copy.
     */
    @Test
    public void setCycleMakesACycleWhoseRankingHoldsTheCriteria() throws Exception {
        Analysis a = analysis(new double[2][3], 3);
        assertTrue(new CycleController(frame, a).proceed());
        Cycle cycle = cycle(a);
        RankingNode ranking = cycle.getActiveRanking();
        MutableNotificationList cris = a.getIssue().getActiveBaseCriteria();
        assertEquals(3, ranking.getClusterCount());
        for (int i = 0; i < 3; i++)
            assertSame(cris.elementAt(i), ranking.getNodeAt(i).getAttributeObject());
        assertSame(a.getIssue().getActiveAlternatives().elementAt(1), cycle.getAlternatives()[1]);
        assertSame(a.getIssue().getActiveMatrix(), cycle.getMatrix());

        // A second Set Cycle asks first: No keeps the cycle, Yes puts a new one first.
        assertFalse(answerWhile("No", new CycleController(frame, a)));
        assertSame(cycle, cycle(a));
        assertTrue(answerWhile("Yes", new CycleController(frame, a)));
        assertEquals(2, a.getCycles().size());
        assertSame(cycle, a.getCycles().elementAt(1));
    }

    /**
     * Uses cell values {{2,6,8},{10,0,5}} and merges c0 and c1 into one cluster before analysing,
     * so the result ranges come from averages taken at cluster ends.
     */
    @Test
    public void analyseGivesTheMathsEngineResultsAndAddsARun() throws Exception {
        Analysis a = analysis(new double[][] {{2, 6, 8}, {10, 0, 5}}, 3);
        new CycleController(frame, a).proceed();
        MutableRankingNode ranking = (MutableRankingNode) cycle(a).getActiveRanking();
        ranking.toggleNodeAt(1); // clusters [c0, c1], [c2]

        // analyse returns only after the algorithm thread is joined and OK is pressed, so the run
        // is already stored as the cycle's only run.
        RunController rc = analyse(a);
        assertEquals("RUN ANALYSIS", rc.getDialog().getTitle());
        Run run = rc.getRun();
        assertSame(run, cycle(a).getRuns().elementAt(0));
        assertEquals(1, cycle(a).getRuns().size());

        // The result tree follows the ranking's shape (two clusters, two nodes in the first); each
        // node's attribute is a ResultNode whose criteria is the matching ranking node's
        // attribute.
        RankingNode result = run.getResult();
        assertEquals(2, result.getClusterCount());
        assertEquals(2, result.getNodesInCluster(0));
        ResultNode root = (ResultNode) result.getAttributeObject();
        assertSame(ranking.getAttributeObject(), root.getCriteria());
        assertSame(ranking.getNodeAt(2).getAttributeObject(), ((ResultNode) result.getNodeAt(2).getAttributeObject()).getCriteria());
        // a0 scores 0.2, 0.6, 0.8: the averages at the cluster ends are (0.2+0.6)/2 = 0.4 and
        // (0.2+0.6+0.8)/3 = 0.5333, so the range is 0.4 .. 0.5333.
        assertRange(result, 0, 0.4, 1.6 / 3);
        // a1 scores 1.0, 0.0, 0.5: (1+0)/2 = 0.5 and (1+0+0.5)/3 = 0.5.
        assertRange(result, 1, 0.5, 0.5);
        // Node 2 is the leaf for c2 alone, so a0's range collapses to its single score 8/10 = 0.8
        // at both ends.
        assertRange(result.getNodeAt(2), 0, 0.8, 0.8);
        assertSame(a.getIssue().getActiveAlternatives().elementAt(1), root.getResults()[1].getAlternative());
    }

    @Test
    public void anEmptyCellEndsTheRunWithAnErrorAndNoRun() throws Exception {
        // Clearing cell (1,2) empties alternative a1 under criterion c2, which is exactly what the
        // expected error label names.
        Analysis a = analysis(new double[][] {{2, 6, 8}, {10, 0, 5}}, 3);
        a.getIssue().getActiveMatrix().set(new MatrixLocation(1, 2), null);
        new CycleController(frame, a).proceed();
        RunController rc = analyse(a);
        // complete() reports failure, the controller holds no run and the cycle's run list stays
        // empty.
        assertFalse(rc.complete());
        assertNull(rc.getRun());
        assertEquals(0, cycle(a).getRuns().size());
        assertNotNull(find(rc.getDialog(), JLabel.class, "Error: Empty cell, alternative \"a1\", base criteria \"c2\"."));
    }

    @Test
    public void analyseWithNoCriteriaRanksNothing() throws Exception {
        // new double[2][0] gives two alternatives and no criteria or cells, so the ranking has no
        // nodes.
        Analysis a = analysis(new double[2][0], 0);
        new CycleController(frame, a).proceed();
        Run run = analyse(a).getRun();
        assertEquals(0, run.getResult().getNodeCount());
        // A node without children keeps the starting extremes.
        assertRange(run.getResult(), 1, 1, 0);
    }

    @Test
    public void theRunListShowsEachNewRunAndEditsAndDeletesIt() throws Exception {
        Analysis a = analysis(new double[][] {{2, 6, 8}}, 3);
        new CycleController(frame, a).proceed();
        Cycle cycle = cycle(a);
        // The window and list controllers are wired on the event thread, and the list's frame
        // becomes the container for run windows.
        RunListController list = onEdt(() -> {
            RunWindowController windows = new RunWindowController(cycle);
            RunListController l = new RunListController(cycle, windows);
            windows.setContainer(l.getFrame());
            return l;
        });
        Run run = analyse(a).getRun();
        // Reads the package-visible _jlist directly; a new run is listed as "NEW RUN" until it is
        // renamed.
        ListModel model = list._jlist.getModel();
        assertEquals(1, model.getSize());
        assertEquals("NEW RUN", model.getElementAt(0));

        onEdt(() -> { list._jlist.setSelectedIndex(0); return null; });
        // The modal properties dialog opens on the event thread, so the click must not be waited on.
        SwingUtilities.invokeLater(find(list.getFrame(), AbstractButton.class, "PROPERTIES")::doClick);
        // Polls up to 100 times at 100 ms (about ten seconds) until _runGUI exists and is showing,
        // because the click that opens it runs later on the event thread.
        for (int i = 0; i < 100 && (list._runGUI == null || !list._runGUI.isShowing()); i++) Thread.sleep(100);
        onEdt(() -> { list._runGUI.setDescription("First"); list._runGUI.setComment("kept"); return null; });
        press(find(list._runGUI, AbstractButton.class, "OK"));
        // The rename reaches the list model only after OK's event has been handled, so the model
        // is polled for the new text.
        for (int i = 0; i < 100 && !"First".equals(model.getElementAt(0)); i++) Thread.sleep(100);
        onEdt(() -> null); // the comment is set after the description, in the same event
        assertEquals("First", run.getLongDescription());
        assertEquals("kept", run.getComment());
        assertEquals("First", model.getElementAt(0));

        onEdt(() -> { list._jlist.setSelectedIndex(0); return null; });
        // DELETE with row 0 selected removes the run from both the cycle and the list model; press
        // waits for the click's listeners, so the checks can follow at once.
        press(find(list.getFrame(), AbstractButton.class, "DELETE"));
        assertEquals(0, cycle.getRuns().size());
        assertEquals(0, model.getSize());
    }

    /**
     * invokeAndWait blocks until doClick's listeners return, so a click that opens a modal dialog
     * would block here, which is why the PROPERTIES click goes through invokeLater.
     */
    static void press(AbstractButton b) throws Exception {
        onEdt(() -> { b.doClick(); return null; });
    }

    /**
     * Looks up the alternative by index in the node's ResultNode results; the 1e-9 tolerance
     * absorbs rounding, for example in 1.6/3.
     */
    static void assertRange(Node node, int alternative, double min, double max) {
        ResultNode.Result r = ((ResultNode) node.getAttributeObject()).getResults()[alternative].getResult();
        assertEquals(min, r.getMin(), 1e-9);
        assertEquals(max, r.getMax(), 1e-9);
    }

    /** Runs the analysis as Run > Analyse does, waits for the algorithm and presses the dialog's button. */
    static RunController analyse(Analysis a) throws Exception {
        // The controller is built on the event thread, but proceed() is called from the test
        // thread.
        RunController rc = onEdt(() -> new RunController(frame, a));
        assertTrue(rc.proceed());
        // The algorithm thread is found by its name among all live threads and joined for at most
        // ten seconds; if it has already ended, nothing matches and the loop simply passes.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("ALGORITHM RUNNER")) t.join(10000);
        press(find(rc.getDialog(), AbstractButton.class, "OK"));
        return rc;
    }

    /** Runs proceed() while answering the question it shows with the named button. */
    static boolean answerWhile(String answer, CycleController cc) throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // proceed() blocks while its question is open, so it runs on its own thread and its return
        // value is handed back through the AtomicReference.
        Thread t = new Thread(() -> result.set(cc.proceed()));
        t.start();
        AbstractButton button = null;
        // Polls about ten seconds for any showing JDialog with a button carrying the answer text;
        // if none appears, button stays null and press fails with a NullPointerException from the
        // event thread.
        for (int i = 0; i < 100 && button == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    button = find(w, AbstractButton.class, answer);
        press(button);
        t.join(10000);
        // Holds null if proceed() has not returned within the ten-second join.
        return result.get();
    }

    /**
     * Depth-first search that returns the first component of the type whose JLabel or button text
     * equals text exactly; any other component compares against null and never matches, and null
     * is returned when nothing matches.
     */
    public static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && text.equals(child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Exceptions thrown by work are caught on the event thread and rethrown unchanged on the
     * caller's thread, rather than arriving wrapped by invokeAndWait; Errors such as failed
     * assertions are not caught here, and invokeAndWait must not be called from the event thread
     * itself.
     */
    public static <T> T onEdt(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }
}
