/*
 * Indexes objects by two-dimensional points so that the objects inside a rectangle can be found
 * without checking every one. A node starts as a leaf that maps points to objects. Once it holds
 * more than THRESHHOLD entries whose points are not all equal, it splits into four quadrant
 * children and hands its entries to them, and from then on put routes through insertChild. Each
 * node also keeps a contents list of every object put into it or its subtree, which getInside
 * returns whole when the query rectangle covers the node.
 */
package org.dorledex.facilitator.util.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class Quadtree
{
 public String spacer = "";
  DoublePoint _firstPoint;
  boolean _allTheSame;
  public final static int THRESHHOLD = 10;

  /** Children of this node. */
  Quadtree[] children;
  DoubleRectangle bounds;
  Hashtable components;
  Vector contents;

  public Quadtree(DoubleRectangle b)
  {
    bounds = b;
    clear();
  }

  public void clear()
  {
    components = new Hashtable();
    contents = new Vector();
    children = null;
  }

  DoubleRectangle getBounds()
  {
    return bounds;
  }

  /**
   * The object joins this node's contents before any routing, so contents grows at every level the
   * object passes through.
   */
  public synchronized void put(DoublePoint p, Object c)
  {
    contents.addElement(c);
    if (components != null) {
      if (components.size() == 0) {
        _firstPoint = p;
        _allTheSame = true;
      }
      else {
        // _allTheSame stays true only while every point equals the first one, so a pile of
        // identical points never splits, because splitting could not separate them.
        if (!p.equals(_firstPoint)) _allTheSame = false;
      }
      components.put(p, c);
      // split only when over the threshold and the points are not all identical
      if ( (components.size()> THRESHHOLD) && (!_allTheSame) ) {
        split();
      }
    }
    else
      insertChild(p, c);
  }

  public void getInside(DoubleRectangle r, List v)
  {
    // There are three cases: no overlap adds nothing, full cover adds all contents, and partial
    // overlap tests each leaf point or recurses into the four children.
    if (!r.intersects(bounds)) return; //no point checking component

    if (r.contains(bounds)) {
      for (int i = 0; i < contents.size(); i++)
        v.add(contents.elementAt(i));
    }
    else {
      // process the x and y positions
      if (components != null) {
        Enumeration en = components.keys();
        while (en.hasMoreElements()) {
          DoublePoint p = (DoublePoint) en.nextElement();
          if (r.contains(p)) v.add(components.get(p));
        }
      }
      else {
        for (int i=0; i<4; i++)
          children[i].getInside(r, v);
      }
    }
  }

  void insertChild(DoublePoint p, Object obj)
  {
    //the location of the boundaries
    double cx = bounds.x + (bounds.width / 2);
    double cy = bounds.y + (bounds.height / 2);
    double cw = (bounds.x + bounds.width) - cx;
    double ch = (bounds.y + bounds.height) - cy;

    // Points on a centre line go to the higher quadrant. With bounds (0, 0, 1, 1), point (0.5,
    // 0.2) goes to child 1 and (0.2, 0.5) goes to child 2.
    if (p.x < cx) {
      if (p.y < cy)
        children[0].put(p, obj);
      else
        children[2].put(p, obj);
    }
    else {
      if (p.y < cy)
        children[1].put(p, obj);
      else
        children[3].put(p, obj);
    }
  }

  void split()
  {
    //the location of the boundaries
    double cx = bounds.x + (bounds.width / 2);
    double cy = bounds.y + (bounds.height / 2);
    double cw = (bounds.x + bounds.width) - cx;
    double ch = (bounds.y + bounds.height) - cy;

    // Children 0 and 1 take the lower y half, and children 0 and 2 take the lower x half, matching
    // the routing in insertChild.
    children = new Quadtree[4];
    children[0] = new Quadtree(new DoubleRectangle(bounds.x, bounds.y, bounds.width / 2, bounds.height / 2));
    children[0].spacer = spacer + "    ";

    children[1] = new Quadtree(new DoubleRectangle(cx, bounds.y, cw, bounds.height / 2));
    children[1].spacer = spacer + "    ";

    children[2] = new Quadtree(new DoubleRectangle(bounds.x, cy, bounds.width / 2, ch));
    children[2].spacer = spacer + "    ";

    children[3] = new Quadtree(new DoubleRectangle(cx, cy, cw, ch));
    children[3].spacer = spacer + "    ";

    Enumeration en = components.keys();
    int i = 0;
    while (en.hasMoreElements()) {
      DoublePoint p = (DoublePoint) en.nextElement();
      insertChild(p, components.get(p));
    }
    // From here on this node is internal, and put routes through insertChild.
    components = null;
  }
}
