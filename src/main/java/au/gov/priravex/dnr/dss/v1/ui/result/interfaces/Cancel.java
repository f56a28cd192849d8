package au.gov.priravex.dnr.dss.v1.ui.result.interfaces;

/**
 * Cancel.java The Cancel interface provides a generic way to cancel 
 * operations of any kind.  All waits for cancel should use the built
 * in java wait/notify.  The Cancel inteface deliberately omits making 
 * status information available - keeping the basic version of this 
 * class simple makes it more likely that implementors will use it.
 */
public interface Cancel
{
  /**
   * Cancel the operation, and notify any waits
   */
  public void cancel();

}
