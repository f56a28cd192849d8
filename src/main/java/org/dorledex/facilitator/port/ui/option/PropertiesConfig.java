package org.dorledex.facilitator.port.ui.option;

import java.util.Properties;

/**
 * Interface which should be used by any facilitator
 * software component seeking to participate in the
 * configuration properties framework.
 * 
 */
public interface PropertiesConfig {
 
    /** 
     * Initialise this component with the provided configuration properties.
     * @param settings the configuration properties
     */
    public void init(Properties settings);
    
    /**
     * Return the configuration properties contained
     * in this component.
     * @return the configuration properties for this component
     */
    public Properties getProperties();
}
