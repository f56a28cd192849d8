/*
 * Receives log events from remote callers over RMI and logs each one locally after ServerUtil.wrap
 * marks it as forwarded. One constructor exports the object as a plain unicast remote object. The
 * other exports it through activation, first installing an RMI security manager if none is set.
 * The array method passes each element through the single-event method.
 */
package org.obnevex.log2.server;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.activation.Activatable;
import java.rmi.activation.ActivationID;
import java.rmi.server.UnicastRemoteObject;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.RemoteLogger;

public class RemoteLoggerServer
        implements RemoteLogger {

    protected static Logger logger = LogFactory.getLogger();

    public RemoteLoggerServer() throws RemoteException {

        // UnicastRemoteObject
        UnicastRemoteObject.exportObject(this);

    }

    public RemoteLoggerServer(ActivationID id, MarshalledObject data)
            throws IOException {

        // check security manager
        if (System.getSecurityManager() == null) {
            LogTools.info(logger, "Setting security manager to RMISecurityManager");
            System.setSecurityManager(new RMISecurityManager());
        }

        // Activatable object
        Activatable.exportObject(this, id, 0);

    }

    public void log(LogEvent ev) throws RemoteException {

        // The wrapped event carries the forwarding text and the remote level, so locally logged
        // records show that they came from outside.
        logger.log(ServerUtil.wrap(ev));

    }

    public void log(LogEvent[] events) throws RemoteException {

        // Events are logged one at a time in array order, and an empty array logs nothing.
        for (int i = 0; i < events.length; i++) {
            log(events[i]);
        }

    }
}
