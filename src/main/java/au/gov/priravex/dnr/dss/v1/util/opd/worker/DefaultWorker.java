package au.gov.priravex.dnr.dss.v1.util.opd.worker;

import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatchable;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Executes the work supplied by a reference to the current client, optionally using a locker
 * around the work.
 */

public class DefaultWorker implements Dispatchable
{
	/**
	 * lock(), work() and unlock() all synchronize on this worker. A lock or unlock from another
	 * thread therefore waits until a running work() has finished.
	 */
	String name;
	DispatchableLocker locker;
	boolean wait = false;
	Runnable work;   
	
	/** 
	 * Instantiate a default worker that uses the specified Runnable for work and supports the specified 
	 * Locker.  A locker can be specified if some processing is required by the client application; for 
	 * example a WindowLocker() can be used to lock the client user interface.
	 * 
	 * @param name The name of this worker.
	 * @param locker Optional locking mechanism to use while performing work.  This is generally 
	 *        used as a means to prevent any other state changing actions during the work, for 
	 *        example lock the window user interface.  If this reference is null then it is ignored.
	 * @param work The work to execute.
	 */
	
	public DefaultWorker(String name, DispatchableLocker locker, Runnable work)
	{		
		this.name = name;
		this.locker = locker;
		this.work = work;	
		
		// toString() returns the name, so a null name is logged as "DefaultWorker[null]".
		LogTools.info(logger, "DefaultWorker[" + toString() + "].<init>");		
	}	
	
	/**
	 * Intended to control whether or not this worker will wait for work completion per unique work 
	 * item.  This currently has no effect.
	 * 
	 * @param wait Ignored.
	 */
	
	public void setWaitForCompletion(boolean wait)
	{		
	}	
	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#lock()
	 */
	 
	public synchronized void lock()
	{
		// Execute the locking action if there is one.

		if(locker != null)
		{
			LogTools.trace(logger, 25, "DefaultWorker[" + toString() + "].lock() - Executing lock action.");
			// Only reached when a locker was given. With a null locker, lock() and unlock() do
			// nothing.
			locker.lock();	
		}		
	}
	
	/**
	 * Does its work.
	 */
	 
	public synchronized void work()
	{
		LogTools.trace(logger, 25, "DefaultWorker[" + toString() + "].work() - START");		

		// Now do the work itself.
		
		if(work != null)
		{
			// Runs on whichever thread calls work(). An exception from the Runnable propagates to
			// the caller, and the END trace is then skipped.
			work.run();
		}

		LogTools.trace(logger, 25, "DefaultWorker[" + toString() + "].work() - END");		
	}
	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#unlock()
	 */
	 
	public synchronized void unlock()
	{		
		if(locker != null)
		{
			LogTools.trace(logger, 25, "DefaultWorker[" + toString() + "].unlock() - Executing unlock action.");
			locker.unlock();	
		}	
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	
	public String toString()
	{
		return this.name;
	}
	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#getBlockUntilCompletion()
	 */
	 
	public boolean getBlockUntilCompletion()
	{
		// With no locker the worker never asks to block. Otherwise the locker's own setting is
		// passed through.
		return locker == null ? false : locker.getBlockUntilCompletion();
	}

	private static final Logger logger = LogFactory.getLogger();
}
