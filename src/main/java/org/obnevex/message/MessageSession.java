package org.obnevex.message;

import java.util.Date;

/**
 * A session between the senders of ServiceMessages and a Service, kept in the SessionTable.
 */
public class MessageSession {

    private final Service service;

    private final long timeLimit;

    private final Date started = new Date();

    public MessageSession(Service service, long timeLimit) {
        this.service = service;
        this.timeLimit = timeLimit;
    }

    public String toString() {
        return "MessageSession(service=" + service + ",started=" + started
                + ",timeLimit=" + timeLimit + "ms)";
    }
}
