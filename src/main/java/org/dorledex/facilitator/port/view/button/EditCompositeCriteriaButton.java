/*
 * Swing button whose text is looked up in the shared resource provider, passing the literal label
 * as the default.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

public class EditCompositeCriteriaButton extends JButton
{
	/**
	 * The static provider field below is assigned at class initialisation, before any instance
	 * field, so it can be used here despite coming later in the file.
	 */
	String _label = resources.getProperty("dss.gui.ranking.editor.base.add", "EDIT COMPOSITE CRITERIA");
	
	public EditCompositeCriteriaButton()
	{
		setText(_label);
	}

	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
