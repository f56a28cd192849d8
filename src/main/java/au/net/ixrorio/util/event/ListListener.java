package au.net.ixrorio.util.event;

/**
 * ListListener receives ListEvent's.
 *
 * @see au.net.ixrorio.util.event.ChangeEvent
 */
public interface ListListener extends ChangeListener
{
    /**
     * Called synchronously on the thread that changed the list, after the change is made.
     */
    public void listChanged(ListEvent e);

}
