/*
 * Builds the application's main window: a menu bar with File, Window, View, Run and Help menus, a
 * status line at the bottom, and a central panel that shows either a background image or a
 * supplied component. The constructor creates every widget. It then calls init, which labels the
 * widgets from resource keys, disables every menu item and assembles the menus and content pane.
 * Callers wire behaviour afterwards: each setCommand method attaches an ICommand to one item, and
 * each get...Enabler method returns that item so it can be switched on. setActiveComponent and
 * setActiveBackground share the _active and _component fields, and setBackground rebuilds the
 * central panel from them.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.MissingResourceException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.dorledex.facilitator.port.command.ICommand;
import org.dorledex.facilitator.port.general.IEnabler;
import org.dorledex.facilitator.port.general.IMenuEnabler;
import org.dorledex.facilitator.port.view.support.CommandAdapter;
import org.dorledex.facilitator.port.view.support.EnableMenuItem;
import org.dorledex.facilitator.port.view.support.ImagePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.SmarterFrame;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The IMenuEnabler side of this class is the set of get...Enabler methods near the end, which hand
 * each menu item out as an IEnabler.
 */
public class AppGUI extends SmarterFrame implements IMenuEnabler
{
	/** Whether the active component is shown instead of the inactive background image. */
	boolean _active;
	/**
	 * Null until setActiveComponent is called; setBackground only adds it to the panel when
	 * _active is true.
	 */
	JComponent _component;

	/**
	 * Read once from resources in the constructor; init copies it into the frame title.
	 */
	String _title;
	/**
	 * Fixed text placed in the status bar by init; nothing in this class changes it later.
	 */
	String _status;
	/**
	 * Resource path handed to getSystemResource in init to load the inactive background.
	 */
	String _inactiveimage;
	Color _background;
	Color _foreground;
	
	/**
	 * Container in the frame's CENTER region; setBackground keeps either imageInActive or
	 * _component in its own CENTER.
	 */
	JPanel imagepanel;
	ImagePanel imageInActive;
	JLabel statusBar;

	JMenuBar menuBar;
	JMenu menuFile;
	JMenu menuWindow;
	JMenu menuView;
	JMenu menuRun;
	JMenu menuHelp;
	/**
	 * Submenu of File that holds the matrix import and export items; it is not added to the menu
	 * bar itself.
	 */
	JMenu menuMatrix;
	
	/**
	 * Each EnableMenuItem is returned as an IEnabler by a getter below, so it must implement that
	 * interface for this class to compile.
	 */
	EnableMenuItem menuFileNew;
	EnableMenuItem menuFileOpen;
	EnableMenuItem menuFileClose;
	EnableMenuItem menuFileSave;
	EnableMenuItem menuFileSaveAs;
	EnableMenuItem menuFileReport;
	EnableMenuItem menuFileMatrixImport;
	EnableMenuItem menuFileMatrixExport;
	EnableMenuItem menuFileExit;
	
	EnableMenuItem menuWindowIssue;
	EnableMenuItem menuWindowStakeholders;
	EnableMenuItem menuWindowCriteria;
	EnableMenuItem menuWindowAlternatives;
	EnableMenuItem menuWindowRanking;
	EnableMenuItem menuWindowOptions;

	EnableMenuItem menuRunAnalyse;
	EnableMenuItem menuRunSetCycle;
	
	EnableMenuItem menuViewResults;

	EnableMenuItem menuHelpDSSBrowser;
	EnableMenuItem menuHelpOnlineResources;
	EnableMenuItem menuHelpOnlineUpdates;
	EnableMenuItem menuHelpAbout;

	
	public AppGUI() {
		super();
		_active = false;
		// Starting inactive with no component means the first setBackground, run from init, shows
		// the image panel.
		_component = null;

		// The second argument of each getProperty call is the fallback text used in place of a
		// missing key.
		_title = resources.getProperty("dss.gui.main.title", "Decision Support System");
		_status = resources.getProperty("dss.gui.main.status", "Decision Support System");
		_inactiveimage = resources.getProperty("dss.gui.main.background", "image/bg.gif");
		// Frame colours are fixed here rather than read from resources; init applies them to the
		// frame and the status bar.
		_background = Color.lightGray;
		_foreground = Color.black;

		imagepanel = new JPanel();
		imageInActive = new ImagePanel();
		statusBar = new JLabel();

		menuBar = new JMenuBar();

		menuFile = new JMenu();
		menuWindow = new JMenu();
		menuView = new JMenu();
		menuRun = new JMenu();
		menuHelp = new JMenu();

		// Created with the top-level menus but attached under File in init, not to the menu bar.
		menuMatrix = new JMenu();

		// create menu items
		menuFileNew = new EnableMenuItem();
		menuFileOpen = new EnableMenuItem();
		menuFileClose = new EnableMenuItem();
		menuFileSave = new EnableMenuItem();
		menuFileSaveAs = new EnableMenuItem();
		menuFileReport = new EnableMenuItem();
		menuFileMatrixImport = new EnableMenuItem();
		menuFileMatrixExport = new EnableMenuItem();
		menuFileExit = new EnableMenuItem();

		menuWindowIssue = new EnableMenuItem();
		menuWindowStakeholders = new EnableMenuItem();
		menuWindowCriteria = new EnableMenuItem();
		menuWindowAlternatives = new EnableMenuItem();
		menuWindowRanking = new EnableMenuItem();
		menuWindowOptions = new EnableMenuItem();

		menuRunAnalyse = new EnableMenuItem();
		menuRunSetCycle = new EnableMenuItem();

		menuViewResults = new EnableMenuItem();

		menuHelpDSSBrowser = new EnableMenuItem();
		menuHelpOnlineResources = new EnableMenuItem();
		menuHelpOnlineUpdates = new EnableMenuItem();
		menuHelpAbout = new EnableMenuItem();

		// init configures the fields assigned above, so it has to run after all of them exist.
		init();
		// Closing the window disposes the frame instead of only hiding it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	} // AppGUI

	/** Set the component shown in the main panel while the background is active. */
	public void setActiveComponent(JComponent comp) { _component = comp; }

	/**
	 * Unlike setActiveComponent, this rebuilds and repaints the central panel at once. To show a
	 * new component, call setActiveComponent first and then this with true. Passing true while
	 * _component is still null hands a null component to Container.add.
	 */
	public void setActiveBackground(boolean active) {
		_active = active;
		setBackground();
	} // setActiveBackground

	//**********************************************************************
	// Protected methods
	//**********************************************************************

	/** Initialise the user interface. */
	protected void init() {
		this.setForeground(_foreground);
		// Resolves to the inherited setBackground(Color), not the no-argument panel rebuild below.
		this.setBackground(_background);
		// setup status panel.
		statusBar.setForeground(_foreground);
		statusBar.setBackground(_background);
		statusBar.setText(_status);
		statusBar.setHorizontalAlignment(SwingConstants.CENTER);
		// Centred both ways within the SOUTH strip the label is placed in at the end of init.
		statusBar.setVerticalAlignment(SwingConstants.CENTER);
		// setup frame layout and title
  		this.getContentPane().setLayout(new BorderLayout() );
  		// The title comes from the resource key read in the constructor, defaulting to "Decision
  		// Support System".
  		this.setTitle(_title);
		// init menus
		menuFile.setText(resources.getProperty("dss.gui.main.menu.file", "---"));
		// Any missing label key shows as "---" in the menu instead of failing.
		menuWindow.setText(resources.getProperty("dss.gui.main.menu.window", "---"));
		menuView.setText(resources.getProperty("dss.gui.main.menu.view", "---"));
		menuRun.setText(resources.getProperty("dss.gui.main.menu.run", "---"));
		menuHelp.setText(resources.getProperty("dss.gui.main.menu.help", "---"));
		// setup specific menus (that have not been referenced by above)
		menuMatrix.setText(resources.getProperty("dss.gui.main.menu.file.matrix", "---"));
		// File Menu
		menuFileNew.setText(resources.getProperty("dss.gui.main.menu.file.new", "---"));
		menuFileOpen.setText(resources.getProperty("dss.gui.main.menu.file.open", "---"));
		menuFileClose.setText(resources.getProperty("dss.gui.main.menu.file.close", "---"));
		menuFileSave.setText(resources.getProperty("dss.gui.main.menu.file.save", "---"));
		menuFileSaveAs.setText(resources.getProperty("dss.gui.main.menu.file.saveas", "---"));
		menuFileReport.setText(resources.getProperty("dss.gui.main.menu.file.report", "---"));
		menuFileExit.setText(resources.getProperty("dss.gui.main.menu.file.exit", "---"));

		menuFileMatrixImport.setText(resources.getProperty("dss.gui.main.menu.file.matrix.import", "---"));
		menuFileMatrixExport.setText(resources.getProperty("dss.gui.main.menu.file.matrix.export", "---"));
		// Windows Menu
		menuWindowIssue.setText(resources.getProperty("dss.gui.main.menu.window.issue", "---"));
		menuWindowStakeholders.setText(resources.getProperty("dss.gui.main.menu.window.stakeholder", "---"));
		menuWindowCriteria.setText(resources.getProperty("dss.gui.main.menu.window.criteria", "---"));
		menuWindowAlternatives.setText(resources.getProperty("dss.gui.main.menu.window.alternative", "---"));
		menuWindowRanking.setText(resources.getProperty("dss.gui.main.menu.window.ranking", "---"));
		menuWindowOptions.setText(resources.getProperty("dss.gui.main.menu.window.options", "---"));
		// Run Menu
		menuRunAnalyse.setText(resources.getProperty("dss.gui.main.menu.run.analysis", "---"));
		menuRunSetCycle.setText(resources.getProperty("dss.gui.main.menu.run.set.cycle", "---"));
		// View Menu
		menuViewResults.setText(resources.getProperty("dss.gui.main.menu.view.results", "---"));
		// Help Menu
		menuHelpDSSBrowser.setText(resources.getProperty("dss.gui.main.menu.help.browser.manual", "---"));
		menuHelpOnlineResources.setText(resources.getProperty("dss.gui.main.menu.help.online.resources", "---"));
		menuHelpOnlineUpdates.setText(resources.getProperty("dss.gui.main.menu.help.online.updates", "---"));
		menuHelpAbout.setText(resources.getProperty("dss.gui.main.menu.help.about", "---"));
		
		// menu items start disabled.
		menuFileNew.setEnabled(false);
		// Every item starts disabled, including Exit and About. Each stays unusable until a caller
		// enables it through the matching get...Enabler method.
		menuFileOpen.setEnabled(false);
		menuFileClose.setEnabled(false);
		menuFileSave.setEnabled(false);
		menuFileSaveAs.setEnabled(false);
		menuFileMatrixImport.setEnabled(false);
		menuFileMatrixExport.setEnabled(false);
		menuFileReport.setEnabled(false);
		menuFileExit.setEnabled(false);

		menuWindowIssue.setEnabled(false);
		menuWindowStakeholders.setEnabled(false);
		menuWindowCriteria.setEnabled(false);
		menuWindowAlternatives.setEnabled(false);
		menuWindowRanking.setEnabled(false);
		menuWindowOptions.setEnabled(false);

		menuRunAnalyse.setEnabled(false);
		menuRunSetCycle.setEnabled(false);

		menuViewResults.setEnabled(false);

		menuHelpDSSBrowser.setEnabled(false);
		menuHelpOnlineResources.setEnabled(false);
		menuHelpOnlineUpdates.setEnabled(false);
		menuHelpAbout.setEnabled(false);
		// setup background image
		try { imageInActive.setImage(resources.getSystemResource(_inactiveimage)); }
		catch(MissingResourceException ex) {
			// A missing background image only logs a warning; construction continues and the frame
			// still opens.
			LogTools.warn(logger, "Could not load image.", ex);
		} // catch
		// add menu items to menu Bar

		/*
		 * Setup File Menu
		 */
		menuFile.add(menuFileNew);
		menuFile.add(menuFileOpen);
		menuFile.add(menuFileClose);
		// Separators split File into open/close, save, report, matrix and exit groups.
		menuFile.addSeparator();
		menuFile.add(menuFileSave);
		menuFile.add(menuFileSaveAs);
		menuFile.addSeparator();
		menuFile.add(menuFileReport);
		menuFile.addSeparator();
		// The matrix submenu sits in File here; its items are added later, and Swing shows
		// whatever the submenu holds when it opens.
		menuFile.add(menuMatrix);
		menuFile.add(menuFileMatrixExport);
		menuFile.addSeparator();
		menuFile.add(menuFileExit);

		/*
		 * Setup windows menu
		 */
		menuWindow.add(menuWindowIssue);
		menuWindow.add(menuWindowStakeholders);
		menuWindow.add(menuWindowCriteria);
		menuWindow.add(menuWindowAlternatives);
		menuWindow.add(menuWindowRanking);
		// Options is set apart from the four data windows and ranking by a separator.
		menuWindow.addSeparator();
		menuWindow.add(menuWindowOptions);

		/*
		 * Setup run menu
		 */
		menuRun.add(menuRunAnalyse);
		menuRun.add(menuRunSetCycle);

		/*
		 * Setup view menu
		 */
		menuView.add(menuViewResults);
		
		/*
		 * Setup help menu
		 */
		menuHelp.add(menuHelpDSSBrowser);
		menuHelp.addSeparator();
		menuHelp.add(menuHelpOnlineResources);
		menuHelp.add(menuHelpOnlineUpdates);
		menuHelp.addSeparator();
		menuHelp.add(menuHelpAbout);

		/*
		 * Setup specific (sub) menus - these should always be added to
		 * one of the main menus above.
		 */
		menuMatrix.add(menuFileMatrixImport);
		menuMatrix.add(menuFileMatrixExport);

		// add main menu items to menu Bar
  		menuBar.add(menuFile);
  		// Menu bar order is File, Window, View, Run, Help, which differs from the order in which
  		// the menus were created.
  		menuBar.add(menuWindow);
		menuBar.add(menuView);
		menuBar.add(menuRun);
  		menuBar.add(menuHelp);
		// add menus and statusbar
		this.setJMenuBar(menuBar);
		// The status bar takes the SOUTH strip, so the central panel gets all remaining space.
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		getContentPane().add(imagepanel, BorderLayout.CENTER);
		// The layout is set after adding the panel, but setBackground installs children with a
		// CENTER constraint and needs this BorderLayout to fill the area.
		imagepanel.setLayout(new BorderLayout());
		// set initial background
		setBackground();
	} // init

	/**
	 * Both candidate children are removed first so only one ever sits in the CENTER region;
	 * removing a component that is not present does nothing, and removeAll also takes off an
	 * active component that was replaced since. This no-argument method is separate
	 * from the inherited setBackground(Color) called in init.
	 */
	protected void setBackground() {
		if(imageInActive != null) { imagepanel.remove(imageInActive); }
		// Trace: with component A set, activating removes the image, clears A if present, and adds
		// A. Deactivating then removes the image (absent, so nothing happens), clears A through
		// removeAll, and adds the image back.
		if(_component != null) { imagepanel.removeAll(); }
		if(_active) {
			// Precondition: _component must be non-null when _active is true.
			imagepanel.add(BorderLayout.CENTER, _component);
			_component.invalidate();
		}
		else {
			imagepanel.add(BorderLayout.CENTER, imageInActive);
			imageInActive.invalidate();
		} // else
		// validate re-lays out the changed container tree before repaint draws the swapped child;
		// without these the old content can remain on screen.
		validate();
		doLayout();
		repaint();
	}


    /**************************************************************************
     * Methods for attaching  ICommand to menu items
     *************************************************************************/

	public void setCommandFileNew(ICommand c) { 
		// Each call adds another listener rather than replacing one. Calling a setter twice makes
		// both commands run when the item is chosen. The string and this frame are passed to
		// CommandAdapter with the command.
		menuFileNew.addActionListener(new CommandAdapter(c, "FILE NEW", this)); 
	}
	
	public void setCommandFileOpen(ICommand c) { 
		menuFileOpen.addActionListener(new CommandAdapter(c, "FILE OPEN", this)); 
	}
	
	public void setCommandFileClose(ICommand c) { 
		menuFileClose.addActionListener(new CommandAdapter(c, "FILE CLOSE", this)); 
	}
	
	public void setCommandFileSave(ICommand c) { 
		menuFileSave.addActionListener(new CommandAdapter(c, "FILE SAVE", this)); 
	}

	public void setCommandFileSaveAs(ICommand c) { 
		menuFileSaveAs.addActionListener(new CommandAdapter(c, "FILE SAVE AS", this)); 
	}

	public void setCommandFileReport(ICommand c) { 
		menuFileReport.addActionListener(new CommandAdapter(c, "FILE REPORT", this)); 
	}

	public void setCommandFileMatrixImport(ICommand c) { 
		// The label passed here is "FILE IMPORT", not a name built from the method name; the other
		// setters likewise use their own fixed labels.
		menuFileMatrixImport.addActionListener(new CommandAdapter(c, "FILE IMPORT", this)); 
	}

	public void setCommandFileMatrixExport(ICommand c) { 
		menuFileMatrixExport.addActionListener(new CommandAdapter(c, "FILE EXPORT", this)); 
	}

	public void setCommandFileExit(ICommand c) { 
		menuFileExit.addActionListener(new CommandAdapter(c, "FILE EXIT", this)); 
	}
	
	public void setCommandWindowIssue(ICommand c) { 
		menuWindowIssue.addActionListener(new CommandAdapter(c, "WINDOW ISSUE", this)); 
	}
	
	public void setCommandWindowStakeholders(ICommand c) { 
		menuWindowStakeholders.addActionListener(new CommandAdapter(c, "WINDOW STAKEHOLDERS", this)); 
	}
	
	public void setCommandWindowCriteria(ICommand c) { 
		menuWindowCriteria.addActionListener(new CommandAdapter(c, "WINDOW BASE CRITERIA", this)); 
	}

	public void setCommandWindowAlternatives(ICommand c) { 
		menuWindowAlternatives.addActionListener(new CommandAdapter(c, "WINDOW ALTERNATIVES", this)); 
	}
	
	public void setCommandWindowRanking(ICommand c) { 
		menuWindowRanking.addActionListener(new CommandAdapter(c, "WINDOW RANKING", this)); 
	}
	
	public void setCommandWindowOptions(ICommand c) { 
		menuWindowOptions.addActionListener(new CommandAdapter(c, "WINDOW OPTIONS", this)); 
	}
	
	public void setCommandRunAnalyse(ICommand c) { 
		menuRunAnalyse.addActionListener(new CommandAdapter(c, "RUN ANALYSIS", this)); 
	}

	public void setCommandRunSetCycle(ICommand c) { 
		// The Run menu's second item is labelled "SET CYCLE", without a RUN prefix.
		menuRunSetCycle.addActionListener(new CommandAdapter(c, "SET CYCLE", this)); 
	}
	
	public void setCommandViewResults(ICommand c) { 
		menuViewResults.addActionListener(new CommandAdapter(c, "VIEW RESULTS", this)); 
	}
	
	public void setCommandHelpDSSBrowser(ICommand c) { 
		menuHelpDSSBrowser.addActionListener(new CommandAdapter(c, "HELP BROWSER", this)); 
	}
	
	public void setCommandHelpOnlineResources(ICommand c) { 
		menuHelpOnlineResources.addActionListener(new CommandAdapter(c, "ONLINE RESOURCES", this)); 
	}

	public void setCommandHelpOnlineUpdates(ICommand c) { 
		menuHelpOnlineUpdates.addActionListener(new CommandAdapter(c, "ONLINE UPDATES", this)); 
	}
	
	public void setCommandHelpAbout(ICommand c) { 
		menuHelpAbout.addActionListener(new CommandAdapter(c, "HELP ABOUT", this)); 
	}
	
	/**************************************************************************
     * Methods for return IEnabler for the menu items
     *************************************************************************/

	public IEnabler getFileNewEnabler()
	{
		// Returns the live menu item itself, so enabling through the IEnabler changes this menu
		// directly.
		return menuFileNew;
	}

	public IEnabler getFileOpenEnabler()
	{
		return menuFileOpen;
	}

	public IEnabler getFileCloseEnabler()
	{
		return menuFileClose;
	}

	public IEnabler getFileSaveEnabler()
	{
		return menuFileSave;
	}

	public IEnabler getFileSaveAsEnabler()
	{
		return menuFileSaveAs;
	}

	public IEnabler getFileReportEnabler()
	{
		return menuFileReport;
	}

	public IEnabler getFileMatrixImportEnabler()
	{
		return menuFileMatrixImport;
	}

	public IEnabler getFileMatrixExportEnabler()
	{
		return menuFileMatrixExport;
	}

	public IEnabler getFileExitEnabler()
	{
		return menuFileExit;
	}

	public IEnabler getWindowIssueEnabler()
	{
		return menuWindowIssue;
	}

	public IEnabler getWindowStakeholdersEnabler()
	{
		return menuWindowStakeholders;
	}

	public IEnabler getWindowCriteriaEnabler()
	{
		return menuWindowCriteria;
	}

	public IEnabler getWindowAlternativesEnabler()
	{
		return menuWindowAlternatives;
	}

	public IEnabler getWindowRankingEnabler()
	{
		return menuWindowRanking;
	}

	public IEnabler getWindowOptionsEnabler()
	{
		return menuWindowOptions;
	}

	public IEnabler getRunAnalyseEnabler()
	{
		return menuRunAnalyse;
	}

	/**
	 * Breaks the naming pattern of the other getters but still returns the Run menu's set-cycle
	 * item.
	 */
	public IEnabler getSetCycleEnabler()
	{
		return menuRunSetCycle;
	}

	public IEnabler getViewResultsEnabler()
	{
		return menuViewResults;
	}

	public IEnabler getHelpDSSBrowserEnabler()
	{
		return menuHelpDSSBrowser;
	}

	public IEnabler getHelpOnlineResourcesEnabler()
	{
		return menuHelpOnlineResources;
	}

	public IEnabler getHelpOnlineUpdatesEnabler()
	{
		return menuHelpOnlineUpdates;
	}

	public IEnabler getHelpAboutEnabler()
	{
		// Last getter; the static logger and resources fields below are initialised when the class
		// loads, before any constructor reads from resources.
		return menuHelpAbout;
	}

	/** Logging Stuff. */ 
	private final static Logger logger = LogFactory.getLogger();
	/** Resource provider. */
	private final static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
} // AppGUI
