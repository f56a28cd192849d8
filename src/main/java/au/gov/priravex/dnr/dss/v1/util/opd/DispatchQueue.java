package au.gov.priravex.dnr.dss.v1.util.opd;

import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatchable;
import au.gov.priravex.dnr.dss.v1.util.opd.interfaces.Dispatcher;

import javax.swing.SwingUtilities;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * A reference implementation of a Dispatcher.  This implementation acts a thin wrapper to the 
 * SwingUtilities invokeLater method and hence all dispatchables specified in addItem() will run 
 * on the Swing Event Dispatch thread.
 */

public class DispatchQueue implements Dispatcher
{	
	/**
	 * A thin constructor so that anyone can instantiate a Swing based DispatchQueue.
	 */

	public DispatchQueue(String name, int priority)
	{
	}

	/**
	 * Enqueue a new item for future dispatch.  This implementation executes the dispatchable on 
	 * the SwingUtilities event dispatch thread using invokeLater.
	 * 
	 * @param dispatchable The dispatchable object to execute on the Swing event dispatch thread.
	 */

	public void addItem(final Dispatchable dispatchable)
	{
		// Execute the dispatchable on the Swing event dispatch thread.

		SwingUtilities.invokeLater(new Runnable()
		{		
			// Runs on the event dispatch thread after every event already queued. Only work() is
			// called here, so a locker held by the dispatchable is not applied by this queue.
			public void run()
			{
				dispatchable.work();
			}
		});
	}

	private static final Logger logger = LogFactory.getLogger();
}
