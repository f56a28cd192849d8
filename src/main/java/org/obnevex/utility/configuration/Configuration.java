package org.obnevex.utility.configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Properties read from one or more sources; the source added first wins.
 */
public class Configuration {

    private List sources = new ArrayList();

    public void addPropertySource(FileSource source) {
        // Lookup follows the order of adding, so sources added earlier win.
        sources.add(source);
    }

    /**
     * The value of the first source that has the key, or null.
     */
    public Object getProperty(String key) {
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object value = ((FileSource) i.next()).getProperty(key);
            // Null means absent; an empty value counts as present.
            if (value != null)
                return value;
        }
        return null;
    }
}
