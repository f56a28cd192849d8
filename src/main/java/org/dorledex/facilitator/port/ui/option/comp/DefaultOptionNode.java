package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.port.ui.option.AbstractOptionNode;
import org.dorledex.facilitator.port.ui.option.OptionPropertiesComponent;

import java.util.Properties;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * The most simplist instance of a component that needs to interact with properties during
 * the option dialog processing.<p>
 *
 */

public class DefaultOptionNode extends AbstractOptionNode {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	/**
	 * Create an instance on the specified component.
	 */
	public DefaultOptionNode(OptionPropertiesComponent opc) {

		super(opc);

	}

	/**
	 * Does nothing with the given properties; subclasses override it when a change must be acted
	 * on.
	 */
	protected void doProcess(Properties p) {

		// override as required

	}

}
