package au.gov.priravex.dnr.dss.v1.util.window;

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
 * Frame and other window utility methods.
 */

public class WindowUtil
{	
	/**
	 * Empty listeners: while busy, the glass pane holds these, so it takes mouse and key events
	 * instead of the components below. They are shared static instances so the very same objects
	 * can be removed later.
	 */
	static final MouseAdapter mouseAdapter         = new MouseAdapter() {};
	static final MouseMotionAdapter mouseMotionAdapter = new MouseMotionAdapter() {};
	static final KeyAdapter keyAdapter             = new KeyAdapter() {};

	/**
	 * Set the top-level window or the specified component is embedded in to "busy" mode via the glass 
	 * pane.  We simply show the glass pane.
	 *
	 * @param c The component whose window is to be set busy.
	 * @param busy true if we want to set the window busy, otherwise false to set it to "not busy" i.e.
	 *        normal.
	 */
	
	public static void setRootContainerBusy(Component c, boolean busy)
	{
		// c must be a RootPaneContainer or lie inside a JRootPane for the glass pane lookup.
		Component glass = SwingUtilities.getRootPane(c).getGlassPane();
		Component root  = SwingUtilities.getRoot(c);
	
		if(busy)
		{
			// Hogwild - black out the glass pane's event handling and set the busy cursor on

			glass.addMouseListener(mouseAdapter);
			glass.addMouseMotionListener(mouseMotionAdapter);
			glass.addKeyListener(keyAdapter);  
												
			glass.setVisible(true);
			// With focus on the glass pane, key events go to keyAdapter rather than to the
			// previously focused field.
			glass.requestFocus();
			
			glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		
			root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));		
			
			// sync() flushes the toolkit so the cursor change shows before the caller starts long
			// work.
			root.getToolkit().sync();	
		}
		else
		{
			// Let the frame proceed as normal and off with the cursor

			glass.removeMouseListener(mouseAdapter );
			// Removal must pass the same static instances that were added. Removing a listener
			// that is not present is ignored by AWT, so a repeated unbusy call is harmless.
			glass.removeMouseMotionListener( mouseMotionAdapter );
			glass.removeKeyListener( keyAdapter );  
			
			glass.setVisible(false);
			
			glass.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
			root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
			
			root.getToolkit().sync();	
		}
	}
	
	/**
	 * Set the position of the component and invoker resting on the center point of it.
	 *
	 * @param position The component to set the location of; this must not be shown first.
	 * @param c The component being referenced for location; this must be shown first.
	 */
	
	public static void setLocationRelativeToCenter(Component position, Component c)
	{
		LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter()");
		
		// These are quick and nasty versions, and not lightweight calculations like they should be.
		
		Container root = getRoot(c);
		
		if(((c == null) || c.isShowing()) && (root != null) && root.isShowing())
		{
			Dimension invokerSize = c.getSize();
			Point invokerScreenLocation = c.getLocationOnScreen();
				
			Rectangle pBounds = position.getBounds();

			// Centres position over c. Example: c at x=100 with width 400 and a popup of width 200
			// gives dx = 100 + (200 >> 1) = 200.
			int dx = invokerScreenLocation.x + ((invokerSize.width - pBounds.width) >> 1);
			int dy = invokerScreenLocation.y + ((invokerSize.height- pBounds.height) >> 1);			
			
			Dimension ss = c.getToolkit().getScreenSize();
			
			// Adjust the popup location if it will be too low on the screen to see all the
			// text in it.
			
			if((dy + pBounds.height) > ss.height)
			{
				// If it would run off the bottom, the bottom is pinned to the screen edge. It is
				// then moved beside c: to c's right if c starts in the left half of the screen,
				// otherwise to its left.
				dy = ss.height - pBounds.height;
				
				// If the invoker is on the right hand side of the screen then we'll move it to 
				// the left.
				
				dx = invokerScreenLocation.x < (ss.width >> 1) ? invokerScreenLocation.x + invokerSize.width : invokerScreenLocation.x - pBounds.width;				
			}			
			
			// Ensure that we use part of the client real estate.
			
			if((dx + pBounds.width) > ss.width)
			{
				// The right edge is clamped first and zero after, so a popup wider than the screen
				// ends up at x = 0.
				dx = ss.width - pBounds.width;
			}
			
			if(dx < 0)
			{
				dx = 0;
			}
				
			if(dy < 0)
			{
				dy = 0;
			}							
			
			position.setLocation(dx, dy);
			
			LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter() - Using reference component; setting location to (" + dx + ", " + dy + ")");
		}
		else
		{
			// Center the component on the screen.

			Dimension paneSize = position.getSize();
			
			Dimension screenSize = position.getToolkit().getScreenSize();
			
			// Fallback when the reference is not showing: centre on the whole screen using
			// position's own size.
			int x = (screenSize.width - paneSize.width) / 2;
			int y = (screenSize.height - paneSize.height) / 2;		

			LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToCenter() - Using screen as reference; setting location to (" + x + ", " + y + ")");
			
			position.setLocation(x, y);		
		}
	}
	
	/**
	 * Set the position of the component and invoker resting on the top-left point of it with the supplied
	 * offset.
	 *
	 * @param position The component to set the location of; this must not be shown first.
	 * @param c The component being referenced for location; this must be shown first.
	 * @param offset Offset location.
	 */
	
	public static void setLocationRelativeToTopLeft(Component position, Component c, Point offset)
	{
		// These are quick and nasty versions, and not lightweight calculations like they should be.

		Container root = getRoot(c);
		
		if(((c == null) || c.isShowing()) && (root != null) && root.isShowing())
		{
			Point invokerScreenLocation = c.getLocationOnScreen();
				
			// offset is added to c's on-screen top-left corner and must not be null.
			int x = invokerScreenLocation.x + offset.x;
			int y = invokerScreenLocation.y + offset.y;
						
			LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToTopLeft() - Using reference component; setting location to (" + x + ", " + y + ")");
			
			position.setLocation(x, y);
		}
		else
		{
			// Center the component on the screen.

			Dimension paneSize = position.getSize();
			
			Dimension screenSize = position.getToolkit().getScreenSize();
			
			int x = (screenSize.width - paneSize.width) / 2;
			int y = (screenSize.height - paneSize.height) / 2;		

			LogTools.trace(logger, 25, "WindowUtil.setLocationRelativeToTopLeft() - Using screen as reference; setting location to (" + x + ", " + y + ")");
			
			position.setLocation(x, y);
		}
	}
	
	/**
	 * Returns a reference to the highest level frame of the supplied component.  This is typically 
	 * the top level Window, Java WFC session or applet; see description of search strategy below.
	 * <p>
	 *	This is actually a convoluted method of obtaining the main application session, be it an 
	 * applet of WFC session, regardless of being launched in an application.  There seems to be 
	 * no "commitment" on behalf of the Java implementation to provide a "global" object.  So we 
	 * are forced to work our way up the containership tree looking for the top-most window that we
	 * can fins to use as a parent; sigh - what is the purpose of the single-root parent
	 * doctrine in OOP?
	 * <p>
	 * This implementation will return a reference to the first Applet or Window found walking up 
	 * the containment hierarchy from the component, or null if there is none.
	 *
	 * @param c the Component you wish to retrieve the root container reference for.
	 * @return A reference to the root container of the supplied Component (be it an Applet or Window), 
	 *         or null if none was found.
	 */
	 
	public static Container getRoot(Component c)
	{
		// The aggragator variable starts off as null.
				
		Container root = null;
		
		// Stops at the first Window or Applet going up, not the outermost one. A null component,
		// or one with no such ancestor, returns null.
		if(c != null)
		{
			// If the component is itself a Window or Applet then it is the root.
			
			if((c instanceof Window) || (c instanceof Applet))
			{
				root = (Container) c;
			}
			else
			{
				// This component is not the root container so we iterate up the hierarchy IF our parent is not
				// null - if it were then we would simply return null.

				Container parent = c.getParent();
					
				while(parent != null)
				{
					// Test the current parent and decide whether it is a valid root; if so then it will
					// be saved as such and we won't iterate any further.

					if((parent instanceof Window) || (parent instanceof Applet))
					{
						root = parent;
							
						break;
					}
					else
					{
						// The parent that we are querying was not the root container so we iterate
						// higher.
							
						parent = parent.getParent();					
					}
				}
			}
		}
		
		return root;
	}
	
	private static final Logger logger = LogFactory.getLogger();		
}
