package org.dorledex.facilitator.util.collection.list;

/**
 * A factory for NotificationLists.
 */
public class ListFactory
{
  /**
   * Creates a NotificationList.
   * @return A NotificationList.
   */
  static synchronized public MutableNotificationList createList()
  {
    // Each call returns a new, independent list with no listeners.
    return new DefaultMutableNotificationList();
  }
}
