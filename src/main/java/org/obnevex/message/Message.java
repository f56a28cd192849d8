package org.obnevex.message;

import java.io.Serializable;

/**
 * A message that the MessageSwitch delivers to the service named by its
 * destination, where it is processed. States: 1 sending, 3 finished (with
 * an error message when it failed).
 */
public abstract class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String destination;

    /**
     * 0 until set; 1 while sending, 3 once finished.
     */
    private int state;

    private String errorMessage;

    protected Message(String destination) {
        this.destination = destination;
    }

    /**
     * The service the message goes to, as the Lookup knows it.
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Does the message's work where it is delivered.
     */
    public abstract void process();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Takes the outcome of the delivered copy of this message from its reply;
     * the message is then finished.
     */
    public void update(MessageResponse reply) {
        // The reply must carry a message; a null error there clears any earlier error here.
        errorMessage = reply.getMessage().getErrorMessage();
        // Finished whether or not the delivered copy failed; the error message tells which.
        state = 3;
    }
}
