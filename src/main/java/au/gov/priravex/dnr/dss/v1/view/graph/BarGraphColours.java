/*
 * Defines the eleven named colour settings that a bar graph is painted with, from the background
 * shown for out-of-date results to the borders of alternative boxes. Each setting is registered
 * through Settings.addSetting with a short key, a display label, a description and a default
 * colour, and the last three are each looked up in the shared resource provider with an inline
 * fallback. The properties root is only handed to the Settings constructor with EXTENSION
 * appended. The resource keys always use the fixed dss.gui.result.view.bar.graph prefix, whatever
 * root is given.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Color;
import java.util.Properties;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

public class BarGraphColours extends Settings implements Cloneable{
    private static final Logger logger = 
					 LogFactory.getLogger();
    static final long serialVersionUID = 5849141402660563423L;
    static final String DEFAULT_ROOT = "dss.gui.result.view";
    static final String EXTENSION = "barGraph.colour";
    /**
     * Fetched once when the class loads and shared by every instance.
     */
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    public BarGraphColours(Properties props) {
        // The other constructor appends EXTENSION to the root, so defaults live under
        // "dss.gui.result.view.barGraph.colour".
        this(props, DEFAULT_ROOT);
	}
	
    public BarGraphColours(Properties props, String propRoot) {
        // For a root of "custom" the root passed to Settings becomes "custom.barGraph.colour".
        super(props, propRoot + "." + EXTENSION);

        // The keys invalid, background and index exist only here; the other eight keys also appear
        // in GluedColours, with different defaults.
        addSetting("invalid",
            resources.getProperty("dss.gui.result.view.bar.graph.invalid.label", "INVALID BACKGROUND"),
            resources.getProperty("dss.gui.result.view.bar.graph.invalid.description", "THE AREA THAT THE TEXT IS DRAWN ON WHEN THE RESULTS ARE OUT OF DATE"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.invalid.colour", new Color(252, 116, 116)));

        addSetting("background",
            resources.getProperty("dss.gui.result.view.bar.graph.background.label", "BACKGROUND"),
            resources.getProperty("dss.gui.result.view.bar.graph.background.description", "THE AREA THAT THE TEXT IS DRAWN ON"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.background.colour", Color.white));

        addSetting("index",
            resources.getProperty("dss.gui.result.view.bar.graph.index.label", "INDEX TEXT"),
            resources.getProperty("dss.gui.result.view.bar.graph.index.description", "THE NUMBERS ACROSS THE TOP"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.index.colour", Color.blue));

        addSetting("alternative",
            resources.getProperty("dss.gui.result.view.bar.graph.alternative.label", "ALTERNATIVE TEXT"),
            resources.getProperty("dss.gui.result.view.bar.graph.alternative.description", "THE NAMES OF THE ALTERNATIVES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.alternative.colour", new Color(128, 0, 128)));

        addSetting("frame",
            resources.getProperty("dss.gui.result.view.bar.graph.frame.label", "FRAME"),
            resources.getProperty("dss.gui.result.view.bar.graph.frame.description", "THE FRAME OF THE LARGE BOX"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.frame.colour", Color.black));

        addSetting("internal",
            resources.getProperty("dss.gui.result.view.bar.graph.internal.label", "LIGHT SHADING"),
            resources.getProperty("dss.gui.result.view.bar.graph.internal.description", "ONE COLOUR BEHIND THE VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.internal.colour", new Color(255, 255, 221)));

        addSetting("darker",
            resources.getProperty("dss.gui.result.view.bar.graph.darker.label", "DARK SHADING"),
            resources.getProperty("dss.gui.result.view.bar.graph.darker.description", "THE OTHER COLOUR BEHIND THE VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.darker.colour", new Color(238, 238, 204)));

        // The fill colour and the value colour both mark alternatives; the resource texts tie fill
        // to a range of values and value to a single value.
        addSetting("fill",
            resources.getProperty("dss.gui.result.view.bar.graph.fill.label", "RANGE"),
            resources.getProperty("dss.gui.result.view.bar.graph.fill.description", "AN ALTERNATIVE WHICH HAS A RANGE OF VALUES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.fill.colour", Color.green));

        addSetting("value",
            resources.getProperty("dss.gui.result.view.bar.graph.value.label", "SINGLE VALUE"),
            resources.getProperty("dss.gui.result.view.bar.graph.value.description", "AN ALTERNATIVE WHICH HAS A SINGLE VALUE"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.value.colour", Color.red));

        addSetting("lines",
            resources.getProperty("dss.gui.result.view.bar.graph.lines.label", "INDEX LINES"),
            resources.getProperty("dss.gui.result.view.bar.graph.lines.description", "THE VERTICAL INDEX LINES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.lines.colour", Color.lightGray));

        addSetting("border",
            resources.getProperty("dss.gui.result.view.bar.graph.border.label", "ALTERNATIVE BORDERS"),
            resources.getProperty("dss.gui.result.view.bar.graph.border.description", "BORDERS OF ALTERNATIVE BOXES"),
            resources.getColorProperty("dss.gui.result.view.bar.graph.border.colour", Color.black));
    }

    /**
     * Builds a fresh instance with no properties and the default root, then returns whatever
     * Settings.cloneTo produces for it, so the copy is a BarGraphColours whose setting values come
     * from cloneTo.
     */
    public Object clone() {
	Settings p = new BarGraphColours(null);
	return cloneTo(p);
    }
}
