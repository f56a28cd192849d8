/*
 * Holds one service's name, description and URL, set once in the constructor, and builds entries
 * from configuration keys derived from a service id.
 */
package org.obnevex.message;

import org.obnevex.utility.configuration.Configuration;

public class LookupEntry {

    private String service = null;

    private String description = null;

    private String url = null;

    public LookupEntry(String service, String description, String url) {
        this.service = service;
        this.description = description;
        this.url = url;
    }

    public static LookupEntry newInstance(Configuration config, String serviceId)
            throws MessageException
    {
        // For id 7 this reads lookupService7Service, falling back to service7Name; the description
        // and URL use lookupService7Description or service7Description and lookupService7Url or
        // service7Url.
        String service = (String) config.getProperty("lookupService" + serviceId + "Service");
        // Fall back to the old key
        if (service == null)
            service = (String) config.getProperty("service" + serviceId + "Name");
        // Fields are checked in order, so the first missing one decides which exception, carrying
        // the service id, is thrown; no partial entry is returned.
        if (service == null)
            throw new MessageException("lookupEntryBadService", serviceId);
        String description = (String) config.getProperty("lookupService" + serviceId
                + "Description");
        // Fall back to the old key
        if (description == null)
            description = (String) config.getProperty("service" + serviceId + "Description");
        if (description == null)
            throw new MessageException("lookupEntryBadDescription", serviceId);
        String url = (String) config.getProperty("lookupService" + serviceId + "Url");
        // Fall back to the old key
        if (url == null)
            url = (String) config.getProperty("service" + serviceId + "Url");
        if (url == null)
            throw new MessageException("lookupEntryBadUrl", serviceId);
        return new LookupEntry(service, description, url);
    }

    public String getService() {
        return service;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
