package org.dorledex.facilitator.ui.ranking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * Holds the ranking tree and the drag and drop layer above it. Every layer covers the whole pane,
 * which takes the size the tree wants and scrolls as the tree does; in a larger viewport it fills
 * the viewport, so the drag layer also takes the presses below the last row.
 */
class CustomLayeredPane extends JLayeredPane implements Scrollable {

    JTree _jtree;

    CustomLayeredPane(JTree jtree) {
        _jtree = jtree;
    }

    public Dimension getPreferredSize() {
        // Taking the tree's size lets the scroll pane scroll the tree's full extent, drag layer
        // included.
        return _jtree.getPreferredSize();
    }

    public void doLayout() {
        Component[] layers = getComponents();
        for (int i = 0; i < layers.length; i++) {
            // JLayeredPane lays out nothing itself, so every layer, whatever its depth, gets the
            // pane's full bounds here.
            layers[i].setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return _jtree.getPreferredScrollableViewportSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Scrolling steps follow the tree's rows.
        return _jtree.getScrollableUnitIncrement(visibleRect, orientation, direction);
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return _jtree.getScrollableBlockIncrement(visibleRect, orientation, direction);
    }

    public boolean getScrollableTracksViewportWidth() {
        // The comparison is strict: at equal width the pane keeps the tree's width.
        return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
    }

    public boolean getScrollableTracksViewportHeight() {
        return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
    }
}
