package org.dorledex.facilitator.ui.result;

import java.util.Arrays;

import org.dorledex.facilitator.model.v1.ResultNode;

/**
 * A class containing some utility methods for sorting ResultEntry[]s.
 */
public class Sorting
{
  /**
   * Creates a Sorting object. Effectively a no-op.
   */
  private Sorting()
  {
  }

  /**
   * Sorts a ResultEntry[] using the sorting rules defined by a
   * SortOrder object.
   * @param unsorted The ResultEntries to be sorted.
   * @param order The SortOrder to sort by.
   * @return a copy of the array, sorted by the specified order.
   */
  static ResultNode.ResultEntry[] sort(ResultNode.ResultEntry[] unsorted, SortOrder order)
  {
    // Cloned so the caller's array keeps its order. Arrays.sort on objects is stable, so equal
    // entries keep their input order.
    ResultNode.ResultEntry[] sorted = unsorted.clone();
    Arrays.sort(sorted, order);
    return sorted;
  }
}
