package org.dorledex.facilitator.shared.ui.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The pin button that toggles the open state on mouse click.
 */
public class Pin extends JPanel implements MouseListener {

  int H_HEIGHT;
  int V_WIDTH;
  Color background;
  Color pressedbackground;
  Color pincolor;
  Color pinactivecolor;
  Dimension openPreferredSize;
  Dimension closedPreferredSize;
  boolean open;
  boolean inside = false;
  boolean pressed = false;
  ClickHandler ch = null;
  
  /**
   * Default opened state.
   */
  public Pin() {
    this(true);
  } // end constructor
  
  /**
   * Initial open state. 
   * @param open Initial open state.
   */
  public Pin(boolean open) {
    
    this.open = open;

    // colours and sizes
    background = resources.getColorProperty("dss.gui.toolbar.pin.colour.background", Color.gray);
    pressedbackground = resources.getColorProperty("dss.gui.toolbar.pin.colour.background.pressed", Color.black);
    pincolor = resources.getColorProperty("dss.gui.toolbar.pin.colour", Color.black);
    pinactivecolor = resources.getColorProperty("dss.gui.toolbar.pin.colour.active", Color.red);
    H_HEIGHT = resources.getIntProperty("dss.gui.toolbar.pin.height", 10);
    V_WIDTH = resources.getIntProperty("dss.gui.toolbar.pin.width", 10);
    // Open, the pin is a vertical strip V_WIDTH wide; closed, it is a horizontal strip H_HEIGHT
    // tall. The zero in the other dimension lets the layout stretch it.
    openPreferredSize = new Dimension(V_WIDTH, 0);
    closedPreferredSize = new Dimension(0, H_HEIGHT);

    // register our own mouse events
    addMouseListener(this);

  } // end constructor
  
  /**
   * Returns the pin size.
   * @return The configured pin width and height.
   */
  Dimension getPinSize() {
    return new Dimension(V_WIDTH, H_HEIGHT);
  } // end getPinSize

  /**
   * Sets the open state.
   * @param open The open state.
   */
  public void setOpenState(boolean open) {
    // The handler is told even when the state is unchanged, so the handler must ignore repeated
    // states.
    this.open = open;
    if(ch != null) {
      ch.click(open);
    } // end if
  } // end setOpenState
  
  /**
   * Sets the click handler.
   * @param ch The click handler.
   */
  public void setClickHandler(ClickHandler ch) {
    this.ch = ch;
  } // end setClickHandler
  
  /**
   * Returns the current preferred size based on its open state.
   * @return The preferred size.
   */
  public Dimension getPreferredSize() {
    if(open) {
      return openPreferredSize;
    } else {
      return closedPreferredSize;
    } // end if-else
  } // end getPreferredSize
  
  /**
   * Paints the pin.
   * @param g The graphics context.
   */
  public void paintComponent(Graphics g) {
    Dimension size = getSize();
    LogTools.trace(logger, 25, "Pin.paintComponent() - size="+size);
    g.setColor(pressed ? pressedbackground : background);
    g.fillRect(0, 0, size.width, size.height);
    g.setColor(inside ? pinactivecolor : pincolor);
    // The square marker uses the strip's thickness, inset by 2 px on each side. With the default
    // 10 it is 6x6 at (2,2). A thickness below 4 gives a negative size, and nothing is drawn.
    int square = (open ? V_WIDTH : H_HEIGHT);
    g.fillRect(2, 2, square-4, square-4);
  } // end paintComponent
  
  /**
   * Mouse clicked event.  Set the state.
   * @param ev The mouse event.
   */
  public void mouseClicked(MouseEvent ev) {
    // The pin's state is flipped before the handler is told, so the handler receives the new
    // state.
    open = !open;
    // Hover colour is cleared on click because the layout change usually moves the pin from under
    // the cursor.
    inside = false;
    if(ch != null) {
      ch.click(open);
    } // end if
  } // end mouseClicked
  
  /**
   * Mouse pressed event.  Set the state.
   * @param ev The mouse event.
   */
  public void mousePressed(MouseEvent ev) {
    pressed = true;
    repaint();
  } // end mousePressed
  
  /**
   * Mouse released event.  Set the state.
   * @param ev The mouse event.
   */
  public void mouseReleased(MouseEvent ev) {
    pressed = false;
    repaint();
  } // end mouseReleased
  
  /**
   * Mouse exited event.  Set the state.
   * @param ev The mouse event.
   */
  public void mouseExited(MouseEvent ev) {
    inside = false;
    repaint();
  } // end mouseExited
  
  /**
   * Mouse entered event.  Set the state.
   * @param ev The mouse event.
   */
  public void mouseEntered(MouseEvent ev) {
    inside = true;
    repaint();
  } // end mouseEntered
  
  private static final Logger logger = LogFactory.getLogger();
  static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
} // end class
