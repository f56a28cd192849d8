/*
 * Makes reports end to end from an analysis with three criteria, two alternatives, two
 * stakeholders, one cycle and a run computed directly with Algorithm. The reports are started from
 * the main window's AnalysisController, a ResultComponent window and the ranking editor. Reports
 * go under a temporary root named by dss.report.loc, each into a directory named by kind plus the
 * next index from the resource provider. The browser command is a shell script that appends every
 * URL it receives to a record file, and tests read that file to see what was opened. Dialogs are
 * found by polling the open windows and clicked on the event thread. The controller, run,
 * preferences and report index carry over between tests, so each test reads the index before it
 * starts its report.
 */
package org.dorledex.facilitator.port.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.dorledex.facilitator.model.v1.Algorithm;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraphFactory;
import org.dorledex.facilitator.port.control.AnalysisController;
import org.dorledex.facilitator.port.control.CycleController;
import org.dorledex.facilitator.port.view.AppGUI;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.button.OkButton;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.printer.Printer;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.CollapsibleToolbar;
import org.dorledex.facilitator.ui.result.ResultComponent;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obnevex.nursery.browser.BrowserControlFactory;

/**
 * File > Report and the ranking editor's Report button on an analysis with a cycle and a run,
 * through the controller the main window holds; the options and status dialogs are answered from
 * the test thread.
 */
public class ReportJobTest {

    /**
     * Class-level folder removed after all tests; it holds the home, the report root, the browser
     * script and its record, and the FTP home.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * reports is the report root, which the file repository creates; record gets one line per URL
     * the browser script is given and exists only after the first one.
     */
    static File reports, record;
    /**
     * Made on the event thread in init; the File > Report tests call it.
     */
    static AnalysisController controller;
    /**
     * Computed once in init and reused by the result window test.
     */
    static Run run;

    @BeforeClass
    public static void init() throws Exception {
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        // Not there yet: the file repository makes it.
        reports = new File(tmp.getRoot(), "reports");
        System.setProperty("dss.report.loc", reports.getPath());
        record = new File(tmp.getRoot(), "browser.txt");
        File script = tmp.newFile("browser.sh");
        // The script appends its first argument as one line to the record file on each call.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" >> " + record + "\n");
        assertTrue(script.setExecutable(true));
        // Opening a report in the browser now runs the script instead of a real browser.
        System.setProperty(BrowserControlFactory.COMMAND_PROPERTY, script.getPath());
        new Initialiser(new String[0]).init();

        MutableNotificationList alts = ListFactory.createList(), cris = ListFactory.createList();
        Issue issue = ModelFactory.createIssue(DescribableFactory.createMutable("", "Where to build", "Two sites"),
                alts, cris, MatrixFactory.createMatrix(0, 0));
        for (int c = 0; c < 3; c++)
            cris.addElement(ModelFactory.createBaseCriteria(DescribableFactory.createMutable("", "Criterion " + c, ""),
                    0, 10, "m", "q", ScoreGraphFactory.getScoreGraph(ScoreGraphFactory.MORE_IS_BETTER_LINEAR)));
        for (int r = 0; r < 2; r++) {
            alts.addElement(ModelFactory.createAlternative(DescribableFactory.createMutable("", "Site " + r, "")));
            for (int c = 0; c < 3; c++)
                issue.getActiveMatrix().set(new MatrixLocation(r, c), ModelFactory.createCell(3 * r + c));
        }
        MutableNotificationList stakeholders = ListFactory.createList();
        for (String name : new String[] {"Ann", "Bob"})
            stakeholders.addElement(ModelFactory.createStakeholder(DescribableFactory.createMutable("", name, ""),
                    "Org", name + "@example.org", null));
        Analysis analysis = ModelFactory.createAnalysis(issue, stakeholders, ListFactory.createList());
        // No owner window is passed; on an analysis with no cycle proceed() returns true, so the
        // cycle sits at index 0.
        assertTrue(new CycleController(null, analysis).proceed());
        Cycle cycle = (Cycle) analysis.getCycles().elementAt(0);
        // The run's result comes from calling Algorithm directly on the cycle's ranking, matrix,
        // alternatives and base criteria, without a RunController.
        Algorithm algorithm = Algorithm.Factory.create();
        algorithm.init(cycle.getActiveRanking(), cycle.getMatrix(), cycle.getAlternatives(), cycle.getBaseCriteria());
        algorithm.run();
        run = ModelFactory.createRun(DescribableFactory.createMutable("", "First run", ""), algorithm.getResult(), cycle);

        // The AppGUI is registered with the window manager as the main window before the
        // controller that uses it is made.
        controller = onEdt(() -> {
            AppGUI gui = new AppGUI();
            Singleton.Factory.getInstance().getWindowManager().add(gui, "MAIN WINDOW", null, true);
            return new AnalysisController(analysis, gui, gui);
        });
    }

    @Test
    public void theAnalysisReportLinksItsPagesInANewNumberedDirectoryAndIsShown() throws Exception {
        // The report takes the current index for its directory name, so the index is read before
        // the report starts.
        File dir = new File(reports, "ANALYSIS" + nextIndex());
        onEdt(() -> controller.fileReport());
        JDialog options = dialog("REPORT OPTIONS");
        onEdt(() -> {
            // Ticks the RANKING option, then confirms with the dialog's first OkButton.
            button(options, "RANKING").doClick();
            find(options, OkButton.class).get(0).doClick();
            return null;
        });
        closeWhenDone();

        String index = read(new File(dir, "index.html"));
        assertTrue(index.contains("Where to build"));
        // The index must link two stakeholder pages, three criteria pages and one run page.
        List<String> pages = new ArrayList<>(Arrays.asList("stakeholder.index0.html", "stakeholder.index1.html",
                "criteria.index0.html", "criteria.index1.html", "criteria.index2.html", "run.index0.html"));
        for (String page : pages)
            assertTrue(page, index.contains("<a href=\"" + page + "\">"));
        // The expected file list then grows by the index, the run graph and each score graph, and
        // is compared with the exact directory listing, so any extra or missing file fails.
        pages.addAll(Arrays.asList("index.html", "run.0.RANKING.gif"));
        for (int c = 0; c < 3; c++) {
            assertTrue(read(new File(dir, "criteria.index" + c + ".html"))
                    .contains("<img src=\"criteria." + c + ".SCOREGRAPH.gif\">"));
            // Each criterion's score graph image must be 100 pixels wide.
            assertEquals(100, ImageIO.read(new File(dir, "criteria." + c + ".SCOREGRAPH.gif")).getWidth());
            pages.add("criteria." + c + ".SCOREGRAPH.gif");
        }
        assertTrue(read(new File(dir, "stakeholder.index1.html")).contains("mailto:Bob@example.org"));
        assertTrue(read(new File(dir, "run.index0.html")).contains("<img src=\"run.0.RANKING.gif\">"));
        assertEquals(new HashSet<>(pages), new HashSet<>(Arrays.asList(dir.list())));

        String url = new File(dir, "index.html").toURI().toURL().toExternalForm();
        // Waits up to waitFor's twenty seconds for the browser script to record the file URL of
        // index.html.
        waitFor(() -> record.exists() && read(record).contains(url) ? url : null);
    }

    @Test
    public void theResultWindowsReportHoldsTheChosenGraphAndRawData() throws Exception {
        // The result component is shown in its own 900 by 700 frame with the run set, so its
        // REPORT button can be found.
        JFrame window = onEdt(() -> {
            ResultComponent result = ResultComponent.Factory.create();
            JFrame f = new JFrame();
            f.getContentPane().add(result.getUIComponent());
            result.setRun(run);
            f.setSize(900, 700);
            f.setVisible(true);
            return f;
        });
        File dir = new File(reports, "RESULT" + nextIndex());
        onEdt(() -> { button(window, "REPORT").doClick(); return null; });
        JDialog options = dialog("REPORT OPTIONS");
        onEdt(() -> {
            // Ticks the bar graph and both raw data options, then presses the first OkButton.
            for (String part : new String[] {"BAR GRAPH", "RAW RESULT DATA", "RAW DATA AS CSV FILE"})
                button(options, part).doClick();
            find(options, OkButton.class).get(0).doClick();
            return null;
        });
        closeWhenDone();
        String index = read(new File(dir, "index.html"));
        assertTrue(index.contains("<img src=\"BARGRAPH.gif\">") && index.contains("<a href=\"RAWDATA.csv\">"));
        assertNotNull(ImageIO.read(new File(dir, "BARGRAPH.gif")));
        List<String> rows = Files.readAllLines(new File(dir, "RAWDATA.csv").toPath());
        assertEquals(2, rows.size());
        for (String row : rows)
            assertTrue(row, row.matches("Site [01],\\d\\.\\d\\d,\\d\\.\\d\\d"));

        // After that OK, closing the next options window with its close button cancels the report.
        File next = new File(reports, "RESULT" + nextIndex());
        onEdt(() -> { button(window, "REPORT").doClick(); return null; });
        JDialog again = dialog("REPORT OPTIONS");
        onEdt(() -> { again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)); return null; });
        // Any report thread is joined for up to three seconds, so the absence check is not made
        // while that thread could still write.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("REPORT THREAD")) t.join(3000);
        assertFalse(next.exists());
        onEdt(() -> { window.dispose(); return null; });
    }

    @Test
    public void aReportCancelledFromItsStatusDialogWritesNothing() throws Exception {
        File dir = new File(reports, "ANALYSIS" + nextIndex());
        onEdt(() -> controller.fileReport());
        JDialog options = dialog("REPORT OPTIONS");
        // window() accepts a displayable status dialog even when it is not showing, so it can be
        // found while the options dialog is still open.
        ProcessingUI status = (ProcessingUI) waitFor(() -> window(ProcessingUI.class));
        // Its one button cancels while the report goes.
        onEdt(() -> {
            find(status, AbstractButton.class).get(0).doClick();
            find(options, OkButton.class).get(0).doClick();
            return null;
        });
        // Waits until the status dialog is disposed before the directory is checked.
        waitFor(() -> status.isDisplayable() ? null : status);
        // dir.list() returns null for a missing directory, so this also requires the directory to
        // have been created yet left empty.
        assertEquals(0, dir.list().length);
        // No URL naming this report's directory may reach the browser script.
        assertFalse(record.exists() && read(record).contains(dir.getName()));
    }

    @Test
    public void aReportStartedWhileAnotherIsOpenKeepsToItsOwnStatusDialog() throws Exception {
        Frame ranking = rankingEditor();
        ProcessingUI[] status = new ProcessingUI[2];
        for (int i = 0; i < 2; i++) {
            onEdt(() -> { button(ranking, "REPORT").doClick(); return null; });
            // The first status dialog is captured so the second wait skips it; each wait also
            // requires the dialog to be showing with an OK button.
            ProcessingUI earlier = status[0];
            status[i] = (ProcessingUI) waitFor(() -> Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof ProcessingUI && w != earlier && w.isShowing()
                            && button((ProcessingUI) w, "OK") != null).findFirst().orElse(null));
        }
        for (ProcessingUI done : status) {
            onEdt(() -> { button(done, "OK").doClick(); return null; });
            waitFor(() -> done.isDisplayable() ? null : done);
            // Closing the first dialog must leave the second one open; on the second pass done is
            // status[1] itself, so the check holds without it.
            assertTrue(status[1].isDisplayable() || done == status[1]);
        }
    }

    @Test
    public void theRankingReportDrawsTheTreeAndGoesToTheFtpServerWhenChosen() throws Exception {
        Frame ranking = rankingEditor();
        File dir = new File(reports, "RANKING" + nextIndex());
        onEdt(() -> { button(ranking, "REPORT").doClick(); return null; });
        closeWhenDone();
        assertTrue(read(new File(dir, "index.html")).contains("<img src=\"RANKING.gif\">"));
        BufferedImage tree = ImageIO.read(new File(dir, "RANKING.gif"));
        // More than one distinct colour shows the tree image is not a blank fill.
        assertTrue(colours(tree) > 1);

        File ftpHome = tmp.newFolder("ftp");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        int port;
        // Binding port 0 on loopback and closing the socket at once yields a free port number for
        // the FTP listener.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        AtomicInteger quits = new AtomicInteger();
        // This ftplet counts the QUIT commands the server receives, then lets each command proceed
        // as usual.
        factory.setFtplets(new HashMap<>(Map.of("quits", new DefaultFtplet() {
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
                if (request.getCommand().equals("QUIT"))
                    quits.incrementAndGet();
                return FtpletResult.DEFAULT;
            }
        })));
        BaseUser user = new BaseUser();
        user.setName("reporter");
        user.setPassword("secret");
        user.setHomeDirectory(ftpHome.getPath());
        // The FTP user is rooted at ftpHome and given write permission so the report can store
        // files.
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        try {
            UserPreferences up = Singleton.Factory.getInstance().getUserPreferences();
            // Turns the file output off and the FTP output on.
            String[][] settings = {{"file", "false"}, {"ftp", "true"}};
            for (String[] s : settings)
                up.setProperty("dss.report.option.selector." + s[0], s[1], null);
            up.setProperty("dss.report.option.ftp.loc.host", "127.0.0.1:" + port, null);
            up.setProperty("dss.report.option.ftp.loc.username", "reporter", null);
            try {
                // With a host and user name set but no password, creating the repository throws a
                // RepositoryException with this message.
                RepositoryFactory.create();
                fail();
            } catch (RepositoryException ex) {
                assertEquals("You must provide an FTP password", ex.getMessage());
            }
            up.setProperty("dss.report.option.ftp.loc.password", "secret", null);
            up.setProperty("dss.report.option.ftp.loc.path", "reports", null);
            // The upload is expected under ftpHome/reports, in a directory named with the current
            // report index.
            File ftpDir = new File(tmp.newFolder("ftp", "reports"), "RANKING" + nextIndex());
            onEdt(() -> { button(ranking, "REPORT").doClick(); return null; });
            closeWhenDone();
            assertTrue(read(new File(ftpDir, "index.html")).contains("<img src=\"RANKING.gif\">"));
            // The tree image may still be uploading after index.html appears, so its length is
            // polled until it matches the local copy.
            waitFor(() -> new File(ftpDir, "RANKING.gif").length() == new File(dir, "RANKING.gif").length() ? ftpDir : null);
            String url = "ftp://127.0.0.1:" + port + "/reports/" + ftpDir.getName() + "/index.html";
            waitFor(() -> read(record).contains(url) ? url : null);
            // Each store quits its own control connection when it closes: index.html and the tree.
            waitFor(() -> quits.get() == 2 ? quits : null);
        } finally {
            // Puts the selectors back to file on and FTP off so later reports are written to files
            // again, then stops the server.
            UserPreferences up = Singleton.Factory.getInstance().getUserPreferences();
            up.setProperty("dss.report.option.selector.file", "true", null);
            up.setProperty("dss.report.option.selector.ftp", "false", null);
            server.stop();
        }
    }

    @Test
    public void aSnapshotOfAComponentOutsideAWindowDrawsItAndPutsItBack() throws Exception {
        JPanel holder = new JPanel(new BorderLayout());
        JPanel tree = new JPanel(new BorderLayout()), leaf = new JPanel();
        leaf.setBackground(Color.red);
        leaf.setPreferredSize(new Dimension(40, 30));
        tree.add(leaf);
        holder.add(tree, BorderLayout.NORTH);
        BufferedImage image = onEdt(() -> (BufferedImage) Printer.getImageFromComponent(tree));
        // (20, 15) is the centre of the 40 by 30 red leaf.
        assertEquals(Color.red.getRGB(), image.getRGB(20, 15));
        // After the snapshot the tree is back in holder with the same NORTH constraint.
        assertEquals(BorderLayout.NORTH, ((BorderLayout) holder.getLayout()).getConstraints(tree));

        // A scroll pane is imaged by its view, wherever the view sits inside the pane's border.
        JScrollPane pane = new JScrollPane(new JPanel());
        pane.getViewport().getView().setBackground(Color.red);
        pane.setBorder(BorderFactory.createMatteBorder(10, 10, 10, 10, Color.blue));
        holder.add(pane, BorderLayout.CENTER);
        image = onEdt(() -> (BufferedImage) Printer.getImageFromComponent(pane));
        // (2, 2) lies inside the pane's 10-pixel blue border, so red there shows the image is
        // taken from the view.
        assertEquals(Color.red.getRGB(), image.getRGB(2, 2));
    }

    /** The ranking editor, shown with its toolbars open; a closed toolbar holds no buttons. */
    static Frame rankingEditor() throws Exception {
        // Polls for the frame titled RANKING, ignoring case; the frame exists before it is shown.
        Frame ranking = (Frame) waitFor(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> "RANKING".equalsIgnoreCase(f.getTitle())).findFirst().orElse(null));
        onEdt(() -> {
            ranking.setVisible(true);
            // Every collapsible toolbar is opened so that the REPORT button is in the component
            // tree.
            find(ranking, CollapsibleToolbar.class).forEach(t -> t.setOpenState(true));
            return null;
        });
        return ranking;
    }

    /**
     * Reads the next report index, or 1000 when the property is unset.
     */
    static int nextIndex() {
        return Singleton.Factory.getInstance().getResourceProvider().getIntProperty("dss.report.generate.next.index", 1000);
    }

    /** Waits for the report to end well, then presses the status dialog's OK. */
    static void closeWhenDone() throws Exception {
        // Takes the first displayable status dialog, then waits until it is showing with an OK
        // button.
        ProcessingUI status = (ProcessingUI) waitFor(() -> window(ProcessingUI.class));
        AbstractButton ok = (AbstractButton) waitFor(() -> status.isShowing() ? button(status, "OK") : null);
        List<String> texts = new ArrayList<>();
        find(status, JLabel.class).forEach(l -> texts.add(l.getText()));
        // Fails with every label text in the message unless the success text is among them.
        assertTrue(texts.toString(), texts.contains("REPORT SUCCESSFULLY GENERATED."));
        onEdt(() -> { ok.doClick(); return null; });
        // Waits until the dialog is disposed, so the next test cannot find it.
        waitFor(() -> status.isDisplayable() ? null : status);
    }

    /**
     * Counts the distinct RGB values over every pixel of the image.
     */
    static int colours(BufferedImage image) {
        HashSet<Integer> seen = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                seen.add(image.getRGB(x, y));
        return seen.size();
    }

    static String read(File f) throws Exception {
        return Files.readString(f.toPath());
    }

    /**
     * Polls for a showing JDialog whose title matches exactly.
     */
    static JDialog dialog(String title) throws Exception {
        return (JDialog) waitFor(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                .findFirst().orElse(null));
    }

    /**
     * Returns the first displayable window of the type, whether or not it is showing, or null when
     * there is none.
     */
    static Window window(Class<?> type) {
        return Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isDisplayable())
                .findFirst().orElse(null);
    }

    /**
     * Matches button text ignoring case and returns the first hit in depth-first order, or null.
     */
    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class).stream().filter(b -> text.equalsIgnoreCase(b.getText()))
                .findFirst().orElse(null);
    }

    /**
     * Collects every component of the type in depth-first order, including ones nested in matching
     * containers.
     */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(find((Container) k, type));
        }
        return found;
    }

    /**
     * Calls what up to 200 times, sleeping 100 ms after each null (about twenty seconds), and
     * returns the first non-null value.
     */
    static Object waitFor(Callable<Object> what) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(100)) {
            Object o = what.call();
            if (o != null)
                return o;
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs task on the event thread and rethrows any Exception it threw on the caller's thread;
     * the result is passed back through a one-element array and cast unchecked to T.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        Object[] result = new Object[1];
        Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception ex) {
                failed[0] = ex;
            }
        });
        if (failed[0] != null)
            throw failed[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
