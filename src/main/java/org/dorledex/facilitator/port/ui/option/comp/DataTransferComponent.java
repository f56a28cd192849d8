package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Data Transfer" (Import/Export) interactions.<p>
 *
 */

public class DataTransferComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// local string resources
	String borderText = resources.getProperty("dss.datatransfer.option.header", "CONSOLE:");
	String consoleText = resources.getProperty("dss.datatransfer.option.text", "SHOW DATA TRANSFER STATUS CONSOLE");

	/**
	 * Create a new instance.
	 */
	public DataTransferComponent() {

		// Field initialisers, including the label strings, run after super() returns, so initGUI()
		// must come after it.
		super();

		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		BooleanComponent console = new BooleanComponent(consoleText, "dss.datatransfer.console");
		// Registering makes init() and getProperties() cover the console key; placing it in the
		// border below only displays it. A box shown but not registered is never loaded or saved.
		add(console);

		VerticalStackerContainer content = new VerticalStackerContainer();
		BorderedContainer border = new BorderedContainer(borderText);

		border.add(console);
		content.add(border.getUIComponent());

		setContent(content);

	}

	/**
	 * Title of <b>Option</b>Component.
	 */
	public String getTitle() {

		return resources.getProperty("dss.datatransfer.option.title", "DATA TRANSFER");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.datatransfer.option.description", "CONFIGURE IMPORT AND EXPORT");

	}

}
