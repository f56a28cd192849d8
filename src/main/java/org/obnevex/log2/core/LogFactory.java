package org.obnevex.log2.core;

import java.util.Properties;

/**
 * Gives out the loggers. Loggers are taken in static initialisers, before
 * any provider can be installed, so each logger asks for the current
 * provider when it logs. With no provider installed the BootstrapLogger logs.
 */
public class LogFactory {

    private static volatile LogProvider provider;

    protected LogFactory() {
    }

    public static Logger getLogger() {
        final String category = callerClassName();
        // The logger keeps only the category, so a provider installed later is still used.
        return new Logger() {
            public void log(LogEvent ev) {
                // Read once, so each event goes to a single provider even if the provider is
                // replaced meanwhile.
                LogProvider current = provider;
                // An existing "class" entry is kept. An event with a null payload is passed on
                // without one.
                if (ev.payload != null && !ev.payload.containsKey("class")) {
                    ev.payload.put("class", category);
                }
                if (current == null) {
                    BootstrapLogger.getInstance().log(ev);
                } else {
                    current.getLogger(category).log(ev);
                }
            }
        };
    }

    protected static LogProvider getProvider() {
        return provider;
    }

    protected static void setProvider(LogProvider newProvider) {
        provider = newProvider;
    }

    /**
     * Hands the configuration to the current provider when it takes one.
     */
    protected static void setConfiguration(Properties config, Properties overrides) {
        // Without a configurable provider the configuration is dropped, not kept for a later
        // provider.
        LogProvider current = provider;
        if (current instanceof Configurable) {
            ((Configurable) current).setConfiguration(config, overrides);
        }
    }

    /**
     * A provider that takes its settings from properties.
     */
    public interface Configurable {
        void setConfiguration(Properties config, Properties overrides);
    }

    private static String callerClassName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Element 0 is this method, 1 is getLogger and 2 is the class that called getLogger. A
        // shorter stack gives "unknown".
        return stack.length > 2 ? stack[2].getClassName() : "unknown";
    }
}
