/*
 * Shows a scrollable bar graph of a ResultNode's results, with a toolbar toggle that glues a
 * second graph behind it. Both graphs sit in a layered pane: a coloured background at the bottom,
 * the glued graph above it, and on top the scroll pane with a transparent viewport, so the glued
 * graph shows through. While glued, the back graph gets no model or sort-order updates and keeps
 * the results it had when glued. The horizontal scroll position is forwarded to it so it stays
 * aligned with the live graph.
 */
package org.dorledex.facilitator.ui.result;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

//--------------------------------------------------------------------------
// Class: BarGraphPanel
//--------------------------------------------------------------------------

public final class BarGraphPanel extends JPanel
    implements SortOrderListener {

    //==================
    // Fields
    //==================

    private MemoryCollapsibleToolbar toolBar;
    private JLayeredPane layeredPane;
    private BarGraph barGraph;
    private BarGraph gluedGraph;
    private JToggleButton glue;
    private JScrollPane barScroller;
    private JPanel background;

    /**
     * True while the glue toggle is on; it decides whether setModel, orderChanged and setGlue
     * update gluedGraph.
     */
    private boolean glued = false;
    /**
     * The latest model and selection model are kept so that unglueing can bring gluedGraph up to
     * date.
     */
    private ResultNode model;
    private AlternativeSelectionModel selectionModel;
    /**
     * Last vertical scroll value; it is handed to gluedGraph only when glue is switched, not on
     * each scroll.
     */
    private int voffset;

    //==================
    // Constructors
    //==================

    public BarGraphPanel(final SortOrder sortOrder) {
        super(new BorderLayout(0, 0));
        toolBar = new MemoryCollapsibleToolbar(
            (Frame)SwingUtilities.getWindowAncestor(this), true);
        glue = (JToggleButton)buttons.createButton("button.result.bar.glue");
        toolBar.add(glue);
        glue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setGlue(glue.isSelected());
            }
        });
        barGraph = new BarGraph(sortOrder);
        barScroller = barGraph.new BarGraphScrollPane();
        // Viewport and scroller are made transparent so the glued graph and the background on
        // lower layers show through.
        barScroller.getViewport().setOpaque(false);
        barScroller.setOpaque(false);
        barScroller.setBorder(null);
        layeredPane = new JLayeredPane() {
            // Children overlap, so Swing must not assume that one child fully covers another when
            // repainting.
            public boolean isOptimizedDrawingEnabled() {
                return false;
            }
            // Sizes the pane to fit the whole bar graph plus a vertical scroll bar and the
            // scroller's insets; for example, a 400x300 graph, a 15-wide scroll bar and zero
            // insets give 415x300. No height is reserved for a horizontal scroll bar.
            public Dimension getPreferredSize() {
                Insets scrollerInsets = barScroller.getInsets();
                Dimension scrollBarSize =
                    barScroller.getVerticalScrollBar().getSize();
                Dimension barGraphSize = barGraph.getPreferredSize();
                Dimension d = new Dimension(
                    barGraphSize.width +
                    scrollBarSize.width +
                    scrollerInsets.left +
                    scrollerInsets.right,
                    barGraphSize.height +
                    scrollerInsets.top +
                    scrollerInsets.bottom);
                return d;
            }
        };
        background = new JPanel();
        background.setOpaque(true);
        background.setBackground(getColour("background", Color.lightGray));
        gluedGraph = new BarGraph(sortOrder);
        gluedGraph.setVisible(false);
        gluedGraph.setGlue(true);
        add("North", toolBar);
        layeredPane.add(barScroller, JLayeredPane.DEFAULT_LAYER);
        // Lower layer numbers paint underneath: the background at -100, the glued graph at -50,
        // and the scroller at the default layer 0.
        layeredPane.add(background, new Integer(-100));
        layeredPane.add(gluedGraph, new Integer(-50));
        add("Center", layeredPane);
    }

    //==================
    // Methods
    //==================

    public void addNotify() {
        // Listeners are registered once the panel is displayable. The layered pane is laid out at
        // once rather than on the first resize.
        super.addNotify();
        fillLayeredPane();
        layeredPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent ev) {
                fillLayeredPane();
            }
        });
        // Keeps gluedGraph the same size as barGraph whenever barGraph is resized.
        barGraph.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent ev) {
                gluedOverBar();
            }
        });
        barScroller.getVerticalScrollBar().addAdjustmentListener(
            new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent ev) {
                    setVOffset(ev.getValue());
                }
            });
        barScroller.getHorizontalScrollBar().addAdjustmentListener(
            new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent ev) {
                    setHOffset(ev.getValue());
                }
            });
    }

    /**
     * Only recorded; the vertical offset reaches gluedGraph in setGlue.
     */
    private void setVOffset(int voffset) {
        this.voffset = voffset;
    }

    /**
     * Horizontal scrolling is passed on immediately so the glued graph moves with the live one.
     */
    private void setHOffset(int hoffset) {
        gluedGraph.setHOffset(hoffset);
    }

    /**
     * The offset is applied before the graph becomes visible. On unglue the back graph is
     * refreshed with the latest model, since setModel skipped it while glued.
     */
    private void setGlue(boolean glued) {
        this.glued = glued;
        gluedGraph.setVOffset(voffset);
        gluedGraph.setVisible(glued);
        barGraph.setOverGlue(glued);
        if (!glued) {
            gluedGraph.setModel(model, selectionModel);
        }
    }

    private void fillLayeredPane() {
        // getBounds is in parent coordinates. The size is reduced by the border insets and the
        // origin reset to the insets, giving the interior in the pane's own coordinates; for
        // example, a 500x400 pane with 5-pixel insets yields 490x390 at (5,5).
        Rectangle bounds = layeredPane.getBounds();
        Border b = layeredPane.getBorder();
        Insets is = new Insets(0, 0, 0, 0);
        if (b != null) {
            is = b.getBorderInsets(layeredPane);
        }
        bounds.width  = bounds.width  - is.left - is.right;
        bounds.height = bounds.height - is.top  - is.bottom;
        bounds.x = is.left;
        bounds.y = is.top;
        barScroller.setBounds(bounds);
        background.setBounds(bounds);
        revalidate();
    }

    private void gluedOverBar() {
        gluedGraph.setSize(barGraph.getSize());
        revalidate();
    }

    public void setModel(
        ResultNode model, final AlternativeSelectionModel selectionModel) {
        this.model = model;
        this.selectionModel = selectionModel;
        barGraph.setModel(model, selectionModel);
        if (!glued) {
            gluedGraph.setModel(model, selectionModel);
        }
    }

    //
    //support methods
    //

    Image getImage() {

        // The image size is the metrics' complete rectangle, and both graphs paint with these same
        // metrics so they line up.
        BarGraph.BarGraphMetrics metrics = barGraph.calculateMetrics(null);
        Rectangle d = metrics.getComplete();

        Image img = createImage(d.width, d.height);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, d.width, d.height);

        Rectangle r = g.getClipBounds();
        g.setColor(getColour("background", Color.lightGray));
        g.fillRect(r.x, r.y, r.width, r.height);

        // Painted in the same order as the layers: background, then the glued graph, then the live
        // graph on top.
        if (glued) {
            gluedGraph.paintComponent(g, metrics);
        }
        barGraph.paintComponent(g, metrics);

        return img;
    }

    ResultNode.ResultEntry[] getSortedResults() {
        return barGraph.getSortedResults();
    }

    private Color getColour(String key, Color defaultColour) {
        // For key "background" the resource looked up is
        // dss.gui.result.view.bar.graph.background.colour; a null from the provider falls back to
        // the given default.
        String resourceKey =
            "dss.gui.result.view.bar.graph." + key + ".colour";
        // First get the resource
        Color c = resources.getColorProperty(resourceKey, null);
        if (c == null) {
            c = defaultColour;
        }
        return c;
    }

    /**
     * While glued, only the live graph is re-sorted; the glued copy keeps its earlier order.
     */
    public void orderChanged(SortOrderEvent ev) {
        barGraph.orderChanged(ev);
        if (!glued) {
            gluedGraph.orderChanged(ev);
        }
    }

    //==================
    // Static References
    //==================

    private static final Logger logger = LogFactory.getLogger();
    /**
     * Resolved once when the class is initialised, so the singleton factory must be ready before
     * the first BarGraphPanel is created.
     */
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();
    private static final ButtonProvider buttons =
        Singleton.Factory.getInstance().getButtonProvider();

} // BarGraphPanel
