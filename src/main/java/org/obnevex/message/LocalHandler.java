package org.obnevex.message;

public class LocalHandler implements ProtocolHandler {

    private MessageHandler messageHandler;

    /**
     * Expects "local://" followed by the class name of the MessageHandler
     * that will process the local message directly.
     * Local messages are not serialized and accomplish Java Object
     * to object message delivery through the LocalHandler class.
     */
    public void setUrl(String messageHandlerName) throws MessageException {
        String messageHandlerClassName;
        if (!messageHandlerName.toLowerCase().startsWith("local://")
                && !messageHandlerName.toLowerCase().equals("local:"))
            throw new MessageException("localHandlerBadProtocol");
        if (messageHandlerName.toLowerCase().equals("local://"))
            throw new MessageException("localHandlerNoMessageHandlerInUrl");
        // Bare "local:" selects DefaultMessageHandler.
        if (messageHandlerName.toLowerCase().equals("local:"))
            messageHandlerClassName = "org.obnevex.message.DefaultMessageHandler";
        else {
            try {
                messageHandlerClassName = messageHandlerName.substring(8);
            } catch (StringIndexOutOfBoundsException ex) {
                throw new MessageException("localHandlerCantGetMessageHandler",
                        messageHandlerName);
            }
        }
        // Each setUrl creates a new handler instance, and initialize is not called on it here.
        messageHandler = (MessageHandler) Misc.getInstance(messageHandlerClassName);
    }

    public void send(Message message) throws MessageException {
        // Delivery is a direct call on the caller's thread with no serialization, so any change
        // the handler makes to the message is visible to the caller.
        messageHandler.handle(message);
    }
}
