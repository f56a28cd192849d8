package au.gov.priravex.dnr.dss.v1.util.opd.worker;

import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * There currently appears to be no convenient way to specify a "should block" value on a
 * per-dispatchable/per-worker basis.  For a reused dispatcher this is frustrating to say the least; 
 * this adapter allows you to add some context to dispatch locker, although we don't beleive this 
 * is really going to be required in practical implementations.
 * <br />
 * The lock() and unlock() methods are both abstract, so subclasses have to implement them to do 
 * useful work.
 */

public abstract class AbstractLocker implements DispatchableLocker
{
	/**
	 * Package-visible so classes in this package can read it directly. getBlockUntilCompletion()
	 * returns it unchanged.
	 */
	boolean shouldBlock;
	
	/**
	 * Construct an abstract locker with some context.
	 * 
	 * @param shouldBlock True if this locker should execute lock() first and then return from the 
	 *        lock(), false for perform locking asynchronously and thus return from the call immediately.
	 */
	 
	public AbstractLocker(boolean shouldBlock)
	{
		// Goes through the setter, so a subclass that overrides setBlockUntilCompletion also sees
		// the initial value. That override then runs before the subclass constructor body.
		setBlockUntilCompletion(shouldBlock);
		
		LogTools.trace(logger, 25, "Locker.<init>");
	}

	/**
	 * Sets the blockUntilCompletion value.
	 * 
	 * @param shouldBlock true if this locker should execute lock() first and then return from the 
	 *        lock(), false for perform locking asynchronously and thus return from the call immediately.
	 */

	public void setBlockUntilCompletion(boolean shouldBlock)
	{
		// May change after construction. Later calls to getBlockUntilCompletion() report the
		// latest value.
		this.shouldBlock = shouldBlock;
	}

	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#lock()
	 */
	 
	abstract public void lock();
	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#getBlockUntilCompletion()
	 */
	
	public boolean getBlockUntilCompletion()
	{
		return shouldBlock;
	}
	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#unlock()
	 */

	abstract public void unlock();

	private static final Logger logger = LogFactory.getLogger();
}
