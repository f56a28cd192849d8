/*
 * Declares seven named colour settings for the polar graph through a helper that reads each one's
 * label, description and default colour from the resources under
 * "dss.gui.result.view.polar.graph." plus the key. A stored value under the root plus
 * ".polarGraph.colour." plus the key, when present and parseable, overrides that default. clone
 * rebuilds with defaults and copies this object's colours over them.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Color;
import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

/**
 * Named colour settings for the polar graph, stored under the root plus ".polarGraph.colour".
 */
public class PolarGraphColours extends Settings implements Cloneable {
    static final long serialVersionUID = -1528337215440211807L;
    static final String DEFAULT_ROOT = "dss.gui.result.view";
    static final String EXTENSION = "polarGraph.colour";
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    public PolarGraphColours(Properties props) {
        this(props, DEFAULT_ROOT);
    }

    public PolarGraphColours(Properties props, String propRoot) {
        super(props, propRoot + "." + EXTENSION);

        // The order of these calls is the order keys() returns the colours in.
        add("background", "BACKGROUND", "THE AREA THAT THE GRAPH IS DRAWN ON", Color.white);
        add("lines", "INDEX LINES", "THE GRID LINES", Color.darkGray);
        add("index", "INDEX TEXT", "THE NUMBERS ALONG THE AXES", Color.black);
        add("path", "PATHS", "THE LINES FROM THE ORIGIN TO THE ALTERNATIVES", Color.lightGray);
        add("unselected", "ALTERNATIVE", "AN ALTERNATIVE THAT IS NOT SELECTED", Color.green);
        add("selected", "SELECTED ALTERNATIVE", "AN ALTERNATIVE THAT IS SELECTED", Color.red);
        add("rollover", "ROLLOVER", "AN ALTERNATIVE UNDER THE MOUSE OR THE ZOOM RECTANGLE", Color.yellow);
    }

    /**
     * Label, description and default colour come from the resources, with the given fallbacks.
     */
    void add(String key, String label, String description, Color colour) {
        // This prefix is fixed and does not follow propRoot, so a custom root moves where colours
        // are stored but not where labels and defaults are read; "lines" takes its default from
        // "dss.gui.result.view.polar.graph.lines.colour".
        String prefix = "dss.gui.result.view.polar.graph." + key;
        addSetting(key,
            resources.getProperty(prefix + ".label", label),
            resources.getProperty(prefix + ".description", description),
            resources.getColorProperty(prefix + ".colour", colour));
    }

    public Object clone() {
        // The clone uses the default root even when this object was built with another.
        Settings p = new PolarGraphColours(null);
        return cloneTo(p);
    }
}
