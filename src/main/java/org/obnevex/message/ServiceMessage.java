package org.obnevex.message;

/**
 * A message to a Service within a session. The first message has no session
 * id; the DefaultMessageHandler then opens a MessageSession for its Service
 * and the reply carries the new id back.
 */
public abstract class ServiceMessage extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the reply to the first message brings the new id.
     */
    private String sessionId;

    private final long timeLimit;

    /**
     * @param timeLimit how long a session opened by this message may last, in milliseconds
     */
    protected ServiceMessage(String destination, long timeLimit) {
        super(destination);
        // Fixed per message; it only matters when a session is opened.
        this.timeLimit = timeLimit;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    /**
     * The service a new session is opened with.
     */
    public abstract Service getService() throws MessageException;

    public void update(MessageResponse reply) {
        super.update(reply);
        // The reply must hold a ServiceMessage, else this cast fails; a null id in it clears the
        // local one.
        sessionId = ((ServiceMessage) reply.getMessage()).getSessionId();
    }
}
