package org.dorledex.facilitator.port.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.port.view.AboutGUI;
import org.dorledex.facilitator.port.view.AppGUI;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obnevex.nursery.browser.BrowserControlFactory;

/**
 * The program's start (AppController.main) under Xvfb; Exit, window close and --help run in child
 * JVMs, since they end the program.
 */
public class AppControllerTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static File record;
  static AppGUI gui;

  @BeforeClass
  public static void startTheProgram() throws Exception {
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    record = new File(tmp.getRoot(), "browser.txt");
    File script = tmp.newFile("browser.sh");
    Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + record + "\n");
    assertTrue(script.setExecutable(true));
    System.setProperty(BrowserControlFactory.COMMAND_PROPERTY, script.getPath());

    AppController.main(new String[0]);
    gui = (AppGUI) waitFor(() -> showing(AppGUI.class));
  }

  @Test
  public void theMainWindowOpensWithLabelledMenusAndTheStartState() throws Exception {
    JMenuBar bar = gui.getJMenuBar();
    String[] menus = { "File", "Window", "View", "Run", "Help" };
    for (int i = 0; i < menus.length; i++)
      assertEquals(menus[i], bar.getMenu(i).getText());

    assertTrue(item("File", "Exit").isEnabled());
    assertTrue(item("Help", "About").isEnabled());
    assertTrue(item("Help", "Manual").isEnabled());
    // New and Open join with the analysis controller; until then they stay disabled.
    assertFalse(item("File", "New").isEnabled());
    assertFalse(item("File", "Open...").isEnabled());
    assertFalse(item("Window", "Issue").isEnabled());
    assertFalse(item("Run", "Analyse").isEnabled());
    assertFalse(item("View", "Results").isEnabled());
  }

  @Test
  public void helpAboutOpensTheAboutDialogAndDismissClosesIt() throws Exception {
    SwingUtilities.invokeAndWait(() -> item("Help", "About").doClick());
    AboutGUI about = (AboutGUI) waitFor(() -> showing(AboutGUI.class));
    assertTrue(about.isModal());
    SwingUtilities.invokeLater(() -> about._buttonOk.doClick());
    waitFor(() -> about.isDisplayable() ? null : about);
  }

  @Test
  public void helpManualHandsTheManualPageToTheBrowser() throws Exception {
    SwingUtilities.invokeAndWait(() -> item("Help", "Manual").doClick());
    String url = (String) waitFor(() -> record.length() > 0 ? Files.readString(record.toPath()).trim() : null);
    assertTrue(url, url.startsWith("file:") && url.endsWith("org/dorledex/facilitator/resource/help/manual.html"));
  }

  @Test
  public void fileExitAndClosingTheMainWindowEndTheProgram() throws Exception {
    assertEquals(0, child("exit").waitFor());
    assertEquals(0, child("close").waitFor());
  }

  @Test
  public void helpPrintsTheUsageAndEnds() throws Exception {
    Process p = child("--help");
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    assertTrue(out, out.contains("--log-file, -f  sets dss.commandline.log.file"));
    assertTrue(out, out.contains("dss.repository.loc"));
  }

  /**
   * The child's program: "exit" clicks File Exit, "close" closes the main window, anything else is
   * the program's command line. The child must end by itself.
   */
  public static void main(String[] args) throws Exception {
    if (args[0].startsWith("-")) {
      AppController.main(args);
      return;
    }
    AppController.main(new String[0]);
    gui = (AppGUI) waitFor(() -> showing(AppGUI.class));
    if (args[0].equals("exit"))
      SwingUtilities.invokeLater(() -> item("File", "Exit").doClick());
    else
      SwingUtilities.invokeLater(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)));
    Thread.sleep(20000);
    System.exit(3);
  }

  static Process child(String arg) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path"),
        AppControllerTest.class.getName(), arg);
    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
    Process p = pb.start();
    if (!p.waitFor(30, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      throw new AssertionError("the program did not end: " + arg);
    }
    return p;
  }

  static JMenuItem item(String menu, String label) {
    JMenuBar bar = gui.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu m = bar.getMenu(i);
      if (!m.getText().equals(menu))
        continue;
      for (Component c : m.getMenuComponents())
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label))
          return (JMenuItem) c;
    }
    throw new AssertionError("no item " + menu + " > " + label);
  }

  static Window showing(Class<?> type) {
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing())
        return w;
    return null;
  }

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
