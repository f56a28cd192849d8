package org.dorledex.facilitator.ui.result;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

/**
 * Object which specifies the ordering of ResultEntry objects to be
 * used in sorting them using a Comparator.
 */
public class SortOrder implements Serializable, Comparator
{
  /**
   * Must stay above the option constants, since static fields initialise in textual order and the
   * constants read their values from it.
   */
  private static final ResourceProvider resources = 
    Singleton.Factory.getInstance().getResourceProvider();

  /**
   * Option names are localised display text, with the literal as fallback; comparisons below match
   * on these values.
   */
  public static final String MINIMUM = resources.getProperty("dss.gui.result.view.bar.graph.sorting.option.minimum",
    "MINIMUM");
  public static final String MAXIMUM = resources.getProperty("dss.gui.result.view.bar.graph.sorting.option.maximum",
    "MAXIMUM");
  public static final String MEAN = resources.getProperty("dss.gui.result.view.bar.graph.sorting.option.mean",
    "MEAN");
  public static final String RANGE = resources.getProperty("dss.gui.result.view.bar.graph.sorting.option.range",
    "RANGE");
  public static final String ALPHABETICAL = resources.getProperty("dss.gui.result.view.bar.graph.sorting.option.alphabetical",
    "ALPHABETICAL");

  /**
   * Membership in this array is what the constructor accepts as a valid order.
   */
  public static final String[] SORT_BYS = {MINIMUM, MAXIMUM, MEAN, RANGE, ALPHABETICAL};

  private static final List SORT_BY_LIST = Arrays.asList(SORT_BYS);

  /**
   * Must follow SORT_BY_LIST, because the constructor checks that list, which would still be null
   * if this line came first.
   */
  public static final SortOrder DEFAULT_SORT_ORDER = new SortOrder(true, MAXIMUM);

  private boolean descending;
  private String order;

  /**
   * Creates a SortOrder object.
   * @param descending If <code>true</code> the sorting is in
   * descending order otherwise it is in ascending order.
   * @param order Defines the parameter to sort on, or alphabetical (A-Z) ordering.
   */
  public SortOrder(boolean descending, String order)
  {
    if(!(SORT_BY_LIST.contains(order)))
    {
      throw new IllegalArgumentException("'"+order+"' is not a valid sort order.");
    }
    this.descending = descending;
    this.order = order;
  }

  /**
   * Creates a SortOrder object from another.
   * @param copy the SortOrder to copy.
   */
  public SortOrder(SortOrder copy)
  {
    // Copies without validation; the source already passed the check when it was built.
    this.descending = copy.descending;
    this.order = copy.order;
  }

  /**
   * Returns <code>true</code> if a descending sort is to be used.
   * @return <code>true</code> if a descending Sort is specified.
   */
  public boolean isDescending()
  {
    return descending;
  }

  public String getSortOrder()
  {
    return this.order;
  }
  
  public String toString()
  {
    return ("SortOrder["+order+","+descending+"]");
  }

  public int hashCode()
  {
    // Agrees with equals, since both use only order and descending.
    return ((order.hashCode() << 1) + (descending ? 1 : 0));
  }

  /**
   * Compares this SortOrder object with the supplied object.
   * @param obj the object to compare to.
   * @return <code>true</code> if the objects are equal.
   */
  public boolean equals(Object obj)
  {
    if(obj == null)
    {
      return false;
    }
    if(!(obj instanceof SortOrder))
    {
      return false;
    }
    return equals((SortOrder)obj);
  }

  /**
   * Compares this SortOrder object with the supplied SortOrder.
   * @param obj the object to compare to.
   * @return <code>true</code> if the SortOrders are equal.
   */
  public boolean equals(SortOrder obj)
  {
    if(obj == null)
    {
      return false;
    }
    return ((obj.descending == this.descending) && (obj.order.equals(this.order)));
  }

  public int compare(Object obj1, Object obj2)
  {
    if((obj1 instanceof ResultNode.ResultEntry) && (obj2 instanceof ResultNode.ResultEntry))
    {
      return compare((ResultNode.ResultEntry)obj1, (ResultNode.ResultEntry)obj2);
    }
    // Arguments that are not ResultEntry objects compare as equal.
    return 0;
  }

  /**
   * Compares two ResultEntrys.  If this SortOrder is
   * specified as descending, the result of the comparison
   * is negated.
   * @param entry1 The first ResultEntry to compare.
   * @param entry2 The second ResultEntry to compare.
   * @return -1 if entry1 is less than entry2, 1 is it is greater
   * and 0 if they are the same.
   */
  public int compare(ResultNode.ResultEntry entry1, ResultNode.ResultEntry entry2)
  {
    if((entry1 != null) && (entry2 != null))
    {
      int result = 0;

      // Both names (long descriptions) are lowered first, so case does not affect the order.
      if(ALPHABETICAL.equals(order))
      {
        result = entry1.getAlternative().getLongDescription().toLowerCase().compareTo(
          entry2.getAlternative().getLongDescription().toLowerCase());
      } else {

        double v1;
        double v2;
        if(MINIMUM.equals(order))
        {
          v1 = entry1.getResult().getMin();
          v2 = entry2.getResult().getMin();
        }
        else if(MAXIMUM.equals(order))
        {
          v1 = entry1.getResult().getMax();
          v2 = entry2.getResult().getMax();
        }
        else if(RANGE.equals(order))
        {
          v1 = entry1.getResult().getMax()-entry1.getResult().getMin();
          v2 = entry2.getResult().getMax()-entry2.getResult().getMin();
        }
        else // mean
        {
          // The sum of max and min sorts the same as their mean, since halving keeps order; for
          // example 2+6=8 ranks above 1+5=6.
          v1 = entry1.getResult().getMax()+entry1.getResult().getMin();
          v2 = entry2.getResult().getMax()+entry2.getResult().getMin();
        }
        // Reduced to -1, 0 or 1, so negating it for descending cannot overflow.
        if(v1 < v2)
        {
          result = -1;
        } else if(v2 < v1) {
          result = 1;
        }
      }
      if(descending)
      {
        result = -result;
      }
      return result;
    }
    // A null entry compares equal to anything.
    return 0;
  }
}
