/*
 * Swing button that shows a fixed upper-case label, set as its text in the constructor.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

public class AddCompositeCriteriaButton extends JButton
{
	String _label = "ADD COMPOSITE CRITERIA";
	
	public AddCompositeCriteriaButton()
	{
		setText(_label);
	}
}
