/*
 * Draws a polar chart of result alternatives: each alternative is a PolarNode child placed by a
 * PolarLayout and indexed in a quadtree by its (max, min) point in a unit square, with a grid,
 * labels and optional path lines painted behind the nodes. A Viewport picks the visible part of
 * the unit square. getVirtualBounds scales the usable pixel area so that this part fills it, and
 * the getVirtual and getReal methods convert between unit and pixel coordinates. Dragged
 * rectangles arrive through rectangleChanged, which turns them into viewports, previews rollover
 * on the nodes inside, and on completion applies the viewport and notifies ViewportListeners.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.view.graph.PolarGraphAppearance;
import au.gov.priravex.dnr.dss.v1.view.graph.PolarGraphColours;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultAlternative;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;
import au.gov.priravex.dnr.dss.v1.view.graph.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.Border;

public final class PolarGraph
  extends JPanel
  implements RectangleListener
{
  /**
   * The labels are looked up once, when the class loads.
   */
  static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
  static String maxString = resources.getProperty("dss.gui.result.view.polar.label.max", "MAX");
  static String minString = resources.getProperty("dss.gui.result.view.polar.label.min", "MIN");

  ResultModel model;
  PolarGraphAppearance appearance;
  Settings colours;

  Viewport port;
  PolarLayout layout;

  /**
   * Node diameter in pixels. It is replaced by the appearance's "diameter" setting and is also the
   * margin on each side of the plotting area.
   */
  int diam = 20;
  /**
   * Nodes that currently show rollover during a drag; rectangleChanged compares against this list
   * so that it toggles only nodes whose state changes.
   */
  Vector oldRollover = new Vector();
  Vector viewportListeners;
  LayoutQuadtree quadtree;

  public PolarGraph(Properties props)
  {
    super();

    // The layout is created first, and colours and appearance are set before the model, because
    // setModel reapplies both to the new nodes and setAppearance passes the diameter to the
    // layout.
    setLayout(layout = new PolarLayout());
    setOpaque(true); //we fill with our background
    setColours(new PolarGraphColours(props));
    setAppearance(new PolarGraphAppearance(props));
    setModel(new ResultModel());
    setViewport(new Viewport());

    viewportListeners = new Vector();
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(400, 400);
  }

  public void addViewportListener(ViewportListener vl)
  {
    viewportListeners.addElement(vl);
  }

  public void removeViewportListener(ViewportListener vl)
  {
    viewportListeners.removeElement(vl);
  }

  void fireNewViewport(Viewport vp, boolean complete)
  {
    // Vector's own methods lock the vector, so holding its lock here keeps other threads from
    // adding or removing listeners during the loop.
    synchronized (viewportListeners) {
      for (int i = 0; i < viewportListeners.size(); i++) {
        ViewportListener vl = (ViewportListener)
            viewportListeners.elementAt(i);
        vl.viewportChanged(this, vp, complete);
      }
    }
  }

  void fireViewportCancelled()
  {
    synchronized (viewportListeners) {
      for (int i = 0; i < viewportListeners.size(); i++) {
        ViewportListener vl = (ViewportListener)
            viewportListeners.elementAt(i);
        vl.viewportChangeCancelled();
      }
    }
  }

  Rectangle getVirtualBounds(Rectangle bounds)
  {
    // Scales the usable area by 1/side so the viewport fills it, then shifts the origin so the
    // viewport's left and top edges land on the area's left and top. For example, a 300-pixel area
    // with side 0.5 gives a virtual width of 600, and port.x 0.5 puts vb.x 300 pixels left of the
    // area.
    int width = (int)((1.0 / port.getSide()) * bounds.width);
    int height = (int)((1.0 / port.getSide()) * bounds.height);

    int ox = bounds.x + (int)(-(port.x) * width);
    int oy = bounds.y - (int)((1.0 - port.y - port.height) * height);

    return new Rectangle(ox, oy, width, height);
  }

  int getVirtualX(Rectangle vb, double x)
  {
    return vb.x + (int)(x * vb.width);
  }

  int getVirtualY(Rectangle vb, double y)
  {
    // Unit y grows upwards while pixel y grows downwards, so 1.0 maps to vb.y and 0.0 to the
    // bottom of the virtual area.
    return vb.y + (int)(vb.height * (1.0 - y));
  }

  double getRealX(Rectangle vb, int x)
  {
    return (double)(x - vb.x) / (double)(vb.width);
  }

  double getRealY(Rectangle vb, int y)
  {
    // Inverse of getVirtualY without truncation: a pixel at vb.y gives 1.0, and one at vb.y +
    // vb.height gives 0.0.
    return ((double)(vb.y - y) / (double)(vb.height)) + 1.0;
  }

  Rectangle getUseableBounds()
  {
    Rectangle b = getBounds();
    Insets is = null;
    Border border = getBorder();

    if (border == null) {
      is = new Insets(0, 0, 0, 0);
    }
    else {
      is = border.getBorderInsets(this);
    }

    // Border insets plus a margin of diam on every side. The origin is relative to the component
    // itself, since only the size of b is used.
    int width = b.width - is.left - is.right  - diam - diam;
    int height = b.height - is.top - is.bottom - diam - diam;
    return new Rectangle(is.left + diam, is.top + diam, width, height);
  }

  public void paintComponent(Graphics g)
  {
    Rectangle b = getBounds();
    Rectangle ub = getUseableBounds();
    Rectangle vb = getVirtualBounds(ub);

    // Pixel position of unit point (1, 1), the top-right corner, where every path line ends.
    int lx = vb.x + vb.width;
    int ly = vb.y;

    int x, y, swidth;

    g.setColor(getBackground());
    g.fillRect(0, 0, b.width, b.height);

    Color lineColour = colours.getColour("lines");
    Color textColour = colours.getColour("index");
    Font indexFont =appearance.getFont("indexfont");
    int divisions = appearance.getInt("divisions");
    // With zero divisions only the background is painted, which also keeps the loops below from
    // dividing by zero.
    if (divisions == 0) return;

    g.setFont(indexFont);
    FontMetrics metrics = g.getFontMetrics();

    // Vertical grid lines are drawn at each multiple of 1/divisions that falls inside the
    // viewport's x range.
    for (int i=0; i<=divisions; i++) {
      double div = (1.0 * i) / (double) divisions;
      if (div < port.x) continue;
      if (div > port.x + port.width) continue;
      g.setColor(lineColour);
      x = getVirtualX(vb, div);
      g.drawLine(x, 0, x, b.height);
    }

    /* max
     */
    x = (int)(getVirtualX(vb, 0.5));
    swidth = metrics.stringWidth(maxString);
    g.setColor(textColour);
    // MAX is centred over x = 0.5 on the second text row, below the scale labels on the first row.
    g.drawString(maxString, x - (swidth / 2),
      (metrics.getAscent() + 2) * 2);

    for (int i=0; i<=divisions; i++) {
      double div = (1.0 * i) / (double) divisions;
      double negdiv = (1.0 * (divisions - i)) / (double) divisions;
      negdiv = Math.round(negdiv * 100.0)/100.0;

      if (div < port.y) continue;
      if (div > port.y + port.height) continue;

      g.setColor(lineColour);
      y = getVirtualY(vb, div);
      g.drawLine(0, y, b.width, y);

      g.setColor(textColour);
      String s = new Double(div).toString();

      swidth = metrics.stringWidth(s);

      // Each y label sits just below its line, but is raised above the line when it would run past
      // the bottom edge.
      if ( (y + metrics.getAscent() + metrics.getDescent()) >= b.height)
        y -= metrics.getDescent();
      else
        y += metrics.getAscent();

      g.drawString(s, b.width - swidth - 2, y);
    }
    
    /* min
     */
    y = getVirtualY(vb, 0.5) + metrics.getAscent();
    // MIN is right-aligned at the edge, with its top on the y = 0.5 line computed above.
    swidth = metrics.stringWidth(minString);
    g.drawString(minString, b.width - swidth - 2, y);
    
    /* scale
     */
    for (int i=0; i<=divisions; i++) {
      double div = (1.0 * i) / (double) divisions;
      if (div < port.x) continue;
      if (div > port.x + port.width) continue;
      x = getVirtualX(vb, div);
      g.setColor(textColour);
      String s = new Double(div).toString();
      swidth = metrics.stringWidth(s);
      // Scale labels sit to the right of their line unless they would overflow the right edge; in
      // that case they move to its left.
      if ( (x + 2 + swidth) >= b.width)
        x = x - 2 - swidth;
      else
        x += 2;
      g.drawString(s, x, metrics.getAscent() + 2);
    }

    boolean showPaths = appearance.getBoolean("paths");
    if (showPaths) {
      Color pathColour = colours.getColour("path");
      Color sel = colours.getColour("selected");
      // The selected-path colour lies halfway between the selected colour and mid grey; for
      // example, (255, 0, 0) becomes (191, 64, 64).
      Color selPath = new Color( (128 + sel.getRed()) / 2,
                                 (128 + sel.getGreen()) / 2,
                                 (128 + sel.getBlue()) / 2);

      Component[] components = getComponents();
      for (int i=0; i<components.length; i++) {
        if (components[i] instanceof PolarNode) {
          PolarNode node = (PolarNode) components[i];
          Point n = node.getCentre();

          // Nodes whose centre has a negative coordinate get no path line.
          if (n.x < 0) continue;
          if (n.y < 0) continue;

          if (node.getAlternative().isSelected())
            g.setColor(selPath);
          else
            g.setColor(pathColour);
          g.drawLine(n.x, n.y, lx, ly);
        }
      }
    }
  }

  void setViewport(Viewport port)
  {
    this.port = port;

    // Rollover left over from a drag preview is cleared before the new viewport is applied.
    clearRollover();

    layout.setViewport(port);
    revalidate(); //repositions nodes
  }

  public void setAppearance(PolarGraphAppearance appearance)
  {
    this.appearance = appearance;

    { Component[] components = getComponents();
      for (int i=0; i<components.length; i++) {
        if (components[i] instanceof PolarNode) {
          PolarNode node = (PolarNode) components[i];
          node.setAppearance(appearance);
        }
      }
    }

    // The diameter is read after the existing nodes are updated and is then passed to the layout;
    // nodes created later by addButtons get it through diam.
    diam = appearance.getInt("diameter");
    layout.setDiameter(diam);

    revalidate(); //repositions nodes
  }

  public void setColours(Settings colours)
  {
    this.colours = colours;

    setBackground(colours.getColour("background"));

    Component[] components = getComponents();
    for (int i=0; i<components.length; i++) {
      if (components[i] instanceof PolarNode) {
        PolarNode node = (PolarNode) components[i];
        node.setColours(colours);
      }
    }
  }

  void removeAllButtons()
  {
    Component[] components = getComponents();
    for (int i=0; i<components.length; i++) {
      // Every child is cast to PolarNode, so the panel must hold no other components.
      PolarNode node = (PolarNode) components[i];
      node.clearActionListeners();
      remove(node);
    }
  }

  void addButtons(ResultModel model)
  {
    // a fresh quadtree indexes the nodes by their coordinates
    quadtree = new LayoutQuadtree(new Viewport());

    for (int i=0; i<model.getSize(); i++) {
      ResultAlternative alt = model.getAlternative(i);

      PolarAlternative palt = new PolarAlternative(alt);
      PolarNode node = new PolarNode(palt, diam);
      // A node's action repaints the whole panel, so the path lines and colours are redrawn.
      node.addActionListener(new ActionListener() {       
        public void actionPerformed(ActionEvent evt) {
          repaint();
        }
      });
      add(node);
      quadtree.addObject(palt.getCoords(), node);
    }
  }

  void setModel(ResultModel model)
  {
    removeAllButtons();
    this.model = model;
    addButtons(model);
    // Reapplying the current appearance and colours passes them on to the newly added nodes.
    setAppearance(appearance);
    setColours(colours);
    revalidate(); //repositions nodes
  }

  void selectAllSelected(boolean selected)
  {
    Vector allnodes = new Vector();
    // Only nodes whose point lies in the current viewport are changed.
    quadtree.getInside(port, allnodes);
   
    for (int i=0; i<allnodes.size(); i++) {
      PolarNode node = (PolarNode) allnodes.elementAt(i);
      node.setSelected(selected);
    }
  }

  public ResultModel getModel()
  {
    return model;
  }

  public Image getImage()
  {
    Dimension dim = getSize();
    Image img = createImage(dim.width, dim.height);
    Graphics g = img.getGraphics();

    // The image is filled white first, but paintComponent then fills it again with the background
    // colour.
    g.setClip(0,0,dim.width, dim.height);
    Rectangle r = g.getClipBounds();

    g.setColor(Color.white);
    g.fillRect(r.x, r.y, r.width, r.height);
    paint(g);
    return img;
  }

  public void rectangleCancelled()
  {
    fireViewportCancelled();
    clearRollover();
  }

  void clearRollover()
  {
    for (int i=0; i<oldRollover.size(); i++) {
      Object o = oldRollover.elementAt(i);
      PolarNode node = (PolarNode) o;
      node.getModel().setRollover(false);
    }
    oldRollover = new Vector();
  }

  public void rectangleChanged(Rectangle rect, boolean complete)
  {
    Rectangle ub = getUseableBounds();
    Rectangle vb = getVirtualBounds(ub);

    // rect is the real version of the rectangle
    double x = getRealX(vb, rect.x);
    // The rectangle's bottom edge gives the viewport's y, because unit y grows upwards. Its width
    // divided by the virtual width gives the side; for example, 150 of 600 pixels gives 0.25.
    double y = getRealY(vb, rect.y + rect.height);
    double side = (double) rect.width / (double) vb.width;

    Viewport vp = new Viewport(x, y, side);

    // A finished drag applies the viewport, which clears rollover through setViewport, and
    // returns; an unfinished drag only previews it.
    if (complete) {
      setViewport(vp);
      fireNewViewport(vp, true);
      return;
    }
    fireNewViewport(vp, false);

    // we want to figure out which nodes are going to get rolled over,
    // and which will lose rollover, then change them only if
    // necessary.

    // find the new ones.
    Vector newRollover = new Vector();
    // Only nodes entering the rectangle gain rollover, and only those leaving it lose it, so
    // unchanged nodes are left alone on each drag step.
    quadtree.getInside(vp, newRollover);

    for (int i=0; i<newRollover.size(); i++) {
      Object o = newRollover.elementAt(i);

      if (oldRollover.contains(o)) continue;
      PolarNode node = (PolarNode) o;
      node.getModel().setRollover(true);
    }

    for (int i=0; i<oldRollover.size(); i++) {
      Object o = oldRollover.elementAt(i);
      if (newRollover.contains(o)) continue;
      PolarNode node = (PolarNode) o;
      node.getModel().setRollover(false);
    }

    oldRollover = newRollover;
  }
}
