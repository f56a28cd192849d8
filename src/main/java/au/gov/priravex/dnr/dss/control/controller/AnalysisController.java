/*
 * Ties one open analysis to its windows and menu items: most per-analysis windows are built once
 * up front and then shown again on menu commands. The constructor fetches the menu enablers first,
 * then builds and registers the run list, criteria, alternatives, stakeholders and ranking windows
 * against the analysis cycle, binds the matrix view to the main frame, and finally enables the
 * menus. Each registered window is a child of the main frame in the shared window manager, turns
 * its menu item off while shown and turns it back on when closed. Issue and run windows are
 * instead built anew on each command and disposed on close; close() removes the children and
 * disables the menus.
 */
package au.gov.priravex.dnr.dss.control.controller;

import au.gov.priravex.dnr.dss.control.controller.specific.AlternativesController;
import au.gov.priravex.dnr.dss.control.controller.specific.CriteriaController;
import au.gov.priravex.dnr.dss.control.controller.specific.ExportController;
import au.gov.priravex.dnr.dss.control.controller.specific.ImportController;
import au.gov.priravex.dnr.dss.control.controller.specific.IssueController;
import au.gov.priravex.dnr.dss.control.controller.specific.RunController;
import au.gov.priravex.dnr.dss.control.controller.specific.RunListController;
import au.gov.priravex.dnr.dss.control.controller.specific.RunWindowController;
import au.gov.priravex.dnr.dss.control.controller.specific.StakeholdersController;
import au.gov.priravex.dnr.dss.event.ResultSetListener;
import au.gov.priravex.dnr.dss.interfaces.IEnabler;
import au.gov.priravex.dnr.dss.interfaces.command.IAnalysisCommands;
import au.gov.priravex.dnr.dss.interfaces.menu.IAnalysisMenuEnabler;
import au.gov.priravex.dnr.dss.model.Analysis;
import au.gov.priravex.dnr.dss.model.Cycle;
import au.gov.priravex.dnr.dss.model.DynamicRanking;
import au.gov.priravex.dnr.dss.model.Matrix;
import au.gov.priravex.dnr.dss.model.Run;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.matrix.MatrixComponent;
import au.gov.priravex.dnr.dss.v1.ranking.RankingEditor;
import au.gov.priravex.dnr.dss.v1.report.interfaces.ReportManager;
import au.gov.priravex.dnr.dss.v1.util.DSSUtil;
import au.gov.priravex.dnr.dss.v1.util.window.WindowUtil;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManagerException;
import au.net.ixrorio.util.NotificationList;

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
import javax.swing.WindowConstants;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class AnalysisController implements IAnalysisCommands
{
    private static final Logger logger = LogFactory.getLogger();
    
    /**
     * These three managers are read from the global framework by field initialisers, which run
     * before the constructor body, so the framework's global manager must already be set up when
     * this object is created.
     */
    ResourceManager resources = Framework.getGlobalManager().getResourceManager();
    WindowManager windowMgr = Framework.getGlobalManager().getWindowManager();
    ReportManager reportMgr = Framework.getGlobalManager().getReportManager();

    private Analysis _analysis = null;
    private IAnalysisMenuEnabler _menuEnabler;
    private RunWindowController _runWindowController;
    
    /**
     * Main application frame; every registered window is added as its child in the window manager
     * and positioned relative to its top-left corner.
     */
    Frame           _frame                      = null;
    JFrame          _issueGUI                   = null;
    JFrame          _stakeholdersGUI            = null;
    JFrame          _criteriaGUI                = null;
    JFrame          _alternativesGUI            = null;
    JFrame          _cellGUI                    = null;
    JFrame          _rankingGUI                 = null;
    JFrame          _runListGUI                 = null;
    JDialog         _runGUI                     = null;
    
    /**
     * Menu-item switches taken from the menu enabler; each one is turned off while its window is
     * showing and on again when that window closes.
     */
    IEnabler        _issueEnabler               = null;
    IEnabler        _stakeholdersEnabler        = null;
    IEnabler        _criteriaEnabler            = null;
    IEnabler        _alternativesEnabler        = null;
    IEnabler        _rankingEnabler             = null;
    IEnabler        _runListEnabler          = null;
    IEnabler        _runEnabler                 = null;

    RunListController     _runListController       = null;
    RunController           _runController             = null;
    
    ResultSetListener       _listenerResultSet         = null;
    
    MatrixComponent         _matrixComponent;
    RankingEditor           _rankingEditor;
    JFrame                  _rankingFrame;
    ImportController        _importController;
    ExportController        _exportController;

    /**
     * The step order matters: initEnablers must run before initComps and initV1comps, because
     * registerWindow captures the enabler it is given inside close listeners, and a still-null
     * field would be captured and fail when the window closes. setMenus comes last, so the items
     * are only turned on once their windows exist.
     */
    public AnalysisController(Analysis analysis, IAnalysisMenuEnabler menuEnabler, Frame frame)
    {
        super();
        
        LogTools.trace(logger,25,"AnalysisController.constructor()");

        _analysis     = analysis;
        _menuEnabler = menuEnabler;
        _frame        = frame;
        
        initEnablers();
        
        initComps();
        initV1comps();
        
        setMenus();
    }

    /**
     * Only valid after initV1comps has set the matrix component, which the constructor guarantees.
     */
    public JComponent getMatrixUI() {
    	return _matrixComponent.getUIComponent();
    }
    
    /**
     * Builds the long-lived windows once per analysis; later menu commands only position and show
     * these same frames again.
     */
    void initComps() {
        
        Cycle cycle = _analysis.getCycle();
        
        //Create run window controller
        _runWindowController = new RunWindowController(_analysis.getCycle());
        
        //RUN LIST - pass in the run list for the cycle to render in a UI form
        _runListController = new RunListController(cycle, _runWindowController);
        // The run window controller is created first because the run list controller needs it, and
        // only then can it be given the run list frame as its container.
        _runListGUI = _runListController.getFrame();
        _runWindowController.setContainer(_runListGUI);
        
        //add the gui to the window manager
        registerWindow(_runListGUI, _runListEnabler, "RUN LIST WINDOW", _frame);
        
        //Create import controller
        _importController = new ImportController(_frame, _analysis.getCycle());

        //Create export controller
        _exportController = new ExportController(_frame, _analysis.getCycle());
        
        //CRITERIA
        
        //Make a list of criteria based on the criteria list in the cycle
        NotificationList criteriaList = _analysis.getCycle().getCriteriaList();
        
        //Create criteria controller and add the gui to the window manager
        CriteriaController cricontroller = new CriteriaController(criteriaList);
        _criteriaGUI = cricontroller.getFrame();
        registerWindow(_criteriaGUI, _criteriaEnabler, "CRITERIA WINDOW", _frame);
        
        //ALTERNATIVES - same as above
        
        //Make a list of alternatives based on the altnernative list in the cycle
        NotificationList alternativesList = _analysis.getCycle().getAlternativesList();
        
        //Create alternatives controller and add the gui to the window manager
        AlternativesController altcontroller = new AlternativesController(alternativesList);
        _alternativesGUI = altcontroller.getFrame();
        registerWindow(_alternativesGUI, _alternativesEnabler, "ALTERNATIVES WINDOW", _frame);
        
        //STAKEHOLDERS - 
        
        //Make a list of stakeholders based on the stakeholder list in the cycle
        NotificationList stakeholdersList = _analysis.getCycle().getStakeholdersList();
        
        //Create stakeholder controller and add the gui to the window manager
        StakeholdersController stakecontroller = new StakeholdersController(stakeholdersList);
        _stakeholdersGUI = stakecontroller.getFrame();
        registerWindow(_stakeholdersGUI, _stakeholdersEnabler, "STAKEHOLDER WINDOW", _frame);
    }
    
    /**
     * Binds the matrix view to the main frame and builds the ranking editor in its own frame. That
     * frame hides rather than disposes on close, so windowRanking can show the same frame again.
     */
    protected void initV1comps() {
        LogTools.trace(logger,25,"AnalysisController.initV1comps() - Creating matrix component and window.");

        // Whatever MatrixComponent.getInstance returns is bound to this cycle's matrix, criteria
        // and alternatives lists.
        _matrixComponent = MatrixComponent.getInstance();
        
        NotificationList alternativesList  = _analysis.getCycle().getAlternativesList();
        NotificationList criteriaList  = _analysis.getCycle().getCriteriaList();
        
        Matrix matrix = _analysis.getCycle().getMatrix();
        _matrixComponent.setModel(matrix,criteriaList,alternativesList);

        _matrixComponent.setContainer(_frame);

        LogTools.trace(logger,25,"AnalysisController.initV1comps() - Creating ranking editor and window.");
        _rankingEditor = new RankingEditor();

        String title = resources.getProperty("dss.gui.ranking.title","RANKING");
        _rankingFrame = new JFrame(title);
        
        _rankingFrame.getContentPane().add(_rankingEditor.getUIComponent());
        _rankingFrame.pack();
        _rankingFrame.setSize(_rankingFrame.getSize().width,400);
        // Take care of our window closing event
        _rankingFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        // This listener and the two added later by registerWindow all re-enable the ranking menu
        // item on close; setting it true more than once has no further effect.
        _rankingFrame.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {  
                // Tell our menu controller that it's safe to open another ranking
                // window.
                _rankingEnabler.setEnabled(true);
            }    
        });
        _rankingEditor.setContainer(_rankingFrame);
        DynamicRanking ranking = _analysis.getCycle().getRanking();
        criteriaList = _analysis.getCycle().getCriteriaList();
        _rankingEditor.setModel(ranking,ranking.getRoot(),criteriaList);
        // Pressing run in the ranking editor takes the same path as the run-analyse menu command.
        _rankingEditor.setRunAction(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                runAnalyse();
            }
        });
        registerWindow(_rankingFrame,_rankingEnabler,"RANKING WINDOW",_frame);
        LogTools.trace(logger,25,"AnalysisController.initV1comps() - No longer creating report options and dialog.");
    }
    
    /**
     * Children of the main frame are removed first; a window-manager failure is only logged, so
     * the menu items are still disabled afterwards.
     */
    public void close() {
    	
		LogTools.trace(logger,25,"AnalysisController.close()");
		
    	try
		{
			windowMgr.removeChildren(_frame);
		}
		catch (WindowManagerException wmex)
		{
			// Just log and continue.
			LogTools.warn(logger,"AppController.close() - Failed to remove all children.  Reason: " + wmex.getMessage());
		}
			
    	clearMenus();
    }

    /**
     * Maps each window to its menu item; the run list window uses the view-results item and the
     * run dialog uses the run-analyse item.
     */
    protected void initEnablers()
    {
        _issueEnabler = _menuEnabler.getWindowIssueEnabler();
        _stakeholdersEnabler = _menuEnabler.getWindowStakeholdersEnabler();
        _criteriaEnabler = _menuEnabler.getWindowCriteriaEnabler();
        _alternativesEnabler = _menuEnabler.getWindowAlternativesEnabler();
        _rankingEnabler = _menuEnabler.getWindowRankingEnabler();
        _runListEnabler = _menuEnabler.getViewResultsEnabler();
        _runEnabler = _menuEnabler.getRunAnalyseEnabler();
    }


    /**
     * Called once all windows exist, making every analysis command available.
     */
    protected void setMenus()
    {
        _issueEnabler.setEnabled(true);
        _stakeholdersEnabler.setEnabled(true);
        _criteriaEnabler.setEnabled(true);
        _alternativesEnabler.setEnabled(true);
        _rankingEnabler.setEnabled(true);
        _runListEnabler.setEnabled(true);
        _runEnabler.setEnabled(true);
    }

    /**
     * Mirror of setMenus, used by close() so no command can reach a closed analysis.
     */
    protected void clearMenus()
    {
        _issueEnabler.setEnabled(false);
        _stakeholdersEnabler.setEnabled(false);
        _criteriaEnabler.setEnabled(false);
        _alternativesEnabler.setEnabled(false);
        _rankingEnabler.setEnabled(false);
        _runListEnabler.setEnabled(false);
        _runEnabler.setEnabled(false);
    }

    /**
     * A fresh issue controller and frame are made on every call, so each opening reflects the
     * current analysis, and the frame is disposed when closed.
     */
    public void windowIssue() {
        LogTools.trace(logger,25,"AnalysisController.windowIssue()");
        IssueController controller = new IssueController(_analysis);
        _issueGUI = controller.getFrame();
        launchOneShotWindow(_issueGUI, _issueEnabler, "ISSUE WINDOW", _frame);
    }
    
    public void windowStakeholders() {
        LogTools.trace(logger,25,"AnalysisController.windowStakeholders()");
        // Reuses the frame built in initComps rather than creating a new one.
        launchWindow(_stakeholdersGUI, _stakeholdersEnabler, _frame);
    }
    
    public void windowCriteria() {
        LogTools.trace(logger,25,"AnalysisController.windowCriteria()");
        launchWindow(_criteriaGUI, _criteriaEnabler, _frame); }
    public void windowAlternatives() {
        LogTools.trace(logger,25,"AnalysisController.windowAlternatives()");
        launchWindow(_alternativesGUI, _alternativesEnabler, _frame); }
    public void windowRanking() {
        LogTools.trace(logger,25,"AnalysisController.windowRanking()");
         launchWindow(_rankingFrame,_rankingEnabler,_frame);
    }

    public void viewResults() {
        LogTools.trace(logger,25,"AnalysisController.viewResults()");
        launchWindow(_runListGUI, _runListEnabler, _frame);
    }

    /**
     * A new RunController is made on every call, and its proceed() decides whether the run dialog
     * is shown. Afterwards, if the controller holds a run and the property
     * dss.run.show.on.execution is true (true when unset), that run's window is opened at once.
     */
    public void runAnalyse() {
        LogTools.trace(logger,25,"AnalysisController.runAnalyse()");

        Cycle cycle = _analysis.getCycle();
        _runController = new RunController(_frame, cycle);

        if (_runController.proceed())
        {
            _runGUI = _runController.getDialog();
            launchOneShotWindow(_runGUI, _runEnabler, "RUN ANALYSIS WINDOW", _frame);
        }
    	Run run = _runController.getRun();
    	// Without a run there is nothing to display, so the property is not consulted.
    	if (run == null) return;
        
		boolean displayIt = resources.getBooleanProperty("dss.run.show.on.execution",true);
		if (!displayIt) return;
		LogTools.trace(logger,25,"AnalysisController.runAnalyse() - Auto showing run - Auto showing run.");
        _runWindowController.openWindow(run);
    }
        
    /**
     * Reports on the whole analysis using the sort order last used in a run window; the result is
     * always false.
     */
    public boolean fileReport()
    {
        LogTools.trace(logger,25,"AnalysisController.fileReport()");
        reportMgr.reportAnalysis(_analysis, _runWindowController.getLastSortOrder(), _frame);
        return false; 
    }

    /**
     * The import controller receives the given directory, and the file it returns is passed
     * straight back to the caller.
     */
    public File fileMatrixImport(File importDir)
    {
        LogTools.trace(logger,25,"AnalysisController.fileMatrixImport()");
        File file = _importController.doImport(importDir);
        LogTools.trace(logger,25,"AnalysisController.fileMatrixImport() - Imported file = " + file);
        return file;
    }

    /**
     * Mirrors fileMatrixImport: the export controller receives the directory, and its returned
     * file goes back to the caller.
     */
    public File fileMatrixExport(File exportDir)
    {
        LogTools.trace(logger,25,"AnalysisController.fileMatrixExport()");
        File file = _exportController.doExport(exportDir);
        LogTools.trace(logger,25,"AnalysisController.fileMatrixExport() - Exported file = " + file);
        return file;
    }

    /**
     * Used for frames created fresh per command: it registers the frame anew, sets it to be
     * disposed on close, disables its menu item and shows it offset from the parent's top-left by
     * the configured cascade step. Disposal fires windowClosed, whose listener re-enables the
     * item.
     */
    void launchOneShotWindow(JFrame f, final IEnabler enabler, String info, Frame parent)
    {
        LogTools.trace(logger,25,"AppController.launchWindow()");
        
		registerWindow(f,enabler,info,parent);
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        enabler.setEnabled(false);
        
        WindowUtil.setLocationRelativeToTopLeft(f,parent,DSSUtil.getCascadingFrameOffset(resources));
        f.show();
    }
        
    /**
     * For windows already registered in initComps or initV1comps: it only disables the menu item,
     * positions the window and shows it. Registering again would add duplicate close listeners and
     * a second window-manager entry.
     */
    void launchWindow(JFrame f, final IEnabler enabler, Frame parent)
    {
        enabler.setEnabled(false);
        
        WindowUtil.setLocationRelativeToTopLeft(f,parent,DSSUtil.getCascadingFrameOffset(resources));
        f.show();
    }

    /**
     * A registration failure is logged and otherwise ignored, so the window still gets its
     * listeners and is packed. Both windowClosing and windowClosed re-enable the item: the first
     * fires when the user asks to close a window, even one that is only hidden; the second fires
     * after disposal, including a dispose() called from code.
     */
    void registerWindow(Window w, final IEnabler enabler, String info, Frame parent)
    {
        // Let our window manager know about the new child.
		try
		{
			windowMgr.add(w,info,parent,true);
		}
		catch (WindowManagerException wmex)
		{
			LogTools.warn(logger,"AppController.registerWindow() - Failed to add " + info + 
						"to window manager.  Reason: " + wmex.getMessage());
		}

        w.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent wev) {
                enabler.setEnabled(true);
            }
        });

		w.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent wev) {
				enabler.setEnabled(true);
			}
		});

		// Packing sizes the window to its content's preferred size before it is first shown.
		w.pack();
    }

    /**
     * Dialog version of the one-shot launch, used for the run dialog, with the same steps as the
     * frame version: register, dispose on close, disable the item, position and show.
     */
    void launchOneShotWindow(JDialog d, final IEnabler enabler, String info, Frame parent)
    {        
        registerWindow(d,enabler,info,parent);
        d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        enabler.setEnabled(false);
        
        WindowUtil.setLocationRelativeToTopLeft(d,parent,DSSUtil.getCascadingFrameOffset(resources));
        d.show();
    }
}
