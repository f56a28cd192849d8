/*
 * Builds a Swing matrix editor from resource settings: a main cell table in a scroll pane and a
 * row-heading table in its own viewport, kept level with it, sit side by side in a split pane
 * under a collapsible toolbar with a cell mapper button and a help slot. getInstance builds and
 * wires every piece and gives the tables and their adapters to a MatrixController. setModel later
 * sends one matrix, criteria list and alternatives list to the controller, the cell mapper and the
 * cell editor. setContainer must follow getInstance, because it uses the cell mapper window and
 * help slot that getInstance stores.
 */
package org.dorledex.facilitator.ui.matrix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.help.HelpButtonFactory;
import org.dorledex.facilitator.shared.pref.UserPreferences;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.soup.SoupUtil;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.util.collection.list.NotificationList;
import org.dorledex.facilitator.util.collection.matrix.ContentMutableMatrix;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class MatrixComponent
{
  /**
   * Root panel from getInstance: the toolbar sits above the split pane holding both tables.
   */
  JComponent _matrixUI = null;
  MatrixController _controller;
  MatrixCellEditor _cellEditor = null;
  CellMapperComponent _cellMapper = null;
  Window _container = null;
  /**
   * Separate frame for the cell mapper, built once and reused; setContainer registers it with the
   * window manager.
   */
  Window _cellMapperWindow = null;
  /**
   * Empty panel placed in the toolbar by getInstance, filled with the help button only when
   * setContainer runs.
   */
  Container _helpButtonContainer;
  /**
   * Private, so instances come only from getInstance, which sets every collaborator before
   * returning.
   */
  private MatrixComponent(MatrixController controller)
  {
    _controller = controller;
  }

  /**
   * The controller always gets the model; the mapper and editor get it only if set, which
   * getInstance always does. The editor receives criteria and alternatives but not the matrix.
   */
  public void setModel(ContentMutableMatrix matrix, NotificationList criteria, NotificationList alternatives)
  {
    LogTools.trace(logger, 25, "MatrixComponent.setModel().");
    _controller.setModel(matrix, criteria, alternatives);
    if (_cellMapper != null)
    {
      _cellMapper.setModel(matrix, criteria, alternatives);
    }
    if (_cellEditor != null)
    {
      _cellEditor.setModel(criteria, alternatives);
    }
  }

  public JComponent getUIComponent()
  {
    return _matrixUI;
  }

  /**
   * Must run after getInstance has stored the mapper window and help slot, or those fields are
   * still unset. Window manager failure is only logged, so the help button is still installed.
   */
  public void setContainer(Window window) {
    _container = window;
    try {
    	windowMgr.add(_cellMapperWindow, "CELL MAPPER WINDOW", _container, true);
    }
    catch (WindowManagerException wmex) {
    	LogTools.warn(logger, "MatrixComponent.setContainer() - Failed to add cell mapper window to window manager.  Reason: " + wmex.getMessage());
    }
	LogTools.trace(logger, 25, "MatrixComponent.setContainer() - Wiring in help button");
    // Clearing first means repeated calls replace the help button rather than stacking copies.
    _helpButtonContainer.removeAll();
    _helpButtonContainer.add(HelpButtonFactory.createHelpButton("dss.userguide.matrix"), "Center");    
  }

  protected void setCellEditor(MatrixCellEditor cellEditor)
  {
    _cellEditor = cellEditor;
  }

  protected void setCellMapper(CellMapperComponent cellMapper)
  {
    _cellMapper = cellMapper;
  }

  protected void setCellMapperContainer(Window window) {
	  _cellMapperWindow = window;
  }
  
  protected void setHelpButtonContainer(Container container) {
	  _helpButtonContainer = container;
  }
  
  protected void setUI(JComponent ui)
  {
    _matrixUI = ui;
  }

  protected Window getContainer()
  {
    return _container;
  }

  /**
   * Builds the whole component; the order matters because the row-heading layout, scroll sync and
   * controller all need the views created before them.
   */
  public static MatrixComponent getInstance()
  {
    MainModelAdapter mainAdapter = new MainModelAdapter();
    RowModelAdapter rowAdapter = new RowModelAdapter();

    // Saves the look-and-feel panel background so it can be restored at the end. Panels created in
    // between take the matrix background color from UIManager when they are built.
    Object UIColor = UIManager.get("Panel.background");

    UIManager.put("Panel.background", resources.getColorProperty("dss.gui.matrix.background.color", new Color(0x5776A5)));

    SizeableTableColumnModel mainCM = new SizeableTableColumnModel();
    SizeableTableColumnModel rowCM = new SizeableTableColumnModel();

    Color filler = resources.getColorProperty("dss.gui.matrix.background.color", Color.blue);

    JPanel matrixUI = new JPanel();
    matrixUI.setLayout(new BorderLayout());

    int width = resources.getIntProperty("dss.gui.matrix.main.column.width", 200);
    mainCM.setWidth(width);
    JTable mainView = new JTable();
    mainView.setModel(mainAdapter);
    mainView.setColumnModel(mainCM);
    mainView.createDefaultColumnsFromModel();
    mainView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    mainView.setCellSelectionEnabled(true);
    mainView.setRowSelectionAllowed(false);
    mainView.setColumnSelectionAllowed(false);
    mainView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mainView.getTableHeader().setReorderingAllowed(false);

    // Reads a maximum row-heading column width, 10000 by default, and passes it as both arguments.
    width = resources.getIntProperty("dss.gui.matrix.rowheading.column.width.max", 10000);
    rowCM.setWidth(width, width);
    JTable rowView = new JTable();
    rowView.setModel(rowAdapter);
    rowView.setColumnModel(rowCM);
    rowView.createDefaultColumnsFromModel();
    rowView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Row headings only label rows, so every kind of selection is turned off; selection is handled
    // in the main table.
    rowView.setCellSelectionEnabled(false);
    rowView.setRowSelectionAllowed(false);
    rowView.setColumnSelectionAllowed(false);

    MoreOpenScrollPane scroller = new MoreOpenScrollPane(mainView);

    // Falls back to red if the resource provider returned null, so the corner panels never get a
    // null color.
    filler = (filler == null) ? Color.red : filler;
    scroller.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, new ColorPanel(filler));
    scroller.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, new ColorPanel(filler));
    scroller.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, new ColorPanel(filler));
    scroller.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, new ColorPanel(filler));

    // Row headings get their own viewport rather than a scroll pane, so they have no scroll bar of
    // their own and follow the main table's vertical scroll bar.
    JViewport port = new JViewport();
    port.setView(rowView);

    // Same key the resize listener writes, so a width the user dragged to is restored next time.
    // For example, a resize to 350 stores "350" and a later getInstance sets both the preferred
    // width and divider location to 350.
    int leftSplitWidth = resources.getIntProperty("dss.gui.matrix.splitpane.lhs.width", 300);
    port.setPreferredSize(new Dimension(leftSplitWidth,0));


    LogTools.trace(logger, 25, "leftSplitWidth=" + leftSplitWidth);

    JPanel mover = new JPanel();

    // The layout manager gets the scroll pane and its viewport so it can lay out the row-heading
    // viewport against the main table's view.
    mover.setLayout(new RowAlignmentLayoutManager(scroller, scroller.getViewport()));
    mover.add(port);

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mover, scroller);
    splitPane.setDividerSize(resources.getIntProperty("dss.gui.matrix.splitpane.bar.width", 20));

    splitPane.setDividerLocation(leftSplitWidth);
    matrixUI.add(splitPane, BorderLayout.CENTER);


    // Keep the row headings scrolled in step with the main table
    scroller.getVSB().addAdjustmentListener(new AdjustmentListener()
    {
      public void adjustmentValueChanged(AdjustmentEvent ev)
      {
        // Copies the main table's vertical offset to the row headings, keeping x at 0; scrolled to
        // 480, the headings' view moves to (0, 480) so rows stay level.
        port.setViewPosition(new Point(0, ev.getValue()));
      }
    });

    // Remember the row heading width as a user preference
    port.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent ev)
      {
        Component component = ev.getComponent();
        int lhswidth = component.getSize().width;

        LogTools.trace(logger, 25, "MatrixComponent.[RHSlistener] - LHS width=" + lhswidth);
        LogTools.trace(logger, 25, "MatrixComponent.[RHSlistener] - port.getPreferredSize()="
                       +
                       port.getPreferredSize());

        // Saving is on unless the resource setting turns it off; every resize event rewrites the
        // preference.
        boolean shouldSave = resources.getBooleanProperty("dss.memory.matrix.slider", true);

        if (shouldSave)
        {
          up.setProperty("dss.gui.matrix.splitpane.lhs.width", (new Integer(lhswidth)).toString(), null);
        }
        else
        {
          LogTools.trace(logger, 25, "MatrixComponent.[RHSlistener] - Property saving configured off.");
        }
      }
    }
                                );

    JPanel rootUI = new JPanel();
    rootUI.setLayout(new BorderLayout());
    rootUI.add(matrixUI, BorderLayout.CENTER);

    // Restores the saved background; the toolbar, help slot and mapper frame built below keep the
    // default look.
    UIManager.put("Panel.background", UIColor);

    JPanel toolbar = new MemoryCollapsibleToolbar("dss.gui.matrix.collapsible.toolbar.open", null, true);

    AbstractButton cellMapperButton = buttons.createButton("button.matrix.cellmapper");

    toolbar.add(cellMapperButton);
    
    // Placeholder inserted at toolbar index 2 and filled by setContainer, since the help button is
    // only added after the component is placed in a window.
    JPanel helpButtonContainer = new JPanel();
    helpButtonContainer.setLayout(new BorderLayout());
    
    toolbar.add(helpButtonContainer, 2);

    rootUI.add(toolbar, java.awt.BorderLayout.NORTH);


    JFrame mapperFrame = new JFrame();

    CellMapperComponent mapper = CellMapperComponent.getInstance();
    
    String title = resources.getProperty("dss.gui.window.cellmapper.title", "Cell Mapper");

    mapperFrame.setTitle(title);
    mapperFrame.getContentPane().add(mapper.getUIComponent());
    mapperFrame.pack();

    // The controller takes both views, both adapters, the mapper and the root panel, and is the
    // first to receive each model passed to setModel.
    MatrixController controller = new MatrixController(mainView, mainAdapter, rowView, rowAdapter, mapper, rootUI);
    
    
    final MatrixComponent mcomp = new MatrixComponent(controller);
    mcomp.setUI(rootUI);
    mcomp.setCellMapper(mapper);
    mcomp.setHelpButtonContainer(helpButtonContainer);
    
    // Wire up renderers for right align formatting on number columns
    DefaultTableCellRenderer numberRenderer = new DefaultTableCellRenderer();
    numberRenderer.setHorizontalAlignment(JTextField.RIGHT);
    // Only the main table's Number-typed columns are right-aligned; other column classes keep
    // default renderers.
    mainView.setDefaultRenderer(java.lang.Number.class, numberRenderer);
    
    cellMapperButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ev)
      {
        LogTools.trace(logger, 25, "MatrixComponent.<showCellMapper>");
        // Places the reused mapper frame at a cascading offset from the top-left of the window
        // given to setContainer, then shows it. Before setContainer that window is still null.
        WindowUtil.setLocationRelativeToTopLeft(mapperFrame, mcomp.getContainer(),SoupUtil.getCascadingFrameOffset(resources));
        mapperFrame.show();
      }
    }
    );
    
    
    // Wire up right align formatting for cell editing
    JTextField rightAlignedTextField = new JTextField();
    rightAlignedTextField.setHorizontalAlignment(JTextField.RIGHT);
    // Edit colors come from resources, with red and green used only when the settings are absent.
    rightAlignedTextField.setBackground(resources.getColorProperty("dss.gui.matrix.cell.edit.background", Color.red));
    rightAlignedTextField.setForeground(resources.getColorProperty("dss.gui.matrix.cell.edit.foreground", Color.green));

    MatrixCellEditor editor = new MatrixCellEditor(rightAlignedTextField);
    // Applies only to Number-typed columns; the same editor is kept so setModel can pass it the
    // criteria and alternatives.
    mainView.setDefaultEditor(java.lang.Number.class, editor);
    mcomp.setCellEditor(editor);
    mcomp.setCellMapperContainer(mapperFrame);

    return mcomp;
  }

  public static class ColorPanel
      extends JPanel
  {
    public ColorPanel(Color color)
    {
    }
  }


  /**
   * Returns JScrollPane's protected viewport, column header and vertical scroll bar fields
   * directly, so getInstance can hand them to the layout manager and the scroll listener.
   */
  public static class MoreOpenScrollPane
      extends JScrollPane
  {
    public MoreOpenScrollPane(Component component)
    {
      super(component);
    }

    public JViewport getViewport()
    {
      return viewport;
    }

    public JViewport getColumnViewport()
    {
      return columnHeader;
    }

    public JScrollBar getVSB()
    {
      return verticalScrollBar;
    }
  }

  /**
   * Shared services taken from the singleton factory when the class loads, and used by both
   * getInstance and its listeners.
   */
  private static final Logger logger = LogFactory.getLogger();
  private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
  private static final WindowManager windowMgr = Singleton.Factory.getInstance().getWindowManager();
  private static final ButtonProvider buttons = Singleton.Factory.getInstance().getButtonProvider();
  private static final UserPreferences up = Singleton.Factory.getInstance().getUserPreferences();

}
