package org.dorledex.facilitator.util.collection.list;

/**
 * A source of ListEvents.  
 */
public interface ListEventSource
{
  /**
   * Adds a ListListener to this NotificationList.
   * @param l The listener.
   */
  public void addListListener(ListListener l);

  /**
   * Removes a ListListener from this NotificationList.
   * @param l The listener.
   */
  public void removeListListener(ListListener l);
}
