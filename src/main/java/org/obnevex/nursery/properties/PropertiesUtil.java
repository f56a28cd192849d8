package org.obnevex.nursery.properties;

import java.util.Enumeration;
import java.util.Properties;

public class PropertiesUtil {

    /**
     * A new set of the properties, with the defaults' values for the keys the
     * properties lack. The defaults may be null.
     */
    public static Properties mergeProperties(Properties props, Properties defaults) {
        Properties result = new Properties();
        // Defaults are copied first so the properties overwrite them.
        copy(defaults, result);
        copy(props, result);
        return result;
    }

    /**
     * A new set of the properties with the overrides' values put over them.
     * The overrides may be null.
     */
    public static Properties overrideProperties(Properties props, Properties overrides) {
        Properties result = new Properties();
        copy(props, result);
        // Overrides are copied last so they win.
        copy(overrides, result);
        return result;
    }

    /**
     * The properties whose keys start with the prefix and a dot, keys unchanged.
     */
    public static Properties extractPropertiesWithPrefix(Properties props, String prefix) {
        Properties result = new Properties();
        // props must not be null here, unlike in mergeProperties.
        Enumeration keys = props.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // The dot keeps "a.bc" out of the prefix "a.b"; "a.b.c" stays.
            if (key.startsWith(prefix + ".")) {
                result.setProperty(key, props.getProperty(key));
            }
        }
        return result;
    }

    /**
     * The properties with the prefix and the dot after it taken off the keys
     * that have them; other keys stay as they are.
     */
    public static Properties removePrefixFromKeys(Properties props, String prefix) {
        Properties result = new Properties();
        Enumeration keys = props.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = props.getProperty(key);
            if (key.startsWith(prefix + ".")) {
                // Prefix "a" turns "a.b" into "b"; if "b" also exists, whichever is enumerated
                // later wins.
                key = key.substring(prefix.length() + 1);
            }
            result.setProperty(key, value);
        }
        return result;
    }

    private static void copy(Properties from, Properties to) {
        if (from == null) {
            return;
        }
        // propertyNames and getProperty also see chained defaults, so the copy flattens them in.
        Enumeration keys = from.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            to.setProperty(key, from.getProperty(key));
        }
    }
}
