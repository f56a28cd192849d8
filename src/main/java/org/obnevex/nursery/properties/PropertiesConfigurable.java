package org.obnevex.nursery.properties;

import java.util.Properties;

/**
 * An object configured through properties.
 */
public interface PropertiesConfigurable {

    /**
     * A copy of the current configuration.
     */
    Properties getConfiguration();

    /**
     * Configures from the properties; the overrides win over them.
     */
    void setConfiguration(Properties props, Properties overrides);

    /**
     * Defaults, kept apart from getConfiguration's current values.
     */
    Properties getDefaultConfiguration();
}
