package org.obnevex.message;

import org.obnevex.utility.session.SessionTable;

/**
 * The default message handler.
 * Handles local messages and routing for messages to ServiceMessageHandlers.
 */
public class DefaultMessageHandler implements MessageHandler {

    private SessionTable sessionTable = SessionTable.getInstance();

    public void initialize(String configName) throws MessageException {
    }

    public void handle(Message message) {
        // Only a ServiceMessage goes through session checks. Any other message is processed
        // directly.
        if (message instanceof ServiceMessage)
            handleServiceMessage((ServiceMessage) message);
        else
            handleMessage(message);
    }

    private void handleMessage(Message message) {
        message.process();
    }

    /**
     * This method handles an instance of ServiceMessage.
     */
    private void handleServiceMessage(ServiceMessage message) {
        // The sessionId is either the one that the message carried …
        String sessionId = message.getSessionId();
        // … or if the message has a null sessionId then we need a new session
        MessageSession session;
        // A null sessionId starts a new session bound to the message's service and time limit. The
        // generated id is written back so later messages can reuse it.
        if (sessionId == null) {
            // Any failure while creating the session is reported on the message as state 3 with
            // its text, and is never thrown to the caller.
            try {
                Service service = message.getService();
                // Create a message session and store it in the session table
                session = new MessageSession(service, message.getTimeLimit());
                sessionId = sessionTable.insert(session);
                // Update the sessionId in the message now
                message.setSessionId(sessionId);
            } catch (Exception ex) {
                // We barfed!
                message.setErrorMessage(ex.getLocalizedMessage());
                // The message is finished processing
                message.setState(3);
                // Send it back
                return;
            }
        } else {
            // Lookup the sessionId in the table
            if ((session = (MessageSession) sessionTable.get(sessionId)) == null || session.isExpired()) {
                // A session past its time limit is forgotten
                sessionTable.remove(sessionId);
                // Send an error message to the caller
                message.setErrorMessage("Unrecognised sessionId.  It may have expired.");
                // Unknown and expired ids get the same error, so the caller cannot tell them
                // apart.
                message.setState(3);
                // Send it back
                return;
            }
        }
        // Reached only with an existing, unexpired session, or with one just created.
        message.process();
    }
}
