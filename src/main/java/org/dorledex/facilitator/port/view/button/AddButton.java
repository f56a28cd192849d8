/*
 * Swing button whose text is the fixed upper-case label held in its field.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

public class AddButton extends JButton
{
	String _label = "ADD";
	
	public AddButton()
	{
		setText(_label);
	}
}
