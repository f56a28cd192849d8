package org.dorledex.facilitator.port.ui.option;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The look of the option tree. Installed by class name through the UIManager's "TreeUI" key,
 * so it offers the static createUI the UIManager calls; its expanded and collapsed icons are
 * installed as "Tree.expandedIcon" and "Tree.collapsedIcon".
 */
public class OptionTreeUI extends BasicTreeUI {

    /** Called by the UIManager for each tree created while this UI is installed. */
    public static ComponentUI createUI(JComponent c) {
        // Each call makes a new instance, so the trees share no UI state.
        return new OptionTreeUI();
    }

    /** The handle of an expanded node: a small box holding a minus sign. */
    public static class ExpandedIcon implements Icon, Serializable {

        /**
         * With SIZE 9, the box spans pixels 0 to 8, and HALF 4 is its exact middle row and column.
         */
        static final int SIZE = 9;
        static final int HALF = SIZE / 2;

        public static Icon createExpandedIcon() {
            return new ExpandedIcon();
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.white);
            // The fill covers 8 by 8 pixels; drawRect then outlines pixels 0 to 8, closing the
            // box.
            g.fillRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.gray);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.black);
            // The stroke runs from x+2 to x+6, leaving one white pixel between it and the border
            // on each side.
            g.drawLine(x + 2, y + HALF, x + SIZE - 3, y + HALF);
        }

        public int getIconWidth() {
            return SIZE;
        }

        public int getIconHeight() {
            return SIZE;
        }
    }

    /** The handle of a collapsed node: the same box holding a plus sign. */
    public static class CollapsedIcon extends ExpandedIcon {

        public static Icon createCollapsedIcon() {
            return new CollapsedIcon();
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            super.paintIcon(c, g, x, y);
            // Still black, because super leaves black as the current color; the stroke spans y+2
            // to y+6 to match the minus.
            g.drawLine(x + HALF, y + 2, x + HALF, y + SIZE - 3);
        }
    }
}
