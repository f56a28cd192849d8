/*
 * Builds the import option page as three titled boxes stacked top to bottom: the content types, an
 * overwrite switch, and the file type. Every checkbox is registered through add, so that init and
 * getProperties reach it under its own key, and is also placed in a box for display. The
 * registration order is the order in which init visits the checkboxes, which matters for the comma
 * and tab pair that share a button group.
 */
package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import javax.swing.ButtonGroup;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Import" interactions.<p>
 *
 */

public class DataTransferImportComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// local string resources
	String border1Text = resources.getProperty("dss.datatransfer.import.option.inc.border", "IMPORT SOURCE CONTAINS:");
	String incCriText = resources.getProperty("dss.datatransfer.import.option.inc.cri", "CRITERIA DESCRIPTIONS");
	String incAltText = resources.getProperty("dss.datatransfer.import.option.inc.alt", "ALTERNATIVE DESCRIPTIONS");
	String border2Text = resources.getProperty("dss.datatransfer.import.option.type.border", "IMPORT FILE TYPE IS:");
	String commaDelimitedText = resources.getProperty("dss.datatransfer.import.option.type.csv", "COMMA SEPARATED (CSV)");
	String tabDelimitedText = resources.getProperty("dss.datatransfer.import.option.type.tab", "TAB SEPARATED (TAB)");

	String border3Text = resources.getProperty("dss.datatransfer.import.option.overwrite.border", "WHEN IMPORTING:");
	String overwriteText = resources.getProperty("dss.datatransfer.import.option.overwrite.text", "OVERWRITE EXISTING ALTERNATIVES/CRITERIA");

	/**
	 * Create a new instance.
	 */
	public DataTransferImportComponent() {

		super();

		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		BooleanComponent incCri = new BooleanComponent(incCriText, "dss.datatransfer.import.cri");
		BooleanComponent incAlt = new BooleanComponent(incAltText, "dss.datatransfer.import.alt");
		add(incCri); add(incAlt);

		BorderedContainer b1 = new BorderedContainer(border1Text);
		b1.add(incCri);	b1.add(incAlt);

		// This checkbox goes in the box titled by border3Text, but that box is the second on
		// screen; the box names follow screen order, not the label field numbering.
		BooleanComponent overwrite = new BooleanComponent(overwriteText, "dss.datatransfer.import.overwrite");
		add(overwrite);
		BorderedContainer b2 = new BorderedContainer(border3Text);
		b2.add(overwrite);

		BooleanComponent comma = new BooleanComponent(commaDelimitedText, "dss.datatransfer.import.csv");
		BooleanComponent tab = new BooleanComponent(tabDelimitedText, "dss.datatransfer.import.tab");
		add(comma); add(tab);

		// At most one of comma and tab can be selected. Because comma is registered first, if both
		// keys load as "true" init selects comma and then tab, which unselects comma, so
		// getProperties writes csv=false and tab=true.
		ButtonGroup group = new ButtonGroup();
		group.add(comma); group.add(tab);

		BorderedContainer b3 = new BorderedContainer(border2Text);
		b3.add(comma); b3.add(tab);

		VerticalStackerContainer content = new VerticalStackerContainer();
		content.add(b1.getUIComponent());
		// The overwrite box sits between the content box and the file-type box.
		content.add(b2.getUIComponent());
		content.add(b3.getUIComponent());

		setContent(content);

	}

	/**
	 * Title of <b>Option</b>Component.
	 */
	public String getTitle() {

		return resources.getProperty("dss.datatransfer.import.option.title", "IMPORT");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.datatransfer.import.option.description", "CONFIGURE IMPORT DETAILS");

	}

}
