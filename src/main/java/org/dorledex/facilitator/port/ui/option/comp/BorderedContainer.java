package org.dorledex.facilitator.port.ui.option.comp;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Generic bordered container using an etched border with a nice title for
 * decorating the arrangement or existance of UI components.<p>
 * BorderedContainer.java<P>
 *
 */

public class BorderedContainer {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Resources **/
	static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

	/** A JComponent that constitutes the top-level container **/
	JPanel ui = new JPanel();

	/**
	 * Create a bordered container decorated with the specified title.
	 */
	public BorderedContainer(String title) {

		// arrange internal components top to bottom
		ui.setLayout(new BoxLayout(ui, BoxLayout.Y_AXIS));

        // The title is padded with one space on each side, so "HELP" is drawn as " HELP " over the
        // etched line.
        TitledBorder titleBorder = new TitledBorder(new EtchedBorder(), new String(" " + title + " "),
        	TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Sanserif", Font.PLAIN, 12));
        // Inner padding inside the titled border, in pixels: 4 top, 10 left, 10 bottom, 4 right.
        CompoundBorder border = new CompoundBorder(titleBorder, new EmptyBorder(4, 10, 10, 4));

		ui.setBorder(border);

	}

	/**
	 * Return the component for this bordered container.
	 */
	public Component getUIComponent() {

		// This class is not itself a Component, so callers must add this panel, not the container,
		// to a parent.
		return ui;

	}

	/**
	 * Add the specified component to this container.
	 */
	public void add(Component c) {

		// Children stack in insertion order because of the vertical BoxLayout set in the
		// constructor.
		ui.add(c);

	}

}
