/*
 * Keeps an ordered list of distinct objects and reports each change to registered ListListeners.
 * Each mutating method changes the backing Vector first, then builds a ListEvent with the change
 * type, element and index and passes it to notifyListeners. The listener Vector is transient and
 * created lazily, so a deserialized list starts with no listeners.
 */
package au.net.ixrorio.util;

import au.net.ixrorio.util.event.ListEvent;
import au.net.ixrorio.util.event.ListListener;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NotificationList implements Serializable
{

    /**
     * Equality is by equals, so an object already present is ignored and no event is sent.
     */
    public void addElement(Object obj)
    {
        if(_elements.contains(obj))
            return;

        _elements.addElement(obj);
        // Duplicates are rejected, so indexOf finds the element just appended, at size()-1.
        int index = _elements.indexOf(obj);
        // Notify the listeners about the change
        notifyListeners(new ListEvent(this, ListEvent.ITEM_ADDED, obj, index));
    }

    public void insertElementAt(Object obj, int index)
    {
        if(_elements.contains(obj))
            return;

        // An index outside 0..size() makes the Vector throw here, before any event is sent.
        _elements.insertElementAt(obj, index);
        // Notify the listeners about the change
        notifyListeners(new ListEvent(this, ListEvent.ITEM_INSERTED, obj, index));
    }

    public void removeElement(Object obj)
    {
        int index = _elements.indexOf(obj);
        // Nothing to remove if the object is not in the list
        if(index < 0)
            return;
        removeElementAt(index);
    }

    public void removeElementAt(int index)
    {
        // Reading the element first lets the ITEM_DELETED event carry what was removed. A bad
        // index throws before anything changes.
        Object obj = _elements.elementAt(index);
        _elements.removeElementAt(index);
        // Notify the listeners about the change
        notifyListeners(new ListEvent(this, ListEvent.ITEM_DELETED, obj, index));
    }

    public void setElementAt(Object obj, int index)
    {
        // The old element is captured before it is overwritten, so listeners can read it through
        // getOldElement.
        Object old = _elements.elementAt(index);
        _elements.setElementAt(obj, index);
        // Notify the listeners about the change
        notifyListeners(new ListEvent(this, ListEvent.ITEM_REPLACED, obj, index, old));
    }
	
    public void moveDownElement(int index)
    {
        // If index is at last element - its already down
        if(index < 0 || index >= _elements.size()-1)
            return;

        // Moves the next element up one place, which swaps it with the one at index. The event
        // carries that moved element but the lower index; [a,b,c] with index 0 becomes [b,a,c],
        // element b, index 0.
        Object thisobj = _elements.elementAt(index+1);
        _elements.removeElementAt(index+1);
        _elements.insertElementAt(thisobj, index);
        notifyListeners(new ListEvent(this, ListEvent.ITEM_MOVED_DOWN, thisobj, index));
    }

    public void moveUpElement(int index)
    {
        // If index is at first element - its already up
        if(index <= 0 || index > _elements.size()-1)
            return;

        // The event index is the element's old position; [a,b,c] with index 2 becomes [a,c,b],
        // element c, index 2.
        Object thisobj = _elements.elementAt(index);
        _elements.removeElementAt(index);
        _elements.insertElementAt(thisobj, index-1);
        notifyListeners(new ListEvent(this, ListEvent.ITEM_MOVED_UP, thisobj, index));
    }

    public Enumeration elements()
    {
        return _elements.elements();
    }

    public int size()
    {
        return _elements.size();
    }

    public Object elementAt(int index)
    {
        return _elements.elementAt(index);
    }

    public int indexOf(Object obj)
    {
        return _elements.indexOf(obj);
    }

    public synchronized void addListListener(ListListener l)
    {
        if(_listeners == null)
        {
            _listeners = new Vector<>();
        }
        _listeners.addElement(l);
    }

    public synchronized void removeListListener(ListListener l)
    {
        if(_listeners == null)
        {
            _listeners = new Vector<>();
        }
        _listeners.removeElement(l);
    }

    protected void notifyListeners(ListEvent e)
    {
        if(_listeners == null)
        {
            _listeners = new Vector<>();
        }

        Vector targets;
        synchronized (this)
        {
            // Listeners are called on a copy taken under the lock, so a listener may add or remove
            // listeners during delivery without upsetting the loop.
            targets = (Vector) _listeners.clone();
        }

        // Pass the event to every registered listener
        for(int i=0; i<targets.size(); i++)
            ((ListListener)targets.elementAt(i)).listChanged(e);
    }

    private Vector _elements = new Vector<>();
    private transient Vector _listeners;

}
