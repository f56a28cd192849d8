/*
 * Checks that two remote listeners log again the events they receive: a UDP listener fed raw
 * datagrams, and an RMI server reached through a registry on loopback. Each received event is put
 * on the received queue. next() checks that the event carries RemoteMarshaller.DEFAULT_TEXT and
 * holds the sent event in its wrapped field.
 */
package org.obnevex.log2.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.obnevex.log2.core.LogEvent;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.RemoteLogger;

public class RemoteLogTest {

    /**
     * Filled by the listener or server thread and read by the test thread with timeouts.
     */
    private final BlockingQueue<LogEvent> received = new LinkedBlockingQueue<>();

    /**
     * The sink given to LogTools.warn stores the event it is passed, and that event is returned
     * (null if warn never calls the sink).
     */
    private LogEvent warning(String text) {
        LogEvent[] made = new LogEvent[1];
        LogTools.warn(ev -> made[0] = ev, text);
        return made[0];
    }

    private LogEvent next() throws InterruptedException {
        // Waits up to ten seconds; on timeout poll returns null and the next line fails with a
        // NullPointerException.
        LogEvent ev = received.poll(10, TimeUnit.SECONDS);
        assertEquals(RemoteMarshaller.DEFAULT_TEXT, ev.payload.get("text"));
        return ev;
    }

    @Test
    public void udpListenerRelogsSerialisedAndSurrogateEvents() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 lets the system pick a free port, which is then read from the listener's socket.
        UDPRemoteListener listener = new UDPRemoteListener(0, loopback);
        listener.setLogger(received::add);
        listener.start();
        int port = listener.socket.getLocalPort();

        // an event that holds a class from outside the log's own kinds is refused unread
        LogEvent foreign = warning("foreign");
        foreign.payload.put("where", new java.awt.Point(1, 2));
        ByteArrayOutputStream refused = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(refused)) {
            out.writeObject(foreign);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(warning("serialised"));
        }
        // the shorter surrogate packet follows the longer one, so stale bytes trail it
        byte[] surrogate = ("#log2.surrogate\nlevel=100300\ntext=surrogate\ntimestamp=5000\n"
                + "trace=false\nsequence.number=7\n#log2.surrogate.end\n").getBytes("UTF-8");
        // The three datagrams are sent in this order, and the queued events are expected in the
        // same order.
        try (DatagramSocket sender = new DatagramSocket()) {
            sender.send(new DatagramPacket(refused.toByteArray(), refused.size(), loopback, port));
            sender.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), loopback, port));
            sender.send(new DatagramPacket(surrogate, surrogate.length, loopback, port));
        }

        // The refused packet produces a logged message instead of an event.
        String refusal = (String) received.poll(10, TimeUnit.SECONDS).payload.get("text");
        assertTrue(refusal, refusal.startsWith("Could not marshal the byte stream"));
        LogEvent first = next();
        assertEquals("serialised", first.wrapped.payload.get("text"));
        assertEquals(LogTools.WARN, first.payload.get("level"));
        LogEvent second = next();
        assertEquals("surrogate", second.wrapped.payload.get("text"));
        assertEquals(LogTools.WARN, second.wrapped.payload.get("level"));
        // The surrogate's timestamp arrives as a Date, its sequence number as a long, and the
        // event is marked with a surrogate flag.
        assertEquals(new Date(5000), second.wrapped.payload.get("timestamp"));
        assertEquals(7L, second.wrapped.payload.get("sequence.number"));
        assertEquals(Boolean.TRUE, second.wrapped.payload.get("surrogate"));
        listener.stop();
    }

    @Test
    public void rmiServerRelogsEventsSentThroughTheRegistry() throws Exception {
        // Setting the hostname makes exported stubs point at loopback.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // The registry's server sockets bind only to loopback.
        Registry registry = LocateRegistry.createRegistry(port, null,
                p -> new ServerSocket(p, 0, loopback));
        RemoteLoggerServer server = new RemoteLoggerServer();
        // The server logs through this static field, so it is set before any call arrives.
        RemoteLoggerServer.logger = received::add;
        try {
            registry.rebind("log", server);
            RemoteLogger remote = (RemoteLogger) LocateRegistry.getRegistry("127.0.0.1", port).lookup("log");
            remote.log(warning("one"));
            // The array call logs each event separately, in array order.
            remote.log(new LogEvent[] {warning("two"), warning("three")});

            assertEquals("one", next().wrapped.payload.get("text"));
            assertEquals("two", next().wrapped.payload.get("text"));
            assertEquals("three", next().wrapped.payload.get("text"));
        } finally {
            // Unexporting the server and the registry releases the port so the RMI runtime keeps
            // nothing open after the test.
            UnicastRemoteObject.unexportObject(server, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
