/*
 * Stand-in for the friendless.awt code layouts, which no package registry serves. Written for this
 * project from the way its callers use them; it is not the original library.
 *
 * Lays out the visible components of a container in a row (HCodeLayout) or a column
 * (VCodeLayout), in the order they were added, with a gap between neighbours. Each component is
 * added with a code: "" keeps its preferred length along the row, "x" shares the space left over
 * (also when that is less than none) with the other "x" components. The code given to the layout
 * places every component across the row: "f" fills the row's breadth, "c" centres the component
 * at its preferred breadth, any other code puts it at the start at its preferred breadth.
 */
package friendless.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

abstract class CodeLayout implements LayoutManager
{
  private final boolean horizontal;
  private final String code;
  private final int gap;
  private final Hashtable codes = new Hashtable();

  CodeLayout(boolean horizontal, String code, int gap)
  {
    this.horizontal = horizontal;
    this.code = code == null ? "" : code;
    this.gap = gap;
  }

  public void addLayoutComponent(String name, Component comp)
  {
    codes.put(comp, name == null ? "" : name);
  }

  public void removeLayoutComponent(Component comp)
  {
    codes.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred)
  {
    int along = 0;
    int across = 0;
    int count = 0;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (!comps[i].isVisible()) continue;
      Dimension d = preferred ? comps[i].getPreferredSize() : comps[i].getMinimumSize();
      along += along(d);
      across = Math.max(across, across(d));
      count++;
    }
    if (count > 1) along += gap * (count - 1);
    Insets in = parent.getInsets();
    return horizontal
      ? new Dimension(along + in.left + in.right, across + in.top + in.bottom)
      : new Dimension(across + in.left + in.right, along + in.top + in.bottom);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right;
    int height = parent.getHeight() - in.top - in.bottom;
    int room = horizontal ? width : height;
    int breadth = horizontal ? height : width;

    Component[] comps = parent.getComponents();
    int used = 0;
    int visible = 0;
    int stretchers = 0;
    for (int i = 0; i < comps.length; i++) {
      if (!comps[i].isVisible()) continue;
      used += along(comps[i].getPreferredSize());
      visible++;
      if (isStretcher(comps[i])) stretchers++;
    }
    if (visible > 1) used += gap * (visible - 1);
    int extra = room - used;

    int pos = 0;
    int shared = 0;
    for (int i = 0; i < comps.length; i++) {
      Component c = comps[i];
      if (!c.isVisible()) continue;
      Dimension d = c.getPreferredSize();
      int length = along(d);
      if (isStretcher(c)) {
        // The last stretcher takes what the others leave, so the row is filled exactly.
        int share = (++shared == stretchers) ? extra - (extra / stretchers) * (stretchers - 1) : extra / stretchers;
        length = Math.max(0, length + share);
      }
      int size = Math.min(across(d), breadth);
      int offset = 0;
      if (code.equals("f")) {
        size = breadth;
      } else if (code.equals("c")) {
        offset = (breadth - size) / 2;
      }
      if (horizontal) {
        c.setBounds(in.left + pos, in.top + offset, length, size);
      } else {
        c.setBounds(in.left + offset, in.top + pos, size, length);
      }
      pos += length + gap;
    }
  }

  private boolean isStretcher(Component c)
  {
    return "x".equals(codes.get(c));
  }

  private int along(Dimension d)
  {
    return horizontal ? d.width : d.height;
  }

  private int across(Dimension d)
  {
    return horizontal ? d.height : d.width;
  }
}
