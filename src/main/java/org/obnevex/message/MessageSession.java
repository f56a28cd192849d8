package org.obnevex.message;

import java.util.Date;

/**
 * A session between the senders of ServiceMessages and a Service, kept in the SessionTable.
 */
public class MessageSession {

    private final Service service;

    private final long timeLimit;

    /**
     * Expiry is measured from construction, not from last use.
     */
    private final Date started = new Date();

    public MessageSession(Service service, long timeLimit) {
        this.service = service;
        this.timeLimit = timeLimit;
    }

    /** True once the time limit has passed since the session started. */
    public boolean isExpired() {
        // A limit of 0 expires after one millisecond; a negative limit expires at once.
        return System.currentTimeMillis() - started.getTime() > timeLimit;
    }

    public String toString() {
        return "MessageSession(service=" + service + ",started=" + started
                + ",timeLimit=" + timeLimit + "ms)";
    }
}
