package org.dorledex.facilitator.util.viewport;

import java.text.NumberFormat;

import org.dorledex.facilitator.util.ui.DoubleRectangle;

/**
 * A square part of the unit square, in real coordinates: lower corner (x, y) and side length.
 */
public class Viewport extends DoubleRectangle {

  /**
   * The whole range, (0, 0) to (1, 1).
   */
  public Viewport() {
    this(0.0, 0.0, 1.0);
  }

  public Viewport(double x, double y, double side) {
    // Width and height both start as side. getSide reads only width.
    super(x, y, side, side);
  }

  public double getSide() {
    return width;
  }

  /**
   * The range as "(x0, y0) - (x1, y1)" with two decimals, e.g. "(0.00, 0.00) - (1.00, 1.00)".
   */
  public String getRangeString() {
    // NumberFormat.getInstance uses the default locale, so the decimal separator may be a comma,
    // as in 0,50.
    NumberFormat fmt = NumberFormat.getInstance();
    fmt.setMinimumFractionDigits(2);
    fmt.setMaximumFractionDigits(2);
    return "(" + fmt.format(x) + ", " + fmt.format(y) + ") - ("
      + fmt.format(x + width) + ", " + fmt.format(y + height) + ")";
  }

  public String toString() {
    return "Viewport" + getRangeString();
  }
}
