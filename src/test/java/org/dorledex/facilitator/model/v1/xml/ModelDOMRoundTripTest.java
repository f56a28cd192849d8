/*
 * Builds a small analysis with the v1 ModelFactory, writes it to XML through
 * ModelDOMFactory.createDOM and DomUtil.writeDOM, reads it back, and compares the two as text.
 * analysis() and its helpers describe, tree and cells produce that text; analysis() is public
 * because the converter tests compare against it too. Equal text is not enough on its own. The
 * round trip must also restore objects referenced from several places as the same instances and
 * keep an empty matrix cell empty. It must find score graphs by their name in either language, and
 * it must reject an idref that names nothing with an XmlException.
 */
package org.dorledex.facilitator.model.v1.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.Criteria;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.model.v1.Stakeholder;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.FullyMutableMatrix;
import org.dorledex.facilitator.util.collection.matrix.Matrix;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.collection.tree.MutableNode;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.Node;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.collection.tree.TreeFactory;
import org.dorledex.facilitator.util.description.Describable;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.xml.DomUtil;
import org.dorledex.facilitator.util.xml.XmlException;
import org.junit.Test;

public class ModelDOMRoundTripTest {

    /**
     * Short description, long description and comment, in that order; the result cannot be edited.
     */
    static Describable d(String s, String l, String c) {
        return DescribableFactory.createImmutable(s, l, c);
    }

    /** A ranking node with the children in clusters: sizes gives the number of children per cluster. */
    static MutableNode node(Object attr, int[] sizes, Node... children) {
        // A node with no children becomes a leaf, and any other node a ranking node. The sizes
        // must add up to children.length, since a larger sum reads past the array. Each child
        // after the first in a cluster is toggled to join the cluster of the child before it. For
        // example, sizes {1, 2} with three children put child 0 alone and children 1 and 2
        // together.
        MutableNode n = children.length == 0 ? TreeFactory.createLeaf() : TreeFactory.createRankingNode();
        n.setAttributeObject(attr);
        int i = 0;
        for (int size : sizes) {
            for (int k = 0; k < size; k++, i++) {
                n.addNode(children[i]);
                if (k != 0) {
                    ((MutableRankingNode) n).toggleNodeAt(i);
                }
            }
        }
        return n;
    }

    /**
     * minMax holds a min and then a max for each alternative in order: res(root, all, 0.1, 0.9,
     * 0.2, 0.3, 1, 0) gives a 0.1 to 0.9, b 0.2 to 0.3 and c 1 to 0.
     */
    static ResultNode res(Criteria c, Alternative[] alts, double... minMax) {
        ResultNode.ResultEntry[] e = new ResultNode.ResultEntry[alts.length];
        for (int i = 0; i < alts.length; i++) {
            e[i] = ModelFactory.createResultEntry(alts[i], ModelFactory.createResult(minMax[2 * i], minMax[2 * i + 1]));
        }
        return ModelFactory.createResultNode(c, e);
    }

    static String describe(Describable d) {
        // A null text prints as the word null.
        return d.getShortDescription() + "|" + d.getLongDescription() + "|" + d.getComment();
    }

    /** The tree as text: attributes, clusters between brackets. */
    static String tree(Node n) {
        // A null attribute prints as null; any other attribute must be Describable or the cast
        // throws.
        Object a = n.getAttributeObject();
        StringBuilder sb = new StringBuilder(String.valueOf(a == null ? null : describe((Describable) a)));
        // #bc marks a base criteria, so its leaf can be told apart from a composite criteria with
        // the same texts.
        if (a instanceof BaseCriteria) {
            sb.append("#bc");
        }
        // A result node adds each alternative's short description with its min and max, for
        // example A:0.5-0.5.
        if (a instanceof ResultNode) {
            for (ResultNode.ResultEntry e : ((ResultNode) a).getResults()) {
                sb.append(" " + e.getAlternative().getShortDescription() + ":" + e.getResult().getMin() + "-"
                        + e.getResult().getMax());
            }
        }
        if (!n.isLeaf()) {
            RankingNode r = (RankingNode) n;
            // getNodeAt counts children across all clusters, so i keeps running from one cluster
            // to the next while c and k only decide where the brackets go; sizes {1, 2} print as [
            // x ] [ y z ].
            int i = 0;
            for (int c = 0; c < r.getClusterCount(); c++) {
                sb.append(" [");
                for (int k = 0; k < r.getNodesInCluster(c); k++) {
                    sb.append(" " + tree(r.getNodeAt(i++)));
                }
                sb.append(" ]");
            }
        }
        return sb.toString();
    }

    static String cells(Matrix m) {
        StringBuilder sb = new StringBuilder();
        // Row by row: commas between columns, a semicolon after each row, and an empty cell as
        // null, so the 3x2 matrix from build() reads 12.5,null;null,-1.0;0.0,null;.
        for (int r = 0; r < m.getRowCount(); r++) {
            for (int c = 0; c < m.getColumnCount(); c++) {
                Cell cell = (Cell) m.get(new MatrixLocation(r, c));
                sb.append(cell == null ? "null" : Double.toString(cell.getValue())).append(c + 1 < m.getColumnCount() ? "," : ";");
            }
        }
        return sb.toString();
    }

    /**
     * One line for the issue, then one for each active alternative and active base criteria, one
     * for the issue matrix, and one for each stakeholder. Each cycle adds its size, matrix,
     * ranking tree and one line per run result tree. Equal strings mean equal content, not
     * identical objects.
     */
    public static String analysis(Analysis a) {
        Issue issue = a.getIssue();
        StringBuilder sb = new StringBuilder(describe(issue) + "\n");
        for (int i = 0; i < issue.getActiveAlternatives().size(); i++) {
            sb.append("alt " + describe((Describable) issue.getActiveAlternatives().elementAt(i)) + "\n");
        }
        for (int i = 0; i < issue.getActiveBaseCriteria().size(); i++) {
            BaseCriteria c = (BaseCriteria) issue.getActiveBaseCriteria().elementAt(i);
            sb.append("cri " + describe(c) + " " + c.getXmin() + ".." + c.getXmax() + " " + c.getUnits() + " "
                    + c.getQuantity() + " " + c.getScoreGraph().getDisplayName() + "\n");
        }
        sb.append("matrix " + cells(issue.getActiveMatrix()) + "\n");
        for (int i = 0; i < a.getStakeholders().size(); i++) {
            Stakeholder s = (Stakeholder) a.getStakeholders().elementAt(i);
            sb.append("sh " + describe(s) + " " + s.getOrganisation() + " " + s.getEmail() + " " + s.getURL() + "\n");
        }
        for (int i = 0; i < a.getCycles().size(); i++) {
            Cycle c = (Cycle) a.getCycles().elementAt(i);
            // The size is alternatives by base criteria, 3x2 for build().
            sb.append("cycle " + describe(c) + " " + c.getAlternatives().length + "x" + c.getBaseCriteria().length
                    + " " + cells(c.getMatrix()) + "\n ranking " + tree(c.getActiveRanking()) + "\n");
            for (int r = 0; r < c.getRuns().size(); r++) {
                Run run = (Run) c.getRuns().elementAt(r);
                sb.append(" run " + describe(run) + " " + tree(run.getResult()) + "\n");
            }
        }
        return sb.toString();
    }

    /**
     * The data is chosen to stress the writer. b and c have the same texts yet are separate
     * alternatives, and cost's comment contains markup characters. The issue comment has a line
     * break, and area has a negative minimum and an empty short description. The matrix leaves
     * three of its six cells empty.
     */
    static Analysis build() {
        MutableNotificationList alts = ListFactory.createList();
        MutableNotificationList cris = ListFactory.createList();
        Alternative a = ModelFactory.createAlternative(d("A", "Alt A", ""));
        Alternative b = ModelFactory.createAlternative(d("B", "Alt B", "same texts as C"));
        Alternative c = ModelFactory.createAlternative(d("B", "Alt B", "same texts as C"));
        alts.addElement(a);
        alts.addElement(b);
        alts.addElement(c);
        BaseCriteria cost = ModelFactory.createBaseCriteria(d("cost", "Cost", "note <b>&amp;"), 10, 50, "$", "money",
                ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE));
        BaseCriteria area = ModelFactory.createBaseCriteria(d("", "Area", ""), -1.5, 2, "ha", "area",
                ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE));
        cris.addElement(cost);
        cris.addElement(area);
        FullyMutableMatrix m = MatrixFactory.createMatrix(3, 2);
        m.set(new MatrixLocation(0, 0), ModelFactory.createCell(12.5));
        m.set(new MatrixLocation(1, 1), ModelFactory.createCell(-1));
        m.set(new MatrixLocation(2, 0), ModelFactory.createCell(0));
        Issue issue = ModelFactory.createIssue(d("issue", "The issue", "why\nand how"), alts, cris, m);

        MutableNotificationList stakeholders = ListFactory.createList();
        try {
            stakeholders.addElement(ModelFactory.createStakeholder(d("s", "S", ""), "Org", "s@example.org",
                    new URL("http://127.0.0.1/s")));
        } catch (java.net.MalformedURLException ex) {
            throw new AssertionError(ex);
        }
        // Empty texts and a null URL must also survive the round trip.
        stakeholders.addElement(ModelFactory.createStakeholder(d("t", "T", ""), "", "", null));

        Criteria top = ModelFactory.createCompositeCriteria(d("top", "Top", ""));
        // cost appears twice, once on its own and again under top, so the ranking refers to the
        // same criteria object from two places; sizes {1, 2} put area and top in one cluster.
        MutableNode ranking = node(null, new int[] {1, 2},
                node(cost, new int[0]), node(area, new int[0]), node(top, new int[] {1}, node(cost, new int[0])));
        MutableNotificationList cycles = ListFactory.createList();
        // The cycle gets a copy of the issue matrix but the same alternative and criteria lists.
        Cycle cycle = ModelFactory.createCycle(d("", "cycle", ""), alts, cris, MatrixFactory.copy(m), (RankingNode) ranking);
        cycles.addElement(cycle);
        Alternative[] all = {a, b, c};
        Criteria root = ModelFactory.createCompositeCriteria(d("RANKING", "RANKING", ""));
        // The result tree's root holds both criteria results in a single cluster.
        MutableNode result = node(res(root, all, 0.1, 0.9, 0.2, 0.3, 1, 0), new int[] {2},
                node(res(cost, all, 0.5, 0.5, 0, 0, 1, 1), new int[0]),
                node(res(area, all, 0.25, 0.25, 0.75, 0.75, 0, 0), new int[0]));
        // The returned run is not kept; the test finds it again through the cycle's runs.
        ModelFactory.createRun(d("run", "Run 1", ""), (RankingNode) result, cycle);
        return ModelFactory.createAnalysis(issue, stakeholders, cycles);
    }

    static String write(Analysis a) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DomUtil.writeDOM(ModelDOMFactory.createDOM(a), out);
        // The XML is encoded as UTF-8 here and decoded as UTF-8 in read(), so the text passes
        // through unchanged.
        return out.toString(StandardCharsets.UTF_8);
    }

    static Analysis read(String xml) throws Exception {
        return ModelDOMFactory.createAnalysis(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void anAnalysisReadsBackAsItWasWritten() throws Exception {
        Analysis original = build();
        Analysis back = read(write(original));
        assertEquals(analysis(original), analysis(back));

        Issue issue = back.getIssue();
        // Cell (0, 1) was never set, and reading must leave it empty rather than create a cell.
        assertNull(issue.getActiveMatrix().get(new MatrixLocation(0, 1)));
        assertEquals(3, issue.getActiveAlternatives().size());
        Cycle cycle = (Cycle) back.getCycles().elementAt(0);
        BaseCriteria cost = (BaseCriteria) issue.getActiveBaseCriteria().elementAt(0);
        // The cycle, its ranking and the run's result all point at the very object in the issue's
        // list, not at copies; likewise c, which has the same texts as b, comes back as the third
        // alternative itself.
        assertSame(cost, cycle.getBaseCriteria()[0]);
        assertSame(cost, cycle.getActiveRanking().getNodeAt(0).getAttributeObject());
        ResultNode first = (ResultNode) ((Run) cycle.getRuns().elementAt(0)).getResult().getNodeAt(0).getAttributeObject();
        assertSame(cost, first.getCriteria());
        assertSame(issue.getActiveAlternatives().elementAt(2), first.getResults()[2].getAlternative());
    }

    @Test
    public void scoreGraphsAreFoundByTheirNameInEitherLanguage() throws Exception {
        // Only the quoted attribute values are swapped for the Spanish display names; everything
        // else in the XML stays as written.
        String xml = write(build()).replace("\"More Is Worse\"", "\"Más es Peor\"")
                .replace("\"Desirable Range\"", "\"Rango Deseable\"");
        Issue issue = read(xml).getIssue();
        // Score graphs are shared instances, so the one read back must be the factory's own
        // object.
        assertSame(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_WORSE),
                ((BaseCriteria) issue.getActiveBaseCriteria().elementAt(0)).getScoreGraph());
        assertSame(ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.DESIRABLE_RANGE),
                ((BaseCriteria) issue.getActiveBaseCriteria().elementAt(1)).getScoreGraph());
    }

    @Test(expected = XmlException.class)
    public void aReferenceToNothingInThePoolIsRefused() throws Exception {
        // The first idref value, an integer that may be negative, is replaced by x, which names no
        // object in the pool.
        read(write(build()).replaceFirst("idref=\"-?\\d+\"", "idref=\"x\""));
    }
}
