/*
 * Builds the application's shared services from its command-line arguments in a fixed order. init
 * installs the Singleton with a fresh resource provider first, then loads properties from the
 * command line and the system, adds the resource bundles and bases, makes sure the repository
 * directory exists, and only then creates the window manager, button provider, user preferences,
 * browser manager, help manager and report manager. The setters must be called before init, as
 * init reads the frame, bundles and bases only while it runs. parseCommandLine can end the whole
 * program when --help is given.
 */
package org.dorledex.facilitator.shared.init;

import java.awt.Frame;
import java.io.File;
import java.util.Properties;

import org.dorledex.facilitator.port.report.DefaultReportManager;
import org.dorledex.facilitator.shared.browser.BrowserManager;
import org.dorledex.facilitator.shared.browser.DefaultBrowserManager;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.button.DefaultButtonProvider;
import org.dorledex.facilitator.shared.help.DefaultHelpManager;
import org.dorledex.facilitator.shared.help.HelpManager;
import org.dorledex.facilitator.shared.init.commandline.CommandLine;
import org.dorledex.facilitator.shared.init.commandline.CommandLineParseException;
import org.dorledex.facilitator.shared.init.commandline.PropertiesArgHandler;
import org.dorledex.facilitator.shared.pref.DefaultUserPreferences;
import org.dorledex.facilitator.shared.pref.PropertiesPriority;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.repository.RepositoryException;
import org.dorledex.facilitator.shared.resource.DefaultResourceProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.DefaultSingleton;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.DefaultWindowManager;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Sets the application up from its command line: the properties, the resources and
 * every part of the Singleton, in the order the parts need each other.
 */
public class Initialiser
{
  /** The application's resource bundle and the base its resources are found under. */
  public static final String APPLICATION_BUNDLE = "org.dorledex.facilitator.resource.facilitator";
  /**
   * A slash-separated path, unlike the dotted bundle name above; it is passed to addResourceBase.
   */
  public static final String APPLICATION_BASE = "org/dorledex/facilitator/resource";

  /**
   * The empty arrays let init loop over bundles and bases when the setters are never called; frame
   * stays null unless setFrame is called.
   */
  String[] args;
  Frame frame = null;
  String[] bundles = new String[0];
  String[] bases = new String[0];

  public Initialiser(String[] args)
  {
    this.args = args;
  }

  /** The frame that dialogs raised while setting up belong to. */
  public void setFrame(Frame frame)
  {
    this.frame = frame;
  }

  /** Bundles added after the application's own. */
  public void setResourceBundles(String[] bundles)
  {
    this.bundles = bundles;
  }

  /** Resource bases searched after the application's own. */
  public void setResourceBases(String[] bases)
  {
    this.bases = bases;
  }

  /**
   * Each step relies on the one before it, so the order of the statements below is part of the
   * contract.
   */
  public void init()
  {
    // The resource provider is installed first: SoupUtil and most classes read it as they load.
    DefaultResourceProvider crp = new DefaultResourceProvider() { };
    InstalledSingleton singleton = new InstalledSingleton();
    singleton.setResourceProvider(crp);
    // From here on Singleton.Factory.getInstance() returns this singleton, so classes that read
    // the provider when they load see it even though the other services are added later.
    Installer.install(singleton);

    // The command-line properties and the system properties are combined into one set.
    Properties p = SoupUtil.mergeProperties(
      new Properties[] { parseCommandLine(), System.getProperties() });
    // Whatever PlatformSpecific puts into p becomes part of the INITIAL layer added on the next
    // line.
    PlatformSpecific.initProperties(p);
    crp.addProperties("initial", PropertiesPriority.INITIAL, p);

    // The application's own bundle and base are added before the extra ones, and the extras go in
    // array order.
    crp.addResourceBundle(APPLICATION_BUNDLE);
    for (int i = 0; i < bundles.length; i++)
      crp.addResourceBundle(bundles[i]);
    crp.addResourceBase(APPLICATION_BASE);
    for (int i = 0; i < bases.length; i++)
      crp.addResourceBase(bases[i]);

    // Read from p, so "dss.repository.loc" must come from the command line, the system properties
    // or PlatformSpecific; without it new File(null) throws a NullPointerException.
    File repository = new File(p.getProperty("dss.repository.loc")).getAbsoluteFile();
    // Any failed check leads to an attempt to create the directory under its parent; startup goes
    // on whether or not that succeeds.
    if (!new DirectoryRepository(repository.getPath()).isValid())
    {
      try
      {
        new DirectoryRepository(repository.getParent()).createDirectory(repository.getName());
      }
      catch (RepositoryException ex)
      {
        // createDirectory throws only DirectoryRepositoryException, which this cast relies on; an
        // existing but unusable directory lands here as "already exists".
        LogTools.warn(logger, "Initialiser.init() - Could not create the repository.  Reason: "
          + DirectoryRepository.buildMessage((DirectoryRepositoryException) ex));
      }
    }

    singleton.setWindowManager(new DefaultWindowManager());
    singleton.setButtonProvider(new DefaultButtonProvider() { });

    // The preferences get the repository directory, the resource provider and the frame, and are
    // initialised only after all three are set.
    DefaultUserPreferences preferences = new DefaultUserPreferences(repository) { };
    preferences.setResourceConfiguror(crp);
    preferences.setFrame(frame);
    preferences.init();
    singleton.setUserPreferences(preferences);

    // Must be installed before the help manager: DefaultHelpManager fetches the browser manager
    // from the Singleton in its static fields when the class first loads on the next line but one.
    DefaultBrowserManager browser = new DefaultBrowserManager();
    browser.setFrame(frame);
    singleton.setBrowserManager(browser);

    singleton.setHelpManager(new DefaultHelpManager());
    singleton.setReportManager(new DefaultReportManager());
  }

  /**
   * The command line as properties; --help prints the usage and ends the program.
   */
  Properties parseCommandLine()
  {
    // Each handler writes the value of its option into props as cl.parse runs.
    Properties props = new Properties();
    CommandLine cl = new CommandLine(args);
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--log-debug", "-d", "dss.commandline.log.debug");
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--log-info", "-i", "dss.commandline.log.info");
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--disable-log-warn", "-W", "dss.commandline.log.warn.disable");
    addHandler(cl, props, PropertiesArgHandler.MULTI, "--log-category", "-c", "dss.commandline.log.category");
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--log-use-timestamp", "-t", "dss.commandline.log.timestamp");
    addHandler(cl, props, PropertiesArgHandler.SINGLE, "--log-file", "-f", "dss.commandline.log.file");
    addHandler(cl, props, PropertiesArgHandler.SINGLE, "--help-remote-url", "-r", "dss.commandline.help.remote.url");
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--help", "-h", "dss.commandline.help");
    addHandler(cl, props, PropertiesArgHandler.FLAG, "--disable-log-to-stdout", "-Z", "dss.commandline.log.stdout.disable");
    // With no option names, this handler takes the trailing argument, a file to open, and its
    // usage line reads "FILE".
    addHandler(cl, props, PropertiesArgHandler.LAST, null, null, "dss.commandline.open.file");
    try
    {
      cl.parse();
    }
    catch (CommandLineParseException ex)
    {
      // A parse error is only printed; startup continues with whatever properties were gathered.
      System.err.println("Error parsing command line: " + ex.getMessage());
    }
    // Boolean.valueOf gives false for a missing property, so only a set --help flag leads into
    // this branch.
    if (Boolean.valueOf(props.getProperty("dss.commandline.help")).booleanValue())
    {
      String[] usage = cl.getUsage();
      for (int i = 0; i < usage.length; i++)
        System.out.println(usage[i]);
      String[] instructions = PlatformSpecific.getInstructions();
      for (int i = 0; i < instructions.length; i++)
        System.out.println(instructions[i]);
      // Ends the program before any window or service is created.
      System.exit(0);
    }
    return props;
  }

  private static void addHandler(CommandLine cl, Properties props, int type, String main, String alt, String name)
  {
    PropertiesArgHandler handler = new PropertiesArgHandler(type, props, main, alt);
    handler.setPropertyName(name);
    // For example main "--log-file", alt "-f" gives the usage line "  --log-file, -f  sets
    // dss.commandline.log.file".
    handler.setUsageString("  " + (main == null ? "FILE" : main + ", " + alt) + "  sets " + name);
    cl.addArgHandler(handler);
  }

  /** The Singleton that the Initialiser fills. */
  static class InstalledSingleton extends DefaultSingleton
  {
    /**
     * Each setter only calls the inherited one; declared public here, they are what init calls on
     * the singleton it fills.
     */
    public void setResourceProvider(ResourceProvider rp) { super.setResourceProvider(rp); }
    public void setWindowManager(WindowManager wm) { super.setWindowManager(wm); }
    public void setButtonProvider(ButtonProvider bp) { super.setButtonProvider(bp); }
    public void setUserPreferences(UserPreferences up) { super.setUserPreferences(up); }
    public void setBrowserManager(BrowserManager bm) { super.setBrowserManager(bm); }
    public void setHelpManager(HelpManager hm) { super.setHelpManager(hm); }
    public void setReportManager(ReportManager rm) { super.setReportManager(rm); }
  }

  /** Installs the Singleton. */
  static class Installer extends Singleton.Factory
  {
    /**
     * setInstance is reached through this subclass of Singleton.Factory; init calls it once,
     * before any other service is set.
     */
    static void install(Singleton singleton)
    {
      setInstance(singleton);
    }
  }

  private static final Logger logger = LogFactory.getLogger();
}
