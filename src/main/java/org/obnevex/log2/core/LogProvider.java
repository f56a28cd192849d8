package org.obnevex.log2.core;

/**
 * Hands out the Loggers that the LogFactory gives to the application.
 */
public interface LogProvider {

    Logger getLogger();

    /**
     * LogFactory passes the name of the class that asked for the logger.
     */
    Logger getLogger(Object category);

    String getName();
}
