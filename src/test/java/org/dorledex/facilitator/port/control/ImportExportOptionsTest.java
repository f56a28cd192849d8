/*
 * Tests matrix import and export by running each controller call on a single worker thread while
 * the test thread answers the options dialog, the file chooser and the status dialog found through
 * Window.getWindows. The returned Future gives the approved file on success and null on failure,
 * and most tests check that it stays unfinished until the status dialog's OK is pressed.
 * Initialiser runs once with user.home in a fresh temporary directory. Each test gets a new
 * TemporaryFolder for its CSV files, which is also the chooser's starting folder. All tests share
 * the home folder, so options saved by one test carry over to the others.
 */
package org.dorledex.facilitator.port.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.BaseCriteria;
import org.dorledex.facilitator.model.v1.Cell;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.port.view.AppGUI;
import org.dorledex.facilitator.port.view.Console;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.button.OkButton;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixLocation;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Matrix Import and Export through the controllers AnalysisController builds, run off the
 * event thread as the application runs them, and Window > Options through the AppController; the
 * options dialogs, the chooser and the status dialog are answered as a user would.
 */
public class ImportExportOptionsTest {

  // A name may hold a placeholder such as {1}; the console messages quote it as it stands.
  static final String TABLE = ",Cost {1},Risk,Time\nNorth,1.5,2.25,3.0\nSouth,4.5,5.75,6.0\n";

  /**
   * A new folder for each test, holding its input and output files and passed as the starting
   * folder of every import and export.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A single thread, so no two controller runs overlap.
   */
  static ExecutorService worker = Executors.newSingleThreadExecutor();

  @BeforeClass
  public static void init() throws Exception {
    // Set before Initialiser runs, so the options file is written under this directory.
    System.setProperty("user.home", Files.createTempDirectory("home").toString());
    new Initialiser(new String[0]).init();
  }

  /**
   * An empty issue: no criteria, no alternatives and a 0x0 matrix.
   */
  static Analysis analysis() {
    Issue issue = ModelFactory.createIssue(DescribableFactory.createMutable("", "", ""),
        ListFactory.createList(), ListFactory.createList(), MatrixFactory.createMatrix(0, 0));
    return ModelFactory.createAnalysis(issue, ListFactory.createList(), ListFactory.createList());
  }

  @Test
  public void importFillsTheIssueAndExportWritesItBack() throws Exception {
    Analysis a = analysis();
    // The header starts with an empty cell and names three criteria, "Cost {1}", "Risk" and
    // "Time"; North and South hold three values each.
    File in = write("in.csv", TABLE);
    // The console chosen in the import options shows while the import runs.
    Future<File> imported = start(a, true, in, "CRITERIA DESCRIPTIONS", "ALTERNATIVE DESCRIPTIONS",
        "SHOW DATA TRANSFER STATUS CONSOLE");
    waitFor(w -> w instanceof Console);
    assertEquals(in, imported.get(20, TimeUnit.SECONDS));

    Issue issue = a.getIssue();
    // Header order gives the criteria, so index 1 is "Risk".
    assertEquals(3, issue.getActiveBaseCriteria().size());
    assertEquals("Risk", ((BaseCriteria) issue.getActiveBaseCriteria().elementAt(1)).getLongDescription());
    assertEquals("South", ((Alternative) issue.getActiveAlternatives().elementAt(1)).getLongDescription());
    // Location (1,1) is South's Risk value, 5.75.
    assertEquals(5.75, ((Cell) issue.getActiveMatrix().get(new MatrixLocation(1, 1))).getValue(), 0.0);

    File csv = new File(tmp.getRoot(), "out.csv");
    // A round trip must return the same text, keeping "Cost {1}" and the numbers as they were
    // written, such as "3.0".
    assertEquals(csv, exportFile(a, csv, "CRITERIA DESCRIPTIONS", "ALTERNATIVE DESCRIPTIONS"));
    assertEquals(TABLE, read(csv));

    // TAB: chosen in the options, and the chooser's filter names the file; an empty cell gives an
    // empty field.
    issue.getActiveMatrix().set(new MatrixLocation(0, 2), null);
    File tab = new File(tmp.getRoot(), "out.tab");
    // The approved name has no extension, and "out.tab" is the file expected back.
    assertEquals(tab, exportFile(a, new File(tmp.getRoot(), "out"), "CRITERIA DESCRIPTIONS",
        "ALTERNATIVE DESCRIPTIONS", "TAB SEPARATED (TAB)"));
    // For example, North's line becomes "North\t1.5\t2.25\t" followed by a line break.
    assertEquals(TABLE.replace("3.0\n", "\n").replace(',', '\t'), read(tab));
  }

  @Test
  public void malformedImportReportsOnTheConsoleAndLeavesTheModel() throws Exception {
    Analysis a = analysis();
    // With alternative descriptions the header must start with an empty cell.
    File in = write("bad.csv", "Cost,Risk\nNorth,1.0,2.0\n");
    // The console is not ticked here, yet a Console window is still awaited below.
    Future<File> result = start(a, true, in, "CRITERIA DESCRIPTIONS", "ALTERNATIVE DESCRIPTIONS");

    // The import waits for the status dialog's OK once it has failed.
    Window status = waitFor(w -> w instanceof ProcessingUI);
    Console console = (Console) waitFor(w -> w instanceof Console);
    waitUntil(() -> text(console).contains("EXPECTED FIRST CHARACTER TO BE A COMMA"));
    // With text null, the first button in the status dialog is pressed.
    onEdt(() -> find(status, AbstractButton.class, null).doClick());

    // The failed import returns null and adds no criteria or alternatives.
    assertNull(result.get(20, TimeUnit.SECONDS));
    assertEquals(0, a.getIssue().getActiveBaseCriteria().size());
    assertEquals(0, a.getIssue().getActiveAlternatives().size());
  }

  @Test
  public void anImportWithWarningsKeepsItsConsoleUntilOk() throws Exception {
    Analysis a = analysis();
    // South lacks its last value.
    File in = write("short.csv", TABLE.replace(",6.0", ""));
    Future<File> result = start(a, true, in, "CRITERIA DESCRIPTIONS", "ALTERNATIVE DESCRIPTIONS");
    Window status = waitFor(w -> w instanceof ProcessingUI);
    Console console = (Console) waitFor(w -> w instanceof Console);
    waitUntil(() -> find(status, AbstractButton.class, "OK") != null);
    // A 500 ms pause, after which an import still running shows that it is waiting for OK.
    Thread.sleep(500);
    assertTrue(console.isShowing() && status.isShowing() && !result.isDone());
    assertTrue(text(console).contains("NOT ALL COLUMNS PROVIDED!  EXPECTED 3 VALUES BUT ONLY GOT 2."));
    onEdt(() -> find(status, AbstractButton.class, "OK").doClick());
    assertEquals(in, result.get(20, TimeUnit.SECONDS));
    // After OK the console window is disposed.
    waitUntil(() -> !console.isDisplayable());
  }

  @Test
  public void aFailureBeforeTheTransferStartsWaitsForOk() throws Exception {
    Analysis a = analysis();
    // The input file does not exist; below, the output file's folder "no" does not exist.
    Future<File> imported = start(a, true, new File(tmp.getRoot(), "none.csv"), "CRITERIA DESCRIPTIONS");
    waitUntilOkAfterFailure(imported);
    Future<File> exported = start(a, false, new File(tmp.getRoot(), "no/out.csv"), "CRITERIA DESCRIPTIONS");
    waitUntilOkAfterFailure(exported);
  }

  /**
   * Finds a status window with an OK, checks after 500 ms that it still shows and the run is
   * unfinished, presses OK and expects null.
   */
  static void waitUntilOkAfterFailure(Future<File> result) throws Exception {
    Window status = waitFor(w -> w instanceof ProcessingUI && find(w, AbstractButton.class, "OK") != null);
    Thread.sleep(500);
    assertTrue(status.isShowing() && !result.isDone());
    onEdt(() -> find(status, AbstractButton.class, "OK").doClick());
    assertNull(result.get(20, TimeUnit.SECONDS));
  }

  @Test
  public void anOptionChosenInWindowOptionsIsSavedAndUsed() throws Exception {
    AppGUI[] gui = new AppGUI[1];
    // The array lets the lambda hand the window created on the event thread back to the test
    // thread.
    onEdt(() -> new AppController(gui[0] = new AppGUI()));
    JMenuBar bar = gui[0].getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++)
      for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
        JMenuItem item = bar.getMenu(m).getItem(i);
        // getItem returns null for separators, hence the null check. The click uses invokeLater so
        // the test thread stays free to answer the dialog it opens.
        if (item != null && "Options".equals(item.getText()))
          SwingUtilities.invokeLater(item::doClick);
      }
    answerOptions("CRITERIA DESCRIPTIONS", "ALTERNATIVE DESCRIPTIONS");

    Properties saved = new Properties();
    // Options are kept in user.home/.dss/dss.properties.
    try (InputStream is = new FileInputStream(new File(System.getProperty("user.home"), ".dss/dss.properties"))) {
      saved.load(is);
    }
    // A ticked option is stored as the string "true".
    assertEquals("true", saved.getProperty("dss.datatransfer.import.cri"));
    // A setting left alone keeps its value (journalling is on unless set).
    assertEquals("true", saved.getProperty("dss.file.save.perform.journalling"));
    // The import options start from the saved choice: the header names the criteria.
    Analysis a = analysis();
    // No ticks here; the header still names the criteria, because the options start from the saved
    // choice.
    start(a, true, write("in.csv", TABLE)).get(20, TimeUnit.SECONDS);
    assertEquals("Risk", ((BaseCriteria) a.getIssue().getActiveBaseCriteria().elementAt(1)).getLongDescription());
  }

  // --- driving the dialogs -------------------------------------------------------------------

  File exportFile(Analysis a, File f, String... ticks) throws Exception {
    // Waits up to 20 s and returns the approved file, or null if the export failed.
    return start(a, false, f, ticks).get(20, TimeUnit.SECONDS);
  }

  /**
   * Runs the import or export on a worker thread, ticks the named options and presses OK, then
   * approves the given file in the chooser.
   */
  Future<File> start(Analysis a, boolean imp, File f, String... ticks) throws Exception {
    // A new owner frame for each run; it is never shown.
    JFrame frame = new JFrame();
    // The casts make both branches Callable<File>, so submit returns a Future<File>.
    Future<File> result = worker.submit(imp
        ? (Callable<File>) () -> new ImportController(frame, a).doImport(tmp.getRoot())
        : (Callable<File>) () -> new ExportController(frame, a).doExport(tmp.getRoot()));
    // The options dialog comes before the chooser, so it is answered first.
    answerOptions(ticks);
    // waitFor returns only the window, so the chooser is looked up in it again.
    JFileChooser chooser = find(waitFor(w -> find(w, JFileChooser.class, null) != null), JFileChooser.class, null);
    onEdt(() -> {
      chooser.setSelectedFile(f);
      chooser.approveSelection();
    });
    return result;
  }

  /**
   * Ticks the named options in the options dialog, each on the first page of the option tree
   * that shows it, and presses OK.
   */
  static void answerOptions(String... ticks) throws Exception {
    // The options dialog is recognised by its OkCancelPanel.
    Window options = waitFor(w -> find(w, OkCancelPanel.class, null) != null);
    onEdt(() -> {
      JTree tree = find(options, JTree.class, null);
      for (String t : ticks)
        for (int row = 0; row < tree.getRowCount(); row++) {
          // Selecting a row shows that row's page. The first page holding a button with the tick's
          // text is ticked, and the search moves on to the next tick; a tick that no page shows is
          // skipped silently.
          tree.setSelectionRow(row);
          AbstractButton box = find(options, AbstractButton.class, t);
          if (box != null) {
            box.setSelected(true);
            break;
          }
        }
      find(options, OkButton.class, null).doClick();
    });
  }

  /**
   * The first showing window that passes p, polled up to 200 times 50 ms apart, about 10 s.
   */
  static Window waitFor(Predicate<Window> p) throws Exception {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && p.test(w))
          return w;
      Thread.sleep(50);
    }
    throw new AssertionError("window not shown");
  }

  static void waitUntil(Callable<Boolean> c) throws Exception {
    // Polls up to 200 times 50 ms apart, then asserts one final call, so a condition that never
    // holds fails the test.
    for (int i = 0; i < 200 && !c.call(); i++)
      Thread.sleep(50);
    assertTrue(c.call());
  }

  /**
   * Depth-first, returning the first match. With text set, the match is cast to AbstractButton, so
   * text is only given when type is a button type.
   */
  static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
        return type.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, type, text);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  static String text(Console console) {
    // The console's text is that of the first JTextArea in its content pane.
    return find(console.getContentPane(), JTextArea.class, null).getText();
  }

  static void onEdt(Runnable r) throws Exception {
    // Blocks until r has run; an exception thrown in r reaches the caller wrapped in an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(r);
  }

  File write(String name, String content) throws Exception {
    File f = new File(tmp.getRoot(), name);
    // Written as UTF-8, matching read.
    Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }
}
