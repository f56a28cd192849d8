package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.port.ui.option.AbstractPropertiesComponent;
import org.dorledex.facilitator.port.ui.option.PropertiesConfig;
import org.dorledex.facilitator.shared.soup.SoupUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * This abstract UI Component gathers any number of <b>Checkbox</b> components that maintain
 * there own property configuration results and collapses them down in a reasonable
 * manner.<p>
 *
 */

public abstract class DefaultComponent extends AbstractPropertiesComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// components to notify
	protected Vector components;

	/**
	 * Create a new preference component.
	 */
	public DefaultComponent() {

		LogTools.trace(logger, 25, "DefaultComponent.<init> - START");
		// Created here, before any subclass initGUI() runs, because subclasses register their
		// boxes through add() while building.
		components = new Vector();
		LogTools.trace(logger, 25, "DefaultComponent.<init> - END");
	}

	/**
	 * Add the specified component to those responsible for init() and getProperties().
	 */
	public void add(PropertiesConfig c) {

		// Duplicates are not checked; a component added twice is initialised twice and contributes
		// its properties twice.
		components.addElement(c);

	}

	/**
	 * Sub classes responsibility to give a title to the component.
	 */
	public abstract String getTitle();

	/**
	 * Sub classes responsibility to give a description to the component.
	 */
	public abstract String getDescription();

	/**
	 * Initalize the subcomponents that this component is aware of.
	 */
	public void init(Properties pref) {

		// Every sub-component receives the same full settings and picks out its own key; with none
		// registered this does nothing.
		Enumeration en = components.elements();
		while (en.hasMoreElements()) {

			PropertiesConfig pc = (PropertiesConfig)en.nextElement();
			pc.init(pref);

		}

	}

	/**
	 * Collapse all properties from the subcomponents down into one set of properties
	 * for this component.
	 */
	public Properties getProperties() {

		// One slot per registered component, in registration order, which is the order the sets
		// reach the merge.
		Properties p[] = new Properties[components.size()];

		Properties result;
		PropertiesConfig pc;
		for (int i = 0; i < components.size(); i++) {

			pc = (PropertiesConfig)components.elementAt(i);
			p[i] = new Properties();
			p[i] = pc.getProperties();

		}

		// merge result
		result = SoupUtil.mergeProperties(p);
		return result;

	}

}
