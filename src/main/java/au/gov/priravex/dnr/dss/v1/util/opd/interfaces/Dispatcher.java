package au.gov.priravex.dnr.dss.v1.util.opd.interfaces;

/**
 * Defines an interface for which clients can dispatch work.  Should be used as a wrapper to low level
 * dispatch queue implementations.
 */

public interface Dispatcher
{
	/**
	 * Enqueue a new item for future execution by a worker/executor; the work defined by the 
	 * Dispatchable will be executed at some point in the future.
	 * 
	 * @param work An object supporting the Dispatchable interface.
	 */
	 
	void addItem(Dispatchable work);
}
