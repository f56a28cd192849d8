package org.dorledex.facilitator.ui.ranking;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The tree UI of the ranking tree, installed by class name through the UIManager while a ranking
 * tree is built. Its expanded and collapsed handles are small boxes with a minus and a plus.
 */
public class RankingTreeUI extends BasicTreeUI {

    /**
     * UIManager finds this static method by reflection, so its name and signature must stay. Each
     * tree gets its own instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new RankingTreeUI();
    }

    /**
     * A box of SIZE pixels with a minus, and a vertical bar as well when collapsed.
     */
    static class HandleIcon implements Icon {
        static final int SIZE = 9;
        final boolean _collapsed;

        HandleIcon(boolean collapsed) {
            _collapsed = collapsed;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.white);
            // drawRect with SIZE - 1 covers SIZE pixels, matching getIconWidth. With SIZE 9 the
            // box spans x to x + 8 and the minus runs from x + 2 to x + 6 at y + 4.
            g.fillRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.gray);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.black);
            g.drawLine(x + 2, y + SIZE / 2, x + SIZE - 3, y + SIZE / 2);
            if (_collapsed) {
                g.drawLine(x + SIZE / 2, y + 2, x + SIZE / 2, y + SIZE - 3);
            }
        }

        public int getIconWidth() {
            return SIZE;
        }

        public int getIconHeight() {
            return SIZE;
        }
    }

    public static class ExpandedIcon {
        public static Object createExpandedIcon() {
            // IconUIResource marks the icon as a look-and-feel default, so installing another UI
            // may replace it.
            return new IconUIResource(new HandleIcon(false));
        }
    }

    public static class CollapsedIcon {
        public static Object createCollapsedIcon() {
            return new IconUIResource(new HandleIcon(true));
        }
    }
}
