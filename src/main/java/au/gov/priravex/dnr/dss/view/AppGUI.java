package au.gov.priravex.dnr.dss.view;

import au.gov.priravex.dnr.dss.interfaces.IEnabler;
import au.gov.priravex.dnr.dss.interfaces.command.ICommand;
import au.gov.priravex.dnr.dss.interfaces.menu.IMenuEnabler;
import au.gov.priravex.dnr.dss.misc.Global;
import au.gov.priravex.dnr.dss.misc.exception.ResourceNotFoundException;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.view.support.CommandAdapter;
import au.gov.priravex.dnr.dss.view.support.EnableMenuItem;
import au.gov.priravex.dnr.dss.view.support.ImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
* Application GUI.
*
*/
public class AppGUI       extends JFrame
				  implements IMenuEnabler
{

	/**
	 * While false the centre panel shows the background image, and while true it shows _component.
	 * It starts false, so the frame opens on the image until setActiveBackground(true) is called.
	 */
	boolean _active = false;
	/**
	 * This must be non-null before setActiveBackground(true) is called. On that path setBackground
	 * adds and invalidates it without a null check.
	 */
	JComponent _component = null;

	/**
	 * These initialisers read the static resources field. It was assigned when the class loaded,
	 * so it is ready before any instance field runs.
	 */
	String _title      = resources.getProperty("dss.gui.main.title", "Decision Support System");		
	String _status     = resources.getProperty("dss.gui.main.status", "Decision Support System");		
 String _inactiveimage = resources.getProperty("dss.gui.main.background", "image/bg.gif");

	Color _background  = Color.lightGray;
	Color _foreground  = Color.black;

	JPanel      	imagepanel    = new JPanel();
	ImagePanel  	imageInActive = new ImagePanel();
	JLabel         statusBar;

	JMenuBar       menuBar;
	JMenu          menuFile, menuWindow, menuView, menuRun, menuHelp;
	JMenu 		   menuMatrix;

	EnableMenuItem menuFileNew, menuFileOpen, menuFileClose, menuFileSave, menuFileSaveAs,
		       menuFileReport, menuFileMatrixImport, menuFileMatrixExport, menuFileExit,
		       menuWindowIssue, menuWindowStakeholders, menuWindowCriteria,
		       menuWindowAlternatives, menuWindowRanking, menuWindowOptions,
		       menuRunAnalyse,
		       menuViewResults,
		       menuHelpDSSBrowser, menuHelpOnlineResources, menuHelpOnlineUpdates, menuHelpAbout;


/**
* Default constructor.
*/
public AppGUI()
{
	// Build it
	statusBar   = new JLabel();

	// Every widget is created before init() runs, because init() sets text on, disables and
	// assembles all of them.
	menuBar     = new JMenuBar();

	menuFile    = new JMenu();
	menuWindow  = new JMenu();
	menuView    = new JMenu();
	menuRun     = new JMenu();
	menuHelp    = new JMenu();

	menuMatrix  = new JMenu();

	menuFileNew    	         = new EnableMenuItem();
	menuFileOpen   	         = new EnableMenuItem();
	menuFileClose  	         = new EnableMenuItem();
	menuFileSave   	         = new EnableMenuItem();
	menuFileSaveAs 	         = new EnableMenuItem();
	menuFileReport 	         = new EnableMenuItem();
	menuFileMatrixImport     = new EnableMenuItem();
	menuFileMatrixExport     = new EnableMenuItem();
	menuFileExit   	         = new EnableMenuItem();
	menuWindowIssue	         = new EnableMenuItem();
	menuWindowStakeholders   = new EnableMenuItem();
	menuWindowCriteria 	     = new EnableMenuItem();
	menuWindowAlternatives   = new EnableMenuItem();
	menuWindowRanking  	     = new EnableMenuItem();
	menuWindowOptions  	     = new EnableMenuItem();
	menuRunAnalyse     	     = new EnableMenuItem();
	menuViewResults          = new EnableMenuItem();
	menuHelpDSSBrowser       = new EnableMenuItem();
	menuHelpOnlineResources  = new EnableMenuItem();
	menuHelpOnlineUpdates    = new EnableMenuItem();
	menuHelpAbout  	         = new EnableMenuItem();

	// Initialise it
	init();

	// Dispose of the frame when closed.
	this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
}

	/**
	* Set the 'active' component of the GUI.
	*/
	public void setActiveComponent(JComponent comp)
	{
		// Nothing is redrawn here. The component appears only on the next
		// setActiveBackground(true).
		_component = comp;
	}

	/**
	* Set the background
	*/
	public void setActiveBackground(boolean active)
	{
		// The swap happens immediately. Passing true requires a component to have been set
		// already.
		_active = active;
		setBackground();
	}

	/**
* Initialise it.
*/
protected void init()
{
	// init() is protected and called from the constructor. An override runs before any subclass
	// field initialisers, so it must not rely on them.
	this.setForeground(_foreground);
	this.setBackground(_background);

	statusBar.setForeground(_foreground);
	statusBar.setBackground(_background);
	statusBar.setText(_status);
	statusBar.setHorizontalAlignment(JLabel.CENTER);
	statusBar.setVerticalAlignment(JLabel.CENTER);

	this.getContentPane().setLayout(new BorderLayout());
	this.setTitle(_title);

	// Menu text
	menuFile.setText(resources.getProperty("dss.gui.main.menu.file", "---"));
	menuWindow.setText(resources.getProperty("dss.gui.main.menu.window", "---"));
	menuView.setText(resources.getProperty("dss.gui.main.menu.view", "---"));
	menuRun.setText(resources.getProperty("dss.gui.main.menu.run", "---"));
	menuHelp.setText(resources.getProperty("dss.gui.main.menu.help", "---"));

	// The Matrix submenu sits inside File and holds the import and export items.
	menuMatrix.setText(resources.getProperty("dss.gui.main.menu.file.matrix", "---"));

	menuFileNew.setText(  	             resources.getProperty("dss.gui.main.menu.file.new", "---"));
	menuFileOpen.setText(  	          resources.getProperty("dss.gui.main.menu.file.open", "---"));
	menuFileClose.setText( 	          resources.getProperty("dss.gui.main.menu.file.close", "---"));
	menuFileSave.setText(  	          resources.getProperty("dss.gui.main.menu.file.save", "---"));
	menuFileSaveAs.setText 	          (resources.getProperty("dss.gui.main.menu.file.saveas", "---"));
	menuFileReport.setText 	          (resources.getProperty("dss.gui.main.menu.file.report", "---"));
	menuFileExit.setText   	          (resources.getProperty("dss.gui.main.menu.file.exit", "---"));
	menuFileMatrixImport.setText      (resources.getProperty("dss.gui.main.menu.file.matrix.import", "---"));
	menuFileMatrixExport.setText      (resources.getProperty("dss.gui.main.menu.file.matrix.export", "---"));
	menuWindowIssue.setText	          (resources.getProperty("dss.gui.main.menu.window.issue", "---"));
	menuWindowStakeholders.setText    (resources.getProperty("dss.gui.main.menu.window.stakeholder", "---"));
	menuWindowCriteria.setText 	      (resources.getProperty("dss.gui.main.menu.window.criteria", "---"));
	menuWindowAlternatives.setText    (resources.getProperty("dss.gui.main.menu.window.alternative", "---"));
	menuWindowRanking.setText  	      (resources.getProperty("dss.gui.main.menu.window.ranking", "---"));
	menuWindowOptions.setText  	      (resources.getProperty("dss.gui.main.menu.window.options", "---"));
	menuRunAnalyse.setText     	      (resources.getProperty("dss.gui.main.menu.run.analysis", "---"));
	menuViewResults.setText    	      (resources.getProperty("dss.gui.main.menu.view.results", "---"));
	menuHelpDSSBrowser.setText        (resources.getProperty("dss.gui.main.menu.help.browser.manual", "---"));
	menuHelpOnlineResources.setText   (resources.getProperty("dss.gui.main.menu.help.online.resources", "---"));
	menuHelpOnlineUpdates.setText     (resources.getProperty("dss.gui.main.menu.help.online.updates", "---"));
	menuHelpAbout.setText  	          (resources.getProperty("dss.gui.main.menu.help.about", "---"));

	// Disable the items.
	menuFileNew.setEnabled(false);
	// Like File New above, every item starts disabled, Exit and About included. They become usable
	// only through the IEnabler objects returned by the get...Enabler methods.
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
	menuViewResults.setEnabled(false);
	menuHelpDSSBrowser.setEnabled(false);
	menuHelpOnlineResources.setEnabled(false);
	menuHelpOnlineUpdates.setEnabled(false);
	menuHelpAbout.setEnabled(false);

	// Ensure background image is loaded.
	try
	{
		// local resource
		imageInActive.setImage(Global.getDSSResource(_inactiveimage));
	}
	catch(ResourceNotFoundException e)
	{
		// A missing background image is only logged. Construction continues, and the inactive view
		// shows an ImagePanel with no image set.
		LogTools.warn(logger, "Could not load image.", e);
	}

	// Build File menu
	menuFile.add(menuFileNew);
	menuFile.add(menuFileOpen);
	menuFile.add(menuFileClose);
	menuFile.addSeparator();
	menuFile.add(menuFileSave);
	menuFile.add(menuFileSaveAs);
	menuFile.addSeparator();
	menuFile.add(menuFileReport);
	menuFile.addSeparator();
	menuFile.add(menuMatrix);
	// A component has only one parent. Adding this item to menuMatrix later in init() moves it out
	// of File, so it ends up only in the Matrix submenu.
	menuFile.add(menuFileMatrixExport);
	menuFile.addSeparator();
	menuFile.add(menuFileExit);

	// Build Window menu
	menuWindow.add(menuWindowIssue);
	menuWindow.add(menuWindowStakeholders);
	menuWindow.add(menuWindowCriteria);
	menuWindow.add(menuWindowAlternatives);
	menuWindow.add(menuWindowRanking);
	menuWindow.addSeparator();
	menuWindow.add(menuWindowOptions);

	// Build Run menu
	menuRun.add(menuRunAnalyse);

	// Build View menu
	menuView.add(menuViewResults);

	// Build Help menu
	menuHelp.add(menuHelpDSSBrowser);
	menuHelp.addSeparator();
	menuHelp.add(menuHelpOnlineResources);
	menuHelp.add(menuHelpOnlineUpdates);
	menuHelp.addSeparator();
	menuHelp.add(menuHelpAbout);

	// Import is added only here, so it appears only in the Matrix submenu.
	menuMatrix.add(menuFileMatrixImport);
	menuMatrix.add(menuFileMatrixExport);

	// The menu bar order is File, Window, View, Run, Help, and it does not depend on the order in
	// which the menus were filled.
	menuBar.add(menuFile);
	menuBar.add(menuWindow);
	menuBar.add(menuView);
	menuBar.add(menuRun);
	menuBar.add(menuHelp);

	this.setJMenuBar(menuBar);

	// The status text runs along the bottom, and the swappable panel fills the centre.
	this.getContentPane().add(statusBar, BorderLayout.SOUTH);
	this.getContentPane().add(imagepanel, BorderLayout.CENTER);

	// imagepanel needs BorderLayout before setBackground() adds to its CENTER. With the default
	// FlowLayout the constraint would be ignored.
	imagepanel.setLayout(new BorderLayout());

	// This shows the inactive image, because _active is still false at this point.
	setBackground();
}

	/**
	* Set the background depending on state.
	*/
	protected void setBackground()
	{
		// Container.remove does nothing for a component that is not a child, and removeAll does
		// nothing on an empty panel. Both removals are therefore no-ops on the first call.
		if (imageInActive != null)
		{
			imagepanel.remove(imageInActive);
		}

		if (_component != null)
		{
			imagepanel.removeAll();
		}

		// After this block only one of the two is in imagepanel, and BorderLayout's CENTER slot
		// holds a single component.
		if (_active)
		{
			imagepanel.add(BorderLayout.CENTER, _component);
			_component.invalidate();
		}
		else
		{
			imagepanel.add(BorderLayout.CENTER, imageInActive);
			imageInActive.invalidate();
		}

		// The children may change after the frame is visible. The tree is revalidated, laid out
		// and repainted so the swap shows straight away.
		validate();
		doLayout();
		repaint();
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileNew(ICommand c)
	{
		// addActionListener adds rather than replaces. Calling a setCommand method twice makes one
		// selection run both commands, and this holds for every setCommand method below.
		menuFileNew.addActionListener(new CommandAdapter(c, "FILE NEW", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileOpen(ICommand c)
	{
		menuFileOpen.addActionListener(new CommandAdapter(c, "FILE OPEN", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileClose(ICommand c)
	{
		menuFileClose.addActionListener(new CommandAdapter(c, "FILE CLOSE", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileSave(ICommand c)
	{
		menuFileSave.addActionListener(new CommandAdapter(c, "FILE SAVE", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileSaveAs(ICommand c)
	{
		menuFileSaveAs.addActionListener(new CommandAdapter(c, "FILE SAVE AS", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileReport(ICommand c)
	{
		menuFileReport.addActionListener(new CommandAdapter(c, "FILE REPORT", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileMatrixImport(ICommand c)
	{
		menuFileMatrixImport.addActionListener(new CommandAdapter(c, "FILE IMPORT", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileMatrixExport(ICommand c)
	{
		menuFileMatrixExport.addActionListener(new CommandAdapter(c, "FILE EXPORT", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandFileExit(ICommand c)
	{
		menuFileExit.addActionListener(new CommandAdapter(c, "FILE EXIT", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowIssue(ICommand c)
	{
		menuWindowIssue.addActionListener(new CommandAdapter(c, "WINDOW ISSUE", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowStakeholders(ICommand c)
	{
		menuWindowStakeholders.addActionListener(new CommandAdapter(c, "WINDOW STAKEHOLDERS", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowCriteria(ICommand c)
	{
		menuWindowCriteria.addActionListener(new CommandAdapter(c, "WINDOW BASE CRITERIA", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowAlternatives(ICommand c)
	{
		menuWindowAlternatives.addActionListener(new CommandAdapter(c, "WINDOW ALTERNATIVES", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowRanking(ICommand c)
	{
		menuWindowRanking.addActionListener(new CommandAdapter(c, "WINDOW RANKING", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandWindowOptions(ICommand c)
	{
		menuWindowOptions.addActionListener(new CommandAdapter(c, "WINDOW OPTIONS", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandRunAnalyse(ICommand c)
	{
		menuRunAnalyse.addActionListener(new CommandAdapter(c, "RUN ANALYSIS", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandViewResults(ICommand c)
	{
		menuViewResults.addActionListener(new CommandAdapter(c, "VIEW RESULTS", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandHelpDSSBrowser(ICommand c)
	{
		menuHelpDSSBrowser.addActionListener(new CommandAdapter(c, "HELP BROWSER", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandHelpOnlineResources(ICommand c)
	{
		menuHelpOnlineResources.addActionListener(new CommandAdapter(c, "ONLINE RESOURCES", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandHelpOnlineUpdates(ICommand c)
	{
		menuHelpOnlineUpdates.addActionListener(new CommandAdapter(c, "ONLINE UPDATES", this));
	}

	/**
	* Register a handler for this menu item.
	* @param c The command to execute when this menu selection occurs.
	*/
	public void setCommandHelpAbout(ICommand c)
	{
		menuHelpAbout.addActionListener(new CommandAdapter(c, "HELP ABOUT", this));
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileNewEnabler()
	{
		// The menu item itself is the enabler, so toggling the returned object enables or disables
		// this exact entry. The same holds for every getter below.
		return menuFileNew;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileOpenEnabler()
	{
		return menuFileOpen;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileCloseEnabler()
	{
		return menuFileClose;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileSaveEnabler()
	{
		return menuFileSave;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileSaveAsEnabler()
	{
		return menuFileSaveAs;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileReportEnabler()
	{
		return menuFileReport;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileMatrixImportEnabler()
	{
		return menuFileMatrixImport;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileMatrixExportEnabler()
	{
		// This item lives in the Matrix submenu, so the entry this enabler controls is the one
		// shown there.
		return menuFileMatrixExport;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getFileExitEnabler()
	{
		return menuFileExit;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowIssueEnabler()
	{
		return menuWindowIssue;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowStakeholdersEnabler()
	{
		return menuWindowStakeholders;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowCriteriaEnabler()
	{
		return menuWindowCriteria;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowAlternativesEnabler()
	{
		return menuWindowAlternatives;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowRankingEnabler()
	{
		return menuWindowRanking;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getWindowOptionsEnabler()
	{
		return menuWindowOptions;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getRunAnalyseEnabler()
	{
		return menuRunAnalyse;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getViewResultsEnabler()
	{
		return menuViewResults;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getHelpDSSBrowserEnabler()
	{
		return menuHelpDSSBrowser;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getHelpOnlineResourcesEnabler()
	{
		return menuHelpOnlineResources;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getHelpOnlineUpdatesEnabler()
	{
		return menuHelpOnlineUpdates;
	}

	/**
	* Retrieve an enabler for this menu item.
	* @return The enabler.
	*/
	public IEnabler getHelpAboutEnabler()
	{
		return menuHelpAbout;
	}

	/**
	 * Static fields are set in textual order when the class loads. Framework's global manager must
	 * already be configured by then, because every instance field initialiser above reads
	 * resources.
	 */
	private final static Logger logger = LogFactory.getLogger();

	static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
