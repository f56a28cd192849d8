/*
 * A panel for choosing a sort field and direction, and a producer of a sorted copy of a result
 * model. getSortOrder turns the current combo box and check box into a new SortOrder, and
 * getSortedModel sorts the alternatives of the model given to setUntouchableModel by that order,
 * then builds a new ResultModel from their names, minimums and maximums. The given model's array
 * is never reordered; the copy holds fresh alternatives, so it carries no selection.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.view.graph.ResultAlternative;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;

import friendless.awt.HCodeLayout;
import friendless.awt.VCodeLayout;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.ui.result.SortOrder;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Chooses the order the bar graph lists the alternatives in, and gives the model it was handed
 * back in that order. The model handed in is never changed.
 */
public class SortingEditor extends JPanel
{
  JComboBox sortBy;
  JCheckBox descending;
  /**
   * Set only by setUntouchableModel and only read by getSortedModel.
   */
  ResultModel untouchable;

  public SortingEditor()
  {
    setBorder(new EmptyBorder(8,8,8,8));
    setLayout(new VCodeLayout("f",4));
    JPanel row = new JPanel(new HCodeLayout("c", 4));
    JLabel label = new JLabel(resources.getProperty("button.result.sortby", "SORT BY:"));
    row.add("", label);
    row.add("x", sortBy = new JComboBox(SortOrder.SORT_BYS));
    label.setLabelFor(sortBy);
    add("", row);
    add("", descending = new JCheckBox(resources.getProperty("dss.gui.result.view.bar.graph.sorting.descending", "DESCENDING")));
    add("x", new JPanel());
    // Applied once both controls exist, since it sets them both.
    setSortOrder(SortOrder.DEFAULT_SORT_ORDER);
  }

  public SortOrder getSortOrder()
  {
    // A new SortOrder on every call, built from whatever the controls show at that moment.
    return new SortOrder(descending.isSelected(), (String)sortBy.getSelectedItem());
  }

  public void setSortOrder(SortOrder order)
  {
    sortBy.setSelectedItem(order.getSortOrder());
    descending.setSelected(order.isDescending());
  }

  public void setUntouchableModel(ResultModel model)
  {
    untouchable = model;
  }

  /**
   * A new model holding the alternatives of the untouchable model in the chosen order; alternatives
   * that compare equal keep their order. Null until a model has been set.
   */
  public ResultModel getSortedModel()
  {
    if (untouchable == null) return null;
    // References are copied into a fresh array, so sorting leaves the model's own order unchanged.
    ResultAlternative[] alts = new ResultAlternative[untouchable.getSize()];
    for (int i = 0; i < alts.length; i++) alts[i] = untouchable.getAlternative(i);
    // Read once, so the whole sort uses a single order even if the controls change meanwhile.
    final SortOrder order = getSortOrder();
    // Arrays.sort on objects is stable, and descending only negates the comparison, so ties keep
    // model order in both directions; means 0.5, 0.7, 0.5 descending give 0.7, then the first 0.5,
    // then the second.
    Arrays.sort(alts, new Comparator() {
      public int compare(Object o1, Object o2) {
        int result = compareBy(order.getSortOrder(), (ResultAlternative)o1, (ResultAlternative)o2);
        return order.isDescending() ? -result : result;
      }
    });
    // ResultModel's constructor makes new ResultAlternative objects, so selection flags start
    // false in the sorted model.
    String[] names = new String[alts.length];
    double[] min = new double[alts.length];
    double[] max = new double[alts.length];
    for (int i = 0; i < alts.length; i++) {
      names[i] = alts[i].getName();
      min[i] = alts[i].getMin();
      max[i] = alts[i].getMax();
    }
    return new ResultModel(names, min, max);
  }

  /**
   * Alphabetical lower-cases both names, so case is ignored; any other order text, null included,
   * falls through to comparing means, e.g. min 0.2 and max 0.6 compare as 0.4.
   */
  static int compareBy(String order, ResultAlternative a1, ResultAlternative a2)
  {
    if (SortOrder.ALPHABETICAL.equals(order))
      return a1.getName().toLowerCase().compareTo(a2.getName().toLowerCase());
    if (SortOrder.MINIMUM.equals(order))
      return Double.compare(a1.getMin(), a2.getMin());
    if (SortOrder.MAXIMUM.equals(order))
      return Double.compare(a1.getMax(), a2.getMax());
    if (SortOrder.RANGE.equals(order))
      return Double.compare(a1.getRange(), a2.getRange());
    return Double.compare(a1.getMean(), a2.getMean());
  }

  private static final Logger logger = LogFactory.getLogger();
  /**
   * Set by an instance initialiser, which runs before the constructor body that reads labels from
   * it.
   */
  ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
