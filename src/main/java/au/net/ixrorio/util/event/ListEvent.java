package au.net.ixrorio.util.event;

/**
 * ListEvent describes a change to a list, for example a change to a
 * NotificationList.
 */

public class ListEvent extends ChangeEvent
{
    /**
     * Values for getType(); each mutating method of NotificationList sends one of them.
     */
    public static final int ITEM_ADDED	    = 1;
    public static final int ITEM_DELETED    = 2;
    public static final int ITEM_INSERTED   = 3;
    public static final int ITEM_REPLACED   = 4;
    public static final int ITEM_MOVED_UP   = 5;
    public static final int ITEM_MOVED_DOWN = 6;

    public ListEvent(Object source, int type, Object element, int index)
    {
	this(source, type, element, index, null);
    }

    /**
     * oldobj is only given for ITEM_REPLACED; the other constructor leaves it null.
     */
    public ListEvent(Object source, int type, Object element, int index, Object oldobj)
    {
	super(source);
	_type = type;
	_element = element;
	_index = index;
	_oldelement = oldobj;
    }

    public int getType()
    {
	return _type;
    }

    public Object getElement()
    {
	return _element;
    }

/**
*  Returns the old element (the one being replaced) when the event is part of
*  an element replacement.
*/
    public Object getOldElement()
    {
	return _oldelement;
    }

    /**
     * For the move events this is the index given to the move call, not necessarily the element's
     * new position.
     */
    public int getIndex()
    {
	return _index;
    }

    private int _type        = -1;
    private Object _element  = null;
    private Object _oldelement  = null;
    private int _index       = -1;


}
