package org.obnevex.message;

import org.obnevex.utility.configuration.Configuration;

/**
* The default lookup service supports a static and dynamic service find service.
*/

public class Lookup {

    /**
     * Every public method below loads the lookup on first use and then reuses it.
     */
    private static AbstractLookup lookup = null;

    /**
     * Not instantiable; all methods are static.
     */
    private Lookup() {
    }

    static public void addService(String service, String description, String url)
            throws MessageException
    {
        if (lookup == null)
            loadLookup();
        // The duplicate check is done here because an implementation's addService may overwrite an
        // entry, as GenericLookup's does.
        if (find(service) != null)
            throw new MessageException("lookupServiceAlreadyExists", service);
        lookup.addService(service, description, url);
    }

    static public void removeService(String service) throws MessageException {
        if (lookup == null)
            loadLookup();
        // Removing an unknown service fails here rather than being ignored.
        if (find(service) == null)
            throw new MessageException("lookupServiceDoesNotExist", service);
        lookup.removeService(service);
    }

    static public String find(String service) throws MessageException {
        if (lookup == null)
            loadLookup();
        return lookup.find(service);
    }

    static public LookupEntry[] getServices() throws MessageException {
        if (lookup == null)
            loadLookup();
        return lookup.getServices();
    }

    /**
     * Load the AbstractLookup defined in the configuration file.
     * The factory looks for a lookup implementation class
     * name with the property lookupImplementation in the global
     * configuration.
     */
    private static void loadLookup() throws MessageException {
        MessageManager manager = MessageManager.getInstance();
        Configuration configuration = manager.getConfiguration();
        String lookupName = (String) configuration.getProperty("lookupImplementation");
        if (lookupName == null)
            throw new MessageException("lookupMissingLookupImplementation");
        Object object = Misc.getInstance(lookupName);
        // The type is checked before the cast, so a wrongly configured class gives a
        // MessageException instead of a ClassCastException.
        if (!(object instanceof AbstractLookup))
            throw new MessageException("lookupNotAnAbstractLookup");
        lookup = (AbstractLookup) object;
        lookup.initialize();
    }
}
