package org.obnevex.nursery.jini;

import com.kedwards.corejini.swt.BasicUnicastService;
import com.kedwards.corejini.swt.ClassExporter;
import com.kedwards.corejini.swt.ContextClassExporter;
import com.kedwards.corejini.swt.FSPersistifier;
import com.kedwards.corejini.swt.Persistifier;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lookup.JoinManager;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.nursery.serialize.SerializeUtil;

/**
 * A unicast Jini service that persists itself through a Persistifier
 * and registers its proxy with the lookup services using a JoinManager.
 *
 * Before calling initialize, simply call setProxy(myProxy).
 */
public class DefaultUnicastService extends BasicUnicastService
{

//------------------------------------------------------------------------------
//
// i n s t a n c e    v a r i a b l e s
//
//------------------------------------------------------------------------------

	Object proxy;
	/**
	 * On by default, so initialize fails with an IOException unless the proxy passes the
	 * marshalling check.
	 */
	boolean testProxy = true;
	private Entry[] attributes = new Entry[0];
	/**
	 * These defaults equal UnconfiguredJiniServerContext's: one empty group name, no locators and
	 * no attributes.
	 */
	private String[] groups = new String[] {""};
	private LookupLocator[] locators = new LookupLocator[0];


//------------------------------------------------------------------------------
//
// c o n s t r u c t o r s
//
//------------------------------------------------------------------------------

	public DefaultUnicastService(String storeLocation)
		throws RemoteException, IOException,
			UnknownHostException
	{
		super(storeLocation);
	}

	/**
	 * The full constructor.
	 *
	 *
	 * @param persistifier The persistifier used for persistence by this object.
	 * @param exporter The exporter used for the service's codebase.
	 */
	public DefaultUnicastService(Persistifier persistifier,
		ClassExporter exporter) throws RemoteException
	{
		super(persistifier, exporter);
	}


//------------------------------------------------------------------------------
//
// g e t t e r s    a n d    s e t t e r s
//
//------------------------------------------------------------------------------

	public void setProxy(Object proxy)
	{
		this.proxy = proxy;
	}

	public Object getProxy()
	{
		// A null proxy is logged but still returned, so callers receive null.
		if (proxy == null)
		{
			LogTools.error(logger,
				"Proxy is NULL.");
		}
		return proxy;
	}


	/**
	 * Sets whether the proxy is tested for being marshallable when
	 * the service is initialized.  Turning the test off allows testing
	 * in environments that may not be able to marshall the proxy.
	 */
	public void setTestMarshallable(boolean test)
	{
		testProxy = test;
	}


	/**
	 * Tests the proxy (if enabled) and then initializes the base service.
	 */
	public void initialize()
		throws IOException, ClassNotFoundException
	{
		// The check runs before super.initialize, so an unmarshallable proxy stops initialization
		// before the base service starts.
		if (testProxy)
		{
			testMarshallable();
		}
		super.initialize();
	}

	/**
	 * Requests this service to initialize itself, restoring any persisted
	 * state and registering the proxy with the lookup services under the
	 * given ServiceID.
	 *
	 * A call to setProxy is required before this method is invoked.
	 */
	public void initialize(ServiceID sid)
		throws IOException, ClassNotFoundException
	{
		if (testProxy)
		{
			testMarshallable();
		}
		// Persisted state is restored before the join check below, which registers only while
		// joinManager is still null.
		if (persistifier.restorable())
		{
			LogTools.trace(logger, 10, "Restoring");
			restore();
		}
		else
			LogTools.trace(logger, 10, "Not restorable...first time we've run?");

		// Only register if we have not already joined.
		if (joinManager == null)
		{
			LogTools.trace(logger, 10, "Creating lookup discovery manager.");
			// Discovery uses the groups and locators current at this moment. setContext or the
			// setters must be called before this point for their values to take effect.
			LookupDiscoveryManager luMgr = new LookupDiscoveryManager(
				getInitialGroups(), getInitialLocators(), null);

			LogTools.trace(logger, 10, "Using join manager to register proxy.");
			// The proxy registered here is whatever setProxy stored last.
			joinManager = new JoinManager(getProxy(),
				getInitialAttributes(), sid, luMgr, null);
			LogTools.trace(logger, 10,
				"Leaving initialize() ... complete ... "
					+ "(luMrg=" + luMgr
					+ ",joinManager=" + joinManager
					+ ")");

		}
	}

	/**
	 * Override lifecycle method.
	 */
	public void shutdown()
	{
		LogTools.trace(logger, 10,
			"Requesting the joinManager perform a terminate().");
		// joinManager must be non-null here; if it was never created, this throws a
		// NullPointerException.
		joinManager.terminate();
		LogTools.trace(logger, 10,
			"joinManager terminate() complete.");
		LogTools.trace(logger, 5,
			"Shutdown service (this=" + this
				+ ") successful.");
	}

	/**
	 * Retrieves a default configured DefaultUnicastService, exporting
	 * the current classpath and persisting to a store under the
	 * current working directory.
	 *
     * @param name The name of the persistence store, relative to the
     *        current working directory.
     * @return A default configured unicast service with a
     *         persistent store at the specified location.  This store
     *         may not yet exist.
	 */
	public static DefaultUnicastService getDefault(String name)
		throws IOException
	{
		ClassExporter exporter = new ContextClassExporter();
		LogTools.trace(logger, 10, "Using current classpath as exported codebase.");

		// The store is the working directory plus name. For example, name "svc" under /work gives
		// /work/svc.
		String loc = System.getProperty("user.dir");
		File dir = new File(loc);
		File store = new File(dir, name);

		Persistifier persistifier = new FSPersistifier(
			store.getAbsolutePath());
		LogTools.trace(logger, 10, "Persistence store location for service is "
			+ store.getAbsolutePath());

		return new DefaultUnicastService(persistifier, exporter);

	}


	public void testMarshallable() throws IOException
	{
		LogTools.trace(logger, 20, "Testing whether proxy is marshallable.");
		// A null result means the proxy passed. Otherwise the result is the failure cause.
		Throwable t = SerializeUtil.verifyMarshallable(proxy);

		if (t != null)
		{

			String msg = "The proxy is NOT marshallable.  "
				+ "This is bad news for someone :( ";
			LogTools.warn(logger, msg, t);

			// The cause is logged above but not attached to the thrown IOException.
			throw new IOException(msg);
		}
		else
		{
			LogTools.trace(logger, 20, ":)  Look's like it is marshallable.");
		}
	}


	public JoinManager getJoinManager()
	{
		return super.getJoinManager();
	}
	
	public void setContext(JiniServerContext context)
	{
		// Values are stored exactly as the context returns them, so a null from the context
		// replaces the default.
		setInitialGroups(context.getGroups());
		setInitialLocators(context.getLocators());
		setInitialAttributes(context.getAttributes());
	}

	/**
	 * These are final so that subclasses cannot change what initialize(ServiceID) passes to
	 * discovery and join.
	 */
	protected final Entry[] getInitialAttributes() {
		return attributes;
	}

	protected final String[] getInitialGroups() {
		return groups;
	}

	protected final LookupLocator[] getInitialLocators() {
		return locators;
	}

	public void setInitialAttributes(Entry[] attributes)
	{
		this.attributes = attributes;
	}

	public void setInitialGroups(String[] newGroups)
	{
		this.groups = newGroups;
	}

	public void setInitialLocators(LookupLocator[] locators)
	{
		this.locators = locators;
	}


	private static final Logger logger = LogFactory.getLogger();

}
