/*
 * Servlet endpoint that receives framed, serialized messages by POST, runs each through
 * MessageSwitch.handle and writes back a MessageResponse, while GET returns a status page. init
 * optionally loads a message switch from a properties file named by the servletProperties value
 * read through ServletSource. Success and failure counts are kept in static fields shared across
 * instances.
 */
package org.obnevex.message;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.obnevex.utility.configuration.Configuration;
import org.obnevex.utility.configuration.FileSource;
import org.obnevex.utility.configuration.ServletSource;
import org.obnevex.utility.session.SessionTable;

/**
 * The HTTP MessageServlet for MessageSwitch that uses HttpProtocol.
 */
public class HttpMessageServer extends HttpServlet {

    /**
     * Guards updates of both request counters, which are static and so shared by every servlet
     * instance.
     */
    private static Object lock = new Object(); // For synchronization of counters

    private static MessageManager manager = null;

    protected static int requestSuccess = 0;

    protected static int requestFailed = 0;

    /**
     * Throws ServletException().
     */
    public void init(ServletConfig c) throws ServletException {
        super.init(c);
        manager = MessageManager.getInstance();
        Log.info(MessageException.getLocalizedString("httpMessageServerInitCalled"));
        // Check for a MessangerSwitch configuration file
        try {
            ServletSource tempSource = new ServletSource(this, "HttpMessageServer");
            String servletProperties = (String) tempSource.getProperty("servletProperties");
            // Without the property, init still succeeds, but no configuration is set and no
            // message switch is loaded here.
            if (servletProperties == null)
                Log.info(MessageException.getLocalizedString("httpMessageServerNoMessageSwitch"));
            else {
                Configuration configuration = new Configuration();
                configuration.addPropertySource(new FileSource(servletProperties));
                manager.setConfiguration(configuration);
                // Load the MessageSwitch
                manager.loadMessageSwitch();
                Log
                        .info(MessageException
                                .getLocalizedString("httpMessageServerMessageSwitch"));
            }
        } catch (Exception ex) {
            // Any exception in this block becomes a ServletException carrying only the message
            // text, so the original cause and stack trace are not attached.
            throw new ServletException(ex.getLocalizedMessage());
        }
        Log.info(MessageException.getLocalizedString("httpMessageServerInitDone"));
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException
    {
        Message message = null;
        try {
            message = HttpProtocol.receiveMessage(req.getInputStream());
            MessageSwitch.handle(message);
            HttpProtocol.replyMessage(resp.getOutputStream(), message);
            // Success is counted only after the reply is written; a failure in receiving, handling
            // or replying is counted, logged and swallowed, and no reply is written after it.
            synchronized (lock) {
                requestSuccess++;
            }
        } catch (Exception e) {
            synchronized (lock) {
                requestFailed++;
            }
            Log.error("HttpMessageServlet.doPost(): " + e.getLocalizedMessage());
        }
    }

    /**
     * The Get handles administration control of the MessageServlet.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException
    {
        ServletOutputStream output = null;
        resp.setContentType("text/html");
        output = resp.getOutputStream();
        //
        // Write the HTML
        //
        output.println("<html>");
        output.println("<head>");
        output.println("<title>Messageservlet");
        output.println("</title>");
        output.println("</head>");
        output.println("<body>");
        output.println("Messageservlet is running.");
        output.println("<p>");
        output.println("Successful requests = " + requestSuccess + "<br>");
        output.println("Failed     requests = " + requestFailed + "<br><br>");
        output.println("<pre>");
        // Dumps the whole session table's string form inside a pre block.
        output.println(SessionTable.getInstance().toString() + "<br>");
        output.println("</pre>");
        output.println("</body>");
        output.println("</html>");
    }

    /**
     * This method removes the Messageservlet instance from the system.
     * Nothing fancy here, just the basics.
     */
    public void destroy() {
        Log.info("MessageServlet.destroy(): Cleaning up");
        // Only logs and requests a garbage collection; no manager or session state is released
        // here.
        System.gc();
        Log.info("MessageServlet.destroy(): Done");
    }

}
