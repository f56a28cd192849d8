/*
 * Stand-in for the "Core Jini" service utilities (com.kedwards.corejini.swt), outside
 * code that no package registry serves. Written from what
 * org.obnevex.nursery.jini.DefaultUnicastService calls; only those members.
 */
package com.kedwards.corejini.swt;

import java.io.IOException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.discovery.LookupDiscoveryManager;
import net.jini.lookup.JoinManager;
import net.jini.lookup.ServiceIDListener;

/**
 * A service that registers its proxy with the Jini lookup services it discovers,
 * through a JoinManager, and keeps the ServiceID the lookup services give it
 * through its Persistifier, so that it registers under the same id on the next run.
 */
public abstract class BasicUnicastService implements ServiceIDListener {

    private static final Logger log = Logger.getLogger(BasicUnicastService.class.getName());

    protected Persistifier persistifier;

    protected JoinManager joinManager;

    protected ServiceID serviceID;

    public BasicUnicastService(String storeLocation)
            throws RemoteException, IOException, UnknownHostException {
        this(new FSPersistifier(storeLocation), new ContextClassExporter());
    }

    /**
     * Sets the codebase (java.rmi.server.codebase) to the exporter's unless one is set.
     */
    public BasicUnicastService(Persistifier persistifier, ClassExporter exporter)
            throws RemoteException {
        this.persistifier = persistifier;
        if (System.getProperty("java.rmi.server.codebase") == null) {
            System.setProperty("java.rmi.server.codebase", exporter.getCodebase());
        }
    }

    /**
     * The object registered with the lookup services.
     */
    public abstract Object getProxy();

    protected abstract Entry[] getInitialAttributes();

    protected abstract String[] getInitialGroups();

    protected abstract LookupLocator[] getInitialLocators();

    /**
     * Restores the stored ServiceID, if any, and registers the proxy.
     */
    public void initialize() throws IOException, ClassNotFoundException {
        if (persistifier.restorable()) {
            restore();
        }
        if (joinManager == null) {
            LookupDiscoveryManager discovery = new LookupDiscoveryManager(
                    getInitialGroups(), getInitialLocators(), null);
            if (serviceID == null) {
                joinManager = new JoinManager(getProxy(), getInitialAttributes(),
                        this, discovery, null);
            } else {
                joinManager = new JoinManager(getProxy(), getInitialAttributes(),
                        serviceID, discovery, null);
            }
        }
    }

    /**
     * Reads the stored ServiceID.
     */
    public void restore() throws IOException, ClassNotFoundException {
        serviceID = (ServiceID) persistifier.restore();
    }

    /**
     * The first lookup service gave the service its id: store it.
     */
    public void serviceIDNotify(ServiceID id) {
        serviceID = id;
        try {
            persistifier.store(id);
        } catch (IOException ex) {
            log.log(Level.WARNING, "Could not store the service id " + id, ex);
        }
    }

    public JoinManager getJoinManager() {
        return joinManager;
    }

    /**
     * Cancels the registrations.
     */
    public abstract void shutdown();
}
