package au.gov.priravex.dnr.dss.v1.util.opd.worker;

import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A default locker adapter until a better implementation surfaces.  This implementation
 * is essentially a no-op.
 */

public class NullLocker extends AbstractLocker
{
	WindowManager windowMgr;	

	public NullLocker()
	{
		// Passes false: locking never blocks, which matches lock() and unlock() doing nothing.
		super(false);
		
		// The Singleton must be installed when this locker is created.
		windowMgr = Singleton.Factory.getInstance().getWindowManager();
				
		LogTools.trace(logger, 25, "NullLocker.<init>");
	}
  	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#lock()
	 */
	 
	public void lock()
	{
	}
		
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#unlock()
	 */

	public void unlock()
	{
	}
	
	private static final Logger logger = LogFactory.getLogger();
}
