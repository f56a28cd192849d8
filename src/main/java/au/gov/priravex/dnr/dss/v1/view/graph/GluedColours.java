/*
 * Defines the eight colour settings kept under the glued bar graph keys: alternative, frame,
 * internal, darker, fill, value, lines and border. As in BarGraphColours, each setting gets a key,
 * a label, a description and a default colour from the shared resource provider, here under the
 * dss.gui.result.view.bar.graph.glued prefix, and is registered through Settings.addSetting. There
 * is no invalid, background or index entry.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Color;
import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class GluedColours extends Settings implements Cloneable {

    private static final Logger logger = LogFactory.getLogger();
    static final long serialVersionUID = -3499194997196334170L;
    static final String DEFAULT_ROOT = "dss.gui.result.view";
    /**
     * Starts with a capital B, unlike barGraph.colour in BarGraphColours, so the two classes use
     * differently cased roots.
     */
    static final String EXTENSION = "BarGraph.glued.colour";
    /**
     * Fetched once when the class loads and shared by every instance.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    public GluedColours(Properties props) {
        // The other constructor appends EXTENSION to the root, so defaults live under
        // "dss.gui.result.view.BarGraph.glued.colour".
        this(props, DEFAULT_ROOT);
    }

    public GluedColours(Properties props, String propRoot) {
        // propRoot is concatenated as given; a null root would yield the string
        // "null.BarGraph.glued.colour".
        super(props, propRoot + "." + EXTENSION);

        addSetting("alternative",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.alternative.label", "ALTERNATIVE TEXT"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.alternative.description", "THE NAMES OF THE ALTERNATIVES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.alternative.colour", new Color(192, 128, 192)));

        // frame and internal share the same default colour, (224, 224, 224).
        addSetting("frame",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.frame.label", "FRAME"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.frame.description", "THE FRAME OF THE LARGE BOX"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.frame.colour", new Color(224, 224, 224)));

        addSetting("internal",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.internal.label", "LIGHT SHADING"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.internal.description", "ONE COLOUR BEHIND THE VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.internal.colour", new Color(224, 224, 224)));

        addSetting("darker",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.darker.label", "DARK SHADING"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.darker.description", "THE OTHER COLOUR BEHIND THE VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.darker.colour", new Color(192, 192, 192)));

        addSetting("fill",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.fill.label", "RANGE"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.fill.description", "AN ALTERNATIVE WHICH HAS A RANGE OF VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.fill.colour", new Color(128, 192, 128)));

        addSetting("value",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.value.label", "SINGLE VALUE"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.value.description", "AN ALTERNATIVE WHICH HAS A SINGLE VALUE"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.value.colour", new Color(192, 128, 128)));

        addSetting("lines",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.lines.label", "INDEX LINES"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.lines.description", "THE VERTICAL INDEX LINES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.lines.colour", Color.black));

        addSetting("border",
            resources.getProperty("dss.gui.result.view.bar.graph.glued.border.label", "ALTERNATIVE BORDERS"),
            resources.getProperty("dss.gui.result.view.bar.graph.glued.border.description", "BORDERS OF ALTERNATIVE BOXES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.glued.border.colour", new Color(128, 128, 128)));
    }

    /**
     * As in BarGraphColours.clone, this starts from a default instance without properties and
     * returns whatever cloneTo produces for it.
     */
    public Object clone() {
        Settings p = new GluedColours(null);
        return cloneTo(p);
    }
}
