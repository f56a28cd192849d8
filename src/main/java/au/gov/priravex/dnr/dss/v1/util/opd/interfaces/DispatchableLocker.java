package au.gov.priravex.dnr.dss.v1.util.opd.interfaces;

/**
 * Defines the responsibility for any dispatchable locker.  All dispatch locker implementations should 
 * override lock(), getBlockUntilCompletion() and unlock().
 */

public interface DispatchableLocker
{
	/**
	 * Any actions required to lock some part of the client application, usually stuff to do with 
	 * preventing user input or locking a window; normally involves waiting for the user to stop 
	 * generating input events.
	 */
	 
	void lock();
	
	/**
	 * Indicates to any worker that this locker should be absolutely immediate, swift and then 
	 * complete.  Thus a worker has not authority to proceed until completed/terminated this 
	 * locker.  Currently the lock/unlock() methods are post facto of the execution of this locker, 
	 * they are not required to actually lock anything.  Use this method to actually do any work.
	 * 
	 * @return True if this locker will not return from this method until completion, false otherwise.
	 */
	 
	boolean getBlockUntilCompletion();
	
	/**
	 * Any action required to unlock some part of the client application, useful if not all actions 
	 * are required to be executed by the dispatchable thread; this can be handy when lock() required 
	 * to execute on the AWT event dispatch thread.
	 */
	 
	void unlock();
}
