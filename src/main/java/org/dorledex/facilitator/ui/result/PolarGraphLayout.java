/*
 * Places every child of a container on the same centred square, and asks for a square as large as
 * the children's largest preferred width or height, plus the insets and gaps.
 */
package org.dorledex.facilitator.ui.result;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 *  Keeps the polar graph square: each child gets the largest square that fits inside the
 *  parent's insets less a gap on every side, centred.
 */
final class PolarGraphLayout implements LayoutManager 
{
    /**
     * Pixels left empty on each side inside the insets, so each direction loses twice this.
     */
    private int gap;

    PolarGraphLayout(int gap) 
    {
        this.gap = gap;
    }

    public void layoutContainer(Container parent) 
    {
        Insets is = parent.getInsets();
        int width = parent.getWidth() - is.left - is.right - gap - gap;
        int height = parent.getHeight() - is.top - is.bottom - gap - gap;
        // Clamped at zero so a parent too small for its insets and gaps gives empty children, not
        // negative sizes; 300 by 200 with no insets and gap 10 gives side 180 at (60, 10).
        int side = Math.max(0, Math.min(width, height));
        int x = is.left + gap + (width - side) / 2;
        int y = is.top + gap + (height - side) / 2;

        Component comp[] = parent.getComponents();

        // All children get identical bounds, so several children overlap exactly.
        for (int i = 0; i < comp.length; i++) {
            comp[i].setBounds(x, y, side, side);
        }
    }

    public Dimension preferredLayoutSize(Container parent) 
    {
        Insets is = parent.getInsets();
        int side = 0;
        Component comp[] = parent.getComponents();

        for (int i = 0; i < comp.length; i++) {
            Dimension d = comp[i].getPreferredSize();
            // The larger dimension decides, so a 120 by 80 preference asks for a 120 square.
            side = Math.max(side, Math.max(d.width, d.height));
        }
        return new Dimension(is.left + is.right + gap + gap + side, 
                             is.top + is.bottom + gap + gap + side);
    }

    public Dimension minimumLayoutSize(Container parent) 
    {
        Insets is = parent.getInsets();
        return new Dimension(is.left + is.right + gap + gap, is.top + is.bottom + gap + gap);
    }

    public void addLayoutComponent(String name, Component comp) 
    {
    }

    public void removeLayoutComponent(Component comp) 
    {
    }
}
