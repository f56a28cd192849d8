package org.dorledex.facilitator.ui.result;

import java.util.EventObject;

/**
 * Signals the fact that a SortOrder has been selected.
 */
public class SortOrderEvent extends EventObject
{
  private final SortOrder order;

  /**
   * Creates a SortOrderEvent.
   * @param source The source for the event.
   * @param order The new SortOrder.
   */
  public SortOrderEvent(Object source, SortOrder order)
  {
    // The source must not be null, as EventObject rejects it; the order is stored as given.
    super(source);
    this.order = order;
  }

  /**
   * Returns the new SortOrder.
   * @return The new SortOrder.
   */
  public SortOrder getNewSortOrder()
  {
    return order;
  }

  public String toString()
  {
    return ("SortOrderEvent[source="+getSource()+",order="+order+"]");
  }
}
