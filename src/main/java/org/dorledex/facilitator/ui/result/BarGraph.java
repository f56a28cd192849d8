package org.dorledex.facilitator.ui.result;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

//--------------------------------------------------------------------------
// Class: BarGraph
//--------------------------------------------------------------------------

/**
 * One row per alternative, in the current sort order: its name, then a bar from its minimum to
 * its maximum result on a 0 to 1 scale, inside a framed box with index lines and numbers across
 * the top. Clicking a row toggles the alternative in the selection model; selected rows are
 * outlined. The graph paints no background (the panel behind it does). A glued graph paints in
 * the glued colours, shifted by its offsets; a graph over glue leaves out its row shading so the
 * glued copy beneath shows through.
 */
final class BarGraph extends JComponent
    implements SortOrderListener, Scrollable {

    //==================
    // Constants
    //==================

    private static final int BOX_BORDER = 3;
    /**
     * Width in pixels of the box drawn when a result's minimum and maximum fall on one pixel.
     */
    private static final int SINGLE_WIDTH = 7;
    /**
     * The middle line reaches this many pixels above and below the bar. It is drawn only on bars
     * at least MIN_MIDDLE_LINE_SIZE wide.
     */
    private static final int MIDDLE_LINE_EXTENSION = 3;
    private static final int MIN_MIDDLE_LINE_SIZE = 4;

    //==================
    // Fields
    //==================

    private ResultNode model;
    private AlternativeSelectionModel selectionModel;
    private SortOrder sortOrder;
    private boolean glue = false;
    private boolean overGlue = false;
    private int hoffset;
    private int voffset;

    /**
     * This is kept in a field so setModel can remove the same instance it added.
     */
    private AlternativeSelectionListener mySelectionListener =
        new AlternativeSelectionListener() {
            public void alternativeSelectionChanged(AlternativeSelectionEvent ev) {
                repaint();
            }
        };

    //==================
    // Constructors
    //==================

    BarGraph(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
        // The graph paints no background, so it must not claim to be opaque.
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                toggleRowAt(ev.getY());
            }
        });
    }

    //==================
    // Methods
    //==================

    void setModel(ResultNode model, AlternativeSelectionModel selectionModel) {
        // The old selection model is detached first so it stops repainting this graph. Either the
        // old or the new model may be null.
        if (this.selectionModel != null) {
            this.selectionModel.removeSelectionListener(mySelectionListener);
        }
        this.model = model;
        this.selectionModel = selectionModel;
        if (selectionModel != null) {
            selectionModel.addSelectionListener(mySelectionListener);
        }
        // The preferred size depends on the number of alternatives and the longest name, so the
        // layout is redone.
        revalidate();
        repaint();
    }

    /**
     * The model's results in the current sort order; none without a model.
     */
    ResultNode.ResultEntry[] getSortedResults() {
        if (model == null) {
            return new ResultNode.ResultEntry[0];
        }
        return Sorting.sort(model.getResults(), sortOrder);
    }

    /**
     * Only the row order changes, not the size, so a repaint is enough.
     */
    public void orderChanged(SortOrderEvent ev) {
        sortOrder = ev.getNewSortOrder();
        repaint();
    }

    void setGlue(boolean glue) {
        this.glue = glue;
        repaint();
    }

    void setOverGlue(boolean overGlue) {
        this.overGlue = overGlue;
        repaint();
    }

    void setHOffset(int hoffset) {
        this.hoffset = hoffset;
        repaint();
    }

    void setVOffset(int voffset) {
        this.voffset = voffset;
        repaint();
    }

    private void toggleRowAt(int y) {
        // A glued graph ignores clicks. Row tops depend only on heights, not width, so metrics
        // without a Graphics locate the painted rows.
        if (glue || selectionModel == null) {
            return;
        }
        ResultNode.ResultEntry[] sorted = getSortedResults();
        BarGraphMetrics m = calculateMetrics(null);
        for (int i = 0; i < sorted.length; i++) {
            int rowY = m.getRowY(i);
            // Clicks in the separators between rows select nothing.
            if (y >= rowY && y < rowY + m.altHeight) {
                selectionModel.toggleSelected(sorted[i].getAlternative());
                return;
            }
        }
    }

    /**
     * Works out the layout. With a Graphics the result area fits the graph's current width (but
     * never narrower than its minimum); with null it takes its preferred width, so the complete
     * rectangle covers the whole graph at its natural size.
     */
    BarGraphMetrics calculateMetrics(Graphics g) {
        Font altFont = ResourceUtils.getFont(resources, "dss.gui.result.view.bar.alternative");
        Font indexFont = ResourceUtils.getFont(resources, "dss.gui.result.view.bar.index");
        FontMetrics altMetrics =
            (g == null) ? getFontMetrics(altFont) : g.getFontMetrics(altFont);
        FontMetrics indexMetrics =
            (g == null) ? getFontMetrics(indexFont) : g.getFontMetrics(indexFont);

        ResultNode.ResultEntry[] entries =
            (model == null) ? new ResultNode.ResultEntry[0] : model.getResults();
        // Only the longest name matters, so the unsorted results serve. With no results this stays
        // 0.
        int largestAlt = 0;
        for (int i = 0; i < entries.length; i++) {
            largestAlt = Math.max(largestAlt,
                altMetrics.stringWidth(getName(entries[i])));
        }

        // The scale follows the alternative font's size, kept within 10 to 22.
        int scale = Math.min(22, Math.max(10, altFont.getSize()));
        // At a 12-point font: border 12, afterAlt 18, pad 6, separator 12, and resultWidth 300
        // before fitting. A 30-point font is held to scale 22.
        int border = scale;
        int afterAlt = border * 3 / 2;
        int pad = scale / 2;

        BarGraphMetrics m = new BarGraphMetrics();
        m.altFont = altFont;
        m.indexFont = indexFont;
        // Rows are at least the font's line height and at least scale * 4 / 3, which is 16 at
        // scale 12.
        m.altHeight = Math.max(altMetrics.getHeight(), scale * 4 / 3);
        m.separator = scale;
        m.resultWidth = scale * 25;

        // Everything across but the result area. At scale 12 with a longest name of 100 this is
        // 161, so the preferred width is 461 and the minimum width 317.
        int stuffWidth = border + largestAlt + afterAlt + BOX_BORDER
            + pad + 1 + pad + BOX_BORDER + border;
        if (g != null) {
            // The result area never shrinks below scale * 13 (156 at scale 12). Below minWidth the
            // graph is wider than its component.
            m.resultWidth = Math.max(scale * 13, getWidth() - stuffWidth);
        }

        // n rows plus n + 1 separators. Three rows of 16 with separators of 12 give 96; no rows
        // give one separator.
        int boxHeight = entries.length * m.altHeight + (entries.length + 1) * m.separator;
        // The frame's top leaves room for the index numbers above the box.
        m.frame = new Rectangle(border + largestAlt + afterAlt + BOX_BORDER,
                                border + indexMetrics.getHeight() + BOX_BORDER,
                                m.resultWidth + pad + 1 + pad, boxHeight);
        m.resultX = m.frame.x + pad;
        m.complete = new Rectangle(0, 0, stuffWidth + m.resultWidth,
                                   m.frame.y + boxHeight + BOX_BORDER + border);
        m.border = border;
        m.minWidth = stuffWidth + scale * 13;
        return m;
    }

    protected void paintComponent(Graphics g) {
        if (glue) {
            g.translate(-hoffset, -voffset);
        }
        paintComponent(g, calculateMetrics(g));
    }

    /**
     * Paints the graph as laid out by m (no background).
     */
    void paintComponent(Graphics g, BarGraphMetrics m) {
        ResultNode.ResultEntry[] sorted = getSortedResults();
        Rectangle frame = m.frame;

        // Row shading, alternating light and dark.
        if (!overGlue) {
            for (int i = 0; i < sorted.length; i++) {
                g.setColor(getColour((i % 2 == 0) ? "internal" : "darker"));
                // Each stripe is altHeight + separator high and starts half a separator above its
                // row, so neighbouring stripes meet without a gap.
                int top = m.getRowY(i) - m.separator / 2;
                g.fillRect(frame.x, top, frame.width, m.altHeight + m.separator);
            }
        }

        // Index lines and the numbers across the top.
        int divisions = resources.getIntProperty("dss.gui.result.view.bar.graph.divisions", 4);
        g.setFont(m.indexFont);
        FontMetrics indexMetrics = g.getFontMetrics();
        // A division count of 0 or less draws no index lines and divides by nothing. With 4, lines
        // fall at 0, 0.25, 0.5, 0.75 and 1.
        for (int i = 0; i <= divisions && divisions > 0; i++) {
            double div = (double) i / (double) divisions;
            int x = m.getX(div);
            g.setColor(getColour("lines"));
            g.drawLine(x, frame.y, x, frame.y + frame.height);
            String text = PolarUtils.formatNumber(div);
            g.setColor(getColour("index"));
            // Each number is centred on its line. Its baseline sits BOX_BORDER plus the descent
            // above the frame, so descenders clear it.
            g.drawString(text, x - indexMetrics.stringWidth(text) / 2,
                         frame.y - BOX_BORDER - indexMetrics.getDescent());
        }

        g.setColor(getColour("frame"));
        g.drawRect(frame.x, frame.y, frame.width, frame.height);

        g.setFont(m.altFont);
        FontMetrics altMetrics = g.getFontMetrics();
        for (int i = 0; i < sorted.length; i++) {
            int rowY = m.getRowY(i);
            ResultNode.Result result = sorted[i].getResult();
            boolean selected = (selectionModel != null)
                && selectionModel.isSelected(sorted[i].getAlternative());

            // Name, vertically centred in its row.
            g.setColor(getColour(selected ? "selected" : "alternative"));
            g.drawString(getName(sorted[i]), m.border,
                rowY + (m.altHeight + altMetrics.getAscent() - altMetrics.getDescent()) / 2);

            int x0 = m.getX(result.getMin());
            int x1 = m.getX(result.getMax());
            // This is taken when min and max land on the same pixel, and also when max maps left
            // of min.
            if (x1 - x0 < 1) {
                // A single value: a small box centred on it.
                g.setColor(getColour("value"));
                g.fillRect(x0 - SINGLE_WIDTH / 2, rowY, SINGLE_WIDTH, m.altHeight);
                g.setColor(getColour("border"));
                g.drawRect(x0 - SINGLE_WIDTH / 2, rowY, SINGLE_WIDTH, m.altHeight);
            } else {
                g.setColor(getColour("fill"));
                g.fillRect(x0, rowY, x1 - x0, m.altHeight);
                g.setColor(getColour("border"));
                g.drawRect(x0, rowY, x1 - x0, m.altHeight);
                // The middle (mean) line, reaching a little past the bar.
                if (x1 - x0 >= MIN_MIDDLE_LINE_SIZE) {
                    int xm = (x0 + x1) / 2;
                    g.drawLine(xm, rowY - MIDDLE_LINE_EXTENSION,
                               xm, rowY + m.altHeight + MIDDLE_LINE_EXTENSION);
                }
            }

            if (selected) {
                g.setColor(getColour("selected"));
                // The outline ends at the frame's right edge and sits one pixel inside the stripe
                // at top and bottom, so outlines on adjacent rows don't overlap.
                g.drawRect(m.border / 2, rowY - m.separator / 2 + 1,
                           frame.x + frame.width - m.border / 2,
                           m.altHeight + m.separator - 2);
            }
        }
    }

    public Dimension getPreferredSize() {
        // The preferred size is the natural size at the preferred result width.
        return calculateMetrics(null).getComplete().getSize();
    }

    private static String getName(ResultNode.ResultEntry entry) {
        return entry.getAlternative().getLongDescription();
    }

    /**
     * Colour from "dss.gui.result.view.bar.graph.[glued.]key.colour".
     */
    private Color getColour(String key) {
        // Glued colours come from their own keys and default to the paler GLUED_DEFAULTS.
        if (glue) {
            return resources.getColorProperty(
                "dss.gui.result.view.bar.graph.glued." + key + ".colour",
                defaultColour(key, GLUED_DEFAULTS));
        }
        return resources.getColorProperty(
            "dss.gui.result.view.bar.graph." + key + ".colour",
            defaultColour(key, DEFAULTS));
    }

    private static Color defaultColour(String key, Object[][] defaults) {
        for (int i = 0; i < defaults.length; i++) {
            if (defaults[i][0].equals(key)) {
                return (Color) defaults[i][1];
            }
        }
        // A key in neither table paints black.
        return Color.black;
    }

    //
    // Scrollable methods
    //

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        BarGraphMetrics m = calculateMetrics(null);
        // A vertical step is one row with its separator. A horizontal step is one border.
        return (orientation == SwingConstants.VERTICAL) ? m.altHeight + m.separator : m.border;
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return (orientation == SwingConstants.VERTICAL) ? visible.height : visible.width;
    }

    /**
     * The graph takes the viewport's width (its result area shrinking or growing to fit) unless
     * the viewport is narrower than the graph's minimum width.
     */
    public boolean getScrollableTracksViewportWidth() {
        Container parent = getParent();
        return (parent instanceof JViewport)
            && parent.getWidth() >= calculateMetrics(null).minWidth;
    }

    public boolean getScrollableTracksViewportHeight() {
        Container parent = getParent();
        return (parent instanceof JViewport)
            && parent.getHeight() > getPreferredSize().height;
    }

    //==================
    // Inner Classes
    //==================

    /**
     * The scroll pane that shows this graph, with a vertical scroll bar always present.
     */
    class BarGraphScrollPane extends JScrollPane {
        BarGraphScrollPane() {
            // With the vertical bar always shown, the viewport width does not change as rows
            // overflow.
            super(BarGraph.this, VERTICAL_SCROLLBAR_ALWAYS, HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
    }

    /**
     * The layout of a bar graph: the complete area, the framed box of the values and its rows.
     */
    static final class BarGraphMetrics {
        Rectangle complete;
        Rectangle frame;
        Font altFont;
        Font indexFont;
        int altHeight;
        int separator;
        int border;
        int minWidth;
        int resultX;
        int resultWidth;

        Rectangle getComplete() {
            return complete;
        }

        /**
         * Top of row i: rows are altHeight high with a separator above each.
         */
        int getRowY(int i) {
            // At altHeight 16 and separator 12, row 0 starts at frame.y + 12 and row 1 at frame.y
            // + 40.
            return frame.y + separator + i * (altHeight + separator);
        }

        /**
         * Pixel x of a value on the 0 to 1 scale.
         */
        int getX(double value) {
            // Values outside 0 to 1 land outside the box. With resultX 139 and resultWidth 300,
            // 0.5 maps to 289.
            return resultX + (int) (value * resultWidth);
        }
    }

    //==================
    // Static References
    //==================

    private static final Object[][] DEFAULTS = {
        {"index", Color.blue}, {"alternative", new Color(128, 0, 128)},
        {"frame", Color.black}, {"internal", new Color(255, 255, 221)},
        {"darker", new Color(238, 238, 204)}, {"fill", Color.green},
        {"value", Color.red}, {"lines", Color.lightGray}, {"border", Color.black},
        {"selected", Color.red}};

    /**
     * This has the same keys as DEFAULTS; getColour uses these only when the graph is glued.
     */
    private static final Object[][] GLUED_DEFAULTS = {
        {"index", new Color(128, 128, 192)}, {"alternative", new Color(192, 128, 192)},
        {"frame", new Color(224, 224, 224)}, {"internal", new Color(224, 224, 224)},
        {"darker", new Color(192, 192, 192)}, {"fill", new Color(128, 192, 128)},
        {"value", new Color(192, 128, 128)}, {"lines", Color.black},
        {"border", new Color(128, 128, 128)}, {"selected", new Color(224, 128, 128)}};

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();

} // BarGraph
