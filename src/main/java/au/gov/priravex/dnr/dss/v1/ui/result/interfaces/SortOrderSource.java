package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

/**
 * Implemented by components that announce sort order changes to registered SortOrderListeners.
 */
public interface SortOrderSource
{
  /**
   * Add a SortOrderListener
   * 
   * @param listener SortOrderListener
   */
  public void addSortOrderListener(SortOrderListener listener);
  
  /**
   * Remove a SortOrderListener
   * 
   * @param listener SortOrderListener
   */
  public void removeSortOrderListener(SortOrderListener listener);
}
