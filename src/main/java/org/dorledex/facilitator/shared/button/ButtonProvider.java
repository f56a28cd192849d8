/*
 * Builds a Swing button from a named group of resource properties.
 */
package org.dorledex.facilitator.shared.button;

import javax.swing.AbstractButton;

public interface ButtonProvider
{
	public AbstractButton createButton( String buttonPropertiesName );
}
