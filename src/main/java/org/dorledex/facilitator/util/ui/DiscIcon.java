package org.dorledex.facilitator.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A filled disc as an icon: the cell mapper's bullet (a core and an edge colour) and the nodes of
 * the polar graph (one colour).
 */
public class DiscIcon implements Icon {

  private final Color core;
  private final Color edge;
  private final int diameter;

  /**
   * A disc of one colour, diameter pixels across.
   */
  public DiscIcon(Color colour, int diameter) {
    this.core = colour;
    this.edge = colour;
    this.diameter = diameter;
  }

  /**
   * A disc filled with the core colour and ringed with the edge colour, twice the radius across.
   */
  public DiscIcon(Color core, Color edge, int radius) {
    this.core = core;
    this.edge = edge;
    // A radius of 5 gives a 10-pixel icon.
    this.diameter = 2 * radius;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The drawing is done on a copy of the graphics, so the antialiasing hint and colour do not
    // reach the caller. dispose frees the copy.
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(core);
    // diameter - 1 because an oval of width w covers w + 1 pixels. A 10-pixel disc spans pixels 0
    // to 9, inside the icon.
    g2.fillOval(x, y, diameter - 1, diameter - 1);
    g2.setColor(edge);
    g2.drawOval(x, y, diameter - 1, diameter - 1);
    g2.dispose();
  }

  public int getIconWidth() {
    return diameter;
  }

  public int getIconHeight() {
    return diameter;
  }
}
