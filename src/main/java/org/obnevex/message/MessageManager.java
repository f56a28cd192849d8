package org.obnevex.message;

import org.obnevex.utility.configuration.Configuration;

/**
 * Holds the global configuration of the message system.
 */
public class MessageManager {

    /**
     * One instance per class loader; its configuration is shared by every caller.
     */
    private static MessageManager instance = new MessageManager();

    private Configuration configuration = null;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return instance;
    }

    public Configuration getConfiguration() throws MessageException {
        // Fails instead of returning null until setConfiguration has been called.
        if (configuration == null)
            throw new MessageException("messageManagerNoConfiguration");
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Loads the lookup that the MessageSwitch routes by, with its services,
     * from the configuration.
     */
    public void loadMessageSwitch() throws MessageException {
        Lookup.getServices();
    }
}
