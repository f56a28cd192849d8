/*
 * Tracks an operation's lifecycle so that one thread can block until another thread reports it
 * cancelled or completed. All methods synchronize on the instance, so waiting and flag updates
 * share one monitor. setCancelled and setCompleted wake every waiter, while setStarted wakes at
 * most one. waitForFinish returns at once unless setStarted ran first, so the starting side must
 * call setStarted before any thread waits. No method here clears a flag.
 */
package org.dorledex.facilitator.port.util;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class OperationStatus
{
    boolean started = false;
    boolean cancelled = false;
    boolean completed = false;

    public synchronized void waitForFinish()
    {
        LogTools.trace(logger,25,"OperationStatus.waitToFinish()");
        // Checked once on entry: a caller that arrives before setStarted returns without waiting,
        // even if the operation starts later.
        if( !started )
        {
            LogTools.trace(logger,25,"OperationStatus.waitToFinish() - Operation hasn't even started.  See ya!");
            return;
        }

        // Rechecks both flags after every wake, since a wake from setStarted or a spurious wakeup
        // does not mean the operation ended.
        while( (!cancelled) && (!completed) )
        {
            LogTools.trace(logger,25,"OperationStatus.waitToFinish() - About to wait; cancelled="+cancelled+",completed="+completed);
            try
            {
                wait();
            }
            catch(InterruptedException ex)
            {
                LogTools.warn(logger,"OperationStatus.waitToFinish() - Interrupted exception.  Reason: "+ex.getMessage());
            }
            LogTools.trace(logger,25,"OperationStatus.waitToFinish() - Woken up from wait.");
        }

        LogTools.trace(logger,25,"OperationStatus.waitToFinish() - OPERATION DONE (cancelled="+cancelled+",completed="+completed);
    }

    public synchronized void setStarted()
    {
        started = true;
        notify();
        LogTools.trace(logger,25,"OperationStatus.setStarted("+started+")");
    }

    public synchronized void setCancelled()
    {
        cancelled = true;
        notifyAll();
        LogTools.trace(logger,25,"OperationStatus.setCancelled("+cancelled+")");
    }

    public synchronized boolean isCancelled()
    {
        LogTools.trace(logger,25,"OperationStatus.isCancelled() - cancelled="+cancelled);
        return(cancelled);
    }

    public synchronized void setCompleted()
    {
        completed = true;
        notifyAll();
        LogTools.trace(logger,25,"OperationStatus.setCompleted("+completed+")");
    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
