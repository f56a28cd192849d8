package org.dorledex.facilitator.shared.window;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * The WindowUtil class is a collection of utility methods related to operations
 * on Window components.
 */
public class WindowUtil
{
  /**
   * Sets a component's root to busy or not busy, depending on the flag.  When
   * a root is busy, it is given a wait cursor and the glass pane is shown with
   * mouse, mouse motion and key listeners attached so that events do not reach
   * the components underneath.
   *
   * @param c The reference component who's root is to be set to busy or not
   * busy.
   *
   * @param busy true => component's root is busy, false => component's root is
   * not busy.
   */
  public static void setRootContainerBusy(Component c, boolean busy)
  {
    // c must sit inside a JRootPane, as in a JFrame or JDialog. Otherwise getRootPane returns null
    // and this line throws.
    Component glass = SwingUtilities.getRootPane(c).getGlassPane();
    Component root = SwingUtilities.getRoot(c);

    if (busy)
    {
      // The adapters do nothing, but having listeners makes the visible glass pane the target of
      // mouse events. This stops clicks from reaching the components beneath it. The same shared
      // instances are used so that the remove calls below find them.
      glass.addMouseListener(WindowUtil.mouseAdapter);
      glass.addMouseMotionListener(WindowUtil.mouseMotionAdapter);
      glass.addKeyListener(WindowUtil.keyAdapter);
      glass.setVisible(true);
      // Focus moves to the glass pane so key presses go to its empty key adapter and not to the
      // focused component below.
      glass.requestFocus();

      // Change the cursor.
      glass.setCursor(
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      root.setCursor(
          Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Flush the display so that the cursor change shows.
      root.getToolkit().sync();
    }
    else
    {
      // Listeners are added again on every busy call, so each busy=true should be paired with
      // exactly one busy=false.
      glass.removeMouseListener(WindowUtil.mouseAdapter);
      glass.removeMouseMotionListener(WindowUtil.mouseMotionAdapter);
      glass.removeKeyListener(WindowUtil.keyAdapter);
      glass.setVisible(false);

      // Change the cursor.
      glass.setCursor(
          Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      root.setCursor(
          Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // Flush the display so that the cursor change shows.
      root.getToolkit().sync();
    }
  }

  /**
   * Sets the location for one component so that it is centered on another
   * component.  If the other component doesn't have a root, or it isn't
   * showing on screen then the first component is centered on the screen.
   *
   * @param position This is the component who's location will be set so that
   * it is centered as described above.
   *
   * @param c The reference component.
   *
   */
  public static void setLocationRelativeToCenter(Component position, Component c)
  {
    LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter()");

    Container root = getRoot(c);

    // Falls back to the screen when c is null, not showing, or has no showing Window or Applet
    // ancestor. Checking isShowing first also keeps getLocationOnScreen from being called on a
    // hidden component, where it throws.
    if ((c == null || c.isShowing() == false) || (root == null || root.isShowing() == false))
    {
      // Move the location of the component to the center of the screen.
      Dimension paneSize = position.getSize();

      // Position the component in the center of the screen by default.
      Dimension screenSize = position.getToolkit().getScreenSize();
      // For example, a 1920x1080 screen and a 400x300 component give (760, 390). A component
      // larger than the screen gets negative coordinates, which are not clamped here.
      int x = (screenSize.width - paneSize.width) / 2;
      int y = (screenSize.height - paneSize.height) / 2;
      LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter() - Using screen as reference; setting location to ("+x+", "+y+")");
      position.setLocation(x, y);
    }
    else
    {
      // Get the size of the invoking component -- it should be visible.
      Dimension invokerSize = c.getSize();

      // Get the location of the invoking component (relative the screen).
      Point invokerScreenLocation = c.getLocationOnScreen();

      // Calculate the top left location of the component so that it is
      // centered on the reference component.
      Rectangle pBounds = position.getBounds();
      // Invoker at (100, 50) of size 600x400 and a 200x100 component give dx = 100 + 250 = 350, dy
      // = 50 + 150 = 200. A shift of a negative difference rounds down, not toward zero.
      int dx = invokerScreenLocation.x + ((invokerSize.width - pBounds.width) >> 1);
      int dy = invokerScreenLocation.y + ((invokerSize.height - pBounds.height) >> 1);

      // Make sure that none of our initial window appears out of the screen.
      Dimension ss = c.getToolkit().getScreenSize();
      if (dy + pBounds.height > ss.height)
      {
        dy = ss.height - pBounds.height;
        // When the bottom would run off the screen, the component is pinned to the bottom edge. It
        // is then placed beside the invoker: to its right when the invoker starts in the left half
        // of the screen, otherwise to its left.
        dx = (invokerScreenLocation.x < (ss.width >> 1)) ? invokerScreenLocation.x + invokerSize.width : invokerScreenLocation.x - pBounds.width;
      }
      // The right edge is clamped before the left, so a component wider than the screen ends at x
      // = 0.
      if (dx + pBounds.width > ss.width) dx = ss.width - pBounds.width;
      if (dx < 0) dx = 0;
      if (dy < 0) dy = 0;

      // Set the position of the window.
      position.setLocation(dx, dy);

      LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter() - Using reference component; setting location to ("+dx+", "+dy+")");
    }
  }

  /**
   * Sets the location for one component so that it appears 'offset' from
   * another component's top-left corner.  If the other component doesn't have
   * a root, or it isn't showing on screen then the first component is centered
   * on the screen.
   *
   * @param position This is the component who's location will be set as
   * described above.
   *
   * @param c The reference component.
   *
   * @param offset The offset (x, y) that the component should appear from the
   * reference components top left corner.
   */
  public static void setLocationRelativeToTopLeft(Component position, Component c, Point offset)
  {
    Container root = getRoot(c);

    // offset is ignored on this path; it is only read when the reference component is used.
    if ((c == null || c.isShowing() == false) || (root == null || root.isShowing() == false))
    {
      // Move the location of the component to the center of the screen.
      Dimension paneSize = position.getSize();

      // Position the component in the center of the screen by default.
      Dimension screenSize = position.getToolkit().getScreenSize();
      int x = (screenSize.width - paneSize.width) / 2;
      int y = (screenSize.height - paneSize.height) / 2;
      LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToTopLeft() - Using screen as reference; setting location to ("+x+", "+y+")");
      position.setLocation(x, y);
    }
    else
    {
      // Get the location of the invoking component (relative the screen).
      Point invokerScreenLocation = c.getLocationOnScreen();

      // Calculate the location we want the component to appear.
      int x = invokerScreenLocation.x + offset.x;
      // Unlike the centred variant, the result is not kept on screen. offset must not be null
      // here.
      int y = invokerScreenLocation.y + offset.y;

      LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToTopLeft() - Using reference component; setting location to ("+x+", "+y+")");

      // Set the position of the window.
      position.setLocation(x, y);
    }
  }

  /**
   * Finds the root container going up the ancestor tree and returns the window
   * or applet at that root.  If a root is not found then null is returned.
   *
   * @param c The component to determine the root of.
   * 
   * @return The component at the root of the hierarchy of the initial
   * component.  If the initial component has no root then null is returned.  If
   * the initial component is at its own root then it is returned.
   */
  public static Container getRoot(Component c)
  {
    Container w = null;

    // A null component gives a null root.
    if (c != null)
    {
      // Is the component at its own root?  If so, we are done.
      if (c instanceof Window || c instanceof Applet)
      {
        w = (Container)c;
      }
      else
      {
        // Work our way up the ancestor tree until we get to the root container.
        Container parent = c.getParent();
        while (parent != null)
        {
          // Stops at the nearest Window or Applet. For a component inside an applet, the Applet is
          // returned, not any frame holding it.
          if (parent instanceof Window || parent instanceof Applet)
          {
            w = parent;
            break;
          }
          parent = parent.getParent();
        }
      }
    }

    return w;
  }

  //
  // Private class data
  //

  private static final Logger logger = LogFactory.getLogger();

  /**
   * Shared, stateless instances, so setRootContainerBusy can remove exactly what it added.
   */
  static final MouseAdapter mouseAdapter = new MouseAdapter()
  {
  };

  static final MouseMotionAdapter mouseMotionAdapter =
      new MouseMotionAdapter()
      {
      };

  static final KeyAdapter keyAdapter = new KeyAdapter()
  {
  };
}
