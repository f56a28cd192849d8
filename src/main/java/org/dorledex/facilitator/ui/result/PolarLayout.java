package org.dorledex.facilitator.ui.result;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

import org.dorledex.facilitator.util.ui.DoublePoint;
import org.dorledex.facilitator.util.viewport.Viewport;

/**
 *  Lays out the PolarNodes of a PolarGraph and converts between real coordinates (the unit
 *  square, y growing upward) and pixels. The virtual bounds are the pixel rectangle the whole unit
 *  square would cover when the viewport fills the usable area, which lies one node diameter
 *  inside the border so that nodes on the square's edges stay visible.
 */
final class PolarLayout implements LayoutManager 
{
    private Viewport port = new Viewport();
    /**
     * Node diameter in pixels, also used as the margin on every side.
     */
    private int diam = 20;

    void setViewport(Viewport port) 
    {
        this.port = port;
    }

    void setDiameter(int diam) 
    {
        this.diam = diam;
    }

    /**
     *  Virtual bounds for a component of the given bounds (only its size counts).
     *  @param bounds bounds of the component
     *  @param insets its border insets, or null for none
     *  @param vp viewport to show, or null for the current one
     *  @return virtual bounds. With the viewport (0.25, 0.25, 0.5) and a usable area of 400 by
     *          400 at (20, 20): (-180, -180, 800, 800).
     */
    Rectangle getVirtualBounds(Rectangle bounds, Insets insets, Viewport vp) 
    {
        Insets is = (insets == null) ? new Insets(0, 0, 0, 0) : insets;
        Viewport p = (vp == null) ? port : vp;

        int uwidth = bounds.width - is.left - is.right - diam - diam;
        int uheight = bounds.height - is.top - is.bottom - diam - diam;

        // Dividing by the viewport's side scales the unit square up. A side of 0.5 makes it twice
        // the usable size.
        int width = (int) ((1.0 / p.getSide()) * uwidth);
        int height = (int) ((1.0 / p.getSide()) * uheight);

        int ox = is.left + diam + (int) (-(p.x) * width);
        // Because y grows upward, the viewport's top edge in real terms, p.y + p.height, is placed
        // at the top of the usable area.
        int oy = is.top + diam - (int) ((1.0 - p.y - p.height) * height);

        return new Rectangle(ox, oy, width, height);
    }

    /**
     *  Real point to pixel; y = 1 maps to the top of the virtual bounds.
     */
    Point toVirtual(Rectangle vb, DoublePoint p) 
    {
        // In the bounds (-180, -180, 800, 800), the real point (0.5, 0.5) maps to (220, 220), the
        // centre of the usable area.
        return new Point(vb.x + (int) (p.x * vb.width), 
                         vb.y + (int) (vb.height * (1.0 - p.y)));
    }

    /**
     *  Pixel to real point, the inverse of toVirtual up to rounding.
     */
    DoublePoint toReal(Rectangle vb, Point p) 
    {
        // Bounds of zero width or height give an infinite or NaN result, not an exception.
        return new DoublePoint((double) (p.x - vb.x) / (double) vb.width, 
                               ((double) (vb.y - p.y) / (double) vb.height) + 1.0);
    }

    /**
     *  Centres each PolarNode, a diameter square, on its result's position.
     */
    void layoutContainer(Container parent, Rectangle vb) 
    {
        Component comp[] = parent.getComponents();

        for (int i = 0; i < comp.length; i++) {
            // Only PolarNodes are placed; other children keep their bounds.
            if (comp[i] instanceof PolarNode) {
                PolarNode node = (PolarNode) comp[i];
                Point p = toVirtual(vb, PolarUtils.getCoords(node.getResultEntry().getResult()));
                // The top-left corner is half a diameter up and left of the point, so the node is
                // centred on it.
                node.setBounds(p.x - diam / 2, p.y - diam / 2, diam, diam);
            }
        }
    }

    public void layoutContainer(Container parent) 
    {
        // Only the size of the parent's bounds counts; its position is ignored.
        layoutContainer(parent, 
                        getVirtualBounds(parent.getBounds(), parent.getInsets(), null));
    }

    public void addLayoutComponent(String name, Component comp) 
    {
    }

    public void removeLayoutComponent(Component comp) 
    {
    }

    public Dimension preferredLayoutSize(Container parent) 
    {
        return minimumLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) 
    {
        Insets is = parent.getInsets();
        // Three diameters leave the one-diameter margin on each side plus room for one node.
        return new Dimension(is.left + is.right + diam * 3, is.top + is.bottom + diam * 3);
    }
}
