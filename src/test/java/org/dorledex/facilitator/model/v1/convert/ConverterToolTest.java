/*
 * Builds an analysis in the older model and serializes it with an ObjectOutputStream, the way that
 * program saved files, then checks two ways of converting it. One test reads the file back in this
 * JVM through ConverterFactory, converts it, and compares the text form that
 * ModelDOMRoundTripTest.analysis produces with EXPECTED. The other test starts ConverterTool in a
 * separate JVM on three files: a missing file, a plain-text file and the good file. It then checks
 * the error output and that the bad inputs are left alone. It also checks that the good file's
 * path now holds XML and that the serialized original sits beside it under the same name with -OLD
 * added.
 */
package org.dorledex.facilitator.model.v1.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import au.gov.priravex.dnr.dss.model.Alternative;
import au.gov.priravex.dnr.dss.model.Analysis;
import au.gov.priravex.dnr.dss.model.BaseCriteria;
import au.gov.priravex.dnr.dss.model.CompositeCriteria;
import au.gov.priravex.dnr.dss.model.Cycle;
import au.gov.priravex.dnr.dss.model.MathsEngine;
import au.gov.priravex.dnr.dss.model.ResultSet;
import au.gov.priravex.dnr.dss.model.Run;
import au.gov.priravex.dnr.dss.model.ScoreGraph;
import au.gov.priravex.dnr.dss.model.Stakeholder;
import au.gov.priravex.dnr.dss.model.factory.ScoreGraphFunctionFactory;
import au.gov.priravex.dnr.dss.model.ranking.Leaf;
import au.gov.priravex.dnr.dss.model.ranking.RankingNode;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dorledex.facilitator.model.v1.xml.ModelDOMFactory;
import org.dorledex.facilitator.model.v1.xml.ModelDOMRoundTripTest;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An AU analysis saved the way the AU program saved it (an ObjectOutputStream of the Analysis) is
 * turned into the XML format: by ConverterTool from the command line, and by ConverterFactory in a
 * running program (File > Open).
 */
public class ConverterToolTest {

    /**
     * A class rule, so one temporary folder serves both tests and already exists when start()
     * runs; save() writes under it and the child JVM uses it as its home directory.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** What the converted analysis holds; cost and habitat are ranked over access inside "Env". */
    static final String EXPECTED =
          "|Where the bridge goes|Two sites were looked at\n"
        + "alt N|North bank|upstream\n"
        + "alt null|South bank|null\n"
        + "cri C|Cost|capital only 0.0..10.0 $M Money More Is Worse\n"
        + "cri null|Habitat|null 0.0..10.0 ha Area Desirable Range\n"
        + "cri null|Access|null 0.0..10.0 km Distance More Is Better\n"
        + "matrix 5.0,5.0,10.0;0.0,0.0,5.0;\n"
        + "sh Shire council|Shire council| Shire council@127.0.0.1 http://127.0.0.1/council\n"
        + "sh Fishing club|Fishing club|   null\n"
        + "cycle |Single \"cycle\" from old facilitator model| 2x3 5.0,5.0,10.0;0.0,0.0,5.0;\n"
        + " ranking RANKING|RANKING|The top level of the importance order [ C|Cost|capital only#bc ]"
        + " [ Env|Environment| [ null|Habitat|null#bc null|Access|null#bc ] ]\n"
        + " run null|Unnamed RUN 1|first run |RANKING| N:0.5-0.75 null:0.625-1.0"
        + " [ C|Cost|capital only N:0.5-0.5 null:1.0-1.0 ] [ |Env| N:1.0-1.0 null:0.25-0.25"
        + " [ null|Habitat|null N:1.0-1.0 null:0.0-0.0 null|Access|null N:1.0-1.0 null:0.5-0.5 ] ]\n";

    @BeforeClass
    public static void start() throws Exception {
        // The home directory is redirected before the initialiser runs, so any lookup based on the
        // home directory points inside the temporary folder; the child JVM below gets the same
        // setting through -Duser.home.
        System.setProperty("user.home", tmp.newFolder("home").getAbsolutePath());
        new Initialiser(new String[0]).init();
    }

    /**
     * Every criterion gets the range 0 to 10, which the converted text shows as 0.0..10.0;
     * function is one of the ScoreGraphFunctionFactory constants and selects the score graph
     * shape.
     */
    static BaseCriteria criteria(String desc, int function, String units, String quantity) {
        BaseCriteria c = new BaseCriteria(desc);
        c.setMeasurementUnits(units);
        c.setMeasurementQuantity(quantity);
        c.setXmin(0);
        c.setXmax(10);
        c.setScoreGraph(new ScoreGraph(ScoreGraphFunctionFactory.getInstance(function)));
        return c;
    }

    static Leaf leaf(Object attr) {
        Leaf leaf = new Leaf(null);
        leaf.setAttributeObject(attr);
        return leaf;
    }

    /** An AU analysis as the AU program built it: lists, matrix values, a ranking and a run. */
    static File save(String name) throws Exception {
        Analysis a = new Analysis();
        a.setDescription("Where the bridge goes");
        a.setComment("Two sites were looked at");
        Cycle cycle = a.getCycle();
        Stakeholder council = new Stakeholder("Shire council");
        council.setOrganisation("Shire");
        council.setEmail("council@127.0.0.1");
        council.setURL("http://127.0.0.1/council");
        cycle.getStakeholdersList().addElement(council);
        cycle.getStakeholdersList().addElement(new Stakeholder("Fishing club"));

        BaseCriteria cost = criteria("Cost", ScoreGraphFunctionFactory.MORE_IS_WORSE, "$M", "Money");
        cost.setShortDescription("C");
        cost.setComment("capital only");
        BaseCriteria habitat = criteria("Habitat", ScoreGraphFunctionFactory.DESIRABLE_RANGE, "ha", "Area");
        BaseCriteria access = criteria("Access", ScoreGraphFunctionFactory.MORE_IS_BETTER, "km", "Distance");
        cycle.getCriteriaList().addElement(cost);
        cycle.getCriteriaList().addElement(habitat);
        cycle.getCriteriaList().addElement(access);
        Alternative north = new Alternative("North bank");
        north.setShortDescription("N");
        north.setComment("upstream");
        cycle.getAlternativesList().addElement(north);
        cycle.getAlternativesList().addElement(new Alternative("South bank"));
        // Rows are the two alternatives and columns the three criteria in list order, so the
        // converted cycle reports 2x3 and its matrix reads 5.0,5.0,10.0;0.0,0.0,5.0;.
        double[][] values = {{5, 5, 10}, {0, 0, 5}};
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                cycle.getMatrix().getCell(r, c).setValue(values[r][c]);
            }
        }

        CompositeCriteria env = new CompositeCriteria();
        env.setShortDescription("Env");
        env.setDescription("Environment");
        RankingNode envNode = new RankingNode(null);
        envNode.setAttributeObject(env);
        envNode.addNode(leaf(habitat));
        envNode.addNode(leaf(access));
        // Toggling the second child puts habitat and access in one cluster, which EXPECTED shows
        // as a single bracket inside Env; the root's two children are not toggled and so sit in
        // separate clusters, cost first.
        envNode.toggleNodeAt(1);
        RankingNode root = cycle.getRanking().getRoot();
        root.addNode(leaf(cost));
        root.addNode(envNode);

        // The engine works on the cycle's own ranking, matrix and lists, so its results follow the
        // tree built above and supply the min-max pairs in the expected run line.
        MathsEngine engine = new MathsEngine(cycle.getRanking(), cycle.getMatrix(),
                cycle.getCriteriaList(), cycle.getAlternativesList());
        engine.run();
        ResultSet rs = new ResultSet();
        rs.setResult(engine.getResults());
        // The run takes the cycle's next run ID and is added to the cycle, so the saved analysis
        // has one cycle with one run.
        Run run = new Run(rs, cycle.getNextRunID());
        run.setComment("first run");
        run.setGraphProperties(new GraphProperties(null));
        cycle.addRun(run);

        File file = new File(tmp.getRoot(), name);
        // The whole Analysis written as a single object is the old file format that both
        // conversion paths must accept.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(a);
        }
        return file;
    }

    @Test
    public void fileOpenConvertsAnOldFileInTheRunningProgram() throws Exception {
        File file = save("open.dss");
        // Kept so the test can prove that reading an old file inside a running program does not
        // replace the application singleton.
        Singleton running = Singleton.Factory.getInstance();
        Analysis old;
        try (InputStream in = new FileInputStream(file)) {
            old = ConverterFactory.buildAnalysis(in);
        }
        assertSame(running, Singleton.Factory.getInstance());
        assertEquals(EXPECTED, ModelDOMRoundTripTest.analysis(ConverterFactory.getModelConverter().convert(old)));
    }

    @Test
    public void converterToolConvertsEachFileAndReportsTheOnesItCannot() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.dss");
        File text = tmp.newFile("notes.dss");
        Files.write(text.toPath(), "not an analysis".getBytes(StandardCharsets.UTF_8));
        File good = save("good.dss");

        // The tool is started as a command in its own JVM, with the same java binary and class
        // path, and its home directory set to the temporary folder.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "-Duser.home=" + tmp.getRoot(), ConverterTool.class.getName(),
                missing.getPath(), text.getPath(), good.getPath()).start();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Standard error is read to the end before waitFor, and the messages double as the
        // assertion text, so a failure shows what the tool printed.
        p.getErrorStream().transferTo(err);
        String messages = err.toString(StandardCharsets.UTF_8);
        // Exit status 0 is expected even though two of the three files cannot be converted: those
        // failures are reported, and the good file is still converted.
        assertEquals(messages, 0, p.waitFor());

        assertTrue(messages, messages.contains("Failed to convert model contained in file (file=" + missing.getPath()
                + ").  Reason: File (filename=" + missing.getPath() + ") does not exist."));
        assertTrue(messages, messages.contains("Failed to convert model contained in file (file=" + text.getPath()
                + ").  Reason: invalid stream header"));
        // A file that fails conversion keeps its contents and gets no -NEW companion.
        assertEquals("not an analysis", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(text.getPath() + "-NEW").exists());

        // The good file's own path now holds XML, so it is read here with ModelDOMFactory.
        try (InputStream in = new FileInputStream(good)) {
            // The XML file keeps a missing text as an empty one.
            assertEquals(EXPECTED.replace("null", ""),
                    ModelDOMRoundTripTest.analysis(ModelDOMFactory.createAnalysis(in)).replace("null", ""));
        }
        // The serialized original is kept under the same name with -OLD added and still
        // deserializes as an Analysis.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(good.getPath() + "-OLD"))) {
            assertTrue(in.readObject() instanceof Analysis);
        }
    }
}
