/*
 * Tests the model objects that ModelFactory builds. The tests cover an issue's matrix following
 * its alternative and criterion lists, the change events from criteria, the score curves of
 * criteria, and a cycle dropping the ranking leaves of removed criteria.
 */
package org.dorledex.facilitator.model.v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.event.DetailedChangeEvent;
import org.junit.Test;

public class ModelFactoryTest {

    static MutableAlternative alt(String name) {
        return ModelFactory.createAlternative(DescribableFactory.createImmutable(name, name, ""));
    }

    static MutableBaseCriteria cri(String name, double xmin, double xmax) {
        return ModelFactory.createBaseCriteria(DescribableFactory.createImmutable(name, name, ""), xmin, xmax,
                "m", "length", ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER_LINEAR));
    }

    static Object cell(ContentMutableMatrix m, int r, int c) {
        return m.get(new MatrixLocation(r, c));
    }

    @Test
    public void theIssueMatrixFollowsItsListsWithoutAddingToAFilledMatrix() {
        MutableNotificationList alts = ListFactory.createList();
        MutableNotificationList cris = ListFactory.createList();
        alts.addElement(alt("a"));
        cris.addElement(cri("c", 0, 1));
        // This matrix already holds a cell for a and c, so the issue has to keep it at 1 by 1 and
        // not grow it.
        ContentMutableMatrix filled = MatrixFactory.createMatrix(1, 1);
        Cell ac = ModelFactory.createCell(1);
        filled.set(new MatrixLocation(0, 0), ac);
        Issue issue = ModelFactory.createIssue(DescribableFactory.createImmutable("s", "l", "c"), alts, cris,
                (org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix) filled);
        ContentMutableMatrix m = issue.getActiveMatrix();
        assertEquals(1, m.getRowCount());
        assertEquals(1, m.getColumnCount());

        MutableAlternative b = alt("b");
        alts.addElement(b);
        // Rows follow alternatives and columns follow criteria. Appending b adds row 1, and
        // inserting d first moves c to column 1. So ac moves from (0,0) to (0,1), and the new cell
        // for b and c is empty.
        cris.insertElementAt(cri("d", 0, 1), 0);
        assertEquals(2, m.getRowCount());
        assertEquals(2, m.getColumnCount());
        assertSame(ac, cell(m, 0, 1));
        assertNull(cell(m, 1, 1));

        Cell bc = ModelFactory.createCell(2);
        m.set(new MatrixLocation(1, 1), bc);
        // Moving b above a swaps rows 0 and 1, and each row carries its cells with it.
        alts.moveElementUp(1);
        assertSame(bc, cell(m, 0, 1));
        assertSame(ac, cell(m, 1, 1));
        // Moving d below c returns c to column 0, so ac, still in row 1, lands at (1,0).
        cris.moveElementDown(0);
        assertSame(ac, cell(m, 1, 0));

        // Removing b and then d, now at index 1, leaves only a and c, with ac back at (0,0).
        alts.removeElement(b);
        cris.removeElementAt(1);
        assertEquals(1, m.getRowCount());
        assertEquals(1, m.getColumnCount());
        assertSame(ac, cell(m, 0, 0));
    }

    @Test
    public void changesReachListenersWithTheirFieldNames() {
        MutableBaseCriteria c = cri("c", 0, 1);
        final List<Object> fields = new ArrayList<Object>();
        c.addChangeListener(ev -> {
            assertSame(c, ev.getSource());
            fields.addAll(((DetailedChangeEvent) ev).getChangedFields());
        });
        c.setLongDescription("other");
        c.setXmax(5);
        c.setUnits("km");
        c.setScoreGraph(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE));
        c.setDescription(DescribableFactory.createImmutable("c", "other", "note"));
        // Names are reported in the order the setters ran, and they are not the setters' names:
        // the upper bound is reported as xaxis and the units as measurement. The new description
        // changes only the comment, because the long text is already "other".
        assertEquals(List.of("longDesc", "xaxis", "measurement", "scoreGraph", "comment"), fields);
    }

    @Test
    public void normaliseAndGoodnessClipToTheRange() {
        MutableBaseCriteria c = cri("c", 10, 50);
        // The range 10..50 maps linearly onto 0..1, and values outside it are clipped: 20 gives
        // (20 - 10) / 40 = 0.25, 5 gives 0 and 60 gives 1.
        assertArrayEquals(new double[] {0, 0, 0.25, 1, 1},
                new double[] {c.normalise(5), c.normalise(10), c.normalise(20), c.normalise(50), c.normalise(60)}, 1e-12);
        c.setScoreGraph(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE_LINEAR));
        // The falling line reverses this: 20 scores 1 - 0.25 = 0.75, and values far outside the
        // range clip to 1 and 0.
        assertArrayEquals(new double[] {1, 0.75, 0},
                new double[] {c.goodness(-100), c.goodness(20), c.goodness(1000)}, 1e-12);
        // More is better follows the normal curve over -2.9..2.9: one deviation up scores 0.8413.
        MutableBaseCriteria n = cri("n", 0, 5.8);
        n.setScoreGraph(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER));
        // Laying 0..5.8 over -2.9..2.9 puts 3.9 at 3.9 - 2.9 = 1 deviation.
        assertEquals(0.8413, n.goodness(3.9), 1e-3);
    }

    @Test
    public void aCycleRankingDropsTheLeafOfADeletedCriterion() {
        MutableNotificationList alts = ListFactory.createList();
        MutableNotificationList cris = ListFactory.createList();
        MutableBaseCriteria c = cri("c", 0, 1);
        MutableBaseCriteria d = cri("d", 0, 1);
        cris.addElement(c);
        cris.addElement(d);
        MutableRankingNode root = TreeFactory.createRankingNode();
        for (Object o : new Object[] {c, d}) {
            MutableNode leaf = TreeFactory.createLeaf();
            leaf.setAttributeObject(o);
            root.addNode(leaf);
        }
        Cycle cycle = ModelFactory.createCycle(DescribableFactory.createImmutable("", "", ""), alts, cris,
                MatrixFactory.createMatrix(0, 2), root);
        // Removing c from the list is enough for the cycle to drop both c's leaf and c itself,
        // leaving only d.
        cris.removeElement(c);
        assertEquals(1, cycle.getActiveRanking().getNodeCount());
        assertSame(d, cycle.getActiveRanking().getNodeAt(0).getAttributeObject());
        assertArrayEquals(new BaseCriteria[] {d}, cycle.getBaseCriteria());

        // Creating a run with the cycle adds the run to the cycle's run list.
        Run run = ModelFactory.createRun(DescribableFactory.createImmutable("r", "r", ""), root, cycle);
        assertSame(run, cycle.getRuns().elementAt(0));
    }
}
