/*
 * Listens on a UDP socket for log events, joining a multicast group when the address is one, and
 * logs each datagram it can decode. The constructor opens the socket and reads its receive buffer
 * size. start runs the receive loop on a daemon thread. stop sets a flag and closes the socket so
 * that a blocked receive returns. Each datagram is offered to the marshallers in order and the
 * first non-null event is used, with serialised LogEvent objects tried before the surrogate format
 * by default.
 */
package org.obnevex.log2.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.Arrays;

import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class UDPRemoteListener
        implements Runnable {

    RemoteMarshaller[] marshallers =
            new RemoteMarshaller[]{new LogEventMarshaller(), new SurrogateMarshaller()};
    Logger logger = LogFactory.getLogger();
    boolean started = false;
    boolean stop = false;
    int port;
    InetAddress address;
    Thread thread;
    DatagramSocket socket = null;
    static final String THREAD_NAME = "UDPRemoteListener";
    static int threadIndex = 1;
    /**
     * This is only the initial value, because initListener replaces it with the socket's receive
     * buffer size. That size sets the length of the single receive array that run reuses.
     */
    int receiveSize = 65507; // default is 65,507 bytes

    public UDPRemoteListener() throws IOException {

        this(18005);

    }

    public UDPRemoteListener(int port)
            throws IOException {

        // Without an address the listener uses a multicast group, so initListener takes the
        // MulticastSocket branch.
        this(port, InetAddress.getByName("224.0.0.19"));

    }

    public UDPRemoteListener(int port, InetAddress address)
            throws IOException {

        this.address = address;
        this.port = port;

        initListener();
    }

    public void refreshLogger() {

        this.logger = LogFactory.getLogger();

    }

    public void setLogger(Logger logger) {

        this.logger = logger;
    }

    public void setMarshallers(RemoteMarshaller[] marshallers) {
        // A null array becomes an empty one. With no marshallers, no datagram can be decoded and
        // each one only produces a warning.
        if (marshallers == null) {
            marshallers = new RemoteMarshaller[0];
        }
        this.marshallers = marshallers;
    }

    public synchronized void start() {

        // cannot start twice
        if (started) {
            return;
        }

        // start the thread
        thread = new Thread(this, getThreadName());
        thread.setDaemon(true);
        thread.start();
        started = true;

    }

    public synchronized void stop() {

        // cannot stop if not started
        if (!started) {
            return;
        }

        stop = true;
        // Closing the socket makes a blocked receive throw. The loop logs that exception as a
        // warning, then sees the stop flag and exits.
        socket.close();

    }

    // Runnable
    public void run() {

        // must be not null
        if (this.socket == null) {

            LogTools.warn(logger,
                    "Cannot receive UDP packets since the receive socket is null.");

            // must abort
            return;
        }

        // create receive array
        byte[] data = new byte[receiveSize];

        while (!stop) {

            // receive the UDP packet
            DatagramPacket packet = null;
            try {

                // create the packet then receive it
                packet = new DatagramPacket(data, data.length);
                // Every packet reuses the same data array, so the received bytes are copied out
                // before the next receive overwrites them.
                socket.receive(packet);

            } catch (IOException ex) {

                LogTools.warn(logger,
                        "Problem receiving UDP packet (port=" + port + ")",
                        ex);

                // on to the next packet
                continue;
            }

            // get the data
            byte[] content = Arrays.copyOfRange(packet.getData(),
                    packet.getOffset(), packet.getOffset() + packet.getLength());

            // attempt marshalling
            LogEvent ev = null;
            // A datagram holding a serialised LogEvent is returned wrapped by the first
            // marshaller, and the surrogate marshaller is then never tried. Bytes that no
            // marshaller recognises leave ev null.
            for (int i = 0; i < marshallers.length; i++) {

                ev = marshallers[i].unmarshal(content);

                if (ev != null) {
                    break;
                }

            }

            // handle event
            if (ev == null) {

                LogTools.warn(logger,
                        "Could not marshal the byte stream" +
                        " (stream=" + new String(content) + ")");

            } else {

                // log the event
                logger.log(ev);

            }

        }

    }

    void initListener()
            throws IOException {

        // try to bind to socket
        try {

            // create the socket (multicast or otherwise)
            if (address.isMulticastAddress()) {

                // The multicast socket binds the port on all interfaces and then joins the group.
                // A non-multicast address instead binds only to that local address.
                MulticastSocket mocket = new MulticastSocket(port);
                mocket.joinGroup(address);
                socket = mocket;

            } else {

                socket = new DatagramSocket(port, address);

            }

        } catch (IOException ex) {

            LogTools.warn(logger,
                    "Could not open socket (port=" + port + ")",
                    ex);

            // The failure is logged and still propagates out of the constructor, so no listener
            // object is created.
            throw ex;
        }

        // get socket receive buffer size
        try {

            // set the size
            this.receiveSize = socket.getReceiveBufferSize();

        } catch (SocketException ex) {

            LogTools.warn(logger,
                    "Could not determine maximum datagram packet size",
                    ex);

            throw ex;
        }
    }

    /**
     * Synchronising on the class gives concurrent starts distinct indexes, for example
     * UDPRemoteListener-1 followed by UDPRemoteListener-2.
     */
    static synchronized String getThreadName() {

        return THREAD_NAME + "-" + (threadIndex++);

    }
}
