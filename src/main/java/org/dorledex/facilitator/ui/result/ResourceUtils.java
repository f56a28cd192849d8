package org.dorledex.facilitator.ui.result;

import java.awt.Font;

import org.dorledex.facilitator.shared.resource.ResourceProvider;

/**
 *  Resource helpers for the result graphs.
 */
final class ResourceUtils 
{
    private static final String DEFAULT_FONT = "SansSerif-PLAIN-12";

    private ResourceUtils() 
    {
    }

    /**
     *  Font named by the resource key + ".font", in the form name-style-size
     *  (e.g. "SansSerif-BOLD-12"); SansSerif, plain, 12 points when it is not set.
     */
    static Font getFont(ResourceProvider resources, String key) 
    {
        // The key gets ".font" appended, and Font.decode parses the name-style-size form.
        return Font.decode(resources.getProperty(key + ".font", DEFAULT_FONT));
    }
}
