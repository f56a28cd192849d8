/*
 * Shows a result bar graph in a scroll pane, stacked in a layered pane over a coloured background
 * panel and a second BarGraph that can be "glued" in place while the main graph scrolls. The glue
 * toggle copies the current model and the last remembered scroll offset into the glued graph and
 * shows it. Listeners attached in addNotify keep the pieces aligned: resizing the layered pane
 * refits the scroller and background, resizing the bar graph resizes the glued copy, and scrolling
 * records the offset. setState pushes colours and appearance to both graphs and recolours the
 * background from the valid flag.
 */
package au.gov.priravex.dnr.dss.v1.ui.result;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ButtonFactory;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.util.comp.MemoryCollapsibleToolbar;
import au.gov.priravex.dnr.dss.v1.view.graph.GraphProperties;
import au.gov.priravex.dnr.dss.v1.view.graph.ResultModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Properties;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public final class BarGraphPanel extends JPanel {  
  
  static final long serialVersionUID = -8921481365219161210L;
  
  //build a toolbar
  MemoryCollapsibleToolbar toolBar;
  
  //the graph and associated gluedgraph for displaying detail
  JLayeredPane layeredPane;
  public BarGraph _barGraph;

  /**
   * gluedGraph sits beneath the scroller and is visible only while glue is on; it takes the glued
   * colour set and is marked as the glued graph in setState.
   */
  BarGraph gluedGraph;
  JToggleButton glue;
  JScrollPane barScroller;
  JPanel background;
  
  //the panel holds background
  boolean valid = true;
  /**
   * While glued is true, setModel leaves gluedGraph on the model it had when glue was turned on,
   * so the glued view keeps that snapshot.
   */
  boolean glued = false;
  GraphProperties state;
  ResultModel model;
  
  //for remembering what place we have been scrolled to
  int voffset;
  
  /**
   * Field initializers, including buttons at the end of the class, run before this body, so the
   * glue button can be created here. The closing setState runs while model is still null, so it
   * only applies colours, appearance and background.
   */
  public BarGraphPanel(Properties props) {
      
    setLayout(new BorderLayout(4,4));
    toolBar = new MemoryCollapsibleToolbar("dss.gui.result.collapsible.toolbar.bargraph.open", null, true);
    add(toolBar, BorderLayout.NORTH);
    //create a glue switch
    glue = (JToggleButton)buttons.createButton("button.result.view.bar.glue");
    toolBar.add(glue);
    glue.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setGlue(glue.isSelected());
      }
    });

    //main scrollable view
    this._barGraph = new BarGraph(props);
    
    //create a scroll pane with the bars in it
    barScroller = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    barScroller.getViewport().setView(_barGraph);
    
    //sort out a layered pane to manage background and glue
    

    this.layeredPane = new JLayeredPane() {
      // Children overlap here, so returning false makes Swing repaint the lower layers under the
      // scroller instead of assuming each child covers its area alone.
      public boolean isOptimizedDrawingEnabled() {
        return false;
      }
      // The layered pane has no layout manager, so its preferred size is taken from the scroller;
      // the insets are read only for tracing.
      public Dimension getPreferredSize() {
        Insets insets = getInsets();
        if(!(this instanceof JLayeredPane)) {
          System.out.println("BarGraphPanel.AAAARG");
          System.exit(1);
        }

        LogTools.trace(logger, 25, "JLayeredPane.getPreferredSize() - insets=" + insets);
        insets = barScroller.getInsets();
        LogTools.trace(logger, 25, "JLayeredPane.getPreferredSize() - barScroller.insets=" + insets);
        
        Dimension size = barScroller.getPreferredSize();
        LogTools.trace(logger, 25, "JLayeredPane.getPreferredSize() - size=" + size);
        
        return size;
      }
    };  
    background = new JPanel();
    background.setOpaque(true);
    gluedGraph = new BarGraph(props);
    // Layer numbers set the stacking: the scroller on the default layer 0 paints over gluedGraph
    // on -50, which paints over the background on -100.
    layeredPane.add(barScroller, JLayeredPane.DEFAULT_LAYER);
    layeredPane.add(background, new Integer(-100));
    layeredPane.add(gluedGraph, new Integer(-50));
    gluedGraph.setVisible(false);
    add(layeredPane, BorderLayout.CENTER);
    setState(new GraphProperties(props));
  }
  
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    LogTools.trace(logger, 25, "BarGraphPanel.getPreferredSize() - size=" + size);
    return size;
  }
  
  /**
   * Listeners are attached only once the panel is added to a displayable parent, and
   * fillLayeredPane runs first so the children have bounds before any resize event arrives.
   */
  public void addNotify() {
    super.addNotify();
    fillLayeredPane();
    //add listeners here
    //and listen to events so that we can keep the background, and glued graph aligned
    layeredPane.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        BarGraphPanel.this.fillLayeredPane();
      }
    });
    _barGraph.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        BarGraphPanel.this.gluedOverBar();
      }
    });
    // Only the offset is stored; it takes effect the next time glue is switched on.
    barScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        BarGraphPanel.this.setVOffset(evt.getValue());
      }
    });

    barScroller.getViewport().addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        BarGraphPanel.this.resizeBarGraph();
      }
    });
  }

  void setVOffset(int voffset) {
    this.voffset = voffset;
  }
  
  public void removeNotify() {
    super.removeNotify();
  }

  /**
   * Turning glue on gives gluedGraph the current model and the last scroll offset. Turning it off
   * only hides it, after which setModel keeps it following the model again.
   */
  void setGlue(boolean glued) {
    this.glued = glued;
    gluedGraph.setModel(model);
    gluedGraph.setOffset(voffset);
    gluedGraph.setVisible(glued);
    _barGraph.setOverGlue(glued);
  }
  
  /**
   * Fits the scroller and background to the layered pane's area inside its border. Example: bounds
   * (0, 30, 400x300) with a 2-pixel border on each side give child bounds (2, 2, 396x296).
   */
  void fillLayeredPane() {
    Rectangle bounds = layeredPane.getBounds();
    LogTools.trace(logger, 25, "BarGraphPanel.fillLayeredPane() - bounds=" + bounds);
    
    Border b = layeredPane.getBorder();
    Insets is = new Insets(0, 0, 0, 0);
    if(b!=null) {
      is = b.getBorderInsets(layeredPane);
    }
    bounds.width = bounds.width - is.left - is.right;
    bounds.height = bounds.height - is.top - is.bottom;
    // getBounds is in the parent's coordinates, but children are placed in the layered pane's own,
    // so the origin becomes the border's top-left inset.
    bounds.x = is.left;
    bounds.y = is.top;

    LogTools.trace(logger, 25, "BarGraphPanel.fillLayeredPane() - setter bounds=" + bounds);
    
    barScroller.setBounds(bounds);
    background.setBounds(bounds);
    revalidate();
  }
  
  void gluedOverBar() {
    LogTools.trace(logger, 25, "gluedOverBar");
    // Keeps the glued copy the same size as the scrolling graph so the two line up when glue is
    // on.
    gluedGraph.setSize(_barGraph.getSize());
    revalidate();
  }
  
  void resizeBarGraph() {
    LogTools.trace(logger, 25, "gluedOverBar");
    // The bar graph is given the viewport's size, so it fills the visible area of the scroller
    // rather than its own preferred size.
    Rectangle bounds = barScroller.getViewport().getBounds();
    _barGraph.setBounds(bounds);  
    revalidate();
  }
  
  public void setValid(boolean valid) {
    this.valid = valid;
    setBackgroundColour();
  }

  /**
   * Reads state.colours, so state must be set first; the constructor does this through setState.
   */
  void setBackgroundColour() {
    if(valid) {
      background.setBackground(state.colours.getColour("background"));
    } else {
      background.setBackground(state.colours.getColour("invalid"));
    }
    background.repaint();
  }
  
  /**
   * Main and glued graphs share the appearance settings but take different colour sets. The model,
   * if one was set, is handed over again after the new settings.
   */
  public void setState(GraphProperties state) {
    LogTools.trace(logger, 25, "BarGraphPanel.setState(GraphProperties)");
    this.state = state;

    _barGraph.setColours(state.colours);
    _barGraph.setAppearance(state.appearance);
    gluedGraph.setColours(state.gluedColours);
    gluedGraph.setAppearance(state.appearance);
    gluedGraph.setGlue(true);

    if(model!=null) {
      setModel(model);
    }
    setBackgroundColour();
    revalidate();
    repaint();
  }

  public void setModel(ResultModel model) {
    LogTools.trace(logger, 25, "BarGraphPanel.setModel(ResultModel)");
    this.model = model;
    _barGraph.setModel(model);
    // When glued, only the main graph receives the new model.
    if(!glued) gluedGraph.setModel(model);
  }
  
  public Image getImage() {
    return _barGraph.getImage();
  }

  private static final Logger logger = LogFactory.getLogger();
  ButtonFactory buttons = Framework.getGlobalManager().getButtonFactory();
  ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
