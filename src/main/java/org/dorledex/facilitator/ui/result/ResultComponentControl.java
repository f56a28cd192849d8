package org.dorledex.facilitator.ui.result;

import java.awt.Component;
import java.awt.Frame;

import org.dorledex.facilitator.model.v1.Run;
import org.dorledex.facilitator.util.collection.tree.RankingNode;

/**
 * An interface for controlling a ResultComponent.
 */
public interface ResultComponentControl
{
  /**
   * Should be called with a Run as the modifiable data source.
   * When a new Run is supplied, setModel must also be called.
   * @param run The Run.
   */
  public void setRun(Run run);

  /**
   * Should be called with a Ranking as the modifiable data source.
   * When a new Ranking is supplied, setRun must also be called.
   * @param ranking The RankingNode.
   */
  public void setModel(RankingNode ranking);

  /**
   * Returns the SortOrder currently in use.
   * @return the sorting order.
   */
  public SortOrder getOrder();

  /**
   * Sets the sort order to use.
   * @param o A new SortOrder.
   */
  public void setOrder(SortOrder o);

  /**
   * Returns the JComponent which represents the ResultComponent
   * as a visual element so that it's external representation can
   * be manipulated and set up.  (ie. joined together with other
   * JComponents.)
   * @return the UI component for this ResultComponent.
   */
  public Component getUIComponent();

  /**
   * Optionally sets the Frame that is the container for this ResultComponent.
   * Needs to be used if the ResultComponent creates any Dialogs.
   * @param f a Frame that contains this ResultComponent.
   */
  public void setFrame(Frame f);
}
