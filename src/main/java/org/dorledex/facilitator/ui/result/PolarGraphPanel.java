/*
 * Stacks a PolarGraph under a RubberRectPanel in a layered pane, with a toolbar above holding
 * back, forward, select-visible and deselect-visible buttons and a label showing the viewport
 * range. Once the panel is added to a hierarchy, the rubber panel reports rectangles to the graph.
 * The graph turns them into viewports and reports them back here. Completed viewports are appended
 * to a ViewportHistory, which the back and forward buttons step through. The label shows the live
 * range while dragging and returns to the history's current viewport when a drag completes or is
 * cancelled.
 */
package org.dorledex.facilitator.ui.result;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.button.ButtonProvider;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.shared.ui.toolbar.MemoryCollapsibleToolbar;
import org.dorledex.facilitator.util.ui.RubberRectPanel;
import org.dorledex.facilitator.util.viewport.Viewport;
import org.dorledex.facilitator.util.viewport.ViewportHistory;
import org.dorledex.facilitator.util.viewport.ViewportListener;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  Polar graph with a rubber banding layer and a toolbar for viewport
 *  history and selecting or deselecting the visible alternatives.
 */
public final class PolarGraphPanel extends JPanel 
    implements ViewportListener 
{
    private MemoryCollapsibleToolbar toolBar;
    private JLayeredPane layeredPane;
    private PolarGraph polarGraph;
    private RubberRectPanel rubberPanel;
    private JButton forward;
    private JButton back;

    private JButton select;
    private JButton deselect;

    private ResultNode model;
    private ViewportHistory history;
    private JLabel selection;
    private String currentPort;

    public PolarGraphPanel() 
    {
        setLayout(new BorderLayout(4, 4));
        toolBar = new MemoryCollapsibleToolbar((Frame)SwingUtilities.getWindowAncestor(this), true);
        add("North", toolBar);

        //
        // Back 
        //
        back = (JButton) buttons.createButton(
            "button.result.polar.backward");
        back.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    back();
                }
        });
        toolBar.add(back);

        //
        // Forward
        //
        forward = (JButton) buttons.createButton(
            "button.result.polar.forward");
        forward.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    forward();
                }
        });
        toolBar.add(forward);

        //
        // Select all 
        //
        select = (JButton) buttons.createButton(
            "button.result.polar.select");

        select.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    selectAll();
                }
        });
        toolBar.add(select);

        //
        // Deselect all 
        //
        deselect = (JButton) buttons.createButton(
            "button.result.polar.deselect");

        deselect.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    deselectAll();
                }
        });
        toolBar.add(deselect);


        //
        // Viewport label 
        //
        JPanel fill = new JPanel();
        // Placeholder text, replaced by showCurrentViewport at the end of the constructor.
        selection = new JLabel("(XX.XX, XX.XX) - (XX.XX, XX.XX)",
                               SwingConstants.CENTER);

        selection.setFont(new Font("serif", Font.BOLD, 14));
        selection.setForeground(Color.black);
        fill.setLayout(new BorderLayout());
        fill.add(selection, "Center");

        toolBar.add(fill);

        layeredPane =
            new JLayeredPane() 
            {
                // The graph and rubber layers overlap exactly. Returning false makes Swing repaint
                // both layers instead of assuming the children do not overlap.
                public boolean isOptimizedDrawingEnabled() 
                {
                    return false;
                }
            };

        layeredPane.add(polarGraph = new PolarGraph(),
                        JLayeredPane.DEFAULT_LAYER);

        // DRAG_LAYER sits above DEFAULT_LAYER, so the rubber rectangle is drawn over the graph and
        // its nodes.
        layeredPane.add(rubberPanel = new RubberRectPanel(),
                        JLayeredPane.DRAG_LAYER);
        rubberPanel.setForeground(getColour("rubber", Color.red));
        rubberPanel.setLowerLayer(polarGraph);

        //
        // Add panels 
        //
        polarGraph.setBorder(LineBorder.createBlackLineBorder());

        JPanel p1 = new JPanel(new PolarGraphLayout(10));
        p1.setBorder(LineBorder.createBlackLineBorder());
        p1.add(layeredPane);
        add("Center", p1);

        //
        // Add component listener to manage layered pane 
        // bounds. 
        //
        layeredPane.addComponentListener(
            new ComponentAdapter() {
                // JLayeredPane has no layout manager by default, so both layers are resized by
                // hand whenever the pane changes size.
                public void componentResized(ComponentEvent evt) 
                {
                    fillLayeredPane();
                }
        });

        history = new ViewportHistory();
        // The graph and the label start from the history's current viewport, so all three agree
        // before any drag.
        polarGraph.setViewport(history.getCurrentViewport());
        showCurrentViewport();
    }

    private void showCurrentViewport() 
    {
        // The label is always taken from the history, not from the graph.
        currentPort = 
            history.getCurrentViewport().getRangeString();
        selection.setText(currentPort);
        selection.repaint();
    }

    public void addNotify() 
    {
        super.addNotify();

        fillLayeredPane();

        // Wiring is done once the panel is in a hierarchy; removeNotify removes the rectangle
        // listener again.
        rubberPanel.addRectangleListener(polarGraph);
        polarGraph.addViewportListener(this);

        fixHistoryButtons();
    }


    /**
     *  Back button pressed 
     */
    private void back() 
    {
        // history.back returns the viewport to show. Repainting the whole layered pane also
        // redraws the rubber layer.
        polarGraph.setViewport(history.back());
        showCurrentViewport();

        fixHistoryButtons();
        layeredPane.repaint();
    }


    /**
     *  Forward button pressed
     */
    private void forward() 
    {
        polarGraph.setViewport(history.forward());
        showCurrentViewport();

        fixHistoryButtons();
        layeredPane.repaint();
    }


    /**
     *  Select all 
     */
    private void selectAll() 
    {
        polarGraph.selectAllVisible(true);
    }


    /**
     *  Deselect all
     */
    private void deselectAll() 
    {
        polarGraph.selectAllVisible(false);
    }


    /**
     *  Enable/disable buttons
     */
    private void fixHistoryButtons() 
    {
        // Called after every history move or append, so the buttons match what the history can
        // still step to.
        forward.setEnabled(history.canGoForward());
        back.setEnabled(history.canGoBack());
    }


    /**
     *  Get colour
     *  @param key key for colour.
     *  @param defaultColour deafult colour
     *  @return colour
     */
    private Color getColour(String key, Color defaultColour) 
    {
        String resourceKey = "dss.gui.result.view.polar.graph." + key + ".colour";
        Color colour = 
            resources.getColorProperty(resourceKey, defaultColour);
        return colour;
    }


    /**
     *  Viewport changed
     *  @param source source of the change
     *  @param port viewport
     *  @param complete whether the change is complete
     */
    public void viewportChanged(Object source, Viewport port, boolean complete) {
        // During a drag the label shows the live range. When the drag completes, the rubber
        // rectangle is cleared, the viewport is appended to the history and the label is reset
        // from the history.
        selection.setText(port.getRangeString());

        if (complete) {
            rubberPanel.cancel();
            history.append(port);
            fixHistoryButtons();
            showCurrentViewport();
        }
    }


    /**
     *  Cancelled
     */
    public void viewportChangeCancelled() {
        // Drag updates overwrote the label, so it goes back to the history's current range.
        showCurrentViewport();
    }


    public void removeNotify() {
        rubberPanel.removeRectangleListener(polarGraph);

        super.removeNotify();
    }


    private void fillLayeredPane() {
        Rectangle bounds = layeredPane.getBounds();
        Border b = layeredPane.getBorder();

        Insets is = new Insets(0, 0, 0, 0);

        if (b != null) {
            is = b.getBorderInsets(layeredPane);
        }

        // Bounds are converted from the pane's parent coordinates to the pane's own, inside its
        // border. For example, a 300 by 200 pane with 1-pixel insets gives (1, 1, 298, 198).
        bounds.width = (bounds.width - is.left) - is.right;
        bounds.height = (bounds.height - is.top) - is.bottom;
        bounds.x = is.left;
        bounds.y = is.top;
        // Both layers get identical bounds, so rubber rectangle pixels line up with graph pixels.
        polarGraph.setBounds(bounds);
        rubberPanel.setBounds(bounds);

        this.revalidate();
    }


    /**
     *  Add model
     */
    public void setModel(ResultNode model, AlternativeSelectionModel selectionModel) {
        this.model = model;
        // Rebuilds the graph's nodes; a non-null model needs a non-null selection model here too.
        polarGraph.setModel(model, selectionModel);
        layeredPane.repaint();
    }


    /**
     *  Display image
     */
    public Image getImage() {
        // Rendered at the graph's print size over the full range rather than the current viewport.
        return polarGraph.getImage();
    }

    /**
     *  Button provider
     */
    ButtonProvider buttons =
        Singleton.Factory.getInstance().getButtonProvider();
    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();
}
