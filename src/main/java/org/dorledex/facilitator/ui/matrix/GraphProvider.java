/*
 * Supplies score-graph images at a requested size, and sets their colours.
 */
package org.dorledex.facilitator.ui.matrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

public interface GraphProvider
{
  Image getGraphImage(Dimension d);
  void setGraphColors(Color fg, Color bg);
}
