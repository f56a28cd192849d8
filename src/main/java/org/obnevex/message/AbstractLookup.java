package org.obnevex.message;

import org.obnevex.utility.configuration.Configuration;

/**
 * Contract for a service registry that maps a service name to a URL. Lookup creates one
 * implementation and calls initialize once before using it.
 */
public abstract class AbstractLookup {

    public abstract void addService(String service, String description, String url)
            throws MessageException;

    public abstract void removeService(String service) throws MessageException;

    /**
     * Lookup treats a null result as meaning the service is not registered.
     */
    public abstract String find(String service);

    /**
     * Call this to allow the AbstractLookup to read and remember its configuration.
     */
    public abstract void initialize() throws MessageException;

    public abstract LookupEntry[] getServices() throws MessageException;

    /**
     * Fetches the name of the property file
     * from the MessageManager's global configuration.
     * You would use this if your derived lookup needs
     * to grab configuration data.
     */
    public String getConfigName() throws MessageException {
        MessageManager manager = MessageManager.getInstance();
        Configuration configuration = manager.getConfiguration();
        // The cast assumes the configured value is a String.
        return (String) configuration.getProperty("org.obnevex.message.lookupConfigFile");
    }
}
