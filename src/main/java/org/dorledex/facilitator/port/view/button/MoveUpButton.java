package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

/**
 * Swing button whose text is the fixed upper-case label held in its field.
 */
public class MoveUpButton extends JButton
{
	String _label = "MOVEUP";
	
	public MoveUpButton()
	{
		setText(_label);
	}
}
