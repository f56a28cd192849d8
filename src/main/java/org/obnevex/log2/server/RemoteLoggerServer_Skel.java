/*
 * Dispatches an incoming RMI call on the server side. It reads the call's arguments, invokes the
 * matching log method on a RemoteLoggerServer and then opens a normal result with nothing written.
 * Its operations table and accepted hashes match those in RemoteLoggerServer_Stub, so operation 0
 * is log(LogEvent) and operation 1 is log(LogEvent[]).
 */
package org.obnevex.log2.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import org.obnevex.log2.core.LogEvent;

public final class RemoteLoggerServer_Skel
        implements Skeleton {

    private static final Operation[] operations = {new Operation("void log(org.obnevex.log2.core.LogEvent)"), new Operation("void log(org.obnevex.log2.core.LogEvent[])")};
    private static final long interfaceHash = -8218836426519724873L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
            throws Exception {
        LogEvent[] events;
        // A negative opnum means the caller named the method by hash rather than by index. The two
        // accepted hashes are the ones the stub passes to the four-argument invoke, so the
        // single-event hash resolves to opnum 0 and the array hash to 1.
        if (opnum < 0) {
            if (hash == -2804004271750309470L) {
                opnum = 0;
            } else if (hash == 1575776448847962063L) {
                opnum = 1;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != -8218836426519724873L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast throws ClassCastException if the exported object is not a RemoteLoggerServer.
        RemoteLoggerServer server = (RemoteLoggerServer) remote;
        switch (opnum) {
            default:
                throw new UnmarshalException("invalid method number");

            case 0:
                LogEvent event;
                try {
                    ObjectInput in = call.getInputStream();
                    event = (LogEvent) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The input stream is released in every case, including a failed read, and
                    // always before the server method runs.
                    call.releaseInputStream();
                }

                server.log(event);

                try {
                    // Passing true requests a normal-return result stream, and nothing is written
                    // to it because both methods return void.
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 1:
                try {
                    ObjectInput in = call.getInputStream();
                    events = (LogEvent[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                server.log(events);

                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
        }

    }

    public Operation[] getOperations() {
        try {
            // A copy is returned so that callers cannot change the shared operations table.
            return (Operation[]) operations.clone();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable without wrapping it, because the cast to T is erased at run time. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
            throws T {
        throw (T) thrown;
    }
}
