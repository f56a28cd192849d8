package au.gov.priravex.dnr.dss.v1.framework.impl;

import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManagerConfiguror;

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

/** The ResourceManagerImpl allows management of Resources such as property files,
  * binary files and other resources.
  *
  * The ResourceManagerImpl is Threadsafe.
**/
public class ResourceManagerImpl
    implements ResourceManager, ResourceManagerConfiguror {

    //--------------------------------------------------------------------------
    //
    // ResourceManager interface methods
    //
    //--------------------------------------------------------------------------

    /** Retrieves a ResourceBundle that is managed by the ResourceManager.
        The Resource bundles are added using the addResourceBundle method.
        It needs to match a ResourceBundle which is known by the ResourceManager.
        It MUST be added and set by the ResourceManager.
      @param name The name of the ResourceBundle to get.
    **/
    public synchronized ResourceBundle getResourceBundle(String name) {
      // Returns null for a name that was never added, or whose bundle could not be loaded by
      // addResourceBundle.
      return (ResourceBundle)_resourceBundles.get(name);
    }

    /** Checks to see if the value of a property is set to the "value" value.
        Looks through both Properties objects and ResourceBundles looking for
          key to compare value against.
        @param key The name of the property to check for.
        @param value The name of the value to check against.
        @return true if the property equals the value.  false if not or property doesn't
          exist. */
    public synchronized boolean isPropertySetTo ( String key, String value) {
      // Uses the same lookup order as getProperty, and the comparison is case-sensitive.
      String r = getProperty(key);
      if (r==null) return false;
      return r.equals(value);
    }
    
    /** Gets the value of a property defined in a Properties object or Resource Bundle.
        Looks through both Properties objects and ResourceBundles looking for
          key to return.
        @param key The name of the property to look for.
        @return The property found or null if one does not exist. */
    public synchronized String getProperty(String key) {
      return getProperty(key,null);
    }

    /** Gets the value of a property defined in a Properties object or Resource Bundle.
        Looks through both Properties objects and ResourceBundles looking for
          key to return.
        @param key The name of the property to look for.
        @param fallback The value to return if the property is missing
        @return The property found or fallback if one does not exist. */
    public synchronized String getProperty(String key, String fallback) {
        try {
        return getProperty (key,true);
        }
        catch (java.util.MissingResourceException ex) {
            // The fallback replaces only a missing key; a property that is present is returned as
            // found.
            return fallback;
        }
    }
    
    
    /** Gets the value of a property defined in a Properties object or Resource Bundle.
        Looks through both Properties objects and ResourceBundles looking for
          key to return.
        @param key The name of the property to look for.
        @param expected if true, will always throw a MissingResourceException exception
               if the property can't be found. If false, will return null instead (phew!).
        @return The property found or null if it was not found and 'expected' is false (!)*/
    public synchronized String getProperty
        (String key, boolean expected) throws MissingResourceException {
      
      String val = null;

      //Look for property in properties
      Enumeration e = _props.getOrderedPropertiesNames();
      while (e.hasMoreElements()) {
        String pname = (String)e.nextElement();
        Properties props = _props.getProperties(pname);
        // Every value stored in an added Properties object must be a String, because it is cast
        // here.
        val = (String)props.get(key);
        if (val != null) return val;
      }
      //Look for key as property in resource bundles
      e = _resourceBundles.elements(); 
      while (e.hasMoreElements()) {
        ResourceBundle resources = (ResourceBundle)e.nextElement();
        try {
          // A bundle that lacks the key throws, and the search moves on to the next bundle.
          val = resources.getString(key);
          if (val != null) return val;
        }
        catch (MissingResourceException ex) {
        }
      }

      if (expected)
        throw new MissingResourceException("ResourceManagerImpl.getProperty("
                                           +key+", "+expected+") - Could not find property.",
                                           key, null);

      return null;
    }
    
    /** get the value of a boolean-style property */
    public synchronized boolean getBooleanProperty(String key, boolean fallback) {
        String propVal = null;
        try {
          propVal = getProperty(key,true);
        }
        catch (MissingResourceException ex) {
            LogTools.trace(logger, 25,
                "ResourceManagerImpl.getBooleanProperty() - Property ("+key+") not found; using fallback");
            return fallback;
        }
        if (propVal==null){
            LogTools.trace(logger, 25,
                "ResourceManagerImpl.getBooleanProperty() - Property ("+key+") value is null; using fallback");
            return fallback;
        }
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getBooleanProperty() - Property ("+key+") not found; using fallback");
        // Only "true" in any letter case gives true; any other present value gives false, not the
        // fallback.
        if (propVal.equalsIgnoreCase(Boolean.TRUE.toString()))
            return true;
        else
            return false;
    }

    /** get the value of an integer-style property */
    public synchronized int getIntProperty(String key, int fallback) {
        String propVal = null;
        try {
          propVal = getProperty(key,true);
        }
        catch (MissingResourceException ex) {
            return fallback;
        }

        if (propVal==null){
            return fallback;
        }

        try {
            // Parsed as decimal with no trimming, so " 5", "5.0" or a value outside the int range
            // all give the fallback.
            return Integer.valueOf(propVal).intValue();
        }
        catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** get the value of an Color-style property */
    public synchronized Color getColorProperty(String key, Color fallback) {
        String propVal = null;
        int cval = 0;
        try {
          propVal = getProperty(key,true);
        }
        catch (MissingResourceException ex) {
            return fallback;
        }
        try {
            // Parsed as hex without a prefix. For example, "FF0000" gives 0xFF0000, which is red.
            // "#FF0000" and "0xFF0000" both fail. "FFFFFFFF" exceeds the int range and gives the
            // fallback.
            cval = (Integer.valueOf(propVal,16)).intValue();
        }
        catch (NumberFormatException ex) {
            return fallback;
        }
        // Color(int) uses only the low 24 bits and is always opaque, so "-1" parses to -1 and
        // gives white.
        return new Color(cval);
    }    
    
    /** Gets the SystemResource specified by the resource name.
      * The ResourceManager will look through each resource base
      * looking in each place for the resource.  It will return the
      * first one found.  The resource name itself is tried first,
      * then each resource base in the order it was added.
      * @param resource The name of the resource to get, including path.
      * @return The URL of the resource location requested.
      * @exception MissingResourceException Thrown when the resource
      *     cannot be found.  Contains the resource name of the resource
      *     which threw this Exception.
    **/
    public synchronized URL getSystemResource(String resource)
        throws MissingResourceException {

        URL result;
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResource("+resource+")");

        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResource("+resource+") - "+"Trying "+resource);
        // The name as given is tried first on the system class loader, before any resource base.
        result = ClassLoader.getSystemResource(resource);
        if (result != null) {
          LogTools.trace(logger, 25,
                         "ResourceManagerImpl.getSystemResource("+resource+") - "+"Found it.");
          return result;
        }

        // Bases are tried in the order they were added; the first hit wins.
        Enumeration en = _resourceBases.elements();
        while (en.hasMoreElements()) {
          String base = (String)en.nextElement();
          String fullResource = getFullResourcePath(base, resource);
          LogTools.trace(logger, 25,
                         "ResourceManagerImpl.getSystemResource("+resource+") - "+"Trying "+fullResource);
          result = ClassLoader.getSystemResource(fullResource);
          if (result != null) {
            LogTools.trace(logger, 25,
                           "ResourceManagerImpl.getSystemResource("+resource+") - "+"Found it.");
            return result;
          }
        }
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResource("+resource+") - "+"Resource not found.");
        // Throws rather than returning null, so callers must catch this when a resource is
        // optional.
        throw new MissingResourceException("Could not get resource "+resource,
                                           resource, null);

    }

    /** Gets the SystemResource as a Stream specified by the resource name.
      * The ResourceManager will look through each resource base
      * looking in each place for the resource.  It will return the
      * first one found.  The resource name itself is tried first,
      * then each resource base in the order it was added.
      * @param resource The name of the resource to get, including path.
      * @return The contents of the resource specified.
      * @exception MissingResourceException Thrown when the resource
      *     cannot be found.
    **/
    public synchronized InputStream getSystemResourceAsStream(String resource)
        throws MissingResourceException {

        // The caller owns the returned stream and must close it.
        InputStream result;
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResourceAsStream("+resource+")");

        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResourceAsResource("+resource+") - "+"Trying "+resource);
        // Same search order as getSystemResource: the bare name first, then each base.
        result = ClassLoader.getSystemResourceAsStream(resource);
        if (result != null) {
          LogTools.trace(logger, 25,
                         "ResourceManagerImpl.getSystemResourceAsStream("+resource+") - "+"Found it.");
          return result;
        }

        Enumeration en = _resourceBases.elements();
        while (en.hasMoreElements()) {
          String base = (String)en.nextElement();
          String fullResource = getFullResourcePath(base, resource);
          LogTools.trace(logger, 25,
                         "ResourceManagerImpl.getSystemResourceAsResource("+resource+") - "+"Trying "+fullResource);
          result = ClassLoader.getSystemResourceAsStream(fullResource);
          if (result != null) {
            LogTools.trace(logger, 25,
                           "ResourceManagerImpl.getSystemResourceAsResource("+resource+") - "+"Found it.");
            return result;
          }
        }
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getSystemResourceAsStream("+resource+") - "+"Resource not found.");
        throw new MissingResourceException("Could not get resource "+resource,
                                           resource, null);

    }

    /** Creates a path with a base (path) and resource.
    **/
    public synchronized String getFullResourcePath(String base, String resource) {
        // A null base leaves the resource unchanged.
        if (base==null)
            return resource;
        // No slashes are trimmed. For example, "a/b" and "x.gif" give "a/b/x.gif", but "a/b/"
        // gives "a/b//x.gif".
        return base+URLseparator+resource;
    }

    /** Gets Properties with a specific prefix.
      * The Properties are take from resource bundles and local Properties objects.
      * @param prefix The prefix which matches the properties.
    **/
    public synchronized Properties getPropertiesWithPrefix(String prefix) {
      Properties resultprop = new Properties();

      //Search Properties objects first in loaded priority order
      Enumeration propnames = _props.getOrderedPropertiesNames();
      while (propnames.hasMoreElements()) {
        String propname = (String)propnames.nextElement();
        Properties props = _props.getProperties(propname);
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getPropertiesWithPrefix() - "+
                       "Searching prop["+propname+"]");
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
          String key = (String)keys.nextElement();
          // A null prefix matches every key. Otherwise the match is case-insensitive and fails for
          // keys shorter than the prefix.
          if ((prefix==null)||
              (prefix.regionMatches(true, 0, key, 0, prefix.length())))
            if (resultprop.get(key)==null) //new or higher priority one
              {
                LogTools.trace(logger, 25,
                               "ResourceManagerImpl.getPropertiesWithPrefix() - "+
                               "Match found.  Including property: "+key);
                resultprop.put(key, props.get(key));
              }
        }
      }
      //Search ResourceBundles
      Enumeration bundlekeys = _resourceBundles.keys();
      while (bundlekeys.hasMoreElements()) {
        String bundlekey = (String)bundlekeys.nextElement();
        ResourceBundle resources = (ResourceBundle)_resourceBundles.get(bundlekey);
        LogTools.trace(logger, 25,
                       "ResourceManagerImpl.getPropertiesWithPrefix() - "+
                       "Searching bundle "+bundlekey);

        Enumeration keys = resources.getKeys();
        while (keys.hasMoreElements()) {
          String key = (String)keys.nextElement();
          if ((prefix==null)||
              (prefix.regionMatches(true, 0, key, 0, prefix.length())))
            if (resultprop.get(key)==null) //new or higher priority one
              try {
                LogTools.trace(logger, 25,
                               "ResourceManagerImpl.getPropertiesWithPrefix() - "+
                               "Match found.  Including property: "+key);
                resultprop.put(key, resources.getString(key));
              }
              catch (MissingResourceException ex) {
                LogTools.warn(logger,
                              "ResourceManagerImpl.getPropertiesWithPrefix() - "+
                              "Expected to find "+ key+" in resource bundle "+bundlekey+
                              " but didn't!");
              }
        }
      }
      return resultprop;
    }
    
    /**Gets All the Properties stored in Properties objects and resource bundles.
    **/
    public synchronized Properties getAllProperties () {
      return getPropertiesWithPrefix (null);
    }

    /**
     * Re-adding an existing name replaces both its priority and its Properties object.
     */
    public synchronized void addProperties(String name, int priority, Properties props)
    {
      _props.addProperties(name, priority, props);
    }

    public synchronized Properties getProperties(String name)
    {
      return _props.getProperties(name);
    }

    /** Add a new ResourceBundle to be managed by the ResourceManager.
        The Resource bundle is added by name specified.
      @param name The name of the ResourceBundle to add.
    **/
    public synchronized void addResourceBundle(String name) {
      ResourceBundle bundle = null;
      try {
        // The locale is fixed when the bundle is added; a later change of default locale does not
        // reload it.
        bundle = ResourceBundle.getBundle(name, Locale.getDefault());
      }
      catch (MissingResourceException mre) {
        LogTools.warn(logger,
                      "ResourceManagerImpl.addResourceBundle("+name+") - "+
                      "Could not find resource bundle.");
        // A missing bundle is only logged, so callers get no error and later lookups simply skip
        // it.
        return;
      }
      if (bundle == null) {
        LogTools.warn(logger,
                      "ResourceManagerImpl.addResourceBundle("+name+") - "+
                      "Could not find resource bundle.");
        return;
      }

      // Adding the same name again replaces the earlier bundle.
      _resourceBundles.put(name, bundle);
    }

    /** Adds a new Resourcebase.  The resource bases will be searched for resources
      * in order.
      * @param base The Resource base to add to the ResourceManager.
      * For example, The package "au.gov.priravex.dnr.dss.v1.framework.EventManager"
      * is referred to as "au/gov/priravex/dnr/dss/v1/framework/EventManager"
    **/
    public synchronized void addResourceBase(String base) {
      if (base == null) return;
      // Duplicates are kept, so a base added twice is searched twice.
      _resourceBases.addElement(base);
    }

    /**
     * Holds named Properties objects with priorities. It has no locking of its own and is reached
     * only through the synchronized methods above.
     */
    private static class PropertiesHelper {
      Hashtable bundles = new Hashtable();

      public void addProperties(String name, int pri, Properties prop) {
        PropertiesBundle bundle = (PropertiesBundle)bundles.get(name);
        if (bundle != null){
          bundle.pri = pri;
          bundle.prop = prop;
        }
        else
          bundles.put(name, new PropertiesBundle(name, pri, prop));
      }

      public Properties getProperties(String name) {
        PropertiesBundle bundle = (PropertiesBundle)bundles.get(name);
        return (bundle == null ? null : bundle.prop);
      }

      /**
       * Returns a snapshot, so adding properties while a caller enumerates does not affect that
       * enumeration.
       */
      public Enumeration getOrderedPropertiesNames() {
        Enumeration en = bundles.elements();
        Vector bundlesList = new Vector();

        //Order the bundles into normal ascending order
        //sent in priority.  0 first, etc.
        while (en.hasMoreElements()) {
          PropertiesBundle newBundle = (PropertiesBundle)en.nextElement();
          int i=0;
          for (i=0;i<bundlesList.size();i++) {
            PropertiesBundle bundle = (PropertiesBundle)bundlesList.elementAt(i);
            // Strict less-than places a bundle after others of equal priority, so ties keep the
            // Hashtable's unspecified order. For example, priorities 2, 0, 1 come out as 0, 1, 2.
            if (newBundle.pri < bundle.pri)
              break;
          }
          bundlesList.insertElementAt(newBundle, i);
        }
        //Now create a Vector with the order of names.
        Vector list = new Vector(bundlesList.size());
        for (int i=0;i<bundlesList.size();i++) {
          PropertiesBundle bundle = (PropertiesBundle)bundlesList.elementAt(i);
          list.insertElementAt(bundle.name,i);
        }

        return list.elements();
      }


      private static class PropertiesBundle {
        public String name;
        /**
         * Always overwritten by the constructor.
         */
        public int pri = -1;
        public Properties prop;

        public PropertiesBundle(String name, int pri, Properties prop) {
          this.name = name;
          this.pri = pri;
          this.prop = prop;
        }
      }

    }
    //--------------------------------------------------------------------------
    //
    // Private stuff
    //
    //--------------------------------------------------------------------------

    PropertiesHelper _props = new PropertiesHelper();

    /**
     * Maps a bundle name, as passed to addResourceBundle, to the loaded ResourceBundle.
     */
    Hashtable _resourceBundles = new Hashtable();

    //List of packages where resources exist.
    Vector _resourceBases = new Vector();

    /**
     * Resource paths use "/" whatever the platform's file separator is.
     */
    String URLseparator = "/";

    private static final Logger logger = LogFactory.getLogger();
}
