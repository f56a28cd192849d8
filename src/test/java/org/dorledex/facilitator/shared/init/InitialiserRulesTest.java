/*
 * Starts the application once per class and checks what the Initialiser left behind. The home
 * directory is a temporary path that does not exist yet, the command line asks for debug logging
 * and names a file, and remote help is chosen through system properties. The tests then read the
 * shared Singleton's resource provider and help manager and inspect the repository directory
 * created under home. Everything they check comes from the single init call in the class setup.
 */
package org.dorledex.facilitator.shared.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ConfigurableResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Initialiser's rules, run once (the Singleton's parts are read once as classes load). Remote
 * help is chosen through system properties, which go into the "initial" set.
 */
public class InitialiserRulesTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static File home;

  @BeforeClass
  public static void init() throws Exception {
    // "new/home" under the temporary root does not exist yet, so init runs as a first run with no
    // repository.
    home = new File(tmp.getRoot(), "new/home");
    System.setProperty("user.home", home.getPath());
    System.setProperty("dss.help.local", "false");
    System.setProperty("dss.help.remote.url", "http://127.0.0.1/guide/");
    // "--log-debug" and "plan.dss" appear in the initial set as dss.commandline.log.debug=true and
    // dss.commandline.open.file=plan.dss, as the first test checks.
    new Initialiser(new String[] { "--log-debug", "plan.dss" }).init();
  }

  @Test
  public void theInitialSetHoldsTheCommandLineSystemAndPlatformProperties() {
    ConfigurableResourceProvider crp =
      (ConfigurableResourceProvider) Singleton.Factory.getInstance().getResourceProvider();
    Properties initial = crp.getProperties("initial");
    assertEquals("true", initial.getProperty("dss.commandline.log.debug"));
    assertEquals("plan.dss", initial.getProperty("dss.commandline.open.file"));
    assertEquals(System.lineSeparator(), initial.getProperty("line.separator"));
    // The repository location is derived from the user.home set above: home/.dss.
    assertEquals(new File(home, ".dss").getPath(), initial.getProperty("dss.repository.loc"));
    // the application bundle is searched after the property sets
    assertEquals("File", crp.getProperty("dss.gui.main.menu.file"));
  }

  @Test
  public void theRepositoryIsCreatedAndThePreferencesWrittenOnFirstRun() throws Exception {
    File repository = new File(home, ".dss");
    // The directory made on first run counts as a valid repository; the last test shows that a
    // path naming a plain file does not.
    assertTrue(new DirectoryRepository(repository.getPath()).isValid());
    Properties user = new Properties();
    try (FileInputStream in = new FileInputStream(new File(repository, "dss.properties"))) {
      user.load(in);
    }
    // The preferences file written on first run holds the report location, set to the working
    // directory.
    assertEquals(System.getProperty("user.dir"), user.getProperty("dss.report.loc"));
  }

  @Test
  public void aDirectoryThatExistsIsNotCreatedAndAFileIsNoRepository() throws Exception {
    File repository = new File(home, ".dss");
    try {
      // .dss already exists from init, so creating it again must throw with type ALREADY_EXISTS.
      new DirectoryRepository(home.getPath()).createDirectory(".dss");
      fail("created twice");
    } catch (DirectoryRepositoryException ex) {
      assertEquals(RepositoryException.ALREADY_EXISTS, ex.getType());
      assertEquals("Directory " + repository + " already exists.", DirectoryRepository.buildMessage(ex));
    }
    // A path naming a regular file, here the preferences file, is not a valid repository.
    assertFalse(new DirectoryRepository(new File(repository, "dss.properties").getPath()).isValid());
  }

  @Test
  public void helpIsReadFromTheRemoteBaseWhenLocalHelpIsOff() {
    URL url = Singleton.Factory.getInstance().getHelpManager().getHelpURL("help/manual.html");
    // Local help is off, so the relative path is resolved against the remote base set in init.
    assertEquals("http://127.0.0.1/guide/help/manual.html", url.toString());
  }
}
