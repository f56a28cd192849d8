package org.obnevex.utility.configuration;

import javax.servlet.http.HttpServlet;

/**
 * Properties given as the init parameters of a servlet.
 */
public class ServletSource {

    private HttpServlet servlet;

    private String name;

    /**
     * @param name the name of the source, e.g. the servlet's
     */
    public ServletSource(HttpServlet servlet, String name) {
        this.servlet = servlet;
        this.name = name;
    }

    public Object getProperty(String key) {
        return servlet.getInitParameter(key);
    }

    public String toString() {
        return "ServletSource(" + name + ")";
    }
}
