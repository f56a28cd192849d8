package org.obnevex.log2.core;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A logger that receives events from other virtual machines.
 */
public interface RemoteLogger extends Remote {

    void log(LogEvent ev) throws RemoteException;

    /**
     * Takes a batch of events in one remote call.
     */
    void log(LogEvent[] events) throws RemoteException;
}
