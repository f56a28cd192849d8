package org.dorledex.facilitator.port.control;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.port.command.IFileExitCommand;
import org.dorledex.facilitator.port.command.IHelpAboutCommand;
import org.dorledex.facilitator.port.command.IHelpDSSBrowserCommand;
import org.dorledex.facilitator.port.command.IHelpOnlineResources;
import org.dorledex.facilitator.port.command.IHelpOnlineUpdates;
import org.dorledex.facilitator.port.command.IWindowOptionsCommand;
import org.dorledex.facilitator.port.control.command.AnalysisCommandsAdapter;
import org.dorledex.facilitator.port.control.command.FileExitCommand;
import org.dorledex.facilitator.port.control.command.HelpAboutCommand;
import org.dorledex.facilitator.port.control.command.HelpDSSBrowserCommand;
import org.dorledex.facilitator.port.control.command.HelpOnlineResourcesCommand;
import org.dorledex.facilitator.port.control.command.HelpOnlineUpdatesCommand;
import org.dorledex.facilitator.port.control.command.RunAnalyseCommand;
import org.dorledex.facilitator.port.control.command.RunSetCycleCommand;
import org.dorledex.facilitator.port.control.command.ViewResultsCommand;
import org.dorledex.facilitator.port.control.command.WindowAlternativesCommand;
import org.dorledex.facilitator.port.control.command.WindowCriteriaCommand;
import org.dorledex.facilitator.port.control.command.WindowIssueCommand;
import org.dorledex.facilitator.port.control.command.WindowOptionsCommand;
import org.dorledex.facilitator.port.control.command.WindowRankingCommand;
import org.dorledex.facilitator.port.control.command.WindowStakeholdersCommand;
import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.port.view.AppGUI;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.ui.SmarterDialog;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The application: main starts it, and the controller handles the application-level menu
 * commands of the main window. The analysis-level commands go through one AnalysisCommandsAdapter,
 * whose handler is the controller of the open analysis. Each command is attached once, here.
 * <p>
 * Nothing here reads the Singleton in a static field: this class loads before the Initialiser
 * has run.
 */
public class AppController implements IFileExitCommand, IHelpDSSBrowserCommand,
    IHelpOnlineResources, IHelpOnlineUpdates, IHelpAboutCommand, IWindowOptionsCommand {

  /** The main window. */
  AppGUI _gui;

  /** Forwards the Window, View and Run commands to the open analysis, if any. */
  AnalysisCommandsAdapter _analysisCommands = new AnalysisCommandsAdapter();

  public AppController(AppGUI gui) {
    LogTools.trace(logger, 25, "AppController.constructor()");
    _gui = gui;
    registerCommands();
    setMenus();

    // The main window disposes itself on close; closing it ends the program.
    _gui.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent wev) {
        fileExit();
      }
    });
  }

  /**
   * Attaches each menu command to the main window (once: every call adds a listener).
   */
  protected void registerCommands() {
    _gui.setCommandFileExit(new FileExitCommand(this));

    _gui.setCommandWindowIssue(new WindowIssueCommand(_analysisCommands));
    _gui.setCommandWindowStakeholders(new WindowStakeholdersCommand(_analysisCommands));
    _gui.setCommandWindowCriteria(new WindowCriteriaCommand(_analysisCommands));
    _gui.setCommandWindowAlternatives(new WindowAlternativesCommand(_analysisCommands));
    _gui.setCommandWindowRanking(new WindowRankingCommand(_analysisCommands));
    _gui.setCommandViewResults(new ViewResultsCommand(_analysisCommands));
    _gui.setCommandRunAnalyse(new RunAnalyseCommand(_analysisCommands));
    _gui.setCommandRunSetCycle(new RunSetCycleCommand(_analysisCommands));
    _gui.setCommandWindowOptions(new WindowOptionsCommand(this));

    _gui.setCommandHelpDSSBrowser(new HelpDSSBrowserCommand(this));
    _gui.setCommandHelpOnlineResources(new HelpOnlineResourcesCommand(this));
    _gui.setCommandHelpOnlineUpdates(new HelpOnlineUpdatesCommand(this));
    _gui.setCommandHelpAbout(new HelpAboutCommand(this));
  }

  /**
   * The menu items usable with no analysis open. The analysis items are switched by the
   * analysis controller.
   */
  protected void setMenus() {
    _gui.getFileExitEnabler().setEnabled(true);
    _gui.getWindowOptionsEnabler().setEnabled(true);
    _gui.getHelpDSSBrowserEnabler().setEnabled(true);
    _gui.getHelpOnlineResourcesEnabler().setEnabled(true);
    _gui.getHelpOnlineUpdatesEnabler().setEnabled(true);
    _gui.getHelpAboutEnabler().setEnabled(true);
  }

  public void fileExit() {
    LogTools.info(logger, "AppController.fileExit() - Exiting.");
    _gui.dispose();
    System.exit(0);
  }

  public void helpDSSBrowser() {
    showHelp("dss.help.manual.url");
  }

  public void helpOnlineResources() {
    showHelp("dss.help.online.resources.url");
  }

  public void helpOnlineUpdates() {
    showHelp("dss.help.online.updates.url");
  }

  /**
   * Shows the help page whose location the property holds.
   */
  void showHelp(String prop) {
    Singleton singleton = Singleton.Factory.getInstance();
    singleton.getHelpManager().showHelp(singleton.getResourceProvider().getProperty(prop));
  }

  /**
   * Shows the (modal) About dialog; its DISMISS button disposes it.
   */
  public void helpAbout() {
    JDialog about = new HelpAboutController(_gui).getDialog();
    about.pack();
    about.setLocationRelativeTo(_gui);
    about.setVisible(true);
  }

  /**
   * Shows the (modal) options dialog: the application's option tree with the current settings.
   * OK saves the choices in the user's preferences, where the code that uses them reads them.
   */
  public void windowOptions() {
    ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    final JDialog d = new SmarterDialog(_gui, resources.getProperty("dss.gui.options.title", "OPTIONS"), true);
    Container content = d.getContentPane();

    final OptionNode options = OptionFactory.createOption(_gui, OptionFactory.APPLICATION, true);
    options.init(resources.getAllProperties());

    MainOptionComponent comp = new MainOptionComponent();
    comp.setModel(options);

    TitlePanel banner = new TitlePanel(resources.getProperty("dss.gui.options.banner", "SELECT APPLICATION OPTIONS"));
    OkCancelPanel okcancel = new OkCancelPanel();

    content.setLayout(new BorderLayout());
    content.add(banner, BorderLayout.NORTH);
    content.add(comp.getUIComponent(), BorderLayout.CENTER);
    content.add(okcancel, BorderLayout.SOUTH);

    okcancel.getOkButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aev) {
        Properties p = options.getProperties();
        options.process(p);
        Singleton.Factory.getInstance().getUserPreferences().setProperties(p, _gui);
        d.setVisible(false);
      }
    });

    okcancel.getCancelButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aev) {
        d.setVisible(false);
      }
    });

    d.pack();
    WindowUtil.setLocationRelativeToCenter(d, _gui);
    d.setVisible(true);
    d.dispose();
  }

  /**
   * Builds the main window, registers it as the root of the window manager, joins the
   * controller to it and shows it. Runs on the event dispatch thread, after the Initialiser.
   */
  static AppController start() {
    AppGUI gui = new AppGUI();
    try {
      Singleton.Factory.getInstance().getWindowManager().add(gui, "MAIN WINDOW", null, true);
    } catch (WindowManagerException wmex) {
      LogTools.warn(logger, "AppController.start() - Failed to add the main window to the "
          + "window manager.  Reason: " + wmex.getMessage());
    }
    AppController app = new AppController(gui);
    gui.pack();
    gui.setLocationRelativeTo(null);
    gui.setVisible(true);
    return app;
  }

  /**
   * Starts the program: the Initialiser (command line, properties, the Singleton's parts), then
   * the main window.
   */
  public static void main(String[] args) {
    new Initialiser(args).init();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        start();
      }
    });
  }

  private static final Logger logger = LogFactory.getLogger();
}
