package org.obnevex.nursery.serialize;

import java.rmi.MarshalledObject;

public class SerializeUtil {

    /**
     * Tries to marshal the object as RMI would.
     *
     * @return null when the object can be marshalled, otherwise why not
     */
    public static Throwable verifyMarshallable(Object o) {
        try {
            // Serializes the whole object graph, so its cost grows with the graph.
            new MarshalledObject(o);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }
}
