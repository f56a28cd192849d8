/*
 * Starts the program once in this JVM and drives its Swing windows as a user would, by finding
 * menu items, dialogs and tables and clicking them on the event thread. Before start, user.home,
 * the browser command and the report folder are pointed into one temporary folder. The browser
 * command is a shell script that writes its first argument to the record file, so tests read that
 * file to see which URL the browser was given. All tests share the one main window in gui, and
 * each test that opens an analysis closes it before ending, because JUnit fixes no test order and
 * the start-state test expects Save disabled. Behaviour that ends the JVM runs in a child JVM that
 * re-enters this class's main with a mode argument.
 */
package org.dorledex.facilitator.port.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.xml.ModelDOMFactory;
import org.dorledex.facilitator.port.view.AboutGUI;
import org.dorledex.facilitator.port.view.AlternativeGUI;
import org.dorledex.facilitator.port.view.AppGUI;
import org.dorledex.facilitator.port.view.CriteriaGUI;
import org.dorledex.facilitator.port.view.ListGUI;
import org.dorledex.facilitator.port.view.ProcessingUI;
import org.dorledex.facilitator.port.view.RunListGUI;
import org.dorledex.facilitator.port.view.button.OkButton;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.xml.DomUtil;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obnevex.nursery.browser.BrowserControlFactory;

/**
 * The program's start (AppController.main) under Xvfb, and the File menu driven as a user would;
 * Exit, window close, --help and a file named on the command line run in child JVMs.
 */
public class AppControllerTest {

  /**
   * One folder serves the whole class: it holds the home folder, the browser script, the record,
   * the reports and the analysis files, and it is the child JVMs' working folder and user.home.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The script rewrites this file with ">" on each browser call, so it holds only the last URL
   * handed to the browser.
   */
  static File record;
  /**
   * Set once the main window shows; item, matrix and the child's main all read menus and tables
   * from it.
   */
  static AppGUI gui;

  @BeforeClass
  public static void startTheProgram() throws Exception {
    // Redirected before main runs, so anything the program keeps under the home folder lands in
    // the temporary folder.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    record = new File(tmp.getRoot(), "browser.txt");
    File script = tmp.newFile("browser.sh");
    // echo adds a trailing newline, which is why every reader of the record trims it.
    Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + record + "\n");
    // Fails early if the script cannot be made runnable, rather than later as a timeout waiting
    // for the record.
    assertTrue(script.setExecutable(true));
    System.setProperty(BrowserControlFactory.COMMAND_PROPERTY, script.getPath());
    // The report test later expects reports/ANALYSIS1000/index.html under this folder.
    System.setProperty("dss.report.loc", tmp.newFolder("reports").getPath());

    // The main window shows on the event thread, so the test thread polls for it instead of
    // assuming it exists when main returns.
    AppController.main(new String[0]);
    gui = (AppGUI) waitFor(() -> showing(AppGUI.class));
  }

  @Test
  public void theMainWindowOpensWithLabelledMenusAndTheStartState() throws Exception {
    JMenuBar bar = gui.getJMenuBar();
    String[] menus = { "File", "Window", "View", "Run", "Help" };
    // Menus are checked by position, so this also fixes their order in the bar.
    for (int i = 0; i < menus.length; i++)
      assertEquals(menus[i], bar.getMenu(i).getText());

    // Items that need no open analysis start enabled; Save, Import, Issue, Analyse and Results
    // start disabled.
    assertTrue(item("File", "Exit").isEnabled());
    assertTrue(item("Help", "About").isEnabled());
    assertTrue(item("Help", "Manual").isEnabled());
    assertTrue(item("File", "New").isEnabled());
    assertTrue(item("File", "Open...").isEnabled());
    assertFalse(item("File", "Save").isEnabled());
    assertFalse(item("File", "Import...").isEnabled());
    assertFalse(item("Window", "Issue").isEnabled());
    assertFalse(item("Run", "Analyse").isEnabled());
    assertFalse(item("View", "Results").isEnabled());
  }

  @Test
  public void helpAboutOpensTheAboutDialogAndDismissClosesIt() throws Exception {
    SwingUtilities.invokeAndWait(() -> item("Help", "About").doClick());
    AboutGUI about = (AboutGUI) waitFor(() -> showing(AboutGUI.class));
    // The dialog is modal, so its OK is clicked with invokeLater, and the test thread then polls
    // until the dialog has been disposed.
    assertTrue(about.isModal());
    SwingUtilities.invokeLater(() -> about._buttonOk.doClick());
    // waitFor stops only on a non-null value, so the dialog is returned once it is no longer
    // displayable.
    waitFor(() -> about.isDisplayable() ? null : about);
  }

  @Test
  public void helpManualHandsTheManualPageToTheBrowser() throws Exception {
    SwingUtilities.invokeAndWait(() -> item("Help", "Manual").doClick());
    // A non-empty record means the script has run; length is 0 while the file is missing.
    String url = (String) waitFor(() -> record.length() > 0 ? Files.readString(record.toPath()).trim() : null);
    // The URL is the assertion message, so a failure shows what the browser was given.
    assertTrue(url, url.startsWith("file:") && url.endsWith("org/dorledex/facilitator/resource/help/manual.html"));
  }

  @Test
  public void anAnalysisIsBuiltSavedClosedOpenedAnalysedAndSavedAgain() throws Exception {
    click("File", "New");
    addTo("Criteria", CriteriaGUI.class, d -> { d.setDescription("cost"); d.setXmax(100); },
        d -> { d.setDescription("area"); d.setXmax(50); });
    addTo("Alternatives", AlternativeGUI.class, d -> d.setDescription("dam"), d -> d.setDescription("weir"));
    // Fills the 2x2 matrix: index i maps to row i/2 and column i%2, so 20 and 30 go to row 0 and
    // 80 and 10 to row 1. stopCellEditing commits each value before the next cell is edited.
    CycleRunTest.onEdt(() -> {
      JTable table = matrixTable();
      String[] values = { "20", "30", "80", "10" };
      for (int i = 0; i < 4; i++) {
        table.editCellAt(i / 2, i % 2);
        ((JTextField) table.getEditorComponent()).setText(values[i]);
        table.getCellEditor().stopCellEditing();
      }
      return null;
    });
    // Tables print as column names followed by values, and numbers print as doubles, so the matrix
    // reads "cost area 20.0 30.0 80.0 10.0".
    String shown = matrix();
    assertTrue(shown, shown.contains("dam weir") && shown.contains("cost area 20.0 30.0 80.0 10.0"));

    // Save As adds the extension of the chooser's filter.
    click("File", "Save As...");
    // The name has no extension, so water.dss below also checks the added ".dss".
    choose(new File(tmp.getRoot(), "water"));
    File file = new File(tmp.getRoot(), "water.dss");
    // Saving finishes asynchronously, so the test polls for the file.
    waitFor(() -> file.exists() ? file : null);

    click("File", "Close");
    // With no analysis open, the main window shows no table content, so the matrix string is
    // empty.
    assertEquals("", matrix());
    assertFalse(item("File", "Save").isEnabled());
    assertFalse(item("Window", "Criteria").isEnabled());

    click("File", "Open...");
    choose(file);
    // Reopening must rebuild exactly the tables seen before saving.
    waitFor(() -> matrix().equals(shown) ? shown : null);

    // Set Cycle, Analyse (the result window opens), View Results.
    click("Run", "Set Cycle");
    click("Run", "Analyse");
    Window run = (Window) waitFor(() -> showing(ProcessingUI.class));
    // Waits up to 10 s for each thread named "ALGORITHM RUNNER", so OK is pressed only after the
    // run has finished. If the thread has already ended, there is nothing to join.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.getName().equals("ALGORITHM RUNNER"))
        t.join(10000);
    CycleRunTest.press(CycleRunTest.find(run, AbstractButton.class, "OK"));
    // The run opens a frame titled after the run name, "NEW RUN".
    waitFor(() -> titled("RESULT: NEW RUN"));
    click("View", "Results");
    RunListGUI runs = (RunListGUI) waitFor(() -> showing(RunListGUI.class));
    assertEquals("NEW RUN", runs.getList().getModel().getElementAt(0));

    // Save keeps the file; its older version is journalled.
    click("File", "Save");
    File older = new File(tmp.getRoot(), "water.dss_1");
    waitFor(() -> older.exists() ? older : null);
    // The journalled copy was saved before Set Cycle, so it has no cycles.
    assertEquals(0, read(older).getCycles().size());
    // The new version may still be being written when the older one appears.
    Analysis saved = (Analysis) waitFor(() -> {
      try {
        return read(file);
      } catch (org.xml.sax.SAXException partlyWritten) {
        return null;
      }
    });
    // The saved file now holds one cycle carrying the one run analysed above.
    assertEquals(1, ((Cycle) saved.getCycles().elementAt(0)).getRuns().size());
    click("File", "Close");
  }

  @Test
  public void aFileThatIsNoAnalysisIsReportedAndTheProgramGoesOn() throws Exception {
    File junk = tmp.newFile("junk.dss");
    Files.writeString(junk.toPath(), "not an analysis");
    click("File", "Open...");
    choose(junk);
    JDialog error = (JDialog) waitFor(() -> showing(JDialog.class));
    // With text null, find matches the first JOptionPane whatever its message.
    JOptionPane pane = ImportExportOptionsTest.find(error, JOptionPane.class, null);
    // The message quotes the path and then the XML parser's reason as it stands.
    assertEquals("COULD NOT OPEN FILE " + junk.getPath() + ".  REASON: Content is not allowed in prolog.",
        pane.getMessage());
    CycleRunTest.press(CycleRunTest.find(error, AbstractButton.class, "OK"));
    // An enabled Close after New shows the program still accepts commands after the error.
    click("File", "New");
    waitFor(() -> item("File", "Close").isEnabled() ? gui : null);
    click("File", "Close");
  }

  @Test
  public void fileReportWritesTheReportOfAnAnalysisWithNoCycleAndShowsIt() throws Exception {
    click("File", "New");
    click("File", "Report");
    // button returns null until a window with an OkButton shows, so the press waits for the report
    // dialog.
    CycleRunTest.press((AbstractButton) waitFor(() -> button(OkButton.class)));
    String url = (String) waitFor(() -> {
      String s = record.exists() ? Files.readString(record.toPath()).trim() : "";
      // The record may still hold the manual URL from an earlier test, so the check is on the
      // suffix rather than on the record being non-empty.
      return s.endsWith("ANALYSIS1000/index.html") ? s : null;
    });
    assertTrue(url, new File(tmp.getRoot(), "reports/ANALYSIS1000/index.html").isFile());
    Window status = (Window) waitFor(() -> showing(ProcessingUI.class));
    CycleRunTest.press(CycleRunTest.find(status, AbstractButton.class, "OK"));
    click("File", "Close");
    // Deleting the record makes its length 0 again, so the manual test waits for a fresh URL
    // whatever order the tests run in.
    Files.delete(record.toPath());
  }

  /** A failed import waits for its status dialog's OK, which the event thread must deliver. */
  @Test
  public void aFailedMatrixImportEndsAtTheOkOfItsStatusDialog() throws Exception {
    File bad = tmp.newFile("bad.csv");
    // The header does not start with an empty cell, so the import fails.
    Files.writeString(bad.toPath(), "Cost,Risk\n");
    click("File", "New");
    click("File", "Import...");
    // No ticks: the options dialog is only confirmed with OK.
    ImportExportOptionsTest.answerOptions();
    choose(bad);
    Window status = (Window) waitFor(() -> showing(ProcessingUI.class));
    AbstractButton ok = (AbstractButton) waitFor(() -> ImportExportOptionsTest.find(status, AbstractButton.class, "OK"));
    // Clicked with invokeLater so the test thread stays free to poll while the event thread
    // handles the OK.
    SwingUtilities.invokeLater(ok::doClick);
    waitFor(() -> status.isDisplayable() ? null : status);
    click("File", "Close");
  }

  @Test
  public void aFileNamedOnTheCommandLineOpensAtStartAndSaves() throws Exception {
    File file = new File(tmp.getRoot(), "named.dss");
    // A minimal analysis: issue "bridge", no criteria or alternatives, a 0x0 matrix.
    Analysis a = ModelFactory.createAnalysis(ModelFactory.createIssue(DescribableFactory.createMutable("", "bridge", ""),
        ListFactory.createList(), ListFactory.createList(), MatrixFactory.createMatrix(0, 0)),
        ListFactory.createList(), ListFactory.createList());
    try (OutputStream os = new FileOutputStream(file)) {
      DomUtil.writeDOM(ModelDOMFactory.createDOM(a), os);
    }
    // Named relative to the child's working folder, the temporary folder.
    assertEquals(0, child("open", file.getName()).waitFor());
  }

  @Test
  public void fileExitAndClosingTheMainWindowEndTheProgram() throws Exception {
    // Exit code 0 means the program ended the JVM by itself; the child's own fallback exits with
    // 3, and child fails after 30 s.
    assertEquals(0, child("exit").waitFor());
    assertEquals(0, child("close").waitFor());
  }

  @Test
  public void helpPrintsTheUsageAndEnds() throws Exception {
    Process p = child("--help");
    // The usage text is read from the child's standard output; its error stream is discarded.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    assertTrue(out, out.contains("--log-file, -f  sets dss.commandline.log.file"));
    assertTrue(out, out.contains("dss.repository.loc"));
  }

  /**
   * The child's program: "exit" clicks File Exit, "close" closes the main window, "open FILE"
   * starts with FILE and ends once it is open and saved, anything else is the program's command line. The
   * child must end by itself.
   */
  public static void main(String[] args) throws Exception {
    // An option-like first argument, such as --help, is passed straight to the program, and the
    // child ends when the program does.
    if (args[0].startsWith("-")) {
      AppController.main(args);
      return;
    }
    if (args[0].equals("open")) {
      AppController.main(new String[] { args[1] });
      gui = (AppGUI) waitFor(() -> showing(AppGUI.class));
      // Close becomes enabled once the named file has been opened.
      waitFor(() -> item("File", "Close").isEnabled() ? gui : null);
      click("File", "Save");
      // The file already exists, so saving journals it to NAME_1; that copy marks a finished save
      // before exiting with 0.
      waitFor(() -> new File(args[1] + "_1").exists() ? gui : null);
      System.exit(0);
    }
    AppController.main(new String[0]);
    gui = (AppGUI) waitFor(() -> showing(AppGUI.class));
    if (args[0].equals("exit"))
      SwingUtilities.invokeLater(() -> item("File", "Exit").doClick());
    else
      SwingUtilities.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
    // If the program has not ended the JVM after 20 s, exit code 3 makes the parent's check of 0
    // fail with a distinct code.
    Thread.sleep(20000);
    System.exit(3);
  }

  /**
   * Builds a java command from this JVM's java.home and class path, with user.home set to the
   * temporary folder, running this class's main with args. It waits up to 30 s, then kills the
   * child and fails. The returned process has already ended, so its waitFor gives the exit code at
   * once.
   */
  static Process child(String... args) throws Exception {
    List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path"),
        AppControllerTest.class.getName()));
    cmd.addAll(List.of(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(tmp.getRoot());
    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
    Process p = pb.start();
    if (!p.waitFor(30, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      throw new AssertionError("the program did not end: " + List.of(args));
    }
    return p;
  }

  /** The item of the menu, or of one of its submenus. */
  static JMenuItem item(String menu, String label) {
    // Searches only the named top menu and one level of its submenus, returning the first item
    // whose text matches.
    JMenuBar bar = gui.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu m = bar.getMenu(i);
      if (m.getText().equals(menu))
        for (Component c : m.getMenuComponents()) {
          if (c instanceof JMenu)
            for (Component s : ((JMenu) c).getMenuComponents())
              if (((JMenuItem) s).getText().equals(label))
                return (JMenuItem) s;
          // A JMenu is also a JMenuItem, so a submenu whose text matches can be returned as well.
          if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label))
            return (JMenuItem) c;
        }
    }
    throw new AssertionError("no item " + menu + " > " + label);
  }

  /** Clicks an enabled menu item; its command runs later on the event thread, as a click's does. */
  static void click(String menu, String label) throws Exception {
    // The enabled check and the click both run on the event thread; invokeAndWait returns once
    // doClick has returned.
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(menu + " > " + label, item(menu, label).isEnabled());
      item(menu, label).doClick();
    });
  }

  /** Approves the file in the file chooser once it shows. */
  static void choose(File f) throws Exception {
    // Only the first showing JDialog is searched; if it holds no chooser yet, null makes waitFor
    // try again.
    JFileChooser chooser = (JFileChooser) waitFor(() -> {
      Window w = showing(JDialog.class);
      return w == null ? null : ImportExportOptionsTest.find(w, JFileChooser.class, null);
    });
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(f);
      // Has the same effect as pressing the chooser's approve button.
      chooser.approveSelection();
    });
  }

  /** Adds items through the list window the Window menu opens, one item dialog each, and closes it. */
  @SafeVarargs
  static <T extends Window> void addTo(String window, Class<T> dialog, java.util.function.Consumer<T>... fills)
      throws Exception {
    // Each fill sets one dialog's fields on the event thread before that dialog's OK is pressed.
    click("Window", window);
    ListGUI list = (ListGUI) waitFor(() -> showing(ListGUI.class));
    for (java.util.function.Consumer<T> fill : fills) {
      T d = AnalysisWindowsTest.open(list._addbutton, dialog);
      SwingUtilities.invokeAndWait(() -> fill.accept(d));
      AnalysisWindowsTest.press(d, OkButton.class);
    }
    // A WINDOW_CLOSING event closes the list window, as the window's close button would, and the
    // test then waits until it no longer shows.
    SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new WindowEvent(list, WindowEvent.WINDOW_CLOSING)));
    waitFor(() -> list.isShowing() ? null : list);
  }

  /** The tables the main window shows: each one's column names and values, in order. */
  static String matrix() throws Exception {
    // A 2x2 table with columns cost and area and rows 20, 30 and 80, 10 adds "cost area 20.0 30.0
    // 80.0 10.0 ", with a trailing space; several tables are appended one after another.
    return CycleRunTest.onEdt(() -> {
      StringBuilder s = new StringBuilder();
      for (JTable t : tables(gui.getContentPane(), new ArrayList<>())) {
        for (int c = 0; c < t.getColumnCount(); c++)
          s.append(t.getColumnName(c)).append(' ');
        for (int r = 0; r < t.getRowCount(); r++)
          for (int c = 0; c < t.getColumnCount(); c++)
            s.append(t.getValueAt(r, c)).append(' ');
      }
      return s.toString();
    });
  }

  /**
   * Picks the first table whose first column is "cost", the first criterion added in the build
   * test.
   */
  static JTable matrixTable() {
    for (JTable t : tables(gui.getContentPane(), new ArrayList<>()))
      if (t.getColumnCount() > 0 && t.getColumnName(0).equals("cost"))
        return t;
    throw new AssertionError("no matrix");
  }

  /**
   * Depth-first in component order; a JTable's own children are not searched.
   */
  static List<JTable> tables(Container c, List<JTable> found) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTable)
        found.add((JTable) k);
      else if (k instanceof Container)
        tables((Container) k, found);
    }
    return found;
  }

  /**
   * Returns the matching button from the first showing window that has one, or null so callers
   * keep polling.
   */
  static Object button(Class<? extends AbstractButton> type) {
    for (Window w : Window.getWindows())
      if (w.isShowing() && ImportExportOptionsTest.find(w, type, null) != null)
        return ImportExportOptionsTest.find(w, type, null);
    return null;
  }

  /**
   * Only frames are checked, and the title must match exactly.
   */
  static Window titled(String title) {
    for (Window w : Window.getWindows())
      if (w instanceof java.awt.Frame && w.isShowing() && title.equals(((java.awt.Frame) w).getTitle()))
        return w;
    return null;
  }

  /**
   * Parse errors in the file propagate as exceptions, which the save test uses to tell a file that
   * is still being written.
   */
  static Analysis read(File f) throws Exception {
    try (InputStream in = new FileInputStream(f)) {
      return ModelDOMFactory.createAnalysis(in);
    }
  }

  /**
   * The first showing window of the type, in the order Window.getWindows lists them.
   */
  static Window showing(Class<?> type) {
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing())
        return w;
    return null;
  }

  /**
   * Calls found up to 200 times, 50 ms apart, about 10 s in all, and returns its first non-null
   * result; an exception thrown by found ends the wait at once.
   */
  static Object waitFor(Callable<Object> found) throws Exception {
    for (int i = 0; i < 200; i++) {
      Object o = found.call();
      if (o != null)
        return o;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }
}
