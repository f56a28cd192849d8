/*
 * Tracks one operation's started, cancelled and completed flags under this object's monitor, so
 * another thread can block in waitForFinish until the operation ends. setStarted must come before
 * a waiter arrives; a waiter calling earlier returns at once even if the operation starts later.
 * The worker then calls setCompleted or setCancelled, which wake all waiters.
 */
package au.gov.priravex.dnr.dss.v1.util;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class OperationStatus
{
  public OperationStatus()
  {
    started = false;
    cancelled = false;
    completed = false;
  }

  public synchronized void waitForFinish()
  {
    LogTools.trace(logger, 25, "OperationStatus.waitToFinish()");

    if (!started)
    {
      LogTools.trace(logger, 25, "OperationStatus.waitToFinish() - Operation hasn't even started.  See ya!");
      return;
    }

    // Both flags are rechecked after each wake-up, so a spurious wake-up or the notify from
    // setStarted just waits again; an interrupt is logged and waiting continues rather than
    // returning.
    while (!cancelled && !completed)
    {
      LogTools.trace(logger, 25, "OperationStatus.waitToFinish() - About to wait; cancelled=" + cancelled + ",completed=" + completed);
      try
      {
        wait();
      }
      catch (InterruptedException ex)
      {
        LogTools.warn(logger, "OperationStatus.waitToFinish() - Interrupted exception.  Reason: " + ex.getMessage());
      }
      LogTools.trace(logger, 25, "OperationStatus.waitToFinish() - Woken up from wait.");
    }
    LogTools.trace(logger, 25, "OperationStatus.waitToFinish() - OPERATION DONE (cancelled=" + cancelled + ",completed=" + completed);
  }
  
  public synchronized void setStarted()
  {
    this.started = true;
    // Waiters only exist once started is already true, and they wait on until cancelled or
    // completed is set, so this wake-up does not release them.
    notify();
    LogTools.trace(logger, 25, "OperationStatus.setStarted(" + started + ")");
  }

  public synchronized void setCancelled()
  {
    this.cancelled = true;
    notifyAll();
    LogTools.trace(logger, 25, "OperationStatus.setCancelled(" + cancelled + ")");
  }

  public synchronized boolean isCancelled()
  {
    LogTools.trace(logger, 25, "OperationStatus.isCancelled() - cancelled=" + cancelled);
    return cancelled;
  }

  public synchronized void setCompleted()
  {
    this.completed = true;
    notifyAll();
    LogTools.trace(logger, 25, "OperationStatus.setCompleted(" + completed + ")");
  }

  /**
   * Apart from the constructor, these are read and written only inside synchronized methods, which
   * makes changes visible across threads.
   */
  boolean started;
  boolean cancelled;
  boolean completed;
  
  private final static Logger logger = LogFactory.getLogger();
  ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
