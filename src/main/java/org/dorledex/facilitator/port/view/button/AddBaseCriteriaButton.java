/*
 * Swing button that shows a fixed upper-case label, set as its text in the constructor.
 */
package org.dorledex.facilitator.port.view.button;

import javax.swing.JButton;

public class AddBaseCriteriaButton extends JButton
{
	String _label = "ADD BASE CRITERIA";
	
	public AddBaseCriteriaButton()
	{
		setText(_label);
	}
}
