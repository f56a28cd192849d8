package org.dorledex.facilitator.util.collection.list;

/**
 * Represents a list of Objects which will signal any changes to registered
 * listeners.
 */
public interface MutableNotificationList extends NotificationList
{
  /**
   * Adds an element to the list.
   * @param o An object to add.
   */
  public void addElement(Object o);

  /**
   * Inserts an element at the specified position in the list.
   * @param o An object to insert.
   * @param index The position to insert the object at.
   */
  public void insertElementAt(Object o, int index);

  /**
   * Removes an element from the list.
   * @param o The object to remove from the list.
   */
  public void removeElement(Object o);

  /**
   * Removes the element at the specified index in the list.
   * @param index The index of the object to remove from the list.
   */
  public void removeElementAt(int index);

  /**
   * Replaces the Object at the specified index with the specified Object.
   * @param o The new Object to insert into the list at position 'index'.
   * @param index The index of the Object in the list.
   */
  public void setElementAt(Object o, int index);

  /**
   * Moves the element at the specified index down one position in the list by swapping it 
   * with the element that is one index higher.
   * @param index The index of the object in the list to move down.
   */
  public void moveElementDown(int index);

  /**
   * Moves the element at the specified index up one position in the list by swapping it 
   * with the element that is one index lower.
   * @param index The index of the object in the list to move up.
   */
  public void moveElementUp(int index);
}
