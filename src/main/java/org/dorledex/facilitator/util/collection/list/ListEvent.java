/*
 * Carries one change to a notification list: a type code, the element involved, its index and, for
 * replacements, the element that was replaced.
 */
package org.dorledex.facilitator.util.collection.list;

import java.util.EventObject;

/**
 * A ListEvent is generated whenever a change is made to a NotificationList.
 */
public class ListEvent extends EventObject
{
  static public final int ITEM_ADDED = 1;
  static public final int ITEM_DELETED = 2;
  static public final int ITEM_INSERTED = 3;
  static public final int ITEM_REPLACED = 4;
  static public final int ITEM_MOVED_UP = 5;
  static public final int ITEM_MOVED_DOWN = 6;

  public final int type;
  public final Object element;
  /**
   * The four-argument constructor leaves this null; the shown list sets it only for ITEM_REPLACED.
   */
  public final Object oldElement;
  /**
   * For ITEM_MOVED_UP the shown list reports the element's index before the move.
   */
  public final int index;

  public ListEvent(Object source, int type, Object element, int index)
  {
    this(source, type, element, index, null);
  }

  public ListEvent(
    Object source, int type, Object element, int index, Object oldElement)
  {
    super(source);
    this.type = type;
    this.element = element;
    this.index = index;
    this.oldElement = oldElement;
  }
}
