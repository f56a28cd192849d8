package org.dorledex.facilitator.util.ui;

import java.io.Serializable;

/**
 * A point in real (double) coordinates, the companion of DoubleRectangle. Equal coordinates make
 * equal points, so a point can key the Quadtree's tables.
 */
public class DoublePoint implements Serializable, Cloneable {

  public double x, y;

  public DoublePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public boolean equals(Object o) {
    if(!(o instanceof DoublePoint)) return false;
    DoublePoint dp = (DoublePoint)o;
    // The comparison is exact, so points that differ by any rounding are different keys.
    return x==dp.x && y==dp.y;
  }

  public int hashCode() {
    // Built from the bit patterns of both coordinates, with the high half folded into the low half
    // of the int.
    long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
    return (int)(bits ^ (bits >>> 32));
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
