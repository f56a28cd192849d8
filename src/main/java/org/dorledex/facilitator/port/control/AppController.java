package org.dorledex.facilitator.port.control;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectStreamConstants;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.ModelFactory;
import org.dorledex.facilitator.model.v1.convert.ConverterFactory;
import org.dorledex.facilitator.model.v1.xml.ModelDOMFactory;
import org.dorledex.facilitator.port.command.IFileCloseCommand;
import org.dorledex.facilitator.port.command.IFileExitCommand;
import org.dorledex.facilitator.port.command.IFileMatrixExportCommand;
import org.dorledex.facilitator.port.command.IFileMatrixImportCommand;
import org.dorledex.facilitator.port.command.IFileNewCommand;
import org.dorledex.facilitator.port.command.IFileOpenCommand;
import org.dorledex.facilitator.port.command.IFileReportCommand;
import org.dorledex.facilitator.port.command.IFileSaveAsCommand;
import org.dorledex.facilitator.port.command.IFileSaveCommand;
import org.dorledex.facilitator.port.command.IHelpAboutCommand;
import org.dorledex.facilitator.port.command.IHelpDSSBrowserCommand;
import org.dorledex.facilitator.port.command.IHelpOnlineResources;
import org.dorledex.facilitator.port.command.IHelpOnlineUpdates;
import org.dorledex.facilitator.port.command.IWindowOptionsCommand;
import org.dorledex.facilitator.port.control.command.AnalysisCommandsAdapter;
import org.dorledex.facilitator.port.control.command.FileCloseCommand;
import org.dorledex.facilitator.port.control.command.FileExitCommand;
import org.dorledex.facilitator.port.control.command.FileMatrixExportCommand;
import org.dorledex.facilitator.port.control.command.FileMatrixImportCommand;
import org.dorledex.facilitator.port.control.command.FileNewCommand;
import org.dorledex.facilitator.port.control.command.FileOpenCommand;
import org.dorledex.facilitator.port.control.command.FileReportCommand;
import org.dorledex.facilitator.port.control.command.FileSaveAsCommand;
import org.dorledex.facilitator.port.control.command.FileSaveCommand;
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
import org.dorledex.facilitator.port.control.support.FileChooserFactory;
import org.dorledex.facilitator.port.control.support.FileChooserUtil;
import org.dorledex.facilitator.port.ui.option.MainOptionComponent;
import org.dorledex.facilitator.port.ui.option.OptionNode;
import org.dorledex.facilitator.port.ui.option.comp.OptionFactory;
import org.dorledex.facilitator.port.view.AppGUI;
import org.dorledex.facilitator.port.view.support.OkCancelPanel;
import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.browser.DefaultBrowserManager;
import org.dorledex.facilitator.shared.init.Initialiser;
import org.dorledex.facilitator.shared.pref.DefaultUserPreferences;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.ListFactory;
import org.dorledex.facilitator.util.collection.matrix.MatrixFactory;
import org.dorledex.facilitator.util.description.DescribableFactory;
import org.dorledex.facilitator.util.ui.SmarterDialog;
import org.dorledex.facilitator.util.xml.DomUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;
import org.w3c.dom.Document;

/**
 * The application: main starts it, and the controller handles the application-level menu
 * commands of the main window. The analysis-level commands go through one AnalysisCommandsAdapter,
 * whose handler is the controller of the open analysis. Each command is attached once, here.
 * <p>
 * Nothing here reads the Singleton in a static field: this class loads before the Initialiser
 * has run.
 */
public class AppController implements IFileNewCommand, IFileOpenCommand, IFileCloseCommand,
    IFileSaveCommand, IFileSaveAsCommand, IFileReportCommand, IFileMatrixImportCommand,
    IFileMatrixExportCommand, IFileExitCommand, IHelpDSSBrowserCommand,
    IHelpOnlineResources, IHelpOnlineUpdates, IHelpAboutCommand, IWindowOptionsCommand {

  /** The main window. */
  AppGUI _gui;

  /** Forwards the Window, View and Run commands to the open analysis, if any. */
  AnalysisCommandsAdapter _analysisCommands = new AnalysisCommandsAdapter();

  /** The open analysis and its controller; null while none is open. */
  Analysis _analysis;
  AnalysisController _analysisController;

  /** The file the open analysis was read from or last saved to; null until it has one. */
  File _file;

  /**
   * Matrix import and export run here, off the event dispatch thread: a failed one waits for the
   * OK of its status dialog, which the event dispatch thread must stay free to deliver.
   */
  RunQueue _runQ = RunQueueFactory.createQueue();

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
    _gui.setCommandFileNew(new FileNewCommand(this));
    _gui.setCommandFileOpen(new FileOpenCommand(this));
    _gui.setCommandFileClose(new FileCloseCommand(this));
    _gui.setCommandFileSave(new FileSaveCommand(this));
    _gui.setCommandFileSaveAs(new FileSaveAsCommand(this));
    _gui.setCommandFileReport(new FileReportCommand(this));
    _gui.setCommandFileMatrixImport(new FileMatrixImportCommand(this));
    _gui.setCommandFileMatrixExport(new FileMatrixExportCommand(this));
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
    _gui.getFileNewEnabler().setEnabled(true);
    _gui.getFileOpenEnabler().setEnabled(true);
    _gui.getFileExitEnabler().setEnabled(true);
    _gui.getWindowOptionsEnabler().setEnabled(true);
    _gui.getHelpDSSBrowserEnabler().setEnabled(true);
    _gui.getHelpOnlineResourcesEnabler().setEnabled(true);
    _gui.getHelpOnlineUpdatesEnabler().setEnabled(true);
    _gui.getHelpAboutEnabler().setEnabled(true);
  }

  /**
   * The file menu items that need an open analysis.
   */
  protected void setAnalysisMenus(boolean open) {
    _gui.getFileCloseEnabler().setEnabled(open);
    _gui.getFileSaveEnabler().setEnabled(open);
    _gui.getFileSaveAsEnabler().setEnabled(open);
    _gui.getFileReportEnabler().setEnabled(open);
    _gui.getFileMatrixImportEnabler().setEnabled(open);
    _gui.getFileMatrixExportEnabler().setEnabled(open);
  }

  /**
   * Opens an empty analysis.
   */
  public void fileNew() {
    LogTools.trace(logger, 25, "AppController.fileNew()");
    // Any open analysis is closed before the empty one takes its place.
    fileClose();
    Issue issue = ModelFactory.createIssue(DescribableFactory.createMutable("", "", ""),
        ListFactory.createList(), ListFactory.createList(), MatrixFactory.createMatrix(0, 0));
    openAnalysis(ModelFactory.createAnalysis(issue, ListFactory.createList(), ListFactory.createList()), null);
  }

  /**
   * Opens an analysis file chosen by the user.
   */
  public void fileOpen() {
    LogTools.trace(logger, 25, "AppController.fileOpen()");
    JFileChooser fc = FileChooserFactory.getInstance(FileChooserFactory.OPEN_SAVE);
    // The chooser starts in the open analysis's directory, else in the save directory.
    fc.setCurrentDirectory(_file == null ? getSaveDir() : _file.getParentFile());
    if (fc.showOpenDialog(_gui) == JFileChooser.APPROVE_OPTION) {
      open(fc.getSelectedFile());
    }
  }

  /**
   * Opens the analysis in the file, in place of the open one. A file that cannot be read is
   * reported and the open analysis stays.
   */
  void open(File file) {
    LogTools.info(logger, "AppController.open() - file=" + file);
    Analysis analysis;
    try {
      analysis = readAnalysis(file);
    } catch (Exception ex) {
      LogTools.warn(logger, "AppController.open() - Failed to open " + file + ".  Reason: " + ex, ex);
      showError("dss.gui.main.file.open.failed", "COULD NOT OPEN FILE {0}.  REASON: {1}", file, ex);
      return;
    }
    // The old analysis is closed only after the new one has been read, so a failed read leaves it
    // open and untouched.
    fileClose();
    openAnalysis(analysis, file);
  }

  /**
   * Reads an analysis file: XML, or an analysis serialised by the older program, converted.
   */
  static Analysis readAnalysis(File file) throws Exception {
    InputStream in = new BufferedInputStream(new FileInputStream(file));
    try {
      // The read limit of 2 covers the two bytes read below, so reset returns to the start and
      // both readers see the whole file.
      in.mark(2);
      // The first two bytes are compared with the Java serialisation magic. STREAM_MAGIC is a
      // short, so it is negative, and masking makes it comparable with the int built here: bytes
      // AC ED give (0xAC << 8) | 0xED = 0xACED. A file shorter than two bytes reads -1 and goes to
      // the XML parser.
      boolean serialised = ((in.read() << 8) | in.read()) == (ObjectStreamConstants.STREAM_MAGIC & 0xFFFF);
      in.reset();
      if (serialised) {
        return ConverterFactory.getModelConverter().convert(ConverterFactory.buildAnalysis(in));
      }
      return ModelDOMFactory.createAnalysis(in);
    } finally {
      in.close();
    }
  }

  /**
   * Builds the analysis's controller, hands it the analysis commands and shows its matrix in the
   * main window (deactivated first: only the current component is taken out).
   */
  void openAnalysis(Analysis analysis, File file) {
    _analysis = analysis;
    _file = file;
    _analysisController = new AnalysisController(analysis, _gui, _gui);
    // From here on the Window, View and Run commands reach this analysis.
    _analysisCommands.setHandler(_analysisController);
    _gui.setActiveBackground(false);
    _gui.setActiveComponent(_analysisController.getMatrixUI());
    _gui.setActiveBackground(true);
    setAnalysisMenus(true);
  }

  /**
   * Closes the open analysis, if any, and its windows.
   */
  public void fileClose() {
    // Does nothing when no analysis is open, so fileNew and open can always call it first.
    if (_analysisController == null) {
      return;
    }
    LogTools.trace(logger, 25, "AppController.fileClose()");
    _analysisController.close();
    // Detaching the handler means Window, View and Run commands stop reaching the closed
    // controller.
    _analysisCommands.setHandler(null);
    _gui.setActiveBackground(false);
    _analysisController = null;
    _analysis = null;
    _file = null;
    setAnalysisMenus(false);
  }

  /**
   * Saves into the analysis's file; with none yet, as Save As.
   */
  public void fileSave() {
    // A new analysis has no file until its first save.
    if (_file == null) {
      fileSaveAs();
    } else {
      save(_file);
    }
  }

  /**
   * Saves into a file chosen by the user, which becomes the analysis's file.
   */
  public void fileSaveAs() {
    JFileChooser fc = FileChooserFactory.getInstance(FileChooserFactory.OPEN_SAVE);
    fc.setCurrentDirectory(_file == null ? getSaveDir() : _file.getParentFile());
    if (fc.showSaveDialog(_gui) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = FileChooserUtil.applyFilter(fc.getSelectedFile(), fc.getFileFilter());
    // The analysis's file changes only if the save succeeded. After a failed Save As, Save still
    // writes to the previous file.
    if (save(file)) {
      _file = file;
    }
  }

  /**
   * Writes the analysis as XML; an older file of that name is journalled first.
   */
  boolean save(File file) {
    LogTools.info(logger, "AppController.save() - file=" + file);
    try {
      // The DOM is built before the file is journalled or opened. A model that cannot be written
      // out therefore throws before FileOutputStream truncates the existing file.
      Document dom = ModelDOMFactory.createDOM(_analysis);
      SoupUtil.journalFile(file);
      OutputStream os = new FileOutputStream(file);
      try {
        DomUtil.writeDOM(dom, os);
      } finally {
        // The stream is closed even when writing fails, and the failure still reaches the catch
        // below.
        os.close();
      }
      return true;
    } catch (Exception ex) {
      LogTools.warn(logger, "AppController.save() - Failed to save " + file + ".  Reason: " + ex, ex);
      showError("dss.gui.main.file.save.failed", "COULD NOT SAVE FILE {0}.  REASON: {1}", file, ex);
      return false;
    }
  }

  void showError(String prop, String deflt, File file, Exception ex) {
    ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
    JOptionPane.showMessageDialog(_gui,
        SoupUtil.populateWithArgs(resources.getProperty(prop, deflt),
            new String[] { file.getPath(), String.valueOf(ex.getMessage()) }),
        resources.getProperty(prop + ".title", "ERROR"), JOptionPane.ERROR_MESSAGE);
  }

  public void fileReport() {
    _analysisController.fileReport();
  }

  public void fileMatrixImport() {
    // The controller is captured on the event thread at submit time. A task still queued after the
    // analysis is closed or replaced keeps working on the one it was started for.
    final AnalysisController controller = _analysisController;
    _runQ.submit(new Runnable() {
      public void run() {
        controller.fileMatrixImport(getSaveDir());
      }
    });
  }

  public void fileMatrixExport() {
    final AnalysisController controller = _analysisController;
    _runQ.submit(new Runnable() {
      public void run() {
        controller.fileMatrixExport(getSaveDir());
      }
    });
  }

  /** The directory files are first looked for in: dss.save.loc. */
  static File getSaveDir() {
    // "." is the working directory; it is used when dss.save.loc is not set.
    return new File(Singleton.Factory.getInstance().getResourceProvider().getProperty("dss.save.loc", "."));
  }

  public void fileExit() {
    LogTools.info(logger, "AppController.fileExit() - Exiting.");
    _gui.dispose();
    // Reached from the menu and from the closed main window alike, and always ends with status 0.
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
    // Modal: setVisible(true) below blocks until OK or Cancel hides the dialog.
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
        // The choices reach the user's preferences only through OK; Cancel stores nothing.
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
    // Both buttons only hide the dialog; it is disposed here once setVisible returns.
    d.dispose();
  }

  /**
   * Builds the main window, registers it as the root of the window manager, joins the
   * controller to it and shows it. Runs on the event dispatch thread, after the Initialiser.
   */
  static AppController start() {
    AppGUI gui = new AppGUI();
    // Dialogs of the browser manager and the user preferences belong to the main window.
    Singleton singleton = Singleton.Factory.getInstance();
    // Only the default implementations are given the frame; other managers keep their own.
    if (singleton.getBrowserManager() instanceof DefaultBrowserManager) {
      ((DefaultBrowserManager) singleton.getBrowserManager()).setFrame(gui);
    }
    if (singleton.getUserPreferences() instanceof DefaultUserPreferences) {
      ((DefaultUserPreferences) singleton.getUserPreferences()).setFrame(gui);
    }
    try {
      // A failure is only logged, and the window is still built and shown.
      Singleton.Factory.getInstance().getWindowManager().add(gui, "MAIN WINDOW", null, true);
    } catch (WindowManagerException wmex) {
      LogTools.warn(logger, "AppController.start() - Failed to add the main window to the "
          + "window manager.  Reason: " + wmex.getMessage());
    }
    // The controller is built before the window is shown, so the menus are already enabled when it
    // appears.
    AppController app = new AppController(gui);
    gui.pack();
    gui.setLocationRelativeTo(null);
    gui.setVisible(true);
    // A file named on the command line opens at once.
    String file = singleton.getResourceProvider().getProperty("dss.commandline.open.file");
    if (file != null) {
      // Made absolute so the file has a parent. A bare name such as a.xml has a null
      // getParentFile, which fileOpen and fileSaveAs hand to the chooser.
      app.open(new File(file).getAbsoluteFile());
    }
    return app;
  }

  /**
   * Starts the program: the Initialiser (command line, properties, the Singleton's parts), then
   * the main window.
   */
  public static void main(String[] args) {
    new Initialiser(args).init();
    // The Initialiser has finished by now, so the window is built on the event dispatch thread
    // with the Singleton ready.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        start();
      }
    });
  }

  private static final Logger logger = LogFactory.getLogger();
}
