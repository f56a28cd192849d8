/*
 * A panel that edits a BarGraphAppearance directly: a shading check box and two sliders, one for
 * index divisions and one for scale, each with a listener that writes its new value into the
 * current model. setModel loads a model's values into the controls before making it current, so
 * the change events fired while loading write nothing. Until setModel is called the listeners find
 * no model, and moving a control changes only the control.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.BarGraphAppearance;

import friendless.awt.HCodeLayout;
import friendless.awt.VCodeLayout;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Edits a BarGraphAppearance in place: shading, the number of index divisions and the scale. Each
 * control writes its setting into state as soon as it changes.
 */
public final class BarAppearancePanel extends JPanel
{
  /**
   * The model being edited; null before the first setModel and while setModel loads values, and
   * every listener checks for null before writing.
   */
  BarGraphAppearance state;

  JCheckBox shading;
  JSlider divisions;
  JSlider scale;
  Frame frame;

  public void setFrame(Frame f)
  {
    frame = f;
  }

  public void setModel(BarGraphAppearance as)
  {
    // Cleared first because the three calls below fire change events; with the previous model
    // still set, those events would write the new model's values into it.
    state = null;
    // A slider clamps a value outside its range, here 1 to 10, so the control can then differ from
    // the model until the user moves it.
    divisions.setValue(as.index_division);
    scale.setValue(as.getScale());
    shading.setSelected(as.shading);
    // Only from here on do control changes reach the new model.
    state = as;

    invalidate();
    validate();
    repaint();
  }

  public BarAppearancePanel()
  {
    setBorder(new EmptyBorder(8,8,8,8));
    setLayout(new VCodeLayout("f",4));

    // The check box starts selected; label and tooltip texts come from the resource provider, with
    // the capitalised text as fallback.
    shading = new JCheckBox(resources.getProperty("dss.gui.result.view.bar.graph.shading.label", "SHADING"), true);
    // A check box's ChangeListener also fires for press and rollover changes, not only selection,
    // so setShading can be called repeatedly with an unchanged value.
    shading.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        if (state != null) state.setShading(shading.isSelected());
      }
    });
    shading.setHorizontalTextPosition(SwingConstants.LEFT);
    shading.setToolTipText(resources.getProperty("dss.gui.result.view.bar.graph.shading.tooltip", "SELECT WHETHER THE RESULTS ARE SHADED"));

    // The two two-row grids put each label on the same row as its slider: divisions in the first
    // row, scale in the second.
    JPanel nameSlidersPanel = new JPanel(new HCodeLayout("f", 4));
    JPanel namePanel = new JPanel(new GridLayout(2, 1, 4, 4));
    JPanel slidersPanel = new JPanel(new GridLayout(2, 1, 4, 4));
    JLabel divLabel, scaleLabel;
    namePanel.add(divLabel = new JLabel(resources.getProperty("dss.gui.result.view.bar.graph.divisions.label", "DIVISIONS"), JLabel.RIGHT));
    namePanel.add(scaleLabel = new JLabel(resources.getProperty("dss.gui.result.view.bar.graph.scale.label", "SCALE"), JLabel.RIGHT));
    nameSlidersPanel.add("", namePanel);
    nameSlidersPanel.add("x", slidersPanel);

    // Index divisions across the top, 1 to 10.
    divisions = new JSlider(SwingConstants.HORIZONTAL, 1, 10, 4);
    // Labels are drawn at every whole value from 1 to 10; the slider starts at 4.
    divisions.setPaintTicks(true);
    divisions.setSnapToTicks(true);
    divisions.setPaintLabels(true);
    divisions.setLabelTable(divisions.createStandardLabels(1));
    // getValueIsAdjusting is not checked, so every intermediate value of a drag is written into
    // the model.
    divisions.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        if (state != null) state.setDivision(divisions.getValue());
      }
    });
    divisions.setToolTipText(resources.getProperty("dss.gui.result.view.bar.graph.divisions.tooltip", "SET NUMBER OF INDEX DIVISIONS"));
    divLabel.setLabelFor(divisions);
    slidersPanel.add(divisions);

    // The scale BarGraphAppearance accepts: 10 to 22.
    scale = new JSlider(SwingConstants.HORIZONTAL, 10, 22, 12);
    // Labels every 2 from 10, that is 10, 12, ... 22; the slider starts at 12.
    scale.setPaintTicks(true);
    scale.setSnapToTicks(true);
    scale.setPaintLabels(true);
    scale.setLabelTable(scale.createStandardLabels(2));
    // As with divisions, each value passed during a drag reaches the model.
    scale.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        if (state != null) state.setScale(scale.getValue());
      }
    });
    scale.setToolTipText(resources.getProperty("dss.gui.result.view.bar.graph.scale.tooltip", "SET THE SIZE OF THE GRAPH"));
    scaleLabel.setLabelFor(scale);
    slidersPanel.add(scale);

    JPanel p1 = new JPanel(new HCodeLayout("c", 4));
    p1.add("x", new JPanel());
    p1.add("", shading);

    add("", nameSlidersPanel);
    add("x", p1);
  }

  private static final Logger logger = LogFactory.getLogger();
  /**
   * Instance initialisers run before the constructor body, so this is set before the constructor
   * reads labels from it, even though it is declared last.
   */
  ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
