package org.dorledex.facilitator.util.collection.list;

import java.util.Enumeration;

/**
 * Represents a list of Objects which will signal any changes to registered
 * listeners.
 */
public interface NotificationList extends ListEventSource
{
  /**
   * Returns an Enumeration of the elements in the list.
   * @return An Enumeration of all the elements in the list.
   */
  public Enumeration elements();

  /**
   * Returns the number of elements in the list.
   * @return The number of elements in the list.
   */
  public int size();

  /**
   * Returns the elements of the list at the specified position.
   * @param index The index of the object in the list.
   * @return The element in the list at the specified index.
   */
  public Object elementAt(int index);

  /**
   * Returns the position of the Object in the list.  The equals method is
   * used to find the object.
   * @param o The Object to find in the list.
   * @return The position of the Object in the list.
   */
  public int indexOf(Object o);
}
