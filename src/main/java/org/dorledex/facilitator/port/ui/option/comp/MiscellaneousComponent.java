/*
 * Builds the miscellaneous page: eight checkboxes in five titled boxes, for file saving, new base
 * criteria, analysis runs, browser targeting and remembered layout, stacked top to bottom. Each
 * checkbox is registered through add so that init and getProperties read and write its own key,
 * and is also placed in its box for display. Some labels are field initializers and the rest are
 * set in the constructor; all are ready before initGUI reads them.
 */
package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Miscellaneous" settings.<p>
 *
 */

public class MiscellaneousComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// local string resources
	String headerFileText = resources.getProperty("dss.misc.option.file.header", "WHEN SAVING A FILE:");
	String fileJournallingText = resources.getProperty("dss.misc.option.file.journal.text", "CREATE A JOURNAL VERSION");

	String headerBaseAddText = resources.getProperty("dss.misc.option.criteria.header", "WHENEVER A NEW BASE CRITERIA IS CREATED:");
	String addBaseText = resources.getProperty("dss.misc.option.criteria.auto.add", "AUTOMATICALLY ADD CRITERIA TO THE RANKING");

	String runHeaderText = resources.getProperty("dss.misc.option.run.header", "WHENEVER A SUCCESSFUL ANALYSIS RUN CCCURS:");
	/**
	 * Set in the constructor, like the browser and memory labels below.
	 */
	String runNotificationText;
	String runAutoResultText = resources.getProperty("dss.misc.option.run.open.result.component", "AUTOMATICALLY OPEN A RESULT WINDOW");

	String browserHeaderText;
	String browserTargetText;

	String memoryHeaderText;
	String memoryMatrixSliderText;
	String memoryWindowSizeText;
	String memoryCollapsibleToolbarText;

	/**
	 * Create a new instance.
	 */
	public MiscellaneousComponent() {

		super();
		// init required fields
		runNotificationText = resources.getProperty("dss.misc.option.run.provide.notification", "PROVIDE NOTIFICATION IF AUTOMATICALLY OPENING WINDOW");
		// These assignments must stay before initGUI. A null header would reach BorderedContainer,
		// whose " " + title + " " turns it into the title " null ".
		browserHeaderText = resources.getProperty("dss.misc.option.browser.header", "WHEN TARGETTING BROWSER WITH REPORT (OR HELP):");
		browserTargetText = resources.getProperty("dss.misc.option.browser.show", "SHOW A DIALOG WITH THE TARGET URL DETAILS");

		memoryHeaderText = resources.getProperty("dss.misc.option.memory.header", "RECORD AND REMEMBER ALL CHANGES TO:");
		memoryCollapsibleToolbarText = resources.getProperty("dss.misc.option.memory.collapsible.toolbars", "THE COLLAPSIBLE TOOLBARS");
		memoryMatrixSliderText = resources.getProperty("dss.misc.option.memory.matrix.slider", "THE MATRIX SLIDER (PANE SEPARATOR)");
		memoryWindowSizeText = resources.getProperty("dss.misc.option.memory.window.geometry", "THE WINDOW SIZES");


		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		BooleanComponent journal = new BooleanComponent(fileJournallingText, "dss.file.save.perform.journalling");
		add(journal);

		BooleanComponent addbase = new BooleanComponent(addBaseText, "dss.basecriteria.auto.add.to.ranking.when.created");
		add(addbase);

		BooleanComponent runAutoOpen = new BooleanComponent(runAutoResultText, "dss.run.show.on.execution");
		BooleanComponent runNotify = new BooleanComponent(runNotificationText, "dss.run.show.notification.on.execution");
		add(runAutoOpen); add(runNotify);

		BooleanComponent browser = new BooleanComponent(browserTargetText, "dss.browser.show.location.dialog");
		add(browser);

		BooleanComponent memoryToolbar = new BooleanComponent(memoryCollapsibleToolbarText, "dss.memory.toolbar.collapsible");
		BooleanComponent memoryMatrixSlider = new BooleanComponent(memoryMatrixSliderText, "dss.memory.matrix.slider");
		BooleanComponent memoryWindow = new BooleanComponent(memoryWindowSizeText, "dss.memory.window.geometry");

		// Registration order is the order in which init visits the checkboxes and in which
		// getProperties collects their property sets before merging them.
		add(memoryToolbar); add(memoryMatrixSlider); add(memoryWindow);

		VerticalStackerContainer content = new VerticalStackerContainer();

		BorderedContainer b1 = new BorderedContainer(headerFileText);
		b1.add(journal);

		BorderedContainer b2 = new BorderedContainer(headerBaseAddText);
		b2.add(addbase);

		BorderedContainer b3 = new BorderedContainer(runHeaderText);
		b3.add(runAutoOpen); b3.add(runNotify);

		BorderedContainer b4 = new BorderedContainer(browserHeaderText);
		b4.add(browser);

		// The window-size checkbox is disabled just after this, which only blocks clicks. Init
		// still sets it from dss.memory.window.geometry, and getProperties still writes that key
		// from isSelected, because BooleanComponent does not check the enabled state.
		BorderedContainer b5 = new BorderedContainer(memoryHeaderText);
		b5.add(memoryToolbar); b5.add(memoryMatrixSlider);
		b5.add(memoryWindow);

		// disable memory window for the mean time
		memoryWindow.setEnabled(false);

		// Boxes are added from b1 to b5, which is their top-to-bottom order on the page.
		content.add(b1.getUIComponent());
		content.add(b2.getUIComponent());

		content.add(b3.getUIComponent());
		content.add(b4.getUIComponent());
		content.add(b5.getUIComponent());

		setContent(content);

	}

	/**
	 * Title of <b>Option</b>Component.
	 */
	public String getTitle() {

		return resources.getProperty("dss.misc.option.title", "MISCELLANEOUS");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.misc.option.description", "CONFIGURE A VARIETY OF DIFFERENT APPLICATION SETTINGS");

	}

}
