package au.gov.priravex.dnr.dss.v1.util.opd.interfaces;

/**
 * Defines the responsibility for any object that is dispatchable.  All dispatchable implementations
 * must implement work() as well as the methods defined by lockable.  This way the dispatchable itself,
 * and any other objects can work on it and lock it, respectively.
 */

public interface Dispatchable extends DispatchableLocker
{
	/**
	 * Do the actual work for this dispatchable.
	 */
	 
	void work();
	
	/**
	 * Return a descriptive String representation of this dispatchable for good measure.
	 */
		
	String toString();	
}
