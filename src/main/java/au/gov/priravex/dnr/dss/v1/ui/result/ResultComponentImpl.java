/*
 * Swing panel that shows one run's results as a ranking tree beside a graph area, which flips
 * between bar and polar cards, with a toolbar above them. setRun takes the run's root result node
 * and graph properties. internalSetNode builds a ResultModel from that node, passes it through the
 * bar settings panel to get a sorted copy, and hands the copy to every graph panel. Toolbar
 * actions and user node clicks are queued on the global dispatcher with the current locker.
 * setFrame creates the settings dialog, so it must run before the settings or view buttons are
 * used, and setRun must run before reports or setState. The snapshot methods return images of the
 * ranking and graphs for reporting.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.model.ResultSet;
import au.gov.priravex.dnr.dss.model.Run;
import au.gov.priravex.dnr.dss.model.ranking.Node;
import au.gov.priravex.dnr.dss.model.support.ResultInformation;
import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.ranking.RankingComponent;
import au.gov.priravex.dnr.dss.v1.ranking.event.NodeSelectionEvent;
import au.gov.priravex.dnr.dss.v1.ranking.event.NodeSelectionListener;
import au.gov.priravex.dnr.dss.v1.report.interfaces.ReportManager;
import au.gov.priravex.dnr.dss.v1.report.interfaces.ResultItem;
import au.gov.priravex.dnr.dss.v1.report.interfaces.ResultReportingSupport;
import au.gov.priravex.dnr.dss.v1.ui.result.interfaces.Cancel;
import au.gov.priravex.dnr.dss.v1.ui.result.interfaces.ResultComponent;
import au.gov.priravex.dnr.dss.v1.ui.result.interfaces.SortOrder;
import au.gov.priravex.dnr.dss.v1.ui.result.interfaces.SortOrderListener;
import au.gov.priravex.dnr.dss.v1.util.Printer;
import au.gov.priravex.dnr.dss.v1.util.comp.MemoryCollapsibleToolbar;
import au.gov.priravex.dnr.dss.v1.util.help.HelpButtonFactory;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;
import au.gov.priravex.dnr.dss.v1.util.window.WindowUtil;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManager;
import au.gov.priravex.dnr.dss.v1.util.window.interfaces.WindowManagerException;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Receives node selections from its own ranking tree, applied settings from the two settings
 * panels (as GraphPropertiesReceiver), and report image requests from the report manager.
 */
public class ResultComponentImpl extends JPanel implements ResultComponent, NodeSelectionListener, GraphPropertiesReceiver {
   
   private static final Logger logger = LogFactory.getLogger();
   
   /**
    * Factory method to return a new ResultComponent instance.
    * @return New ResultComponent instance.
    */
   public static ResultComponent createInstance() {
      return new ResultComponentImpl();
   }
   
   /**
    * These field initialisers run before the constructor body, so the global framework managers
    * must already exist when an instance is created.
    */
   ResourceManager resources = Framework.getGlobalManager().getResourceManager();      
   ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();
   ReportManager reportManager = Framework.getGlobalManager().getReportManager();
   WindowManager windowMgr = Framework.getGlobalManager().getWindowManager();   

   /**
    * The single panel that becomes the settings dialog's content pane; configureDialog swaps the
    * bar or polar settings panel into it.
    */
   Container dialogContent;   
   JDialog propDialog;
   /**
    * Set true by setFrame so the next editProperties packs and centres the newly created dialog
    * once.
    */
   boolean firstDialogShow;

   BarSettingsPanel _barSettingsPanel;
   PolarSettingsPanel _polarSettingsPanel;

   JPanel graphPanel;
   CardLayout cards;
   BarGraphPanel _barGraph;
   PolarGraphPanel _polarGraph;
   /**
    * Never added to the layout; it only receives the model and answers getRawResultData.
    */
   RawGraphPanel _rawGraph;
   JScrollPane treeScroller;
   Frame frame = null;
   boolean outlinerVisible = true;

   RankingComponent ranking;

   MemoryCollapsibleToolbar toolBar;

   JPanel _buttonHelpContainer;   
   JButton _buttonReport;
   JButton _settings;
   JRadioButton _buttonResult;
   JRadioButton _buttonPolar;
   
   ButtonGroup radioGroup;

   JSplitPane splitter;

   GraphProperties properties = null;
   ResultModel model = null;
   
   SortOrder sortOrder = null;
   Node selectedNode = null;
   
   Run run;
   ResultSet resultSet;
   Vector listeners;
   
   /**
    * Captured by each dispatched worker when it is queued, so replacing it through
    * setDispatchLockerObject affects only later work.
    */
   DispatchableLocker locker = null;
   
   /**
    * Whether the model was set from an internal report or not.
    */
   boolean internalReport = false;
   
   ResultComponentImpl() {
            
      final JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      dialogContent = panel;      
      
      // Both settings panels get this callback, so cancelling from either hides the dialog and
      // re-enables the settings button.
      Cancel cancel = new Cancel() {
         public void cancel() {            
            LogTools.trace(logger, 25,"ResultComponentImpl.[cancel adapter] - Cancel sent");
            cancelDialog();
         }            
      };
      _barSettingsPanel = new BarSettingsPanel(cancel, this);
      _polarSettingsPanel = new PolarSettingsPanel(cancel, this);
      
      listeners = new Vector();

      setLayout(new BorderLayout(4, 4));
      
      toolBar = new MemoryCollapsibleToolbar("dss.gui.result.collapsible.toolbar.main.open", null, true);
      add(toolBar, BorderLayout.NORTH);
      
      ranking = RankingComponent.createInstance();      
      
      ranking.getUIComponent().setSize(0, 200);
      ranking.addNodeSelectionListener(this);
      

      _buttonResult = (JRadioButton) buttons.createButton("button.result.view.bar");     
      _buttonResult.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               dispatchSwitchView();
            }
         });
      toolBar.add(_buttonResult);
      
      _buttonPolar = (JRadioButton) buttons.createButton("button.result.view.polar");
      _buttonPolar.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               dispatchSwitchView();
           }
      });
      toolBar.add(_buttonPolar);
      
      _buttonReport = (JButton) buttons.createButton("button.report");
      _buttonReport.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) { 
               report();
            }
         });
      // Inserting the report button at index 2 and then the help container at index 2 gives the
      // toolbar order: bar, polar, help, report, settings.
      toolBar.add(_buttonReport, 2);
      _buttonHelpContainer = new JPanel();
      _buttonHelpContainer.setLayout(new BorderLayout());      
      toolBar.add(_buttonHelpContainer, 2);
      
      radioGroup = new ButtonGroup();
      radioGroup.add(_buttonPolar);
      radioGroup.add(_buttonResult);
      
      // Bar view is the starting selection, so the "result" card and the bar settings panel are
      // used until the polar button is chosen.
      _buttonResult.setSelected(true);;
      _settings = (JButton) buttons.createButton("button.result.view.properties");
      toolBar.add(_settings);
      _settings.addActionListener(
         new ActionListener() {
            public void actionPerformed(ActionEvent evt) {         
               dispatchEditProperties();
            }
         });

      // The card names "result" and "polar" must match the names showGraph passes to the card
      // layout.
      graphPanel = new JPanel(cards = new CardLayout());
      JPanel resultPanel = new JPanel(new BorderLayout(0, 0));
      resultPanel.add(_barGraph = new BarGraphPanel(resources.getPropertiesWithPrefix("dss.gui.result.view")), BorderLayout.CENTER);
      graphPanel.add("result", resultPanel);
      
      JPanel polarPanel = new JPanel(new BorderLayout(0, 0));
      polarPanel.add(_polarGraph = new PolarGraphPanel(resources.getPropertiesWithPrefix("dss.gui.result.view")), BorderLayout.CENTER);
      graphPanel.add("polar", polarPanel);

      _rawGraph = new RawGraphPanel(resources.getPropertiesWithPrefix("dss.gui.result.view"));            
      // The ranking tree sits on the left of the split and the graph cards on the right.
      splitter = new XSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, ranking.getUIComponent(), graphPanel);
      splitter.setOneTouchExpandable(true);
      
      graphPanel.setMinimumSize(new Dimension(200, 200));
      
      add(splitter, BorderLayout.CENTER);   
      
      // The default locker is built on this panel itself.
      locker = new WindowLocker(getUIComponent());
   }

   /**
    * Only logs the inherited preferred size and returns it unchanged.
    */
   public Dimension getPreferredSize() {
      Dimension ss = super.getPreferredSize();
      LogTools.trace(logger, 25,"ResultComponentImpl.getPreferredSize() - super.getPreferredSize=" + ss);      
      return ss;
   }   
      
   /**
    * Needs setFrame to have run, since propDialog is created there; re-enables the settings button
    * that editProperties disabled.
    */
   void cancelDialog() {
      LogTools.trace(logger, 25,"ResultComponentImpl.cancelDialog() - Setting dialog to invisible.");
      propDialog.setVisible(false);
      _settings.setEnabled(true);      
   }

   /**
    * The model is rebuilt from the node every time, then stored as the bar settings panel's
    * untouched source before setPanels reads back the sorted version.
    */
   void internalSetNode(Node node) {
      
      LogTools.trace(logger, 25,"ResultComponentImpl.internalSetNode()");                 
      selectedNode = node;
      model = createResultModel(node);
      _barSettingsPanel.setUntouchableModel(model);
      setPanels();      
   }
   
   /**
    * All graph panels share one sorted model, so the bar, polar and raw views always show the same
    * alternative order; the current properties are then pushed into both graphs and both settings
    * panels.
    */
   void setPanels() {
      LogTools.trace(logger, 25,"ResultComponentImpl.setPanels()");
      ResultModel aModel = _barSettingsPanel.getSortedModel();
      _barGraph.setModel(aModel);
      _polarGraph.setModel(aModel);
      _rawGraph.setModel(aModel);            
      
      // initialize to current state
      _barGraph.setState(properties);
      _polarGraph.setState(properties);
      _barSettingsPanel.setState(properties);
      _polarSettingsPanel.setState(properties);
   }
   
   /**
    * The node's attribute object must be a Vector of ResultInformation. Entry i fills index i of
    * the name, min and max arrays, so three alternatives give three arrays of length 3. An empty
    * vector gives zero-length arrays.
    */
   ResultModel createResultModel(Node node) {
      
      LogTools.trace(logger, 25,"ResultComponentImpl.createResultModel(node)");
            
      Vector results = (Vector) node.getAttributeObject();
            
      int count = results.size();      
      String[] altname = new String[count];
      double[] minvalue = new double[count];
      double[] maxvalue = new double[count];
      
      for (int i = 0; i < count; i++) {
         // get the alternative model
         altname[i] = ((ResultInformation) results.elementAt(i)).getAlternativeName();
         minvalue[i] = ((ResultInformation) results.elementAt(i)).getMin();               
         maxvalue[i] = ((ResultInformation) results.elementAt(i)).getMax(); 
      }
      ResultModel model = new ResultModel(altname, minvalue, maxvalue);
            
      return model;
   }
   
   /**
    * Listeners hear only a real change: a null order, or one equal to the current order, fires
    * nothing. The panels are refreshed in every case, so a new order of A after A still redraws
    * without an event.
    */
   void internalSetSortOrder(SortOrder newSortOrder) {
      LogTools.trace(logger, 25,"ResultComponentImpl.internalSetSortOrder(GraphProperties prop)"
            + " - barSettingsPanel.getSortOrder()=" + newSortOrder + ", oldsortorder=" + sortOrder);      
      if (newSortOrder != null && (sortOrder == null || !newSortOrder.equals(sortOrder))) {
         sortOrder = newSortOrder;
         LogTools.trace(logger, 25,"ResultComponentImpl.internalSetSortOrder(GraphProperties prop)"
               + " - Sort order has changed [" + sortOrder + "]");
         this.fireSortOrderChanged(sortOrder);         
      }                  
      setPanels();      
   }

   /**
    * Disables the settings button while the dialog is open; cancelDialog turns it back on.
    */
   synchronized void editProperties() {
      LogTools.trace(logger, 25,"ResultComponentImpl.editProperties()");
      configureDialog();
      if (firstDialogShow) {
         LogTools.trace(logger, 25,"ResultComponentImpl.editProperties() - First dialog show, so pack and position.");
         firstDialogShow = false;
         propDialog.pack();
         WindowUtil.setLocationRelativeToCenter(propDialog, frame);
      } 
      propDialog.setVisible(true);
      _settings.setEnabled(false);
   }
   
   /**
    * Chooses the settings panel for the current view and swaps it into the dialog content. It
    * validates the content's parent, which exists only once setFrame has installed the content as
    * a dialog's content pane.
    */
   void configureDialog() {
      LogTools.trace(logger, 25,"ResultComponentImpl.configureDialog()");
      Component c;      
      if (isPolar()) {
         LogTools.trace(logger, 25,"ResultComponentImpl.configureDialog() - Polar.");         
         c = _polarSettingsPanel;
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.configureDialog() - Bar.");         
         c = _barSettingsPanel;
      }
      
      LogTools.trace(logger, 25,"ResultComponentImpl.configureDialog() - isPolar()=" + isPolar());
      
      dialogContent.removeAll();
      dialogContent.add(c, BorderLayout.CENTER);
      dialogContent.invalidate();
      dialogContent.getParent().validate();
      dialogContent.repaint();
   }

   /**
    * Brings the selected card forward and swaps the settings panel to match, so an open dialog
    * follows the view switch.
    */
   void showGraph() {
      LogTools.trace(logger, 25,"ResultComponentImpl.showGraph() - isPolar()=" + isPolar());
      cards.show(graphPanel, isPolar() ? "polar" : "result");
      revalidate();
      configureDialog();
   }

   boolean isPolar() {
      return _buttonPolar.isSelected();
   }
   
   boolean isBar() {
      return _buttonResult.isSelected();
   }
   
   /**
    * The node is captured as final so the queued worker applies the same selection later, under
    * the locker.
    */
   void dispatchNodeSelection(final Node node) {
      LogTools.trace(logger, 25,"ResultComponentImpl.dispatchNodeSelection()");         
      Framework.getGlobalManager().getDispatcher().addItem(new DefaultWorker("Ranking node selected in result view", locker,
            new Runnable() {
               public void run() {      
                  internalSetNode(node);   
               }
            }));      
      LogTools.trace(logger, 25,"ResultComponentImpl.dispatchNodeSelection() - END");      
   }
   
   void dispatchEditProperties() {
      LogTools.trace(logger, 25,"ResultComponentImpl.dispatchEditProperties()");
      Framework.getGlobalManager().getDispatcher().addItem(new DefaultWorker("ResultComponentImpl: Show edit properties dialog", locker,
            new Runnable() {
               public void run() {         
                  editProperties();   
               }
            }));      
   }
   
   void dispatchSwitchView() {
      LogTools.trace(logger, 25,"ResultComponentImpl.dispatchSwitchView()");
      Framework.getGlobalManager().getDispatcher().addItem(new DefaultWorker("ResultComponentImpl: Switch views", locker,
            new Runnable() {
               public void run() {         
                  showGraph();   
               }
            }));      
   }
   
   /**
    * Description and comment are read from the run on the calling thread. The flag is raised only
    * for the length of reportResult, so snapshot calls made back into this object during that call
    * take their internal-report branches.
    */
   void report() {
      final ResultReportingSupport resultCallback = this;       
      final String description = run.getDescription();
      final String comment = run.getComment();
      Framework.getGlobalManager().getDispatcher().addItem(new DefaultWorker("Report result.", locker,
            new Runnable() {
               public void run() {
                  setInternalReport(true);
                  reportManager.reportResult(resultCallback, description, comment, frame);
                  setInternalReport(false);
               }
            }));
   }
   
   void setInternalReport(boolean state) {
      this.internalReport = state;
   }
   
   /**
    * Saved graph properties are reused when present; otherwise defaults are built from the
    * "dss.gui.result.view" resource prefix. The graphs are set before the ranking tree gets the
    * same root node.
    */
   public void setRun(Run run) {
      LogTools.trace(logger, 25,"ResultComponentImpl.setRun(run)");      
      this.run = run;
      resultSet = run.getResultSet();
      Node node = resultSet.getResult();
      properties = run.getGraphProperties();
      
      if (properties == null) {
         properties = new GraphProperties(resources.getPropertiesWithPrefix("dss.gui.result.view"));                           
      }
      
      internalSetNode(node);      
      ranking.setModel(node);  
   }

   public void setNode(Node node) {
      LogTools.trace(logger, 25,"ResultComponentImpl.setNode() - START");      
      internalSetNode(node);                  
      LogTools.trace(logger, 25,"ResultComponentImpl.setNode() - END");
   }
   
   public Object getOrder() {
      return sortOrder;
   }

   /**
    * A null or non-SortOrder value is logged and ignored. A valid order is given to the bar
    * settings panel first, so the sorted model setPanels reads already uses it.
    */
   public void setOrder(Object order) {
      if (order == null) {
         LogTools.warn(logger, "ResultComponentImpl.setOrder() - order is null.");
         return;
      } 
      if (!(order instanceof SortOrder)) {
         LogTools.warn(logger, "ResultComponentImpl.setOrder() - order is not an instance of SortOrder.");
         return;
      }
      LogTools.trace(logger, 25,"ResultComponentImpl.setOrder() - order=" + order);
      SortOrder so = (SortOrder) order;
      _barSettingsPanel.setSortOrder(so);
      internalSetSortOrder(so);
   }
   
   public Component getUIComponent() {
      return this;
   }
   
   /**
    * Removes the dialogs registered under the previous frame, then builds a new dialog, help
    * button and registration for the new one. Window manager failures are only logged, so the
    * dialog remains usable without registration.
    */
   public void setFrame(Frame frame) {
      
      LogTools.trace(logger, 25,"ResultComponentImpl.setFrame()");
      
      if (this.frame != null) {
         LogTools.trace(logger, 25,"ResultComponentImpl.setFrame() - Removing dialogs from window manager.");
         try {
            windowMgr.removeChildren(this.frame);
         } catch (WindowManagerException wmex) {
            LogTools.warn(logger, "ResultComponentImpl.setFrame() - Error occurred "
                  + "removing previous frames children from the window manager.  Reason: " + wmex.getMessage());            
         }
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.setFrame() - Previous frame is null.");
      }
      
      this.frame = frame;
      firstDialogShow = true;
      // A fresh dialog is made for each frame, but it reuses the same content panel.
      propDialog = new JDialog();
      propDialog.setTitle(resources.getProperty("dss.gui.result.settings.dialog.title", "GRAPH SETTINGS"));
      propDialog.setContentPane(dialogContent);
      
      propDialog.addWindowListener(
         new WindowAdapter() {
            public void windowClosing(WindowEvent wev) {             
               LogTools.trace(logger, 25,"ResultComponentImpl.setFrame() [dialog closing adapter] - invoking cancelDialog().");                     
               cancelDialog();
            }
         });
            
      // The help button is recreated because it is bound to the frame passed in.
      _buttonHelpContainer.removeAll();            
      _buttonHelpContainer.add(HelpButtonFactory.createDispatcherHelpButton("dss.userguide.result", frame));  
      
      try {
         LogTools.trace(logger, 25,"ResultComponentImpl.setFrame() - Attempting to add dialogs to the window manager.");
         windowMgr.add(propDialog, "PROPERTIES DIALOG", frame, true);
      } catch (WindowManagerException wmex) {
         LogTools.warn(logger, "ResultComponentImpl.setFrame() - Could not add PROPERTY SETTINGS DIALOG to window manager.  Reason: " + wmex.getMessage());         
      }
   }

   /**
    * In an internal report the tree is imaged as it currently appears. Otherwise the tree is fully
    * expanded first and imaged through the removal path on the configured report background
    * colour, which defaults to white.
    */
   public Image getRankingSnapshot() {
      LogTools.trace(logger, 25,"ResultComponentImpl.getRankingSnapshot()");            
      JComponent comp = ranking.getUIComponent();  
      Color bg = resources.getColorProperty("dss.report.image.bg.colour", Color.white);
      if (internalReport) {
         LogTools.trace(logger, 25,"ResultComponentImpl.getRankingSnapshot() - Internal report.");
         return Printer.getImageFromComponent(comp);  
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.getRankingSnapshot() - External report.");
         ranking.expandTree();
         return Printer.getImageFromComponentByRemoval(comp, bg);  
      }
   }

   /**
    * Three cases: internal report with the bar view showing images the visible component; internal
    * report with the polar view showing uses the removal path; any other call first sets
    * setTheBarGraphAppearanceScaleThingy from "dss.report.result.bar.graph.spice", default 10, and
    * then uses the removal path.
    */
   public Image getBarGraphSnapshot() {      
      LogTools.trace(logger, 25,"ResultComponentImpl.getBarGraphSnapshot() - internalReport=" + internalReport
            + ",bargraph visible=" + isBar());
      JComponent comp = _barGraph._barGraph;      
      Color bg = resources.getColorProperty("dss.report.image.bg.colour", Color.white);
      if (internalReport && isBar()) {
         LogTools.trace(logger, 25,"ResultComponentImpl.getBarGraphSnapshot() - Internal report and we're "
               + "looking at the bar graph right now.");
         return Printer.getImageFromComponent(comp);  
      } else if (internalReport && !isBar()) {
         LogTools.trace(logger, 25,"ResultComponentImpl.getBarGraphSnapshot() - Internal report, but it looks "
               + "like we'll do the yank on the bar graph here.");
         return Printer.getImageFromComponentByRemoval(comp, bg);
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.getBarGraphSnapshot() - External report, let's set "
               + "Sam magical spice value, then image yank...");
         _barGraph._barGraph.setTheBarGraphAppearanceScaleThingy(resources.getIntProperty("dss.report.result.bar.graph.spice", 10));
         return Printer.getImageFromComponentByRemoval(comp, bg);
      }
   }

   /**
    * The visible polar component is imaged directly only in an internal report with the polar view
    * selected; every other case uses the removal path with the report background colour.
    */
   public Image getPolarGraphSnapshot() {   
      LogTools.trace(logger, 25,"ResultComponentImpl.getPolarGraphSnapshot() - internalReport=" + internalReport
            + ",polargraph visible=" + isPolar());
      JComponent comp = _polarGraph.polarGraph;      
      Color bg = resources.getColorProperty("dss.report.image.bg.colour", Color.white);
      if (internalReport && isPolar()) {
         LogTools.trace(logger, 25,"ResultComponentImpl.getPolarGraphSnapshot() - Internal report and we're "
               + "looking at the polar graph right now.");
         return Printer.getImageFromComponent(comp);  
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.getPolarGraphSnapshot() - Looks like we'll do the "
               + "yank on the polar graph here.");
         return Printer.getImageFromComponentByRemoval(comp, bg);
      }
   }
      
   /**
    * Comes from the hidden raw graph panel, which holds the same sorted model as the visible
    * graphs.
    */
   public ResultItem[] getRawResultData() {
      return _rawGraph.getRawResultData();
   }

   public void setDispatchLockerObject(DispatchableLocker locker) {
      this.locker = locker;      
   }
     
   /**
    * Selections made by the user are queued on the dispatcher under the locker. Programmatic ones
    * are applied at once on the caller's thread. A null source is logged and dropped.
    */
   public void nodeSelection(NodeSelectionEvent ev) {
      
      LogTools.trace(logger, 25,"ResultComponentImpl.nodeSelection()");
      
      Node node = (Node) ev.getSource();
      
      if (node == null) {
         LogTools.warn(logger, "ResultComponentImpl.nodeSelection() - Event source is null.");
         return;         
      }
      
      boolean uiGenerated = ev.getUIGenerated();
      
      LogTools.trace(logger, 25,"ResultComponentImpl.nodeSelection() - UI generated = " + uiGenerated);
      
      if (uiGenerated) {
         LogTools.trace(logger, 25,"ResultComponentImpl.nodeSelection() - Submitting work to the dispatcher.");
         dispatchNodeSelection(node);
      } else {
         LogTools.trace(logger, 25,"ResultComponentImpl.nodeSelection() - Avoiding the dispatcher.");
         internalSetNode(node);
      }      
   }
   
   /**
    * Called with the properties applied in a settings panel. It attaches the current model, saves
    * the properties on the run (so setRun must have run first), and then picks up the sort order
    * chosen in the bar settings panel.
    */
   public void setState(GraphProperties prop) {
      LogTools.trace(logger, 25,"ResultComponentImpl.setState(GraphProperties prop)"
            + " - Probably invoked from the dialog apply()");            
      properties = prop;
      properties.model = model;
      run.setGraphProperties(properties);      
      SortOrder newSortOrder = _barSettingsPanel.getSortOrder();
      internalSetSortOrder(newSortOrder);
   }

   public void addSortOrderListener(SortOrderListener listener) {
      LogTools.trace(logger, 25,"ResultComponentImpl.addSortOrderListener()");
      // Duplicates are not checked, so a listener added twice is notified twice; each removal
      // takes out one occurrence.
      listeners.addElement(listener);
   }
   
   public void removeSortOrderListener(SortOrderListener listener) {
      LogTools.trace(logger, 25,"ResultComponentImpl.removeSortOrderListener()");
      listeners.removeElement(listener);
   }   
   
   /**
    * Listeners are notified in the order they were added, with the vector locked so that adding or
    * removing a listener waits until every listener has been called.
    */
   public void fireSortOrderChanged(SortOrder event) {
      LogTools.trace(logger, 25,"ResultComponentImpl.fireSortOrderChanged(" + event + ")");
      synchronized (listeners) {
         for (int i = 0; i < listeners.size(); i++) {
            SortOrderListener listener = (SortOrderListener)listeners.elementAt(i);            
            listener.sortOrderChanged(event);
         }
      }
   }     
}
