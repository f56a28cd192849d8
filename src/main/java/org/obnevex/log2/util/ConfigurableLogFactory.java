package org.obnevex.log2.util;

import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogProvider;

/**
 * LogFactory with extra methods!
 * In certain cases it may be useful to have more control over
 * the LogProvider that is installed for upstream use.
 * This class does that for you.
 */
public class ConfigurableLogFactory extends LogFactory {

    /**
     * Each method delegates to the LogFactory static method of the same name, so callers get one
     * public class for reading, replacing and configuring the installed provider.
     */
    public static LogProvider getProvider() {
        return LogFactory.getProvider();
    }

    public static void setProvider(LogProvider provider) {
        LogFactory.setProvider(provider);
    }

    public static void setConfiguration(Properties config, Properties overrides) {
        LogFactory.setConfiguration(config, overrides);
    }
}
