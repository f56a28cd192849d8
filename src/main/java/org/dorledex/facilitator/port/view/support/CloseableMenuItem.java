/*
 * Menu item labelled Close that calls close on the object given at construction when it is chosen.
 * With a null object no listener is attached, so choosing the item does nothing.
 */
package org.dorledex.facilitator.port.view.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.dorledex.facilitator.port.general.ICloseable;

public class CloseableMenuItem extends JMenuItem
{
	public CloseableMenuItem(ICloseable caller)
	{
		_closer = caller;
		setText("Close");

		if (_closer == null)
		{
			return;
		}

		addActionListener(new Closer());
	}

	class Closer implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (_closer != null)
			{
				_closer.close();
			}
		}
	}

	/**
	 * Set once in the constructor and read by the listener when the item is chosen.
	 */
	ICloseable _closer = null;
}
