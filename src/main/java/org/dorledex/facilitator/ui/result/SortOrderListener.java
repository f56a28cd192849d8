package org.dorledex.facilitator.ui.result;

/**
 * Listener interface for SortOrderEvents.
 */
public interface SortOrderListener
{
  /**
   * Invoked when the SortOrder is changed. 
   * @param order Contains the new SortOrder.
   */
  public void orderChanged(SortOrderEvent order);
}
