package org.dorledex.facilitator.shared.printer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.dorledex.facilitator.shared.window.WindowUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * This class provides a set of static helper functions to get an <code>Image</code> from an
 * Awt or Swing <code>Component</code>.
 *
 */
public class Printer
{

  /**
   * Renders c into an image by moving it into a hidden frame on a panel filled with the given
   * color, printing that panel and cutting out the component's area. c is put back at its old
   * index, constraints and size afterwards, but the hierarchy is changed while this runs.
   */
  public static Image getImageFromComponentByRemoval(Component c, Color color)
  {
    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval()");

    // Get components parent so we can return the component to the window hierarchy.
    Container parent = c.getParent();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - component parent="+parent);

    // Create a helper frame.
    JFrame helperFrame = new JFrame();

    // The panel's fill color shows wherever the component paints nothing, so it acts as the image
    // background.
    SolidPanel sp = new SolidPanel(color);

    sp.setLayout(new BorderLayout());

    // Create a scroll pane and put the solid panel in it.
    JScrollPane scroller = new JScrollPane(sp);

    // Add the scroller to the frame.
    helperFrame.getContentPane().add(scroller);

    // The component we are going to get the image for.
    Component theComp = c;

    // If the component is a scroll pane then use the view from inside.
    if (theComp instanceof JScrollPane)
    {
      LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Hmm, scollpane; get viewport component.");

      // Only the view is imaged, so the bounds and size used below belong to the scrolled content
      // rather than the viewport.
      theComp = ((JScrollPane)theComp).getViewport().getView();
    }

    // Save the original size so we can resize after image has
    // been created.
    Dimension origSize = c.getSize();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - origSize="+origSize);

    int compIndex = -1;
    Object constraints = null;

      if (parent != null)
      {
        // If c is not found, the loop ends with compIndex equal to the child count, and the re-add
        // appends c at the end.
        for (compIndex=0; compIndex < parent.getComponentCount(); compIndex++)
        {
          if (parent.getComponent(compIndex) == c)
          {
            break;
          }
        }

        LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Removing parent at index "+compIndex+" from parent.");

        // Border and grid bag layouts hold c's constraints apart from c, so they are read before
        // the removal and given back with the re-add.
        if (parent.getLayout() instanceof BorderLayout)
        {
          constraints = ((BorderLayout)parent.getLayout()).getConstraints(c);
        }
        else if (parent.getLayout() instanceof GridBagLayout)
        {
          constraints = ((GridBagLayout)parent.getLayout()).getConstraints(c);
        }

        // Remove the component from it's parent component.
        parent.remove(c);
      }

    // Add the component to the helper frame with the scroller and pack.
    sp.add(c, BorderLayout.CENTER);
    // Packing lays c out at its preferred size, so the bounds read next are meaningful even if c
    // was never shown.
    helperFrame.pack();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   helperFrame.getSize()="+helperFrame.getSize());

    // Get the bounds of the component we want to image.  Because this
    // bounds are made relative to the solid color panel we can use them
    // to snip the right part of the solid panel image.  A scroll pane's
    // view has bounds relative to its viewport, so they are converted.
    Rectangle r = SwingUtilities.convertRectangle(theComp.getParent(), theComp.getBounds(), sp);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   Component bounds (relative to solid color panel)="+r);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   sp.getSize()="+sp.getSize());

    // Create an image of the solid color panel.
    Image spImage = sp.createImage(sp.getSize().width, sp.getSize().height);

    Graphics g = spImage.getGraphics();
    // The solid panel's paint fills only the clip bounds, so the clip must cover the whole panel
    // or the background is left partly unfilled.
    g.setClip(0, 0, sp.getSize().width, sp.getSize().height);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   sp.getBounds()="+sp.getBounds());
    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   g Graphics object="+g);
    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   g Graphics getClipBounds()="+g.getClipBounds());

    // Get the repaint manager so we can temporarily disable double buffering.
    RepaintManager rm = RepaintManager.currentManager(c);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   rm.getDoubleBufferMaximumSize()="+rm.getDoubleBufferMaximumSize());
    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   rm.isDoubleBufferingEnabled()="+rm.isDoubleBufferingEnabled());
    boolean doubleBuffered = rm.isDoubleBufferingEnabled();
    // With double buffering on, Swing may paint through its own offscreen buffer instead of
    // straight into g. It is switched off for the print and restored after the snip.
    rm.setDoubleBufferingEnabled(false);
    sp.print(g);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   theComp.getSize()="+theComp.getSize());

    // A component that is not displayable returns null from createImage, so this relies on pack
    // having made the helper frame displayable.
    Image image = theComp.createImage(theComp.getSize().width, theComp.getSize().height);

    Graphics ourArea = image.getGraphics();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   component Graphics object="+ourArea);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() -   Snipping 0,0,"+r.width+","+ r.height+" from "+
                        r.x+","+r.y+","+(r.x+r.width)+","+(r.y+r.height)+".");

    // Paint an arbitrary section of the solid color image onto our
    // component image.
    ourArea.drawImage(spImage, 0, 0, r.width, r.height, r.x, r.y, r.x+r.width, r.y+r.height, null);

    // Enable double buffering.
    rm.setDoubleBufferingEnabled(doubleBuffered);

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Remove component and tidy up.");

    sp.remove(c);

      if (parent != null)
      {
        // Re-inserting at the saved index with the saved constraints keeps sibling order and
        // layout position.
        parent.add(c, constraints, compIndex);
      }

    // Packing resized c to its preferred size, so its original size is put back.
    c.setSize(origSize);
    c.invalidate();

      if (parent != null)
      {
        parent.validate();
        parent.repaint();
      }

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Disposing of helper frame.");
    // Dispose of the helper frame.
    helperFrame.dispose();
    // Disposed only after drawImage, because spImage is still read through the snip above.
    g.dispose();
    ourArea.dispose();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Hey, let's do a garbage collect.");

    // Do a garbage collect and we are done.
    gc();

    LogTools.trace(logger,25, "Printer.getImageFromComponentByRemoval() - Done.  Returning image :)");

    return image;
  }

  /**
   * Panel that paints a solid color over the current clip and then its children, used as a known
   * background for the removal method.
   */
  public static class SolidPanel extends JPanel
  {
    Color _color = null;

    public SolidPanel(Color color)
    {
      super();

      _color = color;
    }

    public void paint(Graphics g)
    {
      // getClipBounds returns null for an unclipped Graphics. Callers here always set a clip
      // before printing.
      Rectangle r = g.getClipBounds();
      g.setColor(_color);
      g.fillRect(r.x, r.y, r.width, r.height);
      paintChildren(g);
    }
  }


  /**
   * Gets an image from a component, the image is created from the components root component source.  For
   * example, for a JpopupMenu this function is passed the JPopupMenu component which has no
   * parent at the time of image generation, the root source component is thus obtained from
   * the parent of the component.  The return value for the example of a JPopupMenu is the
   * Window (or Applet) that this menu was danced on.
   * <p>
   * If the component has no parent, no appropriate root component source or no usable size then
   * this method delegates to <code>getImageFromComponentByRemoval(Component, Color)</code> which get's the
   * image via removing the component from the parent and then adding it back.  Note that this
   * method has the drawback that it alters the components structure and will have an adverse
   * affect on other threads if the hierarchy does not exactly match how it was prior to the
   * call to this method.
   * @param c The component to get the image for.
   * @return The image (best shot).
   */
  public static Image getImageFromComponent(Component c)
  {
    // Tries to image c in place through its root Window or Applet. It falls back to the removal
    // method when there is no root, the root is of another kind, or the preferred size is not
    // positive.
    LogTools.trace(logger,25, "Printer.getImageFromComponent() - START");

    // Get the source component.  Used to get an image that fits what
    // this component is embedded in.  For example, for popup menu's that
    // have no parent component the source component will be the source
    // used to get the popup menu image.
    Container root = WindowUtil.getRoot(c);

    // The component that will actually be used to get image from.
    Component imgSource = root;

    if (root == null)
    {
      LogTools.trace(logger,25, "Printer.getImageFromComponent() - This component has a null parent; delegating the the component removal version.");
      return getImageFromComponentByRemoval(c, Color.white);
    }

    // If the components root is an applet or window the image is obtained
    // without removing the component from the hierarchy.  If not an applet or window then
    // call getImageFromComponentByRemoval().
    if (!(root instanceof Applet) && !(root instanceof Window))
    {
      LogTools.trace(logger,25, "Printer.getImageFromComponent() - This component does not have a Window or Applet as it's root; delegating the the component removal version.");
      return getImageFromComponentByRemoval(c, Color.white);
    }

    // The component we are going to get the image for.
    Component theComp = c;

    // If the component is a scroll pane then use the view from inside.
    if (theComp instanceof JScrollPane)
    {
      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Hmm, scollpane; get viewport component.");
      theComp = ((JScrollPane)theComp).getViewport().getView();
    }

    LogTools.trace(logger,25, "Printer.getImageFromComponent() - Disabling swing double buffering.");

    // Get the repaint manager so we can temporarily disable double buffering.
    RepaintManager rm = RepaintManager.currentManager(c);
    boolean doubleBuffered = rm.isDoubleBufferingEnabled();
    rm.setDoubleBufferingEnabled(false);

    Dimension prefSize = theComp.getPreferredSize();

    LogTools.trace(logger,25, "Printer.getImageFromComponent() - theComp.getPreferredSize()="+prefSize);

    Dimension size = theComp.getSize();
    // The preferred size wins over the current size. This lets components that are not laid out
    // yet, such as popups, still be imaged.
    size = prefSize;


    LogTools.trace(logger,25, "Printer.getImageFromComponent() - Component size="+size);

    // If the size of the component is greater than zero; obtain the image
    if (size.width > 0 && size.height > 0)
    {
      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Creating image.");

      // The image is created from the root, which is displayable, so createImage does not return
      // null here. c itself may not be displayable.
      Image image = imgSource.createImage(size.width, size.height);

      Graphics g = image.getGraphics();
      g.setClip(0, 0, size.width, size.height);

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - g.getClipBounds()="+g.getClipBounds());

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - rm.getDoubleBufferMaximumSize()="+rm.getDoubleBufferMaximumSize());
      LogTools.trace(logger,25, "Printer.getImageFromComponent() - rm.isDoubleBufferingEnabled()="+rm.isDoubleBufferingEnabled());

      theComp.print(g);

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Renable double buffering (if it was already enabled).");
      rm.setDoubleBufferingEnabled(doubleBuffered);

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Release image resource.");
      g.dispose();

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Hey, let's do a garbage collect.");

      gc();

      LogTools.trace(logger,25, "Printer.getImageFromComponent() - Done.  Returning image :)");

      return image;
    }


    LogTools.trace(logger,25, "Printer.getImageFromComponent() - This component has a retarded size; delegating the the component removal version.");
    // Restore double buffering before delegating.
    rm.setDoubleBufferingEnabled(doubleBuffered);
      return getImageFromComponentByRemoval(c, Color.white);
  }


  /**
   * Runs a collection, logging free and total memory before and after. It is called after each
   * capture because large offscreen images are made and dropped.
   */
  public static void gc()
  {
    Runtime runtime = Runtime.getRuntime();
    long free = runtime.freeMemory();
    long total = runtime.totalMemory();

    LogTools.info(logger,"Printer.gc() - Prior to gargbage collect: freeMemory="+free+", totalMemory="+total);

    LogTools.info(logger,"Printer.gc() - Starting garbage collect.");
    runtime.gc();
    LogTools.info(logger,"Printer.gc() - Garbage collect call returned.");

    free = runtime.freeMemory();
    total = runtime.totalMemory();

    LogTools.info(logger,"Printer.gc() - Following gargbage collect: freeMemory="+free+", totalMemory="+total);
  }


  private static final Logger logger = LogFactory.getLogger();
}
