package org.dorledex.facilitator.ui.result;

/**
 * Source of SortOrderEvent objects.
 */
public interface SortOrderSource
{
  /**
   * Adds a listener to this SortOrderSource.
   * @param l the listener.
   */
  public void addSortOrderListener(SortOrderListener l);

  /**
   * Removes a listener from this SortOrderSource.
   * @param l the listener.
   */
  public void removeSortOrderListener(SortOrderListener l);
}
