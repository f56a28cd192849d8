package org.dorledex.facilitator.shared.resource;

import java.awt.Color;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 *
 * Collects and provides access to globally relevant resources.
 *
 */

public class DefaultResourceProvider implements ConfigurableResourceProvider {
  
  // An object which manages the ordering of properties files
  PropertiesHelper       _props = new PropertiesHelper();
  // Used as a hashtable of resourcebundles
  Hashtable              _resourceBundles = new Hashtable();
  // Used as a vector of resource bases from which to search for resources
  Vector                 _resourceBases = new Vector();
  // The separator in a resource URL that divides the base from the resource name
  String                 URLseparator = "/";
  
  private final static Logger logger = LogFactory.getLogger();
  
  protected DefaultResourceProvider() {
  }
  
  /**
   * Get the requested ResourceBundle.
   *
   * @param bundle name of the ResourceBundle
   *
   * @return the ResourceBundle.
   */
  
  public synchronized ResourceBundle getResourceBundle(String bundle) {
    return (ResourceBundle) _resourceBundles.get(bundle);
  }
  
  /**
   * Return true only if from ResourceManager you would get
   * 'value' if you asked for 'property'.
   *
   * @param property property key.
   * @param value     property value.
   *
   * @return true if the property found by ResourceManager is 'value',
   *         and otherwise false.
   */
  
  public synchronized boolean isPropertySetTo(String property,
                                              String value) {
    String r = getProperty(property);
    
    if (r == null) {
      return false;
    }
    
    return r.equals(value);
  }
  
  /**
   * Return the requested property.
   *
   * @param property property key.
   *
   * @return the property.
   */
  
  public synchronized String getProperty(String property) {
    return getProperty(property, null);
  }
  
  /**
   * Return the requested property.  If property is not
   * found, return a default value.
   *
   * @param property property key.
   *
   * @return the property.
   */
  
  public synchronized String getProperty(String property, String aDefault) {
    try {
      return getProperty(property, true);
    } catch (MissingResourceException ex) {
      return aDefault;
    }
  }
  
  /**
   * Return the requested property.
   *
   * @param property property key.
   * @param expected if true, throw MissingResourceException if
   *                  property not found; otherwise, return null.
   *
   * @return property.
   */
  
  public synchronized String getProperty(String property, boolean expected) throws MissingResourceException {
    String value = null;
    
    // Property sets are searched lowest priority number first, and the first set holding the key
    // wins, ahead of any resource bundle.
    for (Enumeration e = _props.getOrderedPropertiesNames(); e.hasMoreElements();) {
      String bundleName = (String)e.nextElement();
      Properties props = _props.getProperties(bundleName);
      value = (String) props.get(property);
      if (value != null) {
        return value;
      }
    }
    
    // Bundles come from a Hashtable, so when several bundles define the same key, which one
    // answers is not fixed.
    for (Enumeration e = _resourceBundles.elements(); e.hasMoreElements(); ) {
      ResourceBundle resources = (ResourceBundle) e.nextElement();
      
      try {
        value = resources.getString(property);
        if (value != null) {
          return value;
        }
      } catch (MissingResourceException ex) {
        continue;
      }
    }
    
    // With expected false a missing property gives null, and this method never returns an empty
    // value in its place.
    if (expected) {
      throw new MissingResourceException("ResourceManagerImpl.getProperty(" + property + ", " +
      expected + ") - Could not find property.",
      property, null);
    }
    
    return null;
  }
  
  /**
   * Get a boolean property.
   *
   * @param property property key.
   * @param fallback default property value.
   *
   * @return property.
   */
  
  public synchronized boolean getBooleanProperty(String property,
                                                 boolean fallback) {
    String propVal = null;
    
    try {
      propVal = getProperty(property, true);
    } catch (MissingResourceException ex) {
      LogTools.trace(logger,25,"ResourceManagerImpl.getBooleanProperty() - Property (" +
      property + ") not found; using fallback");
      return fallback;
    }
    
    if (propVal == null) {
      LogTools.trace(logger,25,"ResourceManagerImpl.getBooleanProperty() - Property (" +
      property + ") value is null; using fallback");
      return fallback;
    }
    
    // Reached only when the property was found; any value other than "true", ignoring case,
    // including "yes" or "1", gives false.
    LogTools.trace(logger,25,"ResourceManagerImpl.getBooleanProperty() - Property (" +
    property + ") not found; using fallback");
    
    if (propVal.equalsIgnoreCase(Boolean.TRUE.toString())) {
      return true;
    } else {
      return false;
    }
  }
  
  
  /**
   * Get an int property.
   *
   * @param property property key.
   * @param fallback default property value.
   *
   * @return property.
   */
  
  public synchronized int getIntProperty(String property, int fallback) {
    String propVal = null;
    
    try {
      propVal = getProperty(property, true);
    } catch (MissingResourceException ex) {
      return fallback;
    }
    
    if (propVal == null) {
      return fallback;
    }
    
    try {
      // Values that are not decimal integers, or that fall outside the int range, give the
      // fallback instead of an exception.
      return java.lang.Integer.valueOf(propVal).intValue();
    } catch (java.lang.NumberFormatException ex) {
      return fallback;
    }
  }
  
  
  /**
   * Get a hex-coded color property.
   *
   * @param property property key.
   * @param fallback default property value.
   *
   * @return property.
   */
  
  public synchronized Color getColorProperty(String property, Color fallback) {
    String propVal = null;
    int cval = 0;
    
    try {
      propVal = getProperty(property, true);
    } catch (MissingResourceException ex) {
      return fallback;
    }
    
    try {
      // Parsed as base 16 without a prefix, so "FF0000" is red but "#FF0000" or "0xFF0000" gives
      // the fallback; alpha bits are dropped by the Color constructor.
      cval = java.lang.Integer.valueOf(propVal, 16).intValue();
    } catch (java.lang.NumberFormatException ex) {
      return fallback;
    }
    
    return new Color(cval);
  }
  
  
  
  
  
  /**
   * Get a system resource
   *
   * @param resource resource to retrieve
   *
   * @return requested resource
   */
  public synchronized URL getSystemResource(String resource) throws MissingResourceException {
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ")");
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Trying " + resource);
    
    // First, just try it without adding anything
    URL result = ClassLoader.getSystemResource(resource);
    if (result != null) {
      LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Found it.");
      return result;
    }
    
    // Next, iterate through resource bases and try them
    for (Enumeration en = _resourceBases.elements(); en.hasMoreElements(); ) {
      String base = (String)en.nextElement();
      String fullResource = getFullResourcePath(base, resource);
      LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Trying " + fullResource);
      
      result = ClassLoader.getSystemResource(fullResource);
      
      // Beyond the system class loader, the context and this class's loaders are tried for each
      // base, but never for the bare name.
      if (result == null) {
        LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Trying Thread.currentThread().getContextClassLoader().getResource(" + fullResource + ") in desperation.");
        result=Thread.currentThread().getContextClassLoader().getResource(
                                                                          fullResource);
      }
      
      if (result == null) {
        LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Trying this.getClass().getClassLoader().getResource(" + fullResource + ") in desperation.");
        result=this.getClass().getClassLoader().getResource(
                                                            fullResource);
      }
      
      if (result != null) {
        LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Found it.");
        return result;
      }
    }
    
    // Finally, throw an exception that indicates no success
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResource(" + resource + ") - Resource not found.");
    throw new MissingResourceException("Could not get resource " + resource,
    resource, null);
  }
  
  /**
   * Get a system resource as an inputstream
   *
   * @param resource resource to retrieve
   *
   * @return requested resource
   */
  public synchronized InputStream getSystemResourceAsStream(String resource) throws MissingResourceException {
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsStream(" + resource + ")");
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsStream(" + resource + ") - Trying " + resource);
    
    // First, just try it without adding anything
    InputStream result = ClassLoader.getSystemResourceAsStream(resource);
    if (result != null) {
      LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsStream(" + resource + ") - Found it.");
      return result;
    }
    
    // Next, iterate through resource bases and try them
    for (Enumeration en = _resourceBases.elements(); en.hasMoreElements(); ) {
      String base = (String)en.nextElement();
      String fullResource = getFullResourcePath(base, resource);
      LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsResource(" + resource + ") - Trying " + fullResource);
      
      // Unlike getSystemResource, only the system class loader is searched here, so a resource
      // visible only to another loader is found as a URL but not as a stream.
      result = ClassLoader.getSystemResourceAsStream(fullResource);
      
      if (result != null) {
        LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsResource(" + resource + ") - Found it.");
        return result;
      }
    }
    
    // Finally, throw an exception that indicates no success
    LogTools.trace(logger,25,"ResourceManagerImpl.getSystemResourceAsStream(" + resource + ") - Resource not found.");
    throw new MissingResourceException("Could not get resource " + resource,
    resource, null);
  }
  
  /**
   * Build a full resource path for the given base and resource.
   *
   * @param base path to to the resource used as the base
   * @param resource name of the resource
   *
   * @return full resource path
   */
  public synchronized String getFullResourcePath(String base, String resource) {
    // A null base leaves the name untouched; otherwise "icons" and "a.gif" give "icons/a.gif" with
    // no check for a doubled separator.
    if (base == null) {
      return resource;
    }
    return (base + URLseparator + resource);
  }
  
  /**
   * Get properties with the specified prefix.
   *
   * @param prefix properties prefix
   *
   * @return all properties with the specified prefix
   */
  
  public synchronized Properties getPropertiesWithPrefix(String prefix) {
    Properties result = new java.util.Properties();
    Properties props;
    
    for (Enumeration propnames = _props.getOrderedPropertiesNames(); propnames.hasMoreElements(); ) {
      String propname = (String)propnames.nextElement();
      props = _props.getProperties(propname);
      LogTools.trace(logger,25,"ResourceManagerImpl.getPropertiesWithPrefix() - Searching prop[" + propname + "]");
      for (Enumeration keys = props.keys(); keys.hasMoreElements(); ) {
        String key = (String)keys.nextElement();
        
        // The prefix is compared ignoring case, and a null prefix matches every key; the first
        // source to supply a key keeps it, so property sets, in priority order, win over bundles.
        if (((prefix == null) ||
        (prefix.regionMatches(true, 0, key, 0, prefix.length()))) &&
        (result.get(key) == null)) {
          
          LogTools.trace(logger,25,
          "ResourceManagerImpl.getPropertiesWithPrefix() - Match found." +
          "  Including property: " + key);
          result.put(key, props.get(key));
          
        }
      }
    }
    
    for (Enumeration bundlekeys = _resourceBundles.keys(); bundlekeys.hasMoreElements(); ) {
      String bundlekey = (String) bundlekeys.nextElement();
      ResourceBundle resources = (ResourceBundle) _resourceBundles.get(bundlekey);
      
      LogTools.trace(logger,25,"ResourceManagerImpl.getPropertiesWithPrefix() - Searching bundle " + bundlekey);
      for (Enumeration keys = resources.getKeys(); keys.hasMoreElements();) {
        String key = (String)keys.nextElement();
        
        if (((prefix == null) ||
        (prefix.regionMatches(true, 0, key, 0, prefix.length()))) &&
        (result.get(key) == null)) {
          
          LogTools.trace(logger,25,
          "ResourceManagerImpl.getPropertiesWithPrefix() - Match found." +
          "  Including property: " + key);
          
          // getKeys can list keys that getString then fails on; such a key is logged and left out
          // rather than aborting the whole collection.
          try {
            result.put(key, resources.getString(key));
          } catch (MissingResourceException miex) {
            LogTools.warn(logger,
            "ResourceManagerImpl.getPropertiesWithPrefix() - Expected to find " +
            key + " in resource bundle " + bundlekey +
            " but didn't!");
          }
        }
      }
    }
    
    return result;
  }
  
  /**
   * Get all the properties.
   *
   * @return all properties
   */
  
  public synchronized Properties getAllProperties() {
    return getPropertiesWithPrefix(null);
  }
  
  /**
   * Adds properties.
   *
   * @param name name of the bundle
   * @param priority priority of the properties
   * @param props properties to add
   */
  public synchronized void addProperties(String name, int priority,
                                         Properties props) {
    LogTools.info(logger,"ADDING A PROPERTY :-) " + name + " props=" + props);
    _props.addProperties(name, priority, props);
  }
  
  /**
   * Gets properties.
   *
   * @param name name of properties to get
   *
   * @returns properties matching the name
   */
  public synchronized Properties getProperties(String name) {
    return _props.getProperties(name);
  }
  
  /**
   * Adds a resource bundle.
   *
   * @param name name of the bundle
   */
  public synchronized void addResourceBundle(String name) {
    ResourceBundle bundle = null;
    
    try {
      Locale locale = Locale.getDefault();
      LogTools.info(logger,"addResourceBundle(name=" + name + ") - Locale (locale=" + locale + ").  About to perform getBundle(locale)");
    // Uses the default locale at the time of the call; a later locale change does not reload
    // bundles already added.
    bundle = java.util.ResourceBundle.getBundle(name, locale);
    } catch (java.util.MissingResourceException mre) {
      LogTools.warn(logger,"ResourceManagerImpl.addResourceBundle(" +
      name + ") - Could not find resource bundle.");
      return;
    }
    
    if (bundle == null) {
      LogTools.warn(logger,"ResourceManagerImpl.addResourceBundle(" +
      name + ") - Could not find resource bundle.");
      return;
    }
    
    // Adding under an existing name replaces the earlier bundle.
    _resourceBundles.put(name, bundle);
  }
  
  /**
   * Adds to the list of resource bases, which are searched for resources
   *
   * @param base new resource base
   */
  public synchronized void addResourceBase(String base) {
    // Null bases are ignored so the search loops never build a path from null; duplicates are kept
    // and searched again.
    if (base == null) {
      return;
    }
    _resourceBases.addElement(base);
  }
  
  /**
   * Class to manage opening and ordering the Properties files.
   */
  private static class PropertiesHelper {
    
    Hashtable bundles = new Hashtable();
    
    
    /**
     * Re-adding a name overwrites its priority and properties in place instead of adding a second
     * entry.
     */
    public void addProperties(String name, int pri, Properties prop) {
      PropertiesBundle bundle = (PropertiesBundle)bundles.get(name);
      if (bundle != null) {
        bundle.pri = pri;
        bundle.prop = prop;
      } else
        bundles.put(name, new PropertiesBundle(name, pri, prop));
    }
    
    public Properties getProperties(String name) {
      PropertiesBundle bundle = (PropertiesBundle)bundles.get(name);
      return (bundle == null) ? null : bundle.prop;
    }
    
    
    /**
     * Insertion sort by priority, ascending; a new bundle goes after any with equal priority, but
     * equal priorities still come out in Hashtable order, which is not fixed.
     */
    public Enumeration getOrderedPropertiesNames() {
      /*
       * Sort list by priority order and return ordered list
       */
      Enumeration en = bundles.elements();
      Vector bundlesList = new Vector();
      while (en.hasMoreElements()) {
        PropertiesBundle newBundle = (PropertiesBundle)en.nextElement();
        int i = 0;
        for (i=0; i<bundlesList.size(); i++) {
          PropertiesBundle bundle = (PropertiesBundle)bundlesList.elementAt(i);
          if (newBundle.pri < bundle.pri) break;
        }
        bundlesList.insertElementAt(newBundle, i);
      }
      Vector list = new Vector(bundlesList.size());
      for (int i=0; i<bundlesList.size(); i++) {
        PropertiesBundle bundle = (PropertiesBundle)bundlesList.elementAt(i);
        list.insertElementAt(bundle.name, i);
      }
      return list.elements();
    }
    
    private static class PropertiesBundle {
      public String name;
      public int pri=-1;
      public Properties prop;
      
      public PropertiesBundle(String name, int pri, Properties prop) {
        this.name=name;
        this.pri=pri;
        this.prop=prop;
      }
    }
  }
  
  
}
