/*
 * Builds the help page: a checkbox for choosing the local guide and a text field for a remote base
 * URL, each in its own titled box and each registered for init and getProperties. An item listener
 * on the checkbox keeps the URL field enabled only while the checkbox is clear, so the two choices
 * read as alternatives.
 */
package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * <b>Option</b> Component for "Help" interactions.<p>
 *
 */

public class HelpComponent extends DefaultComponent {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	// local string resources
	String helpHeaderLocalText = resources.getProperty("dss.help.option.help.header", "FOR HELP, USE:");
	String helpLocalText = resources.getProperty("dss.help.option.help.use.local", "THE LOCAL USER GUIDE");

	String helpHeaderRemoteURLText = resources.getProperty("dss.help.option.help.remote.url.header", "WHEN USING REMOTE HELP:");
	String helpRemoteURLText = resources.getProperty("dss.help.option.help.remote.url.base", "USE THE BASE URL:");

	/**
	 * Create a new instance.
	 */
	public HelpComponent() {

		super();

		// build content for this component
		initGUI();

	}

	/** Build GUI */
	void initGUI() {

		BooleanComponent local = new BooleanComponent(helpLocalText, "dss.help.local");
		add(local);

		TextComponent url = new TextComponent(helpRemoteURLText, -1, "dss.help.remote.url");
		add(url);

		VerticalStackerContainer content = new VerticalStackerContainer();

		BorderedContainer b1 = new BorderedContainer(helpHeaderLocalText);
		b1.add(local);

		BorderedContainer b2 = new BorderedContainer(helpHeaderRemoteURLText);
		b2.add(url);

		content.add(b1.getUIComponent());
		content.add(b2.getUIComponent());

		// binding
		local.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				bindThem(local, url);
			}
		});

		// The listener fires only on a change, so this call sets the starting state: the checkbox
		// begins clear, so the URL field begins enabled.
		bindThem(local, url);
		setContent(content);

	}

	/**
	 * Changes only the enabled state of the field; values already entered are left as they are.
	 */
	void bindThem(AbstractButton local, JComponent url) {

		// opt for remote if local not selected
		url.setEnabled(!local.isSelected());

	}

	/**
	 * Title of <b>Option</b>Component.
	 */
	public String getTitle() {

		return resources.getProperty("dss.help.option.title", "HELP");

	}

	/**
	 * Description of <b>Option</b> Component.
	 */
	public String getDescription() {

		return resources.getProperty("dss.help.option.description", "SPECIFY THE BEHAVIOUR OF ONLINE HELP");

	}

}
