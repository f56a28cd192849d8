/*
 * Settings editor for the bar graph with tabs for appearance, normal colours, glued colours and
 * sorting, plus Dismiss and Apply buttons. setState keeps a private clone of the given
 * GraphProperties and gives its appearance and colour parts to the editors, which change them in
 * place. Apply is queued on a dispatch queue and then sends a further clone to the
 * GraphPropertiesReceiver, so the receiver owns its copy and later edits here do not reach it.
 * Dismiss calls the Cancel callback. Sort order and models pass straight through to the
 * SortingEditor and are not part of the cloned state.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.ui.result.interfaces.Cancel;
import au.gov.priravex.dnr.dss.v1.util.opd.DispatchQueue;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.DefaultWorker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.NullLocker;
import au.gov.priravex.dnr.dss.v1.util.opd.worker.WindowLocker;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;

import friendless.awt.HCodeLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class BarSettingsPanel extends JPanel {
  
  Cancel cancel = null;
  /**
   * Holds the panel's own clone; the three property editors edit its parts directly, so no
   * separate collection step is needed before apply.
   */
  protected GraphProperties state;
  protected JTabbedPane tabPane;
  protected JPanel buttonPanel;
  protected JButton cancelButton;
  protected JButton ok;
  protected JButton apply;
  /**
   * Receives a fresh clone on each apply; it must be set before Apply is used.
   */
  protected GraphPropertiesReceiver writeBack;
  BarAppearancePanel appearanceEditor;
  ColourEditPanel normalColourEditor;
  ColourEditPanel gluedColourEditor;
  SortingEditor sortingEditor;
  protected Frame frame;
  
  transient Vector listeners;
  
  /**
   * Both callbacks are stored first; the remaining parts are built after. The resources and
   * dispatcher fields at the end of the class are initialised before this body runs, so they can
   * be used here.
   */
  public BarSettingsPanel(Cancel cancel, GraphPropertiesReceiver writeBack) {
    setCancel(cancel);
    setWriteBack(writeBack);
    listeners = new Vector();
    sortingEditor = new SortingEditor();
    appearanceEditor = new BarAppearancePanel();
    normalColourEditor = new ColourEditPanel();
    gluedColourEditor = new ColourEditPanel();
    tabPane = new JTabbedPane();
    // Each tab title falls back to the upper-case default when the resource key is missing.
    String appearanceTabText = resources.getProperty("dss.gui.result.view.properties.tab.appearance", "APPEARANCE");
    String coloursTabText = resources.getProperty("dss.gui.result.view.properties.tab.normal.colours", "COLOURS");
    String gluedColoursTabText = resources.getProperty("dss.gui.result.view.properties.tab.glued.colours", "GLUED COLOURS");
    String sortingTabText = resources.getProperty("dss.gui.result.view.properties.tab.sorting", "SORTING & SELECTION");
    tabPane.addTab(appearanceTabText, null, appearanceEditor,getAppearanceTabToolTip());
    tabPane.addTab(coloursTabText, null, normalColourEditor,getNormalColoursTabToolTip());
    tabPane.addTab(gluedColoursTabText, null, gluedColourEditor,getGluedColoursTabToolTip());
    tabPane.addTab(sortingTabText, null, sortingEditor,getSortingTabToolTip());
    buttonPanel = new JPanel(new HCodeLayout("f", 4));
    // dismiss button on the left, apply button on the right
    buttonPanel.add("", cancelButton = new JButton(resources.getProperty("dss.gui.button.dismiss.label", "DISMISS")));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        BarSettingsPanel.this.cancel();
      }
    });
    // The empty panel given the "x" constraint sits between the two buttons, keeping Dismiss and
    // Apply at opposite ends.
    buttonPanel.add("x",new JPanel() );
    buttonPanel.add(apply = new JButton(resources.getProperty("dss.gui.button.apply.label", "APPLY")));
    apply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        BarSettingsPanel.this.dispatchApply();
      }
    });
    buttonPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    // The sorting tab opens first.
    tabPane.setSelectedComponent(sortingEditor);
    setLayout(new BorderLayout());
    add(buttonPanel,BorderLayout.SOUTH);
    add(tabPane,BorderLayout.CENTER);
  }

  /**
   * The colour editors hand their frame to each ColourEditor they build in setModel, so call this
   * before setState for the colour dialogs to get this frame as owner.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
    appearanceEditor.setFrame(frame);
    normalColourEditor.setFrame(frame);
    gluedColourEditor.setFrame(frame);
  }

  /**
   * With no Cancel set, dismissing only logs a warning and leaves the panel as it is.
   */
  void cancel() {
    if(cancel != null) {
      LogTools.trace(logger, 25, "BarSettingsPanel.cancel() - Cancelling");
      cancel.cancel();
    } else {
      LogTools.warn(logger, "BarSettingsPanel.cancel() - Oops, cancel reference is null.");
    }
  }

  /**
   * Apply is queued as a work item on the dispatcher, which runs it on the event dispatch thread.
   * The worker carries a locker for the enclosing window (or none when the panel is not inside a
   * Window), but DispatchQueue only calls work(), so nothing is locked.
   */
  void dispatchApply() {
    Container root = WindowUtil.getRoot(this);
    DispatchableLocker locker;
    if(root!=null && root instanceof Window) {
      locker = new WindowLocker((Window)root);
    } else {
      locker = new NullLocker();
    }
    // The apply step runs later on the queue, so it reads state as it stands then, not as it was
    // at the click.
    dispatcher.addItem(
      new DefaultWorker(
        "BarSettingsPanel: Apply properties", 
        locker, 
        new Runnable() {
          public void run() {
            BarSettingsPanel.this.apply();
          }
        }
      )
    );
  }
  
  /**
   * Method getAppearanceTabToolTip
   *
   * @return string tooltip
   */
  public String getAppearanceTabToolTip() {

return resources.getProperty("dss.gui.result.view.bar.tab.tooltip.appearance", "APPEARANCE OF THE BAR GRAPH");
  }
/**
   * Method getNormalColoursTabToolTip
   *
   * @return string tooltip
   */
  public String getNormalColoursTabToolTip() {
   return resources.getProperty("dss.gui.result.view.bar.tab.tooltip.colours.normal", "COLOURS OF THE POLAR GRAPH");
  }
  /**
   * Method getGluedColoursTabToolTip
   *
   * @return string tooltip
   */
  public String getGluedColoursTabToolTip() {
        return resources.getProperty("dss.gui.result.view.bar.tab.tooltip.colours.glued", "COLOURS OF THE GLUED GRAPH");
  }
  /**
   * Method getSortingTabToolTip  
   *
   * @return String tooltip
   */
  public String getSortingTabToolTip() {
        return resources.getProperty("dss.gui.result.view.bar.tab.tooltip.sorting", "SORTING AND SELECTION");
  }
  
  /**
   * The incoming object is cloned before use, so editing here never changes the caller's
   * GraphProperties.
   */
  public void setState(GraphProperties state) {
    LogTools.trace(logger, 25, "BarSettingsPanel.setState()");
    state = (GraphProperties)state.clone();
    this.state = state;
    appearanceEditor.setModel(state.appearance);
    normalColourEditor.setModel(state.colours);
    gluedColourEditor.setModel(state.gluedColours);
  }

  public void setWriteBack(GraphPropertiesReceiver writeBack) {
    this.writeBack = writeBack;
  }
  
  public void setCancel(Cancel cancel) {
    this.cancel = cancel;
  }

  /**
   * Needs setState to have been called; another clone is sent so the receiver's copy stays apart
   * from further edits in this panel.
   */
  public void apply() {
    LogTools.trace(logger, 25, "BarSettingsPanel.apply() - setState((GraphProperties)state.clone());");
    writeBack.setState((GraphProperties)state.clone());
  }
  
  /**
   * Sorting is held by SortingEditor alone and is not part of the GraphProperties copy sent by
   * apply.
   */
  public SortOrder getSortOrder() {return sortingEditor.getSortOrder();}
  public void setSortOrder(SortOrder order) {sortingEditor.setSortOrder(order);}
  public void setUntouchableModel(ResultModel model) {sortingEditor.setUntouchableModel(model);}
  public ResultModel getSortedModel() {return sortingEditor.getSortedModel();}
  private static final Logger logger = LogFactory.getLogger();
  ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
  /**
   * Each panel creates its own named queue at normal thread priority for its apply work.
   */
  DispatchQueue dispatcher = new DispatchQueue("BarSettingsPanel", Thread.NORM_PRIORITY);
}
