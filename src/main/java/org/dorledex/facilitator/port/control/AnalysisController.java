package org.dorledex.facilitator.port.control;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.Cycle;
import org.dorledex.facilitator.model.v1.Issue;
import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.port.command.IAnalysisCommands;
import org.dorledex.facilitator.port.general.IAnalysisMenuEnabler;
import org.dorledex.facilitator.port.general.IEnabler;
import org.dorledex.facilitator.port.report.DefaultReportManager;
import org.dorledex.facilitator.shared.report.ReportManager;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.ui.matrix.MatrixComponent;
import org.dorledex.facilitator.ui.ranking.RankingEditor;
import org.dorledex.facilitator.util.collection.list.MutableNotificationList;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.dorledex.facilitator.util.collection.tree.MutableRankingNode;
import org.dorledex.facilitator.util.collection.tree.RankingNode;
import org.dorledex.facilitator.util.ui.SmarterFrame;
import org.dorledex.facilitator.util.ui.SmarterWindowAdapter;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Owns the sub-windows of one analysis, all registered as children of the application frame. Each
 * window's menu item is disabled while the window is showing and re-enabled when it closes, until
 * close() is called.
 */
public class AnalysisController implements IAnalysisCommands {

  private Analysis _analysis = null;
  private IAnalysisMenuEnabler _menuEnabler;
  private RunWindowController _runWindowController;
  /**
   * Set by close() so that windows closing during teardown do not re-enable their menu items.
   */
  private boolean _closed = false;

  // The application frame.
  Frame _frame = null;

  // State of the Issue GUI.
  JFrame _issueGUI = null;

  // State of the Stakeholders GUI.
  JFrame _stakeholdersGUI = null;

  // State of the Criteria GUI.
  JFrame _criteriaGUI = null;

  // State of the Alternatives GUI.
  JFrame _alternativesGUI = null;

  // State of the Cell View GUI.
  JFrame _cellGUI = null;

  // State of the Ranking GUI.
  JFrame _rankingGUI = null;

  // State of the RunList GUI.
  JFrame _runListGUI = null;

  // State of the Run GUI.
  JDialog _runGUI = null;

  // Enablers for the menu items.
  IEnabler _issueEnabler = null;
  IEnabler _stakeholdersEnabler = null;
  IEnabler _criteriaEnabler = null;
  IEnabler _alternativesEnabler = null;
  IEnabler _rankingEnabler = null;
  IEnabler _runListEnabler = null;
  IEnabler _runEnabler = null;
  IEnabler _cycleEnabler = null;

  // State of the controllers.
  RunListController _runListController = null;
  RunController _runController = null;
  CycleController _cycleController = null;

  // v1 compatible classes
  MatrixComponent _matrixComponent;
  RankingEditor _rankingEditor;

  JFrame _rankingFrame;
  ImportController _importController;
  ExportController _exportController;

  /**
   * Constructor for the analysis controller.
   */
  public AnalysisController(Analysis analysis,
      IAnalysisMenuEnabler menuEnabler, Frame frame) {
    LogTools.trace(logger, 25, "AnalysisController.constructor()");

    _analysis = analysis;
    _menuEnabler = menuEnabler;
    _frame = frame;

    // Must run before initComps() and initV1comps(). registerWindow() captures the enabler in its
    // listeners, and these fields are null until this call.
    initEnablers();

    initComps();
    initV1comps();

    // Runs last so the menu state matches the windows built above. With no cycles, the run list
    // GUI and run window controller are still null, and setMenus() keeps their menu items
    // disabled.
    setMenus();
  }

  public JComponent getMatrixUI() {
    return _matrixComponent.getUIComponent();
  }

  /**
   * Initialise the sub-GUIs.
   */
  void initComps() {
    Issue issue = _analysis.getIssue();

    _importController = new ImportController(_frame, _analysis);
    _exportController = new ExportController(_frame, _analysis);

    // Create the criteria controller and GUI.
    MutableNotificationList criteriaList = issue.getActiveBaseCriteria();
    CriteriaController cricontroller = new CriteriaController(criteriaList);

    _criteriaGUI = cricontroller.getFrame();
    // These frames are built once per controller and only reshown by launchWindow(). Registration
    // here makes close() dispose them along with the other children of _frame.
    registerWindow(_criteriaGUI, _criteriaEnabler, "CRITERIA WINDOW", _frame);

    // Create the alternatives controller and GUI.
    MutableNotificationList alternativesList = issue.getActiveAlternatives();
    AlternativesController altcontroller = new AlternativesController(
        alternativesList);

    _alternativesGUI = altcontroller.getFrame();
    registerWindow(_alternativesGUI, _alternativesEnabler,
        "ALTERNATIVES WINDOW", _frame);

    // Create the stakeholders controller and GUI.
    MutableNotificationList stakeholdersList = _analysis.getStakeholders();
    StakeholdersController stakecontroller = new StakeholdersController(
        stakeholdersList);

    _stakeholdersGUI = stakecontroller.getFrame();
    registerWindow(_stakeholdersGUI, _stakeholdersEnabler,
        "STAKEHOLDER WINDOW", _frame);
  }

  /**
   * Initialize V1 UI components.
   */
  protected void initV1comps() {

    LogTools
        .trace(
            logger, 25,
            "AnalysisController.initV1comps() - Creating matrix component and window.");

    Issue issue = _analysis.getIssue();

    // Create the matrix and related window.
    _matrixComponent = MatrixComponent.getInstance();

    NotificationList alternativesList = issue.getActiveAlternatives();
    NotificationList criteriaList = issue.getActiveBaseCriteria();
    ContentMutableMatrix matrix = issue.getActiveMatrix();
    _matrixComponent.setModel(matrix, criteriaList, alternativesList);

    _matrixComponent.setContainer(_frame);

    // Create the cycle controller.
    _cycleController = new CycleController(_frame, _analysis);

    LogTools
        .trace(
            logger, 25,
            "AnalysisController.initV1comps() - Creating ranking editor and window.");

    // Create rankingEditor. Ranking model is set by initCycleComps() below.
    _rankingEditor = new RankingEditor();

    String title = resources.getProperty("dss.gui.ranking.title", "RANKING");

    _rankingFrame = new SmarterFrame(title);
    _rankingFrame.getContentPane().add(_rankingEditor.getUIComponent());
    _rankingFrame.pack();
    _rankingFrame.setSize(_rankingFrame.getSize().width, 400);
    _rankingFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    _rankingFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        _rankingEnabler.setEnabled(true);
      }
    });
    _rankingEditor.setContainer(_rankingFrame);

    // Cycle-dependent parts are built only when a cycle exists. Otherwise they wait for
    // runSetCycle().
    if (_analysis.getCycles().size() != 0) {
      initCycleComps();
    }

    _rankingEditor.setRunAction(_rankingRunAdapter);

    registerWindow(_rankingFrame, _rankingEnabler, "RANKING WINDOW", _frame);

    LogTools
        .trace(logger, 25,
            "AnalysisController.initV1comps() - No longer creating report options and dialog.");
  }

  void initCycleComps() {
    // Get first cycle.
    Cycle cycle = (Cycle) _analysis.getCycles().elementAt(0);

    // Close down the windows of a previous cycle.
    if (_runListController != null && _runWindowController != null) {
      _runWindowController.close();
      _runListController.getFrame().setVisible(false);
      _runListController.getFrame().dispose();
    }

    _runWindowController = new RunWindowController(cycle);
    _runListController = new RunListController(cycle, _runWindowController);
    _runListGUI = _runListController.getFrame();

    // Use the run list window as the container of the run windows.
    _runWindowController.setContainer(_runListGUI);

    // Each new run list frame is registered, so removeChildren() in close() also reaches frames
    // from later cycles.
    registerWindow(_runListGUI, _runListEnabler, "RUN LIST WINDOW", _frame);

    // Update the ranking window with current models.
    RankingNode ranking = cycle.getActiveRanking();
    NotificationList criteriaList = _analysis.getIssue().getActiveBaseCriteria();
    // The same active ranking is passed as both the mutable and the read-only model. It must be a
    // MutableRankingNode or the cast throws.
    _rankingEditor.setModel((MutableRankingNode) ranking, ranking, criteriaList);
  }

  /**
   * Close all the sub-windows.
   */
  public void close() {

    // Set before removing children, because disposing them fires the listeners from
    // registerWindow(). With this flag set they leave the menu items alone, and clearMenus() then
    // disables them all.
    _closed = true;

    LogTools.trace(logger, 25, "AnalysisController.close()");

    try {
      windowMgr.removeChildren(this._frame);
    } catch (WindowManagerException wmex) {
      LogTools.warn(logger, "AppController.close() - "
          + "Failed to remove all children.  Reason: " + wmex.getMessage());
    }

    // A failure in removeChildren is only logged, so the menus are cleared either way.
    clearMenus();
  }

  /**
   * Initialise the menu enablers.
   */
  protected void initEnablers() {
    _issueEnabler = _menuEnabler.getWindowIssueEnabler();
    _stakeholdersEnabler = _menuEnabler.getWindowStakeholdersEnabler();
    _criteriaEnabler = _menuEnabler.getWindowCriteriaEnabler();
    _alternativesEnabler = _menuEnabler.getWindowAlternativesEnabler();
    _rankingEnabler = _menuEnabler.getWindowRankingEnabler();
    _runListEnabler = _menuEnabler.getViewResultsEnabler();
    _runEnabler = _menuEnabler.getRunAnalyseEnabler();

    _cycleEnabler = _menuEnabler.getSetCycleEnabler();
  }

  /**
   * Set up the available menu items.
   */
  protected void setMenus() {

    _issueEnabler.setEnabled(true);
    _stakeholdersEnabler.setEnabled(true);
    _criteriaEnabler.setEnabled(true);
    _alternativesEnabler.setEnabled(true);

    // Run list, ranking and run items need the cycle components from initCycleComps(), so they
    // follow the same "at least one cycle" rule.
    boolean enabled = _analysis.getCycles().size() != 0;

    _runListEnabler.setEnabled(enabled);
    _rankingEnabler.setEnabled(enabled);
    _runEnabler.setEnabled(enabled);

    // Always enabled, since setting a cycle is how the other cycle items become usable.
    _cycleEnabler.setEnabled(true);
  }

  /**
   * Clear up the available menu items.
   */
  protected void clearMenus() {

    LogTools.trace(logger, 25, "AnalysisController.cleanMenus()");

    _issueEnabler.setEnabled(false);
    LogTools.warn(logger, "1");
    _stakeholdersEnabler.setEnabled(false);
    LogTools.warn(logger, "2");
    _criteriaEnabler.setEnabled(false);
    LogTools.warn(logger, "3");
    _alternativesEnabler.setEnabled(false);
    LogTools.warn(logger, "4");
    _rankingEnabler.setEnabled(false);
    LogTools.warn(logger, "5");
    _runListEnabler.setEnabled(false);
    LogTools.warn(logger, "6");
    _runEnabler.setEnabled(false);
    LogTools.warn(logger, "7");
    _cycleEnabler.setEnabled(false);
    LogTools.warn(logger, "8");
  }

  /**
   * Bring up the issue window.
   */
  public void windowIssue() {

    LogTools.trace(logger, 25, "AnalysisController.windowIssue()");

    // A fresh issue controller and frame for each request. launchOneShotWindow() disposes the
    // frame on close.
    IssueController controller = new IssueController(_analysis);

    _issueGUI = controller.getFrame();
    launchOneShotWindow(_issueGUI, _issueEnabler, "ISSUE WINDOW", _frame);
  }

  /**
   * Bring up the stakeholders window.
   */
  public void windowStakeholders() {

    LogTools.trace(logger, 25, "AnalysisController.windowStakeholders()");

    launchWindow(_stakeholdersGUI, _stakeholdersEnabler, _frame);
  }

  /**
   * Bring up the criteria window.
   */
  public void windowCriteria() {

    LogTools.trace(logger, 25, "AnalysisController.windowCriteria()");

    launchWindow(_criteriaGUI, _criteriaEnabler, _frame);
  }

  /**
   * Bring up the alternatives window.
   */
  public void windowAlternatives() {

    LogTools.trace(logger, 25, "AnalysisController.windowAlternatives()");

    launchWindow(_alternativesGUI, _alternativesEnabler, _frame);
  }

  /**
   * Bring up the ranking window.
   */
  public void windowRanking() {

    LogTools.trace(logger, 25, "AnalysisController.windowRanking()");

    launchWindow(_rankingFrame, _rankingEnabler, _frame);
  }

  /**
   * Bring up the runlist window.
   */
  public void viewResults() {

    LogTools.trace(logger, 25, "AnalysisController.viewResults()");

    launchWindow(_runListGUI, _runListEnabler, _frame);
  }

  /**
   * Set the cycle and enable the cycle dependent menu items.
   */
  public void runSetCycle() {

    LogTools.trace(logger, 25, "AnalysisController.setCycle()");

    // When proceed() returns false, the current cycle windows and menu state stay as they are.
    if (_cycleController.proceed()) {
      initCycleComps();

      _runListEnabler.setEnabled(true);
      _rankingEnabler.setEnabled(true);
      _runEnabler.setEnabled(true);
    }
  }

  /**
   * Bring up the run analyse wizard.
   */
  public void runAnalyse() {

    LogTools.trace(logger, 25, "AnalysisController.runAnalyse()");

    // A new run controller for each request. Nothing is shown unless proceed() returns true.
    _runController = new RunController(_frame, _analysis);

    if (_runController.proceed()) {
      // Display the new run UI slightly moved
      _runGUI = _runController.getDialog();
      launchOneShotWindow(_runGUI, _runEnabler, "RUN ANALYSIS WINDOW", _frame);

      // Get the current run and display it in detail.
      Run run = _runController.getRun();
      // With no run there is nothing to open in detail.
      if (run == null) {
        return;
      }
      
      // Display details of new run execution if property set to true. 
      boolean displayIt = resources.getBooleanProperty("dss.run.show.on.execution", true);
      if (!displayIt) {
        return;
      }

      LogTools
          .trace(logger,
              25,
              "AnalysisController.runAnalyse() - Auto showing run - Auto showing run.");

      // Relies on initCycleComps() having run. The run and ranking menu items that lead here are
      // enabled only once a cycle exists.
      _runWindowController.openWindow(run);
    }
  }

  /**
   * Produce a report of all the runs in the analysis.
   */
  public boolean fileReport() {

    LogTools.trace(logger, 25, "AnalysisController.fileReport()");

    ReportManager rm = new DefaultReportManager();
    rm.reportAnalysis(_analysis, _runWindowController.getLastSortOrder(),
        _frame);
    // Always returns false, whatever the report manager did.
    return false;
  }

  /**
   * Import the axes and column contents from a matrix file into the current
   * base analysis.
   * 
   * @param importDir
   *          The directory to import the file from.
   */
  public File fileMatrixImport(File importDir) {

    LogTools.trace(logger, 25, "AnalysisController.fileMatrixImport()");

    File file = _importController.doImport(importDir);

    LogTools.trace(logger, 25,
        "AnalysisController.fileMatrixImport() - Imported file = " + file);

    return file;
  }

  /**
   * File the current analysis base issue configuration into a matrix file.
   * 
   * @param exportDir
   *          The directory to export to.
   */
  public File fileMatrixExport(File exportDir) {

    LogTools.trace(logger, 25, "AnalysisController.fileMatrixExport()");

    // Export the file(s)..
    File file = _exportController.doExport(exportDir);

    System.out.println("FILE created >> " + file.getName());

    LogTools.trace(logger, 25,
        "AnalysisController.fileMatrixExport() - Exported file = " + file);

    return file;
  }

  /**
   * Ranking generation action listener.
   * <p>
   * Runs the analysis later on the event dispatch thread.
   */
  ActionListener _rankingRunAdapter = new ActionListener() {

    /**
     * Simply call the runAnalyse() method
     */
    public void actionPerformed(final ActionEvent ev) {

      // Queues runAnalyse() to run after the current action event has been handled, on the event
      // dispatch thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          runAnalyse();
        }
      });
    }
  };

  /**
   * Launch the specified frame with nice single shot run.
   * 
   * @param f
   *          The frame.
   * @param enabler
   *          The enabler for the window menu item.
   * @param info
   *          The info string.
   * @param parent
   *          The parent frame, which is used to place the frame 'near' the top
   *          left corner.
   */
  void launchOneShotWindow(JFrame f, IEnabler enabler, String info, Frame parent) {

    LogTools.trace(logger, 25, "AppController.launchWindow()");

    // Register frame so that it is associated with its parent.
    // And for disposal when parent closed.
    registerWindow(f, enabler, info, parent);

    // Make it only appear once.
    f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // The listener added by registerWindow() turns this back on when the window closes.
    enabler.setEnabled(false);

    // Move window relative to top left of parent.
    WindowUtil.setLocationRelativeToTopLeft(f, parent, SoupUtil
        .getCascadingFrameOffset(resources));
    // Finally make the frame visible.
    f.setVisible(true);
  }

  /**
   * Launch the specified window.
   * 
   * @param f
   *          The frame.
   * @param enabler
   *          The enabler for the window menu item.
   * @param parent
   *          The parent frame, which is used to place the frame 'near' the top
   *          left corner.
   */
  void launchWindow(JFrame f, IEnabler enabler, Frame parent) {

    // The frame is not registered here because that happened when it was created. Registering
    // again would add a second set of listeners.
    enabler.setEnabled(false);

    // Move window relative to top left of parent.
    WindowUtil.setLocationRelativeToTopLeft(f, parent, SoupUtil
        .getCascadingFrameOffset(resources));
    // Finally make the frame visible.
    f.setVisible(true);

    // Brings the frame forward when it was already visible behind other windows.
    f.toFront();
  }

  /**
   * Register the window to be a child of the container.
   * <p>
   * Note: the window is added to the window manager using the specified info
   * parameter.
   * 
   * @param w
   *          The window.
   * @param enabler
   *          The window menu enabler.
   * @param info
   *          The info string.
   * @param parent
   *          The parent frame.
   */
  void registerWindow(final Window w, final IEnabler enabler, final String info,
      final Frame parent) {

    // Add the window to the window manager.
    try {
      // A failure is only logged. The listeners are still added and the window is still packed.
      windowMgr.add(w, info, parent, true);
    } catch (WindowManagerException wmex) {
      LogTools.warn(logger, "AppController.registerWindow() - "
          + "Failed to add " + info + "to window manager.  Reason: "
          + wmex.getMessage());
    }

    // Both events re-enable the item. windowClosing covers frames hidden on close, which never
    // fire windowClosed. windowClosed covers windows disposed by code, such as the old run list
    // frame, which never fire windowClosing.
    w.addWindowListener(new SmarterWindowAdapter(w) {

      public void windowClosing(WindowEvent wev) {
        LogTools.info(logger, "Window Closing (info=" + info + ")...");
        if (!_closed) {
          enabler.setEnabled(true);
        }
      }


      public void windowClosed(WindowEvent wev) {
        LogTools.info(logger, "Window Closed (info=" + info + ")...");
        if (!_closed) {
          enabler.setEnabled(true);
        }
        // Keeps the base adapter's own closed handling after the menu update.
        super.windowClosed(wev);
      }
    });
    w.pack();

  }

  /**
   * Launch the specified dialog.
   * 
   * @param d
   *          The dialog.
   * @param enabler
   *          The enabler for the window menu item.
   * @param info
   *          The info string.
   * @param parent
   *          The parent frame, which is used to place the dialog 'near' the top
   *          left corner.
   */
  void launchOneShotWindow(JDialog d, IEnabler enabler, String info, Frame parent) {

    // Register the dialog.
    registerWindow(d, enabler, info, parent);

    // Make it only appear once.
    d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // Re-enabled by the registerWindow() listener when the dialog is closed or disposed.
    enabler.setEnabled(false);

    // Move dialog relative to top left of parent.
    WindowUtil.setLocationRelativeToTopLeft(d, parent, SoupUtil
        .getCascadingFrameOffset(resources));
    // Finally make the dialog visible.
    d.setVisible(true);

  }

  //
  // Members
  //

  /* Get the logger */
  private static final Logger logger = LogFactory.getLogger();

  /* Get the shared resources */
  private static final ResourceProvider resources = Singleton.Factory
      .getInstance().getResourceProvider();

  /* Utility to manage window hierarchy */
  private static final WindowManager windowMgr = Singleton.Factory
      .getInstance().getWindowManager();
}
