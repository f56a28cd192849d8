/*
 * Builds a Swing panel of controls for the polar graph's look: a checkbox for paths, sliders for
 * grid divisions and node diameter, and a label showing the index font. setModel stores a
 * PolarGraphAppearance, and regenerate copies its "indexfont", "diameter", "divisions" and "paths"
 * settings into the controls. Each control's change listener writes its value back into that same
 * object under the same key, so the panel edits the appearance object in place.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.PolarGraphAppearance;

import friendless.awt.HCodeLayout;
import friendless.awt.VCodeLayout;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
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

public final class PolarAppearancePanel extends JPanel
{
  /**
   * The appearance being edited. It is null until setModel is called, and every listener writes
   * into it, so a model has to be set before the controls are used.
   */
  PolarGraphAppearance state;

  JCheckBox showPaths;
  JSlider nodeSize;
  JSlider divisions;
  Frame frame;
  JLabel fontLabel;

  public void setFrame(Frame f)
  {
    frame = f;
  }

  public PolarGraphAppearance getState()
  {
    return state;
  }

  public void setModel(PolarGraphAppearance as)
  {
    state = as;
    // This call has to follow the assignment because it reads every setting from the new state.
    regenerate();
  }

  void chooseFont()
  {
  }

  void setShowPaths()
  {
    // Button change events also fire on rollover and press, so this can run several times per
    // click; each run stores the current selection.
    state.setSetting("paths", new Boolean(showPaths.isSelected()));
  }

  void setDivisions()
  {
    state.setSetting("divisions", new Integer(divisions.getValue()));
  }

  void setNodeSize()
  {
    state.setSetting("diameter", new Integer(nodeSize.getValue()));
  }

  protected void regenerate()
  {
    // Changing a slider value or the checkbox selection here fires its change listener, which
    // writes the value back into state. JSlider clamps a stored diameter or division count that
    // lies outside its range, and the clamped value is what gets written back.
    fontLabel.setFont(state.getFont("indexfont"));
    nodeSize.setValue(state.getInt("diameter"));
    divisions.setValue(state.getInt("divisions"));
    showPaths.setSelected(state.getBoolean("paths"));

    invalidate();
    validate();
    repaint();
  }

  public PolarAppearancePanel()
  {
    frame = frame;
    state = state;
    
    setBorder(new EmptyBorder(8,8,8,8));
    setLayout(new VCodeLayout("f",4));

    // The initial selection comes from a resource property and defaults to shown; regenerate
    // overwrites it once setModel is called.
    showPaths = new JCheckBox(resources.getProperty("dss.gui.result.view.polar.graph.path.label", "SHOW PATHS"),
        resources.getBooleanProperty("dss.gui.result.view.polar.graph.path.on", true));
    showPaths.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        setShowPaths();
      }
    });
    showPaths.setHorizontalTextPosition(SwingConstants.LEFT);
    showPaths.setToolTipText(resources.getProperty("dss.gui.result.view.polar.graph.path.tooltip", "SELECT WHETHER PATHS ARE SHOWN"));

    JPanel p1 = null;
    JLabel divLabel, sizeLabel;

    JPanel nameSlidersPanel = new JPanel(new HCodeLayout("f", 4));
    JPanel namePanel = new JPanel(new GridLayout(2, 1, 4, 4));

    namePanel.add(divLabel = new JLabel(resources.getProperty("dss.gui.result.view.polar.graph.divisions.label", "DIVISIONS"), JLabel.RIGHT));
    namePanel.add(sizeLabel = new JLabel(resources.getProperty("dss.gui.result.view.polar.graph.diameter.label", "NODE DIAMETER"), JLabel.RIGHT));

    JPanel slidersPanel = new JPanel(new GridLayout(2, 1, 4, 4));

    nameSlidersPanel.add("", namePanel);
    nameSlidersPanel.add("x", slidersPanel);

    // Divisions run from 0 to 20 in steps of one and start at 2. When the value is 0, PolarGraph
    // paints only its background.
    divisions = new JSlider(SwingConstants.HORIZONTAL, 0, 20, 2);
    divisions.setPaintTicks(true);
    divisions.setSnapToTicks(true);
    divisions.setPaintLabels(true);

    divisions.setLabelTable(divisions.createStandardLabels(1));
    divisions.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        setDivisions();
      }
    });
    divisions.setToolTipText(resources.getProperty("dss.gui.result.view.polar.graph.divisions.tooltip", "SET NUMBER OF GRID DIVISIONS"));
    divLabel.setLabelFor(divisions);

    slidersPanel.add(divisions);

    // Node diameter runs from 6 to 20 and starts at 10; PolarGraph also uses the same value as the
    // pixel margin around its plotting area.
    nodeSize = new JSlider(SwingConstants.HORIZONTAL, 6, 20, 10);
    nodeSize.setPaintTicks(true);
    nodeSize.setSnapToTicks(true);
    nodeSize.setPaintLabels(true);

    nodeSize.setLabelTable(nodeSize.createStandardLabels(1));
    nodeSize.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        setNodeSize();
      }
    });
    nodeSize.setToolTipText(resources.getProperty("dss.gui.result.view.polar.graph.diameter.tooltip", "DIAMETER OF ALTERNATIVE BUTTONS"));
    sizeLabel.setLabelFor(nodeSize);

    slidersPanel.add(nodeSize);

    JPanel fontPanel = new JPanel(new HCodeLayout("f", 4));

    fontLabel = new JLabel(resources.getProperty("dss.gui.result.view.polar.graph.index.label", "INDEX TEXT"), JLabel.RIGHT);

    JButton fontButton = new JButton(resources.getProperty("dss.gui.result.view.text.change", "CHANGE"));
    fontButton.setEnabled(false);
    fontButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chooseFont();
      }
    });
    fontButton.setToolTipText(resources.getProperty("dss.gui.result.view.polar.graph.index.tooltip", "CHANGE INDEX FONT"));
    fontLabel.setLabelFor(fontButton);

    fontPanel.add("x", fontLabel);
    fontPanel.add("", fontButton);

    p1 = new JPanel(new HCodeLayout("c", 4));
    add("", nameSlidersPanel);
    p1.add("", fontPanel);
    p1.add("x", new JPanel());
    p1.add("", showPaths);

    add("x", p1);
  }

  private static final Logger logger = LogFactory.getLogger();
  ResourceProvider resources;

  {
    // Instance initializers run before the constructor body, so resources is ready for the label
    // lookups even though the field is declared after the constructor.
    resources =Singleton.Factory.getInstance().getResourceProvider();
  }
}
