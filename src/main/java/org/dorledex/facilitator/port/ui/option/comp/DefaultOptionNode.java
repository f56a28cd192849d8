package au.gov.priravex.dnr.dss.v1.ui.option.comp;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.ui.option.AbstractOptionNode;
import au.gov.priravex.dnr.dss.v1.ui.option.interfaces.OptionPropertiesComponent;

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
	static ResourceManager resources = Framework.getGlobalManager().getResourceManager();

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
