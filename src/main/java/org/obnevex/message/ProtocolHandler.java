package org.obnevex.message;

/**
 * Delivers messages to the url it is given.
 */
public interface ProtocolHandler {

    /**
     * MessageSwitch calls this once, before send, on a new handler per message.
     */
    void setUrl(String url) throws MessageException;

    void send(Message message) throws MessageException;
}
