/*
 * Lookups of properties and resources by name, most of them with a fallback returned when the name
 * has no value.
 */
package org.dorledex.facilitator.shared.resource;

import java.awt.Color;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Read access to the application's properties and resources.
 */
public interface ResourceProvider {

  public String     getProperty(String property);

  public String     getProperty(String property, String aDefault);

  public String     getProperty(String property, boolean expected) throws MissingResourceException;

  public boolean    getBooleanProperty(String property, boolean fallback);

  public int        getIntProperty(String property, int fallback);

  public Color      getColorProperty(String property, Color fallback);

  /**
   * DefaultHelpManager calls this and reads the protocol of the URL it returns to tell a plain
   * file from a resource that must be copied out first.
   */
  public URL        getSystemResource(String resource) throws MissingResourceException;

  public Properties getPropertiesWithPrefix(String prefix);

  public Properties getAllProperties();

}
