/*
 * Builds and installs log providers for the shared ConfigurableLogFactory, so later lookups
 * through LogFactory receive the chosen topology or the bootstrap logger. The parameterised
 * installers turn their arguments into unprefixed property keys, pass them through Util.prepend
 * with the topology's own key prefix, and apply them with the JVM system properties as the second
 * argument before installing the topology. The no-argument installers install a topology as
 * constructed, without setting any configuration. setFormat and setFullFormatting change an
 * existing topology's format by passing its current configuration together with a prefixed format
 * property.
 */
package org.obnevex.log2.util;

import java.util.Properties;

import org.obnevex.log2.core.BootstrapLogger;
import org.obnevex.log2.core.LogProvider;
import org.obnevex.log2.core.Logger;
import org.obnevex.log2.core.Util;
import org.obnevex.log2.topology.aladdin.Aladdin;
import org.obnevex.log2.topology.common.AbstractTopology;
import org.obnevex.log2.topology.instant.Instant;
import org.obnevex.log2.topology.shortblack.ShortBlack;

/**
 * Convenience methods that configure and install specific
 * support implementations in the LogFactory.
 * Note that applications may choose to use their own
 * implementations.
 */
public class ProviderUtil {

    /**
     * Example: console true, traceLevel 3, filename null gives console.enabled=true,
     * filter.trace.level=3, file.enabled=false and no file.name key at all; a non-null filename
     * sets file.enabled=true plus file.name.
     */
    static public ShortBlack installShortBlack(boolean console, int traceLevel,
            String filename, boolean jvmDecorate) {
        new ConfigurableLogFactory();
        ShortBlack sb = new ShortBlack();
        Properties props = new Properties();
        {
            props.setProperty("console.enabled", (new Boolean(console)).toString());
            props.setProperty("filter.trace.level", (new Integer(traceLevel)).toString());
            props.setProperty("decorate.jvmname", (new Boolean(jvmDecorate)).toString());
            if (filename == null) {
                props.setProperty("file.enabled", "false");
            } else {
                props.setProperty("file.enabled", "true");
                props.setProperty("file.name", filename);
            }
        }
        // The keys built above carry no topology prefix; prepend adds this topology's prefix
        // before they are applied.
        props = Util.prepend(props, sb.getConfigurationKeyPrefix());
        sb.setConfiguration(props, System.getProperties());
        // Configuration is applied before the provider is installed, so it is already in place
        // when the factory hands the topology out.
        ConfigurableLogFactory.setProvider(sb);
        return sb;
    }

    /**
     * Same steps as the configurable installShortBlack, producing the same keys but under the
     * Aladdin prefix.
     */
    static public Aladdin installAladdin(boolean console, int traceLevel, String filename,
            boolean jvmDecorate) {
        new ConfigurableLogFactory();
        Aladdin aladdin = new Aladdin();
        Properties props = new Properties();
        {
            props.setProperty("console.enabled", (new Boolean(console)).toString());
            props.setProperty("filter.trace.level", (new Integer(traceLevel)).toString());
            props.setProperty("decorate.jvmname", (new Boolean(jvmDecorate)).toString());
            if (filename == null) {
                props.setProperty("file.enabled", "false");
            } else {
                props.setProperty("file.enabled", "true");
                props.setProperty("file.name", filename);
            }
        }
        props = Util.prepend(props, aladdin.getConfigurationKeyPrefix());
        aladdin.setConfiguration(props, System.getProperties());
        ConfigurableLogFactory.setProvider(aladdin);
        return aladdin;
    }

    /**
     * This method installs a ShortBlack LogProvider which
     * is used throughout this application for logging.
     */
    static public ShortBlack installShortBlack() {
        // No properties are applied here, so the topology keeps whatever configuration its
        // constructor gives it.
        new ConfigurableLogFactory();
        ShortBlack shortblack = new ShortBlack();
        ConfigurableLogFactory.setProvider(shortblack);
        return shortblack;
    }

    /**
     * This method installs an Instant topology LogProvider which
     * is used throughout this application for logging.
     */
    static public Instant installInstant() {
        new ConfigurableLogFactory();
        Instant instant = new Instant();
        ConfigurableLogFactory.setProvider(instant);
        return instant;
    }

    /**
     * Install a LogProvider that hands out the shared BootstrapLogger
     * for every request.
     */
    static public BootstrapLogger installBootstrap() {
        new ConfigurableLogFactory();
        final BootstrapLogger bootstrap = BootstrapLogger.getInstance();
        // Both getLogger overloads ignore their argument and return the single instance fetched
        // above, so every caller shares one logger.
        LogProvider provider = new LogProvider() {
            public Logger getLogger() {
                return bootstrap;
            }

            public Logger getLogger(Object o) {
                return bootstrap;
            }

            public String getName() {
                return "Provider Util Bootstrap";
            }

            public String toString() {
                return "Bootstrap Log Provider";
            }
        };
        ConfigurableLogFactory.setProvider(provider);
        return bootstrap;
    }

    static public void setFormat(AbstractTopology topology, String format) {
        Properties props = new Properties();
        props.setProperty("format", format);
        props = Util.prepend(props, topology.getConfigurationKeyPrefix());
        // The topology's current configuration goes first and the one-key format property second,
        // the same slot the installers use for system properties.
        topology.setConfiguration(topology.getConfiguration(), props);
    }

    /**
     * Installs a format that shows every available field.
     * The stacktrace and throwable, if they exist, are each
     * prefixed with a newline so they stand apart from the text.
     */
    static public void setFullFormatting(AbstractTopology topology) {
        Properties props = new Properties();
        // Each field sits in its own brace group with its brackets and trailing space; the
        // stacktrace and throwable groups start with a newline and a label.
        props.setProperty("format", "{${level}: }{${timestamp} }{[${jvm.name}] }{[${category}] }"
                + "{[${type}] }{[${trace}] }{[${resource}] }{[${thread}] }{[${package}] }"
                + "{[${class}] }{[${method}] }{[${host.address.ip}] }{[${host.name}] }"
                + "{[${sequence.number}] }{[${universal.id}] }{[${surrogate}] }"
                + "{[${extra}] }{${text}}{\nSTACKTRACE: ${stacktrace}}{\nTHROWABLE: ${throwable}}");
        props = Util.prepend(props, topology.getConfigurationKeyPrefix());
        topology.setConfiguration(topology.getConfiguration(), props);
    }
}
