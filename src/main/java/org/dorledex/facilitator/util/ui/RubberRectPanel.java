package org.dorledex.facilitator.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A transparent layer that draws a rubber-band rectangle, in its foreground colour, over the
 * component below it (the lower layer). Dragging the mouse on the lower layer stretches the
 * rectangle; the layer itself takes no mouse events, so clicks still reach the lower layer and
 * its children. Both must have the same bounds, so the rectangle is in the lower layer's pixels.
 * Listeners hear each change, the final rectangle when the button is released, and a cancel when
 * the drag ends without an area.
 */
public class RubberRectPanel extends JComponent
{
  private Component lowerLayer;
  private Point start;
  private Rectangle rect;
  private List listeners = new ArrayList();

  /**
   * One adapter serves as both the mouse listener and the motion listener on the lower layer.
   */
  private MouseAdapter mouse = new MouseAdapter()
  {
    public void mousePressed(MouseEvent evt)
    {
      // A press starts a new drag and discards any earlier rectangle.
      start = evt.getPoint();
      rect = null;
    }

    public void mouseDragged(MouseEvent evt)
    {
      // Ignores drags that did not begin with a press here, such as those after cancel().
      if (start == null) return;
      Point p = evt.getPoint();
      // Normalised so width and height are never negative. A drag from (50,40) to (20,10) gives x
      // 20, y 10, 30 by 30.
      rect = new Rectangle(Math.min(start.x, p.x), Math.min(start.y, p.y),
                           Math.abs(p.x - start.x), Math.abs(p.y - start.y));
      repaint();
      // Listeners get a copy, so they cannot change the rectangle being drawn.
      fireRectangleChanged(new Rectangle(rect), false);
    }

    public void mouseReleased(MouseEvent evt)
    {
      if (start == null) return;
      // Kept before the fields are cleared, so the final rectangle still reaches the listeners
      // after the band is erased.
      Rectangle r = rect;
      start = null;
      rect = null;
      repaint();
      // A click with no drag, or a drag along one line, has no area and is reported as a cancel.
      if (r == null || r.width == 0 || r.height == 0) {
        fireRectangleCancelled();
      } else {
        fireRectangleChanged(r, true);
      }
    }
  };

  public RubberRectPanel()
  {
    // Not opaque, so the lower layer shows through everywhere except the rectangle's outline.
    setOpaque(false);
  }

  /**
   * Sets the component whose mouse drags stretch the rectangle.
   */
  public void setLowerLayer(Component c)
  {
    // Detaches from the previous lower layer so it no longer drives the band. c must not be null.
    if (lowerLayer != null) {
      lowerLayer.removeMouseListener(mouse);
      lowerLayer.removeMouseMotionListener(mouse);
    }
    lowerLayer = c;
    c.addMouseListener(mouse);
    c.addMouseMotionListener(mouse);
  }

  public synchronized void addRectangleListener(RectangleListener l)
  {
    listeners.add(l);
  }

  public synchronized void removeRectangleListener(RectangleListener l)
  {
    listeners.remove(l);
  }

  /**
   * Stops the current rubber banding and removes the rectangle, without telling the listeners.
   */
  public void cancel()
  {
    start = null;
    rect = null;
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    if (rect != null) {
      g.setColor(getForeground());
      g.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
  }

  private void fireRectangleChanged(Rectangle r, boolean isFinal)
  {
    RectangleListener ls[];
    synchronized (this) {
      // Listeners are copied under the lock, so a listener may add or remove listeners while being
      // notified.
      ls = (RectangleListener[]) listeners.toArray(new RectangleListener[0]);
    }
    for (int i = 0; i < ls.length; i++) {
      ls[i].rectangleChanged(r, isFinal);
    }
  }

  private void fireRectangleCancelled()
  {
    RectangleListener ls[];
    synchronized (this) {
      ls = (RectangleListener[]) listeners.toArray(new RectangleListener[0]);
    }
    for (int i = 0; i < ls.length; i++) {
      ls[i].rectangleCancelled();
    }
  }
}
