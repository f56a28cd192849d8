package org.obnevex.utility.configuration;

import javax.servlet.http.HttpServlet;

/**
 * Properties given as the init parameters of a servlet.
 */
public class ServletSource {

    private HttpServlet servlet;

    /**
     * @param name the name of the source, e.g. the servlet's
     */
    public ServletSource(HttpServlet servlet, String name) {
        // The name is not kept.
        this.servlet = servlet;
    }

    public Object getProperty(String key) {
        // Read on every call; null when the servlet has no such parameter.
        return servlet.getInitParameter(key);
    }
}
