package au.gov.priravex.dnr.dss.v1.util.opd.worker;

import java.awt.Component;
import java.awt.Window;

import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.window.WindowAction;
import org.dorledex.facilitator.shared.window.WindowManager;
import org.dorledex.facilitator.shared.window.WindowManagerException;
import org.dorledex.facilitator.shared.window.WindowUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Locks and unlocks a specified window based on the specified component.  Resolves the associated
 * window using the specified component and then locks (hopefully) all windows associated with 
 * that window.
 */

public class WindowLocker extends AbstractLocker
{
	Component c;

	WindowManager windowMgr;	

	public WindowLocker(Component c)
	{
		// Non-blocking by default. Callers can change this with setBlockUntilCompletion().
		super(false);
		
		this.c = c;
		// The window manager is fetched once here, so the Singleton must be installed before any
		// WindowLocker is made.
		windowMgr = Singleton.Factory.getInstance().getWindowManager();
				
		LogTools.trace(logger, 25, "WindowLocker.<init>");
	}
  	
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#lock()
	 */
	 
	public void lock()
	{
		LogTools.trace(logger, 25, "WindowLocker.lock() - Locking window.");

		// This is the action which will lock all the child windows.

		WindowAction lockAction = new WindowAction()
		{
			public void performAction(Window w)
			{
				// This changes Swing components, so lock() and unlock() should run on the event
				// dispatch thread.
				WindowUtil.setRootContainerBusy(w, true);
			}	
		};

		// Perform the lock action on the related windows as well.

		try
		{
			// With both flags true, the action reaches every window above and below the root
			// window of c. Failures are only logged, so lock() never throws and the caller carries
			// on.
			windowMgr.performAction(c, lockAction, true, true);
		}
		catch (WindowManagerException wmex)
		{
			LogTools.warn(logger, "WindowLocker.lock() - Window manager exception occurred while trying to perform lock action.  Reason: " + wmex.getMessage());
		}
	}
		
	/**
	 * @see au.gov.priravex.dnr.dss.v1.util.opd.interfaces.DispatchableLocker#unlock()
	 */

	public void unlock()
	{
		LogTools.trace(logger, 25, "WindowLocker.unlock() - Unlocking window.");

		// This is the action which will unlock all the child windows.

		WindowAction unlockAction = new WindowAction()
		{
			public void performAction(Window w)
			{
				WindowUtil.setRootContainerBusy(w, false);
			}	
		};

		// Perform the unlock action on the related windows as well.

		try
		{
			// Uses the same flags as lock() so the same set of windows is released.
			windowMgr.performAction(c, unlockAction, true, true);
		}
		catch (WindowManagerException wmex)
		{
			LogTools.warn(logger, "WindowLocker.unlock() - Window manager exception occurred while trying to perform unlock action.  Reason: " + wmex.getMessage());
		}
	}
	
	private static final Logger logger = LogFactory.getLogger();
}
