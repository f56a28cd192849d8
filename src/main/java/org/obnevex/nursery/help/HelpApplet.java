/*
 * Puts one Help button on the applet. Pressing it opens the shared help dialog and shows the
 * bundled example document.
 */
package org.obnevex.nursery.help;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class HelpApplet extends Applet
{
	private Button help = new Button();

	private void jbInit() throws Exception
	{
		help.addActionListener(new HelpOpen());
		help.setLabel("Help");
		add(help);
	}

	/**
	 * Inner class HelpOpen
	 */
	class HelpOpen implements ActionListener
	{

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
		 */
		public void actionPerformed(ActionEvent e)
		{
        	// The new Frame only becomes the parent on the first press. Later presses get the
        	// already created dialog, and their frame goes unused.
        	Help help = Help.getInstance(new Frame());
			help.displayFilename("documents/example.txt");
		}
	}

	public void init()
	{
		try
		{
    		jbInit();
		}
		catch(Exception e)
		{
		}
	}

}
