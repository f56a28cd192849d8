package org.dorledex.facilitator.shared.ui.toolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * A toolbar that collapses and expands when its pin is clicked.
 */
public class CollapsibleToolbar extends JPanel implements ClickHandler {

  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  
  Pin pin;
  JPanel pinpanel;          // holds Pin panel
  JPanel contentspanel;     // content panel has a West and East JPanel
  JPanel lh;                // left hand components West
  JPanel rh;                // right hand components East

  boolean open;

  /**
   * Default opens the toolbar.
   */
  public CollapsibleToolbar() {
    this(true);
  }

  /**
   * Can set the initial open state of the toolbar.
   * @param open The initial state of the toolbar.
   */
  public CollapsibleToolbar(boolean open) {

    this.open = open;

    // panels
    setLayout(new BorderLayout());
    pinpanel = new JPanel();
    contentspanel = new JPanel();
    lh = new JPanel();                     
    rh = new JPanel();
    
    // layout config
    pinpanel.setLayout(new BorderLayout());
    contentspanel.setLayout(new BorderLayout());
    lh.setLayout(new BoxLayout(lh, BoxLayout.X_AXIS));
    rh.setLayout(new BoxLayout(rh, BoxLayout.X_AXIS));
    
    // contentspanel
    contentspanel.add(lh, BorderLayout.WEST);
    contentspanel.add(rh, BorderLayout.EAST);
    
    // pin
    pin = new Pin();
    pinpanel.add(pin, BorderLayout.CENTER);
    pin.setClickHandler(this);
    
    // set state
    pin.setOpenState(open);

    // addition will depend on state
    if(open) {
      // Open layout puts the contents in the centre and the pin on the west edge; closed shows
      // only the pin, filling the centre.
      add(contentspanel, BorderLayout.CENTER);
      add(pinpanel, BorderLayout.WEST);
    } else {
      add(pinpanel, BorderLayout.CENTER);
    } // end if-else
        
  } // end constructor

  /**
   * Returns the current preferred size of the toolbar.
   *
   * @return The current size of the component based on its open state.
   */
  public Dimension getPreferredSize() {
    // pin
    Dimension pinSize = pin.getPinSize();
    // contents
    Dimension contentsSize = contentspanel.getPreferredSize();
    Dimension size = new Dimension();
    boolean o = getOpenState();
    // Width always counts the contents even when closed, so a closed toolbar keeps its open width.
    // With contents 200x30 and pin 10x10, open gives 210x30 and closed gives 210x10.
    size.width = contentsSize.width + pinSize.width;
    if(o) {
      size.height = contentsSize.height > pinSize.height ? contentsSize.height : pinSize.height;
    } else {
      size.height = pinSize.height;
    } // end if-else
    LogTools.trace(logger, 25, "CollapsibleToolbar.getPreferredSize() - In state (open="+o+"), size="+size);
    return size;
  } // end getPreferredSize
  
  /**
   * Returns the current open state of the toolbar.
   * @return true=open, false=closed
   */
  public boolean getOpenState() {
    return open;
  } // end getOpenState
  
  /**
   * Sets the current open state.  This method will
   * move the toolbar into the correct state.
   * @param open Open or close the toolbar.
   */
  public void setOpenState(boolean open) {
    // This goes through the pin so that the pin's state and the toolbar stay in step; the pin
    // calls back into click(), which does the layout work and the opened()/closed() hooks.
    pin.setOpenState(open);
  } // end setOpenState
  
  /**
   * Adds the component to the LEFT side of the toolbar.
   * 
   * @param c The component to add.
   * @return the component.
   */
  public Component add(Component c) {
    JPanel p = getPanel(c);
    // The wrapper panel, not c itself, is what gets added and returned; remove(c) removes that
    // wrapper from lh or rh.
    return add(p, CollapsibleToolbar.LEFT);
  } // end add(Component)
  
  /**
   * Add the component to the LEFT or RIGHT side of the toolbar.
   * 
   * @param c The component to add.
   * @param align LEFT or RIGHT
   * @return the component
   */
  public Component add(Component c, int align) {
    JPanel p = getPanel(c);
    switch(align) {
      case LEFT:
        // Each side uses a horizontal BoxLayout, so components line up left to right in the order
        // they were added.
        return lh.add(p);
      case RIGHT:
        return rh.add(p);
      default:
        throw new IllegalArgumentException("Invalid alignment.  Must be LEFT or RIGHT");
    } // end switch
  } // end add(Component, int)
  
  /**
   * Remove the component from the contents panel.
   * 
   * @param c Component to remove.
   */
  public void remove(Component c) {
    // Removing from both sides is harmless, since a component absent from a panel is simply not
    // found there.
    lh.remove(c);
    rh.remove(c);
    Container w = c.getParent();
    if(w != null && (w.getParent() == lh || w.getParent() == rh)) {
      lh.remove(w);
      rh.remove(w);
    } // end if
    super.remove(c);
  } // end remove
  
  /**
   * implements ClickHandler.
   * @param open The next open state of the toolbar.
   */
  public void click(boolean open) {
    
    //
    // close
    //
    if(!open) {
      // The open and closed branches are exclusive, so only one of the two blocks below runs for a
      // given call.
      LogTools.trace(logger, 25, "CollapsibleToolbar.click("+open+") - Processing a close.");
      // check for ok to close
      if(!getOpenState()) {
        LogTools.trace(logger, 25, "CollapsibleToolbar.click("+open+") - We're already closed!  Bail.");
        return;
      } // end if
      
      // process close
      this.open = false;
      // The state flag is set before the layout is rebuilt, so getPreferredSize already reports
      // the new height when the parent validates.
      reorgComponentsForClosed();
      revalidateThings();
      closed();
    } // end if
    
    //
    // open
    //
    if(open) {
      LogTools.trace(logger, 25, "CollapsibleToolbar.click("+open+") - Processing an open.");
      // check for ok to open
      if(getOpenState()) {
        LogTools.trace(logger, 25, "CollapsibleToolbar.click("+open+") - We're already open!  Bail.");
        return;
      } // end if
      
      // process open
      this.open = true;
      reorgComponentsForOpened();
      revalidateThings();
      opened();
    } // end if
  
  } // end click

  /**
   * The parent is validated rather than just this panel, because the toolbar's preferred height
   * changes and the surrounding layout must resize. Before the toolbar is added to a parent, only
   * the pin is invalidated.
   */
  private void revalidateThings() {
    pin.invalidate();
    Container parent = getParent();
    if(parent != null) {
      parent.validate();
    } // end if
  } // end revalidateThings
  
  private void reorgComponentsForOpened() {
    add(contentspanel, BorderLayout.CENTER);
    contentspanel.setVisible(true);
    // The pin panel is removed and added again because a BorderLayout constraint can only be
    // changed by re-adding the component.
    remove(pinpanel);
    add(pinpanel, BorderLayout.WEST);
  } // end reorgComponentsForOpened
  
  private void reorgComponentsForClosed() {
    // The contents panel is hidden as well as removed.
    remove(contentspanel);
    contentspanel.setVisible(false);
    remove(pinpanel);
    add(pinpanel, BorderLayout.CENTER);
  } // end reorgComponentsForClosed
  
  /**
   * Ensures we always have a JPanel for the component.  If the component
   * is a JPanel, we simply return the component.  Otherwise we create
   * a new JPanel that holds the component.
   * 
   * @param c The component to add.
   * @return A JPanel that contains the component.
   */
  private JPanel getPanel(Component c) {
    // A JPanel is used as it is and not wrapped, so its own layout and border are kept.
    if(c instanceof JPanel) {
      return (JPanel)c;
    } else {
      JPanel holdme = new JPanel();
      holdme.setLayout(new BorderLayout());
      holdme.add(c, BorderLayout.CENTER);
      return holdme;
    } // end if/else
  } // end getPanel

  /**
   * Called when opened
   */
  protected void opened() {
  } // end opened
  
  /**
   * Called when closed
   */
  protected void closed() {
  } // end closed
  
  private static final Logger logger = LogFactory.getLogger();
  
}
