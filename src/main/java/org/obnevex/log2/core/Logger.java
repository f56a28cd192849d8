package org.obnevex.log2.core;

/**
 * The sink that every log call ends in.
 * LogTools builds a LogEvent and hands it to a Logger.
 */
public interface Logger {

    /**
     * Called by LogTools with each event it builds.
     */
    void log(LogEvent ev);
}
