package au.net.ixrorio.util.event;

import java.util.EventObject;

/**
 * ChangeEvent is the base event for change notifications.
 *
 * @see au.net.ixrorio.util.event.ChangeListener
 */

public class ChangeEvent extends EventObject
{
    
    /**
     * The source is the object whose state changed.
     */
    public ChangeEvent(Object source)
    {
	super(source);
    }

}
