/*
 * Adds setup calls to a resource provider, registering named property sets, resource bundles and
 * base paths used to search for resources.
 */
package org.dorledex.facilitator.shared.resource;

import java.util.Properties;

public interface ConfigurableResourceProvider extends ResourceProvider {
  
  /**
   * In the default provider, lower priority values are searched first, and reusing a bundle name
   * replaces its priority and properties.
   */
  public void       addProperties(String bundleName, int priority, Properties prop);
  
  public Properties getProperties(String bundleName);
  
  public void       addResourceBundle(String bundleName);
  
  public void       addResourceBase(String base);
  
}
