package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

/**
 * Swing button whose text is the fixed upper-case label held in its field.
 */
public class MoveDownButton extends JButton
{
	String _label = "MOVE DOWN";
	
	public MoveDownButton()
	{
		setText(_label);
	}
}
