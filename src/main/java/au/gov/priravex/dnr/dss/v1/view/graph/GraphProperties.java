/*
 * Bundles the bar and polar graph colour and appearance settings with the result model they
 * describe. The property-based constructors build every part from the same properties and optional
 * root. The main constructor stores the parts, then passes the model to the bar appearance, which
 * is the only part told about it. clone copies each part through its own clone method.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.io.Serializable;
import java.util.Properties;

public class GraphProperties implements Serializable, Cloneable {
	static final long serialVersionUID = -6367191818296368922L;
	
	public BarGraphColours colours;
    public GluedColours gluedColours;
	public BarGraphAppearance appearance;
	public PolarGraphColours polarColours;
	public PolarGraphAppearance polarAppearance;
    /**
     * Not serialized; setModel also hands it to the bar appearance so that its layout can be
     * measured.
     */
    public transient ResultModel model;

    public GraphProperties(Properties props) {
        this(new BarGraphColours(props),
             new GluedColours(props),
             new BarGraphAppearance(props),
             new PolarGraphColours(props),
             new PolarGraphAppearance(props),
             null);
    }
	
    public GraphProperties(Properties props, String propRoot) {
        this(new BarGraphColours(props, propRoot),
             new GluedColours(props, propRoot),
             new BarGraphAppearance(props, propRoot),
             new PolarGraphColours(props, propRoot),
             new PolarGraphAppearance(props, propRoot),
             null);
    }

    public GraphProperties(BarGraphColours colours, GluedColours gluedColours, BarGraphAppearance appearance,
			 PolarGraphColours polarColours, PolarGraphAppearance polarAppearance,
			 ResultModel model) {
		this.colours = colours;
        this.gluedColours = gluedColours;
        this.appearance = appearance;
		this.polarColours = polarColours;
		this.polarAppearance = polarAppearance;
		// Must come after the assignments, because setModel calls appearance.setModel and would
		// throw on a null appearance field.
		setModel(model);
	}
    
    public void setModel(ResultModel model) {
	this.model = model;
        appearance.setModel(model);
	}
	
    public Object clone() {
        // A null model stays null; otherwise the model is copied with its own clone.
        return new GraphProperties((BarGraphColours)colours.clone(), (GluedColours)gluedColours.clone(),
                                   (BarGraphAppearance)appearance.clone(),
                                   (PolarGraphColours)polarColours.clone(), (PolarGraphAppearance)polarAppearance.clone(),
                                   model == null ? null : (ResultModel)model.clone());
	}		
}
