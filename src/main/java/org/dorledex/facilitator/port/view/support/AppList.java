/*
 * Empty JList subclass that adds nothing to the list's own behaviour.
 */
package org.dorledex.facilitator.port.view.support;

import javax.swing.JList;

public class AppList extends JList
{
	public AppList()
	{
	}
}
