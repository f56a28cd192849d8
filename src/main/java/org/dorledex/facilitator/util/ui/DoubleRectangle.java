/*
 * Axis-aligned rectangle with double coordinates and exact field equality. Containment and
 * intersection count the edges as inside, so shapes that only touch still contain or intersect.
 */
package org.dorledex.facilitator.util.ui;

import java.io.Serializable;

public class DoubleRectangle implements Serializable, Cloneable {

  static final long serialVersionUID = 2994622931925112L;

  public double x, y;
  public double width, height;
  
  public DoubleRectangle(double x, double y, double w, double h) {
    this.x = x;
    this.y = y;
    this.width = w;
    this.height = h;
  }
  
  public boolean equals(Object o) {
    if(o==null) return false;
    // Only the exact same class matches, so a subclass instance never equals a plain
    // DoubleRectangle.
    if(!o.getClass().equals(getClass())) return false;
    return equals((DoubleRectangle)o);
  }
  
  public boolean equals(DoubleRectangle dp) {
    if(dp==null) return false;
    return x==dp.x
        && y==dp.y
        && width==dp.width
        && height==dp.height;
  }
  
  public final boolean contains(DoublePoint dp) {
    return contains(dp.x, dp.y);
  }
  
  /**
   * Edges are inclusive: (0,0,10,10) contains (10,10).
   */
  public final boolean contains(double dx, double dy) {
    return dx>=x && dy>=y && dx<=x+width && dy<=y+height;
  }
  
  public boolean contains(DoubleRectangle dr) {
    // Tests the two opposite corners, which suffices when both rectangles have non-negative width
    // and height.
    return contains(dr.x, dr.y) && contains(dr.x + dr.width, dr.y + dr.height);
  }
  
  /**
   * Each axis overlaps unless one interval starts past the other's end. Example: (0,0,10,10) and
   * (10,0,5,5) touch at x=10 and count as intersecting.
   */
  public boolean intersects(DoubleRectangle dr) {
    boolean overlapx = !(dr.x>x+width) && !(dr.x+dr.width<x);
    if(!overlapx) return false;
    boolean overlapy = !(dr.y>y+height) && !(dr.y+dr.height<y);
    return overlapy;
  }
}
