package org.dorledex.facilitator.port.ui.option;

import java.util.Properties;

/**
 * Interface which should be used by any facilitator
 * software component seeking to participate in the
 * configuration properties framework.
 * 
 */
public interface PropertiesProcessor {
 
    /** 
     * Process the provided configuration properties.
     * @param prop the configuration properties
     */
    public void process(Properties prop);
    
    
}
