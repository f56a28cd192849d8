package org.obnevex.message;

/**
 * Routes a message to its destination: the Lookup gives the destination's
 * url, and a "local:" url is handed to a LocalHandler, any other to an HttpHandler.
 */
public class MessageSwitch {

    private MessageSwitch() {
    }

    public static void handle(Message message) throws MessageException {
        String url = Lookup.find(message.getDestination());
        // The destination's name becomes the message argument.
        if (url == null)
            throw new MessageException("messageSwitchUnknownDestination", message.getDestination());
        ProtocolHandler handler;
        // The scheme check ignores case, so "LOCAL:" also goes to the LocalHandler.
        if (url.toLowerCase().startsWith("local:"))
            handler = new LocalHandler();
        else
            handler = new HttpHandler();
        // A new handler is made per message and given its url before send.
        handler.setUrl(url);
        handler.send(message);
    }
}
