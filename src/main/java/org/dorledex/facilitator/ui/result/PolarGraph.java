/*
 * Draws a square result plot and hosts one toggle button per result entry, with a PolarLayout
 * placing the buttons according to the current Viewport. setModel rebuilds the buttons and a
 * quadtree keyed by each entry's (max, min) coordinates. The quadtree answers which nodes lie
 * inside a viewport, for rubber-band rollover and for select-all-visible. Selection is mirrored
 * both ways: a node's action listener writes to the AlternativeSelectionModel, and the model's
 * listener repaints and copies the selection back onto every node. Rubber-band rectangles arriving
 * through RectangleListener are converted to viewports and passed on to ViewportListeners, and
 * only completed rectangles become the graph's own viewport.
 */
package org.dorledex.facilitator.ui.result;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import org.dorledex.facilitator.model.v1.Alternative;
import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.DoublePoint;
import org.dorledex.facilitator.util.ui.Quadtree;
import org.dorledex.facilitator.util.ui.RectangleListener;
import org.dorledex.facilitator.util.viewport.Viewport;
import org.dorledex.facilitator.util.viewport.ViewportListener;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  Listens for {@link RectangleListener RectangleListener} messages 
 *  to cancel rubber banding. See {@link RectangleListener#rectangleCancelled() 
 *  rectangleCancelled}.
 *  Also, fires viewport messages when range changes. See
 *  {@link ViewportListener ViewportListener}. <br/>
 *  In summary:
 *  <li> This object notifys when the range changes or the rubber banding
 *       rectangle changes.
 *  <li> This object stops rubber banding when the rubber banding rectangle
 *       is cancelled.
 */
public final class PolarGraph extends JPanel implements RectangleListener 
{
    /**
     * Real-coordinate end point of the paths drawn from each node's centre when the paths property
     * is on.
     */
    private static final DoublePoint ORIGIN = new DoublePoint(1.0, 1.0);
    private ResultNode model;
    private Viewport port;
    private PolarLayout layout;

    /**
     * Nodes whose rollover was switched on during the current rubber-band drag; rectangleChanged
     * diffs against this list, and clearRollover resets the nodes and replaces it with an empty
     * one.
     */
    private java.util.List oldRollover = new Vector();

    /**
     * Synchronized so the fire methods can lock it while iterating, which keeps add and remove
     * calls from other threads out until the loop ends.
     */
    private java.util.List viewportListeners =
        Collections.synchronizedList(new ArrayList());

    /**
     * Holds each PolarNode at its real coordinates. Every addButtons call rebuilds it, so it is
     * non-null once the constructor has run.
     */
    private Quadtree quadtree;
    private AlternativeSelectionModel selectionModel;
    /**
     * Registered by setModel only on the current selection model, so selection changes made
     * elsewhere repaint the paths and update each node's selected state.
     */
    private AlternativeSelectionListener mySelectionListener =
        new AlternativeSelectionListener() {
            public void alternativeSelectionChanged(AlternativeSelectionEvent evt) {
                repaint();
                syncPolarNodeStates();
            }
    };
    
    public PolarGraph() 
    {
        // The layout needs its viewport and node diameter before any child is laid out.
        // setModel(null, null) then creates the empty quadtree that selectAllVisible and
        // rectangleChanged rely on.
        this.setLayout(layout = new PolarLayout());
        layout.setViewport(port = new Viewport());
        layout.setDiameter(diam);

        setOpaque(true);
        setModel(null, null);
    }


    /**
     *  Reset state of <code>PolarNode</code>s
     */
    private void syncPolarNodeStates() 
    {
        // Queries the selection model for each node. It is only reached through
        // mySelectionListener, which is only ever registered on a non-null model.
        Component comp[] = getComponents();

        for (int i = 0; i < comp.length; i++) {
            if (comp[i] instanceof PolarNode) {
                PolarNode node = (PolarNode) comp[i];
                Alternative alt = node.getResultEntry().getAlternative();
                node.setSelected(selectionModel.isSelected(alt));
            }
        }
    }


    /**
     *  Overridde the preferred size. We do so for printing.
     */
    public Dimension getPreferredSize() 
    {
        // Fixed square of printSize pixels (500 by default) regardless of the space available;
        // getImage renders at this same size.
        return new Dimension(printSize, printSize);
    }


    /**
     *  Add viewport listener
     */
    public void addViewportListener(ViewportListener l) 
    {
        viewportListeners.add(l);
    }


    /**
     *  Remove viewport listener
     */
    public void removeViewportListener(ViewportListener l) 
    {
        viewportListeners.remove(l);
    }


    /**
     *  Fire new viewport message.
     *  @param port new viewport
     *  @param complete whether or not operation is complete
     */
    private void fireNewViewport(Viewport port, boolean complete) 
    {
        // Locking the synchronized list holds off concurrent add or remove calls while listeners
        // are called by index.
        synchronized (viewportListeners) {
            for (int i = 0; i < viewportListeners.size(); i++) {
                ViewportListener l = (ViewportListener) viewportListeners.get(i);
                l.viewportChanged(this, port, complete);
            }
        }
    }


    /**
     *  Fire viewport cancelled message
     */
    private void fireViewportCancelled() 
    {
        synchronized (viewportListeners) {
            for (int i = 0; i < viewportListeners.size(); i++) {
                ViewportListener l = (ViewportListener) viewportListeners.get(i);
                l.viewportChangeCancelled();
            }
        }
    }


    /**
     *  Get colour
     *  @param key key for colour.
     *  @param defaultColour deafult colour
     *  @return colour
     */
    private Color getColour(String key, Color defaultColour) 
    {
        // For example, key "lines" reads dss.gui.result.view.polar.graph.lines.colour and falls
        // back to the given colour.
        String resourceKey = "dss.gui.result.view.polar.graph." + key + ".colour";

        return 
            resources.getColorProperty(resourceKey, defaultColour);
    }

    /**
     * Returns divisions + 1 labels for the fractions i / divisions. With 3 divisions the values
     * are 0, 1/3, 2/3 and 1, formatted by PolarUtils with one or two fraction digits, giving 0.0,
     * 0.33, 0.67 and 1.0 in an English locale.
     */
    private static String[] calculateDivisionText(int divisions) 
    {
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMinimumFractionDigits(1);
        fmt.setMaximumFractionDigits(2);
        String divText[] = new String[divisions + 1];

        for (int i = 0; i < divisions + 1; i++) {
            double val = (double) i / (double) divisions;
            divText[i] = PolarUtils.formatNumber(val);
        }

        return divText;
    }

    /**
     * Vertical grid lines sit at real x = i / divisions and horizontal ones at real y = i /
     * divisions; both span 0 to 1 and are mapped to pixels by layout.toVirtual.
     */
    private void paintDivisions(Graphics g, 
                                int divisions, 
                                Rectangle virtualBounds, 
                                Rectangle bounds) 
    {
        // Division lines are placed using the virtual bounds. Index text to
        // the right of the graph is moved left when it would run past the
        // bounds.

        Color lineColour = getColour("lines", Color.darkGray);
        Color textColour = getColour("text", Color.black);

        String divText[] = calculateDivisionText(divisions);
        Font indexFont = ResourceUtils.getFont(resources, 
                                               "dss.gui.result.view.polar.index");

        g.setFont(indexFont);
        FontMetrics fontMetrics = g.getFontMetrics();

        // internal divisions: vertical
        for (int i = 0; i <= divisions; i++) 
        {
            double div = 1.0 * i / (double) divisions;

            g.setColor(lineColour);

            Point p0 = layout.toVirtual(virtualBounds, 
                                        new DoublePoint(div, 0.0));
            Point p1 = layout.toVirtual(virtualBounds, 
                                        new DoublePoint(div, 1.0));

            g.drawLine(p0.x, p0.y, p1.x, p1.y);
        }

        // internal divisions: horizontal 
        for (int i = 0; i <= divisions; i++) 
        {
            double div = 1.0 * i / (double) divisions;
            double negdiv = 1.0 * (divisions - i) / (double) divisions;
            negdiv = Math.round(negdiv * 100.0) / 100.0;

            g.setColor(lineColour);
            Point p0 = layout.toVirtual(virtualBounds, 
                                        new DoublePoint(0.0, div));
            Point p1 = layout.toVirtual(virtualBounds,
                                        new DoublePoint(1.0, div));

            g.drawLine(p0.x, p0.y, p1.x, p1.y);


            //
            // Make sure the index text is within the bounds.
            //
            g.setColor(textColour);

            // Right-hand labels start half a node diameter plus 2 pixels past the virtual bounds.
            // For example, virtual x 20 and width 400 with diam 20 give x = 432; a 30-pixel label
            // against a right edge at 450 is then pulled back to start at 420, so it ends on the
            // edge.
            int x = virtualBounds.x + virtualBounds.width + ((diam / 2) + 2);
            int swidth = fontMetrics.stringWidth(divText[i]);

            if ((x + swidth) >= (bounds.x + bounds.width)) {
                x = (bounds.x + bounds.width) - swidth;
            }

            // The baseline is the horizontal line's y, so each label sits just above its line.
            g.drawString(divText[i], x, p0.y);
        }

        // internal divisions: index text along the top
        for (int i = 0; i <= divisions; i++) 
        {
            double div = 1.0 * i / (double) divisions;
            Point p = layout.toVirtual(virtualBounds,
                                       new DoublePoint(div, 0.0));

            int x = p.x;

            g.setColor(textColour);
            int swidth = fontMetrics.stringWidth(divText[i]);

            // Top labels go 2 pixels right of their vertical line, unless that would reach the
            // virtual width; in that case they end 2 pixels left of the line.
            if (((x + 2 + swidth)) >= virtualBounds.width) {
                x = (x - 2 - swidth);
            } else {
                x = x + 2;
            }

            // Fixed baseline one ascent plus 2 pixels below the top, independent of where the line
            // falls vertically.
            g.drawString(divText[i], x, fontMetrics.getAscent() + 2);
        }
    }


    /**
     *  Paint the component
     *  @param g graphics
     */
    public void paintComponent(Graphics g) 
    {
        // Virtual bounds come from the component bounds, the border insets and a null viewport
        // argument, so a border must be set (PolarGraphPanel sets a line border). The private
        // overload does the drawing so that getImage can supply its own bounds.
        Rectangle b = getBounds();
        Rectangle virtualBounds = layout.getVirtualBounds(b, 
                                                          this.getBorder().getBorderInsets(
                                                              this), null);
        paintComponent(g, virtualBounds, this.getBounds());
    }

    private void paintComponent(Graphics g, Rectangle virtualBounds, 
                                Rectangle bounds) 
    {
        // Only the clip region is filled with the background colour, so a partial repaint leaves
        // the rest untouched.
        g.setColor(getColour("background", Color.white));

        Rectangle clip = g.getClipBounds();
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        //
        // Paint divisions
        //
        int divisions = 
            resources.getIntProperty("dss.gui.result.view.polar.graph.divisions", 3);

        Font indexFont = ResourceUtils.getFont(resources,
                                               "dss.gui.result.view.polar.index");

        g.setFont(indexFont);
        FontMetrics fontMetrics = g.getFontMetrics();

        Color textColour = getColour("text", Color.black);

        // A divisions property of zero or less skips the grid and its index labels, but the MAX
        // and MIN labels and the paths are still drawn.
        if (divisions > 0) {
            paintDivisions(g, divisions, virtualBounds, bounds);
        }

        Point max = layout.toVirtual(virtualBounds, 
                                     new DoublePoint(0.5, 0.5));

        //
        // Paint labels
        //
        int swidth = fontMetrics.stringWidth(MAX_STRING);

        g.setColor(textColour);
        // MAX is centred horizontally, with its baseline two text rows down, below the top index
        // labels.
        g.drawString(MAX_STRING, bounds.x + bounds.width / 2 - swidth / 2, 
                     (fontMetrics.getAscent() + 2) * 2);

        swidth = fontMetrics.stringWidth(MIN_STRING);
        // MIN is right-aligned 2 pixels from the right edge, with its top at about mid-height.
        g.drawString(MIN_STRING, bounds.x + bounds.width - swidth - 2, 
                     (bounds.y + (bounds.height / 2)) + fontMetrics.getAscent());

        //
        // Paint paths to origin 
        //
        boolean paths = resources.getBooleanProperty("dss.gui.result.view.polar.graph.paths",
                                                     true);

        if (paths) {
            Point origin = layout.toVirtual(virtualBounds, ORIGIN);
            Color pathColour = getColour("path", Color.lightGray);
            Color sel = getColour("selected", Color.red);
            // Selected paths use the selected colour averaged with grey 128 per channel; the
            // default red (255, 0, 0) gives (191, 64, 64) through integer division.
            Color selPath = new Color((128 + sel.getRed()) / 2, 
                                      (128 + sel.getGreen()) / 2, 
                                      (128 + sel.getBlue()) / 2);

            Component comp[] = getComponents();

            for (int i = 0; i < comp.length; i++) {
                if (comp[i] instanceof PolarNode) {
                    PolarNode node = (PolarNode) comp[i];
                    Point n = node.getCentre();

                    // Nodes whose centre has a negative coordinate get no path.
                    if (n.x >= 0 && n.y >= 0) {
                        if (selectionModel.isSelected(
                            node.getResultEntry().getAlternative())) 
                        {
                            g.setColor(selPath);
                        } else {
                            g.setColor(pathColour);
                        }

                        g.drawLine(n.x, n.y, origin.x, origin.y);
                    }
                }
            }
        }
    }

    /**
     *  Set viewport
     *  @param port viewport data
     */
    void setViewport(Viewport port) 
    {
        this.port = port;
        // Rollover left over from a drag against the old viewport is cleared before switching, and
        // revalidate makes the layout reposition the nodes.
        clearRollover();

        layout.setViewport(port);
        this.revalidate();
    }


    /**
     *  Remove all buttons 
     */
    private void removeAllButtons() 
    {
        Component comp[] = getComponents();

        for (int i = 0; i < comp.length; i++) {
            PolarNode node = (PolarNode) comp[i];
            // Listeners are detached so that a removed node can no longer write to the selection
            // model it was built for.
            node.clearActionListeners();
            this.remove(node);
        }
    }


    /**
     *  Add buttons 
     *  @param model model to get buttons from
     */
    private void addButtons(ResultNode model, 
                            AlternativeSelectionModel selectionModel) 
    {
        // A fresh quadtree is made before the null check, so a null model leaves an empty tree
        // rather than the previous nodes.
        quadtree = new Quadtree(new Viewport());

        if (model == null) 
        {
            return;
        }

        //
        // Create buttons 
        //
        ResultNode.ResultEntry entries[] = model.getResults();

        for (int i = 0; i < entries.length; i++) {
            final Alternative alt = entries[i].getAlternative();
            // The quadtree position is (max, min) of the entry's result, as PolarUtils.getCoords
            // builds it.
            DoublePoint coords = PolarUtils.getCoords(entries[i].getResult());

            final PolarNode node = new PolarNode(entries[i], diam);
            // A non-null model needs a non-null selection model, because it is queried here for
            // every entry.
            node.setSelected(selectionModel.isSelected(alt));

            // Runs after the toggle has flipped the node and copies its new state to the selection
            // model, whose listener then repaints and resyncs all nodes.
            node.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        PolarNode evtNode = (PolarNode) evt.getSource();
                        Alternative alt = evtNode.getResultEntry().getAlternative();
                        selectionModel.setSelected(alt, evtNode.isSelected());
                    }
            });


            this.add(node);
            quadtree.put(coords, node);
        }
    }


    /**
     *  Add model
     */
    public void setModel(ResultNode model, AlternativeSelectionModel selectionModel) 
    {
        // Unregistering first stops later changes in the previous selection model from repainting
        // or resyncing this graph after the swap.
        if (this.selectionModel != null) {
            this.selectionModel.removeSelectionListener(mySelectionListener);
        }

        removeAllButtons();
        this.model = model;
        this.selectionModel = selectionModel;

        addButtons(model, selectionModel);

        if (selectionModel != null) {
            selectionModel.addSelectionListener(mySelectionListener);
        }
        this.revalidate();
    }


    /**
     *  Select or deselect all visible
     *  @param selected true to select all and false to deselect all
     */
    void selectAllVisible(boolean selected) 
    {
        Vector allnodes = new Vector();
        // Only the nodes the quadtree reports inside the current viewport are changed. Each
        // setSelected on the model may fire mySelectionListener, so a repaint and resync can
        // follow for every node.
        quadtree.getInside(port, allnodes);

        for (int i = 0; i < allnodes.size(); i++) 
        {
            PolarNode node = (PolarNode) allnodes.elementAt(i);
            node.setSelected(selected);

            Alternative alt = node.getResultEntry().getAlternative();
            selectionModel.setSelected(alt, selected);
        }
    }


    /**
     *  Get the model
     */
    public ResultNode getModel() 
    {
        return this.model;
    }


    /**
     *  Get an image for printing out the diagram.
     */
    public Image getImage() 
    {
        Dimension dim = getPreferredSize();
        // Component.createImage returns null while the component is not displayable, so the graph
        // must already be shown in a window.
        Image img = this.createImage(dim.width, dim.height);
        Graphics g = img.getGraphics();

        //
        // Paint backgroud white
        // 
        g.setClip(0, 0, dim.width, dim.height);

        // The clip is the whole image, so r is (0, 0, printSize, printSize).
        Rectangle r = g.getClipBounds();
        g.setColor(Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);

        //
        // Layout the bounds ourselves, set the current layout
        // back after (to preserve our screen rendering).
        //
        Rectangle vb = layout.getVirtualBounds(r, null, 
                                               new Viewport(0.0, 0.0, 1.0));

        // Lays out the children into the bounds for the full-range viewport, ignoring insets. The
        // revalidate below triggers a fresh layout for the screen afterwards.
        layout.layoutContainer(this, vb);
        paintComponent(g, vb, g.getClipBounds());
        // Children are painted explicitly because this image's graphics is not part of the normal
        // paint pass.
        super.paintChildren(g);

        this.revalidate();

        return img;
    }


    /**
     *  Called when rectangle move is cancelled.
     */
    public void rectangleCancelled() 
    {
        // Listeners restore their own display, and any nodes highlighted during the cancelled drag
        // lose their highlight.
        fireViewportCancelled();
        clearRollover();
    }



    /**
     *  Clear rollover state
     */
    void clearRollover() 
    {
        for (int i = 0; i < oldRollover.size(); i++) 
        {
            Object o = oldRollover.get(i);
            PolarNode node = (PolarNode) o;
            // Rollover is set on the button model directly; this is the same flag the rubber band
            // turns on.
            node.getModel().setRollover(false);
        }

        oldRollover = new Vector();
    }


    /**
     *  The Rubber Rectangle bounds changed
     *  @param rect the new rectangle
     *  @param complete whether or not rubber banding is complete
     */
    public void rectangleChanged(Rectangle rect, boolean complete) 
    {
        // Uses the same inset-based virtual bounds as on-screen painting, so rectangle pixels map
        // to the same real coordinates as the drawn nodes.
        Rectangle virtualBounds = layout.getVirtualBounds(getBounds(), 
                                                          this.getBorder().getBorderInsets(
                                                              this), null);

        //
        // Calc viewport 
        //
        DoublePoint real =
            layout.toReal(virtualBounds, new Point(rect.x, rect.y + rect.height));

        // The rectangle's bottom-left corner becomes the viewport corner. The side is the
        // rectangle width as a fraction of the virtual width, so 100 pixels over 400 gives 0.25;
        // the rectangle height is not used.
        double side = (double) rect.width / (double) (virtualBounds.width);

        Viewport vp = new Viewport(real.x, real.y, side);

        if (complete) 
        {
            // A completed rectangle becomes this graph's viewport before listeners hear of it.
            setViewport(vp);
            fireNewViewport(vp, true);
        } 
        else 
        {
            //
            // NON-complete is an indicator that we are in the process
            // of rubber-banding: show rollover!
            //
            fireNewViewport(vp, false);
            // Only nodes newly inside get rollover switched on, and only nodes that have left get
            // it switched off; nodes staying inside are not touched.
            java.util.List newRollover = new ArrayList();
            quadtree.getInside(vp, newRollover);

            for (int i = 0; i < newRollover.size(); i++) {
                Object o = newRollover.get(i);

                if (!oldRollover.contains(o))
                {
                    PolarNode node = (PolarNode) o;
                    node.getModel().setRollover(true);
                }
            }

            for (int i = 0; i < oldRollover.size(); i++) {
                Object o = oldRollover.get(i);

                if (!newRollover.contains(o))
                {
                    PolarNode node = (PolarNode) o;
                    node.getModel().setRollover(false);
                }
            }

            oldRollover = newRollover;
        }
    }

    private static final Logger logger = LogFactory.getLogger();
    /**
     * Must stay above MAX_STRING, MIN_STRING, diam and printSize. Static initializers run in
     * textual order, and those fields all read it.
     */
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();

    private static final String MAX_STRING = 
        resources.getProperty("dss.gui.result.view.polar.label.max", "MAX");

    private static final String MIN_STRING = 
        resources.getProperty("dss.gui.result.view.polar.label.min", "MIN");


    /**
     * Node diameter in pixels, default 20; it also sets the offset of the right-hand index labels.
     */
    private static final int diam =
        resources.getIntProperty("dss.gui.result.view.polar.node.diameter",
                                 20);

    private static final int printSize =
        resources.getIntProperty("dss.gui.result.view.polar.print.size",
                                 500);
}
