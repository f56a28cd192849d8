package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

/**
 * Swing button whose text is the fixed upper-case label held in its field.
 */
public class EditButton extends JButton
{
	String _label = "EDIT";
	
	public EditButton()
	{
		setText(_label);
	}
}
