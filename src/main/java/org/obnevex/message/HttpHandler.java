/*
 * Sends a message to a remote router over HTTP and folds the deserialized MessageResponse back
 * into the original message.
 */
package org.obnevex.message;

/**
 * The concreate HttpHandler handles inter and intra machine communications
 * between two message routers.
 */
public class HttpHandler implements ProtocolHandler {

    private String url = null;

    public void setUrl(String url) throws MessageException {
        if (url.toLowerCase().startsWith("http:"))
            this.url = url;
        else
            throw new MessageException("httpHandlerNullUrl");
    }

    public void send(Message message) throws MessageException {
        MessageResponse reply = null;
        // Marks the message as in progress; a send failure records the error, sets state 3 and
        // rethrows.
        message.setState(1);
        byte[] bytesOut = HttpProtocol.toByteArray(message);
        byte[] bytesIn;
        try {
            bytesIn = HttpProtocol.doSend(url, bytesOut);
        } catch (MessageException ex) {
            message.setErrorMessage(ex.getLocalizedMessage());
            message.setState(3);
            throw ex;
        }
        reply = (MessageResponse) HttpProtocol.fromByteArray("Local", bytesIn);
        message.update(reply);
    }
}
