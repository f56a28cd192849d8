/*
 * Swing button whose text is looked up in the shared resource provider under a global cancel key,
 * passing the literal label as the default.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

public class CancelButton extends JButton
{
	/**
	 * The static provider field is assigned when the class is initialised, so it is already set
	 * when this instance field runs.
	 */
	String _label = resources.getProperty("button.global.cancel", "CANCEL");
	
	public CancelButton()
	{
		setText(_label);
	}

	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
