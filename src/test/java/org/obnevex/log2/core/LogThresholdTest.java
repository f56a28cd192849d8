/*
 * Exercises the default logging path and LogFactory.setProvider. The default path prints to
 * System.err and hides traces deeper than the level in BootstrapLogger.TRACE_LEVEL_PROPERTY. The
 * provider reroutes events even from loggers obtained earlier. capture swaps System.err for a
 * buffer, and restore resets stderr and the property after each test so neither leaks into the
 * next.
 */
package org.obnevex.log2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class LogThresholdTest {

    /**
     * Taken once, before any provider is installed; its category is this class's name, as the
     * provider test asserts.
     */
    static final Logger logger = LogFactory.getLogger();

    private final PrintStream err = System.err;

    @After
    public void restore() {
        System.setErr(err);
        System.clearProperty(BootstrapLogger.TRACE_LEVEL_PROPERTY);
    }

    private String capture(Runnable calls) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        calls.run();
        // Restored before returning so only the calls' output is captured; if they throw,
        // restore() still resets it.
        System.setErr(err);
        return out.toString();
    }

    @Test
    public void tracesAreQuietUntilThePropertyRaisesTheThreshold() {
        String quiet = capture(() -> {
            LogTools.trace(logger, 25, "deep trace");
            LogTools.warn(logger, "a warning");
        });
        assertEquals("WARN: a warning" + System.lineSeparator(), quiet);

        // With the threshold at 20, a level-20 trace prints and a level-25 one stays silent.
        System.setProperty(BootstrapLogger.TRACE_LEVEL_PROPERTY, "20");
        String raised = capture(() -> {
            LogTools.trace(logger, 20, "shallow trace");
            LogTools.trace(logger, 25, "deep trace");
        });
        assertEquals("TRACE: shallow trace" + System.lineSeparator(), raised);
    }

    @Test
    public void anInstalledProviderReceivesEventsFromLoggersTakenBefore() {
        final StringBuffer seen = new StringBuffer();
        LogProvider provider = new LogProvider() {
            public Logger getLogger() {
                return getLogger(null);
            }

            public Logger getLogger(Object category) {
                return ev -> seen.append(category).append('|').append(ev.payload.get("text"))
                        .append('|').append(ev.payload.get("trace"));
            }

            public String getName() {
                return "test";
            }
        };
        // The static logger predates this provider, yet its level-25 trace reaches it with no
        // threshold property set, flagged trace=true in the payload.
        LogFactory.setProvider(provider);
        try {
            LogTools.trace(logger, 25, "to the provider");
        } finally {
            LogFactory.setProvider(null);
        }
        assertEquals(getClass().getName() + "|to the provider|true", seen.toString());
        // Once the provider is cleared with null, errors print to stderr again: the message line,
        // then the exception's stack trace.
        assertTrue(capture(() -> LogTools.error(logger, "back", new IllegalStateException("x")))
                .startsWith("ERROR: back" + System.lineSeparator() + "java.lang.IllegalStateException: x"));
    }
}
