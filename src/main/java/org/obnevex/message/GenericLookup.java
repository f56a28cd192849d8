/*
 * Keeps a table of lookup entries keyed by service name, filled from a space-separated id list in
 * the MessageManager configuration and changed afterwards by add and remove calls; find and
 * getServices read the same table.
 */
package org.obnevex.message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.obnevex.utility.configuration.Configuration;

/**
 * A lookup whose services are read from the global configuration
 * and may be added or removed at runtime.
 */
public class GenericLookup extends AbstractLookup {

    /**
     * Static, so every GenericLookup instance shares one table; initialize does not clear it, so a
     * repeated call adds to or overwrites earlier entries.
     */
    private static Hashtable services = new Hashtable();

    public void initialize() throws MessageException {
        int number = 0;
        MessageManager manager = MessageManager.getInstance();
        Configuration configuration = manager.getConfiguration();
        String serviceList = (String) configuration.getProperty("genericLookupServiceList");
        if (serviceList == null)
            throw new MessageException("genericLookupNoServiceList");
        StringTokenizer stz = new StringTokenizer(serviceList, " ");
        while (stz.hasMoreTokens()) {
            String serviceId = stz.nextToken();
            LookupEntry lookupEntry = LookupEntry.newInstance(configuration, serviceId);
            // Keyed by the entry's service name, not its id, so two ids naming the same service
            // leave one entry while number still counts both.
            services.put(lookupEntry.getService(), lookupEntry);
            number++;
        }
        // An empty or all-space list yields no tokens, so number stays 0 and this throws.
        if (number == 0)
            throw new MessageException("genericLookupNoServices");
    }

    public void addService(String service, String description, String url) {
        services.put(service, new LookupEntry(service, description, url));
    }

    public void removeService(String service) throws MessageException {
        services.remove(service);
    }

    public String find(String service) {
        Object object = services.get(service);
        if (object == null)
            return null; // Caller should generate the exception
        LookupEntry lookupEntry = (LookupEntry) object;
        return lookupEntry.getUrl();
    }

    public LookupEntry[] getServices() {
        // Order follows the Hashtable's enumeration, not the order of the configured list.
        LookupEntry[] lookupEntries = new LookupEntry[services.size()];
        Enumeration enumeration = services.elements();
        int i = 0;
        while (enumeration.hasMoreElements()) {
            lookupEntries[i] = (LookupEntry) enumeration.nextElement();
            i++;
        }
        return lookupEntries;
    }
}
