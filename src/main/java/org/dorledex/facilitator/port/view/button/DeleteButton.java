package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

/**
 * Swing button whose text is the fixed upper-case label held in its field.
 */
public class DeleteButton extends JButton
{
	String _label = "DELETE";
	
	public DeleteButton()
	{
		setText(_label);
	}
}
