package org.dorledex.facilitator.util.job;

import java.util.EventObject;

/**
 * The state of a job (started, changed, completed) with a message for the user.
 */
public class JobEvent extends EventObject {

    /**
     * The status codes are powers of two. The status field holds whatever code was passed,
     * unchecked.
     */
    public static final int STARTED = 1;
    public static final int CHANGED_STATE = 2;
    public static final int COMPLETED = 4;

    public final int status;
    public final String message;

    public JobEvent(Object source, int status, String message) {
        super(source);
        this.status = status;
        this.message = message;
    }
}
