package org.dorledex.facilitator.util.ui;

import java.awt.Rectangle;

/**
 * PolarGraphPanel registers its PolarGraph as one on the RubberRectPanel.
 */
public interface RectangleListener
{
	/** the rectangle bounds have changed */

	void rectangleChanged (Rectangle bounds, boolean isFinal);

	/** the current rectangle change operation has been cancelled */

	void rectangleCancelled ();
} // RectangleListener
