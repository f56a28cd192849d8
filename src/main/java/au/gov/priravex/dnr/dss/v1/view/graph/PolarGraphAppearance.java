/*
 * Declares four polar-graph appearance settings on the Settings base, each with a label and
 * tooltip from the resources and a default, and each replaced by the stored value when the
 * Properties hold one that parses. With the default root, the divisions value is read from
 * "dss.gui.result.view.polarGraph.appearance.divisions". clone builds a fresh instance with no
 * properties, so it has the same keys holding defaults, then copies this object's values over
 * them.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Font;
import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

/**
 * Appearance settings for the polar graph: the index font, the number of grid divisions, whether
 * paths to the origin are drawn and the node diameter. Stored under the root plus
 * ".polarGraph.appearance".
 */
public class PolarGraphAppearance extends Settings implements Cloneable {
    static final long serialVersionUID = 8049528329563734419L;
    static final String DEFAULT_ROOT = "dss.gui.result.view";
    static final String EXTENSION = "polarGraph.appearance";
    /**
     * Static, so the provider is fetched once when the class loads and shared by every instance.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    public PolarGraphAppearance(Properties props) {
        this(props, DEFAULT_ROOT);
    }

    public PolarGraphAppearance(Properties props, String propRoot) {
        // The root is extended here, before any addSetting call reads it.
        super(props, propRoot + "." + EXTENSION);

        // The font default is fixed in code; the three other defaults come from the resources.
        addSetting("indexfont",
            resources.getProperty("dss.gui.result.view.polar.graph.index.label", "INDEX TEXT"),
            resources.getProperty("dss.gui.result.view.polar.graph.index.tooltip", "CHANGE INDEX FONT"),
            new Font("SansSerif", Font.PLAIN, 12));

        // Integer.valueOf makes the setting's class Integer, so stored text is parsed as a whole
        // number and unparseable text falls back to this default.
        addSetting("divisions",
            resources.getProperty("dss.gui.result.view.polar.graph.divisions.label", "DIVISIONS"),
            resources.getProperty("dss.gui.result.view.polar.graph.divisions.tooltip", "SET NUMBER OF GRID DIVISIONS"),
            Integer.valueOf(resources.getIntProperty("dss.gui.result.view.polar.graph.divisions", 3)));

        // A Boolean default makes stored text parse as true or false.
        addSetting("paths",
            resources.getProperty("dss.gui.result.view.polar.graph.path.label", "SHOW PATHS"),
            resources.getProperty("dss.gui.result.view.polar.graph.path.tooltip", "SELECT WHETHER PATHS ARE SHOWN"),
            Boolean.valueOf(resources.getBooleanProperty("dss.gui.result.view.polar.graph.path.on", true)));

        addSetting("diameter",
            resources.getProperty("dss.gui.result.view.polar.graph.diameter.label", "NODE DIAMETER"),
            resources.getProperty("dss.gui.result.view.polar.graph.diameter.tooltip", "DIAMETER OF ALTERNATIVE BUTTONS"),
            Integer.valueOf(resources.getIntProperty("dss.gui.result.view.polar.node.diameter", 20)));
    }

    public Object clone() {
        // With null properties every setting takes its default before cloneTo overwrites it; the
        // value objects are shared with this one, and the clone's root is always the default root.
        Settings p = new PolarGraphAppearance(null);
        return cloneTo(p);
    }
}
