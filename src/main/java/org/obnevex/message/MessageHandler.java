package org.obnevex.message;

/**
 * Processes the messages delivered on this machine.
 */
public interface MessageHandler {

    /**
     * Throws when the handler cannot be set up from the named configuration.
     */
    void initialize(String configName) throws MessageException;

    void handle(Message message);
}
