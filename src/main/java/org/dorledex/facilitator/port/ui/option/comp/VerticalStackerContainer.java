package org.dorledex.facilitator.port.ui.option.comp;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Container that stacks the components added to it from top to bottom, each as wide as the
 * container, with a small gap between them.<p>
 * VerticalStackerContainer.java<P>
 *
 */

public class VerticalStackerContainer extends JPanel {

	/** Log instance **/
	private static final Logger logger = LogFactory.getLogger();

	/** Gap between two stacked components, in pixels. */
	static final int spacing = 6;

	/**
	 * Create an empty stack.
	 */
	public VerticalStackerContainer() {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	}

	/**
	 * Add the specified component below those already stacked.
	 */
	public Component add(Component c) {

		if (getComponentCount() > 0) {
			// Only this add() overload inserts gaps; the other Container.add forms bypass it. With
			// n components, n-1 struts appear.
			super.add(Box.createVerticalStrut(spacing));
		}
		return super.add(c);

	}

}
