package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

/**
 * Swing button whose text is the fixed upper-case label held in its field.
 */
public class DeleteCriteriaButton extends JButton
{
	String _label = "DELETE CRITERIA";
	
	public DeleteCriteriaButton()
	{
		setText(_label);
	}
}
