package org.obnevex.message;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
* A low level protocol for message delivery using HTTP.
* The protocol used is as follows: 1. the client opens a URLConnection with
* DoInput and DoOutput set to true and UseCaches set to false, 2. the client sends
* the serialized Object (such as a Message) Base64 encoded in lines of 74 characters,
* bracketed by a header line carrying the protocol version and a footer line,
* 3. the client reads the response Object, framed the same way, from the remote server.
*/

public class HttpProtocol {

    private static final String HEADER = "-- ZooMessage boundary=Start Version=2 --";

    private static final String FOOTER = "-- ZooMessage boundary=End --";

    private static final int LINE_SIZE = 74;

    /**
     * Lets through only messages, their responses and the java.lang and java.util values that
     * their fields hold. Another class is refused before it is made.
     */
    static final ObjectInputFilter MESSAGE_CLASSES = info -> {
        Class type = info.serialClass();
        while (type != null && type.isArray())
            type = type.getComponentType();
        if (type == null)
            return ObjectInputFilter.Status.UNDECIDED;
        return type.isPrimitive() || Message.class.isAssignableFrom(type) || type == MessageResponse.class
                || type.getPackageName().equals("java.lang") || type.getPackageName().equals("java.util")
                ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
    };

    static public byte[] doSend(String urlPath, byte[] payload) throws MessageException {
        URLConnection conn = null;
        byte[] replyPayload = null;
        try {
            conn = new URL(urlPath).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Write the Base64 framed payload to the remote URL object
            writeStream(conn.getOutputStream(), payload);
            // Read the reply...a little like a HTTP POST
            replyPayload = readStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            throw new MessageException("httpProtocolMalformedUrl", urlPath);
        } catch (UnknownHostException e) {
            throw new MessageException("httpProtocolUnknownHost", urlPath);
        } catch (IOException e) {
            throw new MessageException("httpProtocolSendIOException");
        } finally {
            conn = null;
        }
        return replyPayload;
    }

    public static void replyMessage(OutputStream os, Message message) throws MessageException {
        byte[] bytes = null;
        MessageResponse reply = null;
        reply = new MessageResponse(message);
        bytes = toByteArray(reply);
        writeStream(os, bytes);
    }

    /**
     * This is here for convenience.
     * We receive a Message from the InputStream of a URL connection on the server
     * and deserialize it.
     *
     * @param is
     *            The message input stream
     * @return A Message object
     * @throws MessageException
     *             If the stream cannot be read or deserialized
     * @see Message
     */
    static public Message receiveMessage(InputStream is) throws MessageException {
        byte[] bytes = readStream(is);
        return (Message) fromByteArray("Remote", bytes);
    }

    static byte[] toByteArray(Object object) throws MessageException {
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        baos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            throw new MessageException("httpProtocolSerializedFailed");
        }
        return bytes;
    }

    static Object fromByteArray(String location, byte[] bytes) throws MessageException {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object object = null;
        bais = new ByteArrayInputStream(bytes);
        try {
            ois = new ObjectInputStream(bais);
            ois.setObjectInputFilter(MESSAGE_CLASSES);
            object = ois.readObject();
            ois.close();
        } catch (InvalidClassException e) {
            throw new MessageException("httpProtocolInvalidClass");
        } catch (ClassNotFoundException e) {
            throw new MessageException("httpProtocolClassNotFound");
        } catch (IOException e) {
            throw new MessageException("httpProtocolDeserializedIOException");
        }
        return object;
    }

    private static void writeStream(OutputStream os, byte[] payload) throws MessageException {
        BufferedOutputStream bos = null;
        DataOutputStream dos = null;
        int line;
        try {
            String buffer = new String(Codecs.base64Encode(payload));
            // Compute the number of LINE_SIZE line parts
            int lineCount = buffer.length() / LINE_SIZE;
            // Open streams to the URL client
            bos = new BufferedOutputStream(os);
            dos = new DataOutputStream(bos);
            // Frame the Message with a header line
            dos.writeBytes(HEADER + "\n");
            // Send the Message in LINE_SIZE payloads to URL client
            for (line = 0; line < lineCount; line++)
                dos.writeBytes(buffer.substring(line * LINE_SIZE, (line + 1) * LINE_SIZE) + "\n");
            if (lineCount * LINE_SIZE < buffer.length())
                dos.writeBytes(buffer.substring(line * LINE_SIZE, buffer.length()) + "\n");
            // Frame the Message with a footer line
            dos.writeBytes(FOOTER + "\n");
            dos.flush();
        } catch (IOException e) {
            throw new MessageException("httpProtocolWriteIOException");
        } finally {
            try {
                if (dos != null)
                    dos.close();
                if (bos != null)
                    bos.close();
            } catch (IOException ignore) {
            }
        }
    }

    private static byte[] readStream(InputStream is) throws MessageException {
        BufferedReader in = null;
        StringBuffer buffer = new StringBuffer();
        try {
            in = new BufferedReader(new InputStreamReader(is));
            String line = in.readLine();
            if (line == null)
                throw new MessageException("httpProtocolNoData");
            if (!line.equals(HEADER))
                throw new MessageException("httpProtocolBadHeader");
            while ((line = in.readLine()) != null) {
                if (line.equals(FOOTER))
                    break;
                if (line.length() > 0)
                    buffer.append(line);
            }
            if (buffer.length() == 0)
                throw new MessageException("httpProtocolNoMessage");
        } catch (IOException e) {
            throw new MessageException("httpProtocolIOException", e.getLocalizedMessage());
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException ignore) {
            }
        }
        return Codecs.base64Decode(buffer.toString().getBytes());
    }
}
