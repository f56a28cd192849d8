package org.dorledex.facilitator.util.collection.list;

/**
 * Listener for NotificationList events.  A class that wants to be notified
 * when the state of a NotificationList changes must implement this interface.
 */
public interface ListListener
{
  /**
   * Called after the list has already changed.
   */
  public void listChanged(ListEvent event);
}
