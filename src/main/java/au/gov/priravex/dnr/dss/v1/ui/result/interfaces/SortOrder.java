/*
 * Value object pairing a sort key string with a descending flag, passed to
 * SortOrderListener.sortOrderChanged when a result component's sort changes.
 */
package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

import java.io.Serializable;

public class SortOrder implements Serializable
{
  boolean descending;
  String order;
  
  public SortOrder(boolean descending,String order)
  {
    this.descending=descending;
    this.order=order;
  }
  
  public SortOrder(SortOrder copy)
  {
    this.descending = copy.isDescending();
    this.order = copy.getSortOrder();
  }
  
  /**
   * Compares the flag first, then the key text with String.equals, so keys differing only in case
   * are not equal.
   */
  public boolean equals(SortOrder sortorder)
  {
    if (this.descending != sortorder.isDescending())
      return false;
    if (!this.order.equals(sortorder.getSortOrder()))
      return false;
  
    return true;
  }
  
  /**
   * @return boolean
   */
  public boolean isDescending()
  {
    return descending;
  }

  /**
   * @return String
   */
  public String getSortOrder()
  {
    return order;
  }
  
  public String toString()
  {
    return "SortOrder["+order+","+descending+"]";
  }

}
