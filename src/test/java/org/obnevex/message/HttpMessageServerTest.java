/*
 * Starts an embedded Jetty server on a loopback port, with the message servlet configured from a
 * temporary properties file that routes the service name "echo" to a local handler, and then
 * drives it over HTTP. The single test sends a plain message and several service messages, and
 * checks that a session lives within its time limit and is gone after it. It then posts bodies the
 * servlet must reject while standard error is captured. Finally it reads the status page to check
 * the request counters and the session list. Static fields carry the server and its URL from setup
 * into the test.
 */
package org.obnevex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpMessageServerTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static Server jetty;

    static String url;

    /** Comes back in upper case. */
    public static class Echo extends Message {
        /**
         * Carries the value both ways; update overwrites it with the text of the reply's message.
         */
        String text;

        Echo(String text) {
            super("echo");
            this.text = text;
        }

        public void process() {
            text = text.toUpperCase();
        }

        public void update(MessageResponse reply) {
            super.update(reply);
            // The reply's message is cast to Echo, so a reply carrying any other message type
            // fails here with ClassCastException.
            text = ((Echo) reply.getMessage()).text;
        }
    }

    public static class Counter implements Service {
    }

    public static class Count extends ServiceMessage {
        /**
         * The test passes 60000 to keep a session alive and 200 with a 500 ms sleep to let one
         * expire.
         */
        Count(long timeLimit) {
            super("echo", timeLimit);
        }

        public Service getService() {
            // Returns a new Counter on every call; the service object itself holds no state.
            return new Counter();
        }

        public void process() {
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        File props = folder.newFile("switch.properties");
        Files.write(props.toPath(), ("lookupImplementation=org.obnevex.message.GenericLookup\n"
                + "genericLookupServiceList=1\n"
                + "lookupService1Service=echo\n"
                + "lookupService1Description=Echo\n"
                + "lookupService1Url=local://org.obnevex.message.DefaultMessageHandler\n").getBytes());
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        // No port is set, so the connector picks a free one, which is read back after start to
        // build the URL.
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = context.addServlet(HttpMessageServer.class, "/message");
        holder.setInitParameter("servletProperties", props.getPath());
        // Loads the servlet when the server starts, so it reads the properties file before the
        // first request.
        holder.setInitOrder(0);
        jetty.setHandler(context);
        jetty.start();
        url = "http://127.0.0.1:" + connector.getLocalPort() + "/message";
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        jetty.stop();
    }

    /**
     * Fails the test on any status other than 200 and returns the body decoded with the platform
     * charset.
     */
    private static String request(String method, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        // A GET passes null, so no output stream is opened.
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void messagesMakeTheRoundTripAndBadBodiesFail() throws Exception {
        HttpHandler handler = new HttpHandler();
        handler.setUrl(url);
        Echo echo = new Echo("hello");
        handler.send(echo);
        assertEquals("HELLO", echo.text);
        assertEquals(3, echo.getState());
        assertNull(echo.getErrorMessage());

        Count count = new Count(60000L);
        handler.send(count);
        // The first send of a service message is what gives it a session id.
        String session = count.getSessionId();
        assertNotNull(session);
        handler.send(count);
        assertNull(count.getErrorMessage());
        Count brief = new Count(200L);
        handler.send(brief);
        // Sleeping 500 ms outlasts the 200 ms limit, so the second send names a session the server
        // has dropped.
        Thread.sleep(500);
        handler.send(brief);
        assertEquals("Unrecognised sessionId.  It may have expired.", brief.getErrorMessage());

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures the servlet's error log; the finally block restores the real stream even if an
        // assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            // The servlet still answers 200 with an empty body to a body it can't read.
            assertEquals("", request("POST", "not a message".getBytes()));
            try {
                // A serialized Point is a readable object but not a message, so the send must
                // raise MessageException.
                HttpProtocol.doSend(url, HttpProtocol.toByteArray(new java.awt.Point(1, 2)));
                fail();
            } catch (MessageException refused) {
            }
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("[error] HttpMessageServlet.doPost(): "
                + MessageException.getLocalizedString("httpProtocolBadHeader")));
        assertTrue(log.toString(), log.toString().contains("[error] HttpMessageServlet.doPost(): "
                + MessageException.getLocalizedString("httpProtocolInvalidClass")));

        String page = request("GET", null);
        assertTrue(page, page.contains("Messageservlet is running."));
        // 5 counts echo once, count twice and brief twice, so the reply about an expired session
        // still counts as successful, while the two rejected bodies make the 2 failures.
        assertTrue(page, page.contains("Successful requests = 5<br>"));
        assertTrue(page, page.contains("Failed     requests = 2<br>"));
        // Only the 60-second session remains listed.
        assertTrue(page, page.contains("Sessions: 1\n" + session + " = MessageSession("));
    }
}
