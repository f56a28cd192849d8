/*
 * Keeps an ordered list of elements in a Vector and reports each change to registered
 * ListListeners by firing a ListEvent after the Vector has been updated, so listeners always see
 * the new contents. Adding and inserting skip elements already present, but replacing does not.
 */
package org.dorledex.facilitator.util.collection.list;

import java.util.Enumeration;
import java.util.Vector;

import org.obnevex.nursery.event.EventGenerator;

/**
 * An implementation of a MutableNotificationList backed by a Vector.
 */
class DefaultMutableNotificationList implements MutableNotificationList
{
  private Vector list = new Vector();
  private EventGenerator evG = EventGenerator.Factory.create(
    ListListener.class, ListEvent.class);
  
  public void addListListener(ListListener listener)
  {
    evG.addListener(listener);
  }

  public void removeListListener(ListListener listener)
  {
    evG.removeListener(listener);
  }

  public Enumeration elements()
  {
    return list.elements();
  }

  public int size()
  {
    return list.size();
  }

  public Object elementAt(int index)
  {
    return list.elementAt(index);
  }

  public int indexOf(Object o)
  {
    return list.indexOf(o);
  }

  /**
   * An element already present by equals is ignored and no event fires; otherwise the event
   * reports the element's new last index.
   */
  public void addElement(Object o)
  {
    if(list.contains(o))
    {
      return;
    }
    list.addElement(o);
    evG.fireEvent(
      new ListEvent(this, ListEvent.ITEM_ADDED, o, list.indexOf(o)));
  }

  public void insertElementAt(Object o, int index)
  {
    if(list.contains(o))
    {
      return;
    }
    list.insertElementAt(o, index);
    evG.fireEvent(
      new ListEvent(this, ListEvent.ITEM_INSERTED, o, index));
  }

  /**
   * An absent element gives index -1, which removeElementAt passes to Vector.elementAt, so the
   * call throws instead of doing nothing.
   */
  public void removeElement(Object o)
  {
    removeElementAt(list.indexOf(o));
  }

  public void removeElementAt(int index)
  {
    Object o = list.elementAt(index);
    list.removeElementAt(index);
    evG.fireEvent(
      new ListEvent(this, ListEvent.ITEM_DELETED, o, index));
  }

  /**
   * Unlike add and insert, this makes no duplicate check; the event carries the replaced element
   * as oldElement.
   */
  public void setElementAt(Object o, int index)
  {
    Object oldElement = list.elementAt(index);
    list.setElementAt(o, index);
    evG.fireEvent(
      new ListEvent(
        this, ListEvent.ITEM_REPLACED, o, index, oldElement));
  }

  /**
   * Swaps index and index+1 by moving the later element up: [A,B,C] with index 0 becomes [B,A,C],
   * and the event carries B and 0. The last index and negative indexes are ignored.
   */
  public void moveElementDown(int index)
  {
    if(index < 0 || index >= list.size()-1)
    {
      return;
    }

    Object tmpElement = list.elementAt(index+1);
    list.removeElementAt(index+1);
    list.insertElementAt(tmpElement, index);
    evG.fireEvent(
      new ListEvent(this, ListEvent.ITEM_MOVED_DOWN, tmpElement, index));
  }  

  /**
   * [A,B,C] with index 2 becomes [A,C,B], and the event carries C and its old index 2. Index 0 and
   * indexes past the end are ignored.
   */
  public void moveElementUp(int index)
  {
    if(index <= 0 || index > list.size()-1)
    {
      return;
    }

    Object tmpElement = list.elementAt(index);
    list.removeElementAt(index);
    list.insertElementAt(tmpElement, index-1);
    evG.fireEvent(
      new ListEvent(this, ListEvent.ITEM_MOVED_UP, tmpElement, index));
  }  
}
