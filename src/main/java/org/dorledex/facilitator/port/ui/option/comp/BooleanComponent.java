package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.port.ui.option.PropertiesConfig;

import java.awt.Font;
import java.util.Properties;

import javax.swing.JCheckBox;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A <b>Checkbox</b> component that maintains its state and knows how to interact
 * with a Properties object.<p>
 *
 */

public class BooleanComponent extends JCheckBox implements PropertiesConfig {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// instance values
	String text;
	String prop;
	/**
	 * Mirrors the checkbox selection; setState() keeps the field and the selection in step.
	 */
	boolean state = false;

	/**
	 * Create a new BooleanComponent with the specified text and property key.
	 */
	public BooleanComponent(String text, String prop) {

		super(text);
		this.text = text;
		this.prop = prop;
		setFont(new Font("Sanserif", Font.PLAIN, 12));

	}

	/**
	 * Set the state of the checkbox.
	 */
	void setState(boolean state) {

		this.state = state;
		setSelected(state);

	}

	/**
	 * Initialize the BooleanComponent state with the information stored in the properties.
	 */
	public void init(Properties settings) {

		String b = settings.getProperty(prop);

		// A missing key clears the box rather than keeping its current selection.
		if (b == null) {

			setState(false);

			LogTools.trace(logger, 25, "BooleanComponent.init() - No property " + prop + ", defaulting to " + state);
			return;

		}

		// Only the text "true", in any letter case, selects the box; any other value, such as
		// "yes" or "1", clears it.
		setState(new Boolean(b).booleanValue());

		LogTools.trace(logger, 25, "BooleanComponent.init() - " + prop + "=" + state);

	}

	/**
	 * Return the properties that reflect the state of this component.
	 */
	public Properties getProperties() {

		// ensure state updated
		setState(isSelected());

		// Always yields exactly one entry, this component's key mapped to "true" or "false", read
		// from the selection the user may have changed.
		Properties p = new Properties();
		p.put(prop, new Boolean(state).toString());

		LogTools.trace(logger, 25, "BooleanComponent.getProperties() properties " + p);

		return p;

	}

}
