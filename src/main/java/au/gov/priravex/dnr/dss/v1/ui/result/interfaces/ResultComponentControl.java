package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

import au.gov.priravex.dnr.dss.model.Run;
import au.gov.priravex.dnr.dss.model.ranking.Node;

import java.awt.Component;
import java.awt.Frame;

/**
 * ResultComponentControl.java Allows for the control of the gui component.
 */

public interface ResultComponentControl
{
  /**
   * Set the relevant run data for the component.  If the component is 
   * a result window, some kind of history should be available through this
   * run reference.
   * 
   * @param run Run
   */
  public void setRun(Run run);
  
  /**
   * Set the current node being navigated by the component.
   * 
   * @param node Node
   */
  public void setNode(Node node);

  /**
   * @return Object
   */
  public Object getOrder();

  /**
   * @param order Object
   */
  public void setOrder(Object order);

  /**
   * Get the result component's GUI component.
   * 
   * @return Component
   */
  public Component getUIComponent();

  /**
   * Tell the result component what its controlling GUI frame is.
   * 
   * @param frame Frame
   */
  public void setFrame(Frame frame);
  
}
