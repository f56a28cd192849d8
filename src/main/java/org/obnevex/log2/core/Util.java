package org.obnevex.log2.core;

import java.util.Enumeration;
import java.util.Properties;

public class Util {

    /**
     * A copy of the properties with every key prefixed by the prefix and a dot.
     */
    public static Properties prepend(Properties props, String prefix) {
        Properties result = new Properties();
        Enumeration keys = props.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // propertyNames includes keys from the defaults, so default values are copied too. Key
            // level with prefix log becomes log.level.
            result.setProperty(prefix + "." + key, props.getProperty(key));
        }
        return result;
    }
}
