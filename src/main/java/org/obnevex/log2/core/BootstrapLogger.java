package org.obnevex.log2.core;

/**
 * The logger in use before, or without, any provider: it writes each event
 * as a line to the standard error stream. Traces are written only up to the
 * trace level given by the system property "log2.trace.level" (default 0).
 */
public class BootstrapLogger implements Logger {

    public static final String TRACE_LEVEL_PROPERTY = "log2.trace.level";

    private static final BootstrapLogger instance = new BootstrapLogger();

    public static BootstrapLogger getInstance() {
        return instance;
    }

    public void log(LogEvent ev) {
        // The property is read on every event, so a change takes effect at once. A value that is
        // not a number counts as 0.
        if (LogTools.isTraceAbove(ev, Integer.getInteger(TRACE_LEVEL_PROPERTY, 0).intValue())) {
            return;
        }
        String line = LogTools.format(ev);
        // Locked so that the line is not mixed with output from other code holding the same lock.
        synchronized (System.err) {
            System.err.println(line);
        }
    }
}
