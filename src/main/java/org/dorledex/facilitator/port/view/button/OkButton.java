/*
 * Swing button whose text is looked up in the shared resource provider under a global key, passing
 * the literal label as the default.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

public class OkButton extends JButton
{
	/**
	 * The static provider field is assigned at class initialisation, so it is already set when
	 * this instance field runs.
	 */
	String _label = resources.getProperty("button.global.ok", "OK");
	
	public OkButton()
	{
		setText(_label);
	}

	private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
