package au.net.ixrorio.util.event;

import java.util.EventListener;

/**
 * ChangeListener is the base listener for ChangeEvent's.
 *
 * @see au.net.ixrorio.util.event.ChangeEvent
 * @see au.net.ixrorio.util.event.ListListener
 */
public interface ChangeListener extends EventListener
{

}
