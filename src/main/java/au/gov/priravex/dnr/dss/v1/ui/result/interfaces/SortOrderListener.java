package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

/**
 * Receives the new SortOrder each time a component's sort order changes.
 */
public interface SortOrderListener
{
  /**
   * This method should be called when the sort order of a component has been
   * changed.
   * 
   * @param sortorder SortOrder
   */
  public void sortOrderChanged(SortOrder sortorder);

}
