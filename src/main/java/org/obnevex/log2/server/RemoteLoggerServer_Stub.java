/*
 * Acts as the client-side proxy for RemoteLogger and sends each log call to the remote server
 * through its RemoteRef. A static initializer checks once whether RemoteRef offers invoke(Remote,
 * Method, Object[], long). If it does, each call uses that form with a reflective Method and a
 * method hash. Otherwise the call is opened by operation index and interface hash, the argument is
 * written and the call is invoked. Both paths line up with the skeleton's dispatch, where
 * operation 0 is the single event and operation 1 is the array.
 */
package org.obnevex.log2.server;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.RemoteLogger;

public final class RemoteLoggerServer_Stub
        extends RemoteStub
        implements RemoteLogger {

    private static final Operation[] operations = {new Operation("void log(org.obnevex.log2.core.LogEvent)"), new Operation("void log(org.obnevex.log2.core.LogEvent[])")};
    private static final long interfaceHash = -8218836426519724873L;
    private static final long serialVersionUID = 2L;
    /**
     * Set by the static initializer and left false when any of the reflective lookups fails.
     */
    private static boolean useNewInvoke;
    private static Method $method_log_0;
    private static Method $method_log_1;
    /**
     * These class fields serve as caches that the static initializer fills on first use, so each
     * class name is loaded only once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteLoggerClass;
    static Class logEventClass;
    static Class logEventArrayClass;

    static {
        try {
            // the new invoke(Remote, Method, Object[], long) form is used when RemoteRef offers it
            Class refClass = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
            Class remoteParam = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
            Class[] invokeParams = new Class[4];
            invokeParams[0] = remoteParam;
            Class param = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
            invokeParams[1] = param;
            param = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
            invokeParams[2] = param;
            invokeParams[3] = Long.TYPE;
            // getMethod throws NoSuchMethodException when this form is missing, which skips the
            // remaining lookups. The two Method fields are read only when useNewInvoke is true.
            refClass.getMethod("invoke", invokeParams);
            // This is set before the log methods are looked up, so if either log lookup then
            // fails, the catch resets the flag to false.
            useNewInvoke = true;
            Class loggerClass = remoteLoggerClass != null ? remoteLoggerClass : (remoteLoggerClass = classForName("org.obnevex.log2.core.RemoteLogger"));
            Class argClass = logEventClass != null ? logEventClass : (logEventClass = classForName("org.obnevex.log2.core.LogEvent"));
            $method_log_0 = loggerClass.getMethod("log", argClass);
            // remoteLoggerClass is already set a few lines above, so this line reuses the cached
            // value.
            loggerClass = remoteLoggerClass != null ? remoteLoggerClass : (remoteLoggerClass = classForName("org.obnevex.log2.core.RemoteLogger"));
            argClass = logEventArrayClass != null ? logEventArrayClass : (logEventArrayClass = classForName("[Lorg.obnevex.log2.core.LogEvent;"));
            $method_log_1 = loggerClass.getMethod("log", argClass);
        } catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }

    }

    public RemoteLoggerServer_Stub() {
    }

    public RemoteLoggerServer_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * A missing class becomes NoClassDefFoundError, which is an Error and therefore escapes the
     * static initializer's catch of NoSuchMethodException.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void log(LogEvent event)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long argument is the method hash that the skeleton maps to operation 0.
                this.ref.invoke(this, $method_log_0, new Object[]{event}, -2804004271750309470L);
            } else {
                // Index 0 together with the interface hash takes the skeleton's index path instead
                // of its hash path.
                RemoteCall call = this.ref.newCall(this, operations, 0, -8218836426519724873L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(event);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                // done is reached only after invoke returns normally, and an exception from invoke
                // skips it.
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void log(LogEvent[] events)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                // Same as the single-event path, but it uses the array method and the hash that
                // the skeleton maps to operation 1.
                this.ref.invoke(this, $method_log_1, new Object[]{events}, 1575776448847962063L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 1, -8218836426519724873L);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(events);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
