package org.obnevex.message;

import java.io.Serializable;

/**
 * The reply to a delivered message: the message as it was left by its processing.
 */
public class MessageResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The processed message itself; Message.update reads its outcome from here.
     */
    private final Message message;

    public MessageResponse(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
