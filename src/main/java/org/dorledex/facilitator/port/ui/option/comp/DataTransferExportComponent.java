/*
 * Builds the export option page: two content checkboxes in one titled box and two file-type
 * checkboxes in a second, stacked top to bottom. Each checkbox is registered through add, so that
 * init loads it from its own key and getProperties writes it back, and is also added to a
 * BorderedContainer for display. All label fields are resolved before initGUI runs, because the
 * constructor calls initGUI only after setting the one label that is not a field initializer.
 */
package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import javax.swing.ButtonGroup;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Export" interactions.<p>
 *
 */

public class DataTransferExportComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// local string resources
	String border1Text = resources.getProperty("dss.datatransfer.export.option.inc.border", "EXPORT SOURCE CONTAINS:");
	String incCriText = resources.getProperty("dss.datatransfer.export.option.inc.cri", "CRITERIA DESCRIPTIONS");
	String incAltText = resources.getProperty("dss.datatransfer.export.option.inc.alt", "ALTERNATIVE DESCRIPTIONS");
	String border2Text = resources.getProperty("dss.datatransfer.export.option.type.border", "EXPORT FILE TYPE IS:");
	/**
	 * Assigned in the constructor rather than here; field initializers and that assignment both
	 * finish before initGUI reads it.
	 */
	String tabDelimitedText;
	String commaDelimitedText = resources.getProperty("dss.datatransfer.export.option.type.csv", "COMMA SEPARATED (CSV)");

	/**
	 * Create a new instance.
	 */
	public DataTransferExportComponent() {

		super();
		// Keep this ahead of initGUI, or the tab checkbox is built with a null label.
		tabDelimitedText = resources.getProperty("dss.datatransfer.export.option.type.tab", "TAB SEPARATED (TAB)");

		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		BooleanComponent incCri = new BooleanComponent(incCriText, "dss.datatransfer.export.cri");
		BooleanComponent incAlt = new BooleanComponent(incAltText, "dss.datatransfer.export.alt");
		add(incCri); add(incAlt);

		BorderedContainer b1 = new BorderedContainer(border1Text);
		b1.add(incCri);	b1.add(incAlt);

		BooleanComponent comma = new BooleanComponent(commaDelimitedText, "dss.datatransfer.export.csv");
		BooleanComponent tab = new BooleanComponent(tabDelimitedText, "dss.datatransfer.export.tab");
		add(comma); add(tab);

		// The group lets at most one of comma and tab be selected at a time. If both keys load as
		// "true", init selects comma first and then tab, which unselects comma, so getProperties
		// writes csv=false and tab=true; if both keys are absent, neither is selected.
		ButtonGroup group = new ButtonGroup();
		group.add(comma); group.add(tab);

		BorderedContainer b2 = new BorderedContainer(border2Text);
		b2.add(comma); b2.add(tab);

		VerticalStackerContainer content = new VerticalStackerContainer();
		content.add(b1.getUIComponent());
		content.add(b2.getUIComponent());

		setContent(content);

	}

	/**
	 * Title of <b>Option</b>Component.
	 */
	public String getTitle() {

		return resources.getProperty("dss.datatransfer.export.option.title", "EXPORT");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.datatransfer.export.option.description", "CONFIGURE EXPORT DETAILS");

	}

}
