package au.net.ixrorio.util.event;

/**
 * ListAdapter is an adapter class for ListListener.
 * You can extend this class to create a ListEvent
 * listener and override only those methods which you
 * are interested.
 *
 * @see au.net.ixrorio.util.event.ListEvent
 * @see au.net.ixrorio.util.event.ListListener
 */
public class ListAdapter implements ListListener
{

    /**
     * Does nothing, so subclasses override only when they care; a plain instance ignores every
     * event.
     */
    public void listChanged(ListEvent e)
    {

    }

}
