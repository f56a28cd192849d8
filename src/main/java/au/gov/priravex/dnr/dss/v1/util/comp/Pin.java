/*
 * Draws a small coloured square that toggles the toolbar holding it. Colours and sizes are read
 * from the global resource manager at construction. Mouse enter, exit, press and release only
 * change the hover and pressed flags and repaint. A click flips the open flag and passes the new
 * value to the ClickHandler, and setOpenState notifies it the same way.
 */
package au.gov.priravex.dnr.dss.v1.util.comp;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Fully configurable pin component, to be used in CollapsibleToolbar.
 * Use a call back to tell users when the state changes.
 */
public class Pin extends JPanel implements MouseListener
{
    /**
     * Pin thickness in pixels, read from dss.gui.toolbar.pin.height and dss.gui.toolbar.pin.width
     * with a default of 10: V_WIDTH is used when open, H_HEIGHT when closed.
     */
    int H_HEIGHT, V_WIDTH;
    Color background, pressedbackground, pincolor, pinactivecolor;
    /**
     * Built once from those sizes, giving 10x0 when open and 0x10 when closed with the defaults;
     * getPreferredSize returns these same objects, so changing a returned Dimension changes later
     * answers.
     */
    Dimension openPreferredSize,closedPreferredSize;
    boolean open;

    boolean inside = false;
    boolean pressed = false;

    ClickHandler ch = null;

    public Pin()
    {
        this(true);
    }

    public Pin(boolean open)
    {
        this.open = open;

        background = resources.getColorProperty("dss.gui.toolbar.pin.colour.background",Color.gray);
        pressedbackground = resources.getColorProperty("dss.gui.toolbar.pin.colour.background.pressed",Color.black);
        pincolor = resources.getColorProperty("dss.gui.toolbar.pin.colour",Color.black);
        pinactivecolor = resources.getColorProperty("dss.gui.toolbar.pin.colour.active",Color.red);

        H_HEIGHT = resources.getIntProperty("dss.gui.toolbar.pin.height",10);
        V_WIDTH = resources.getIntProperty("dss.gui.toolbar.pin.width",10);

        openPreferredSize = new Dimension(V_WIDTH,0);
        closedPreferredSize = new Dimension(0,H_HEIGHT);

        addMouseListener(this);
    }

    /**
     * The full square with both dimensions at once, which CollapsibleToolbar adds to its contents
     * size in either state.
     */
    Dimension getPinSize()
    {
        return new Dimension(V_WIDTH,H_HEIGHT);
    }

    /**
     *  Set the open state.
     */
    public void setOpenState(boolean open)
    {
        this.open = open;

        // notify the click handler
        if (ch != null)
        {
            // The handler is called even when the state is unchanged; CollapsibleToolbar returns
            // early in that case.
            ch.click(open);
        }
    }

    /**
     * Set the click handler
     */
    public void setClickHandler(ClickHandler ch)
    {
        this.ch = ch;
    }

    public Dimension getPreferredSize()
    {
        if (open)
        {
            return openPreferredSize;
        }
        else
        {
            return closedPreferredSize;
        }
    }

    public void paintComponent(Graphics g)
    {
        Dimension size = getSize();

        LogTools.trace(logger,25,"Pin.paintComponent() - size="+size);

        g.setColor(pressed ? pressedbackground : background);
        g.fillRect(0,0,size.width,size.height);

        g.setColor(inside ? pinactivecolor : pincolor);

        // The square's side follows the current state; with both sizes at 10 it becomes a 6x6
        // square inset 2 pixels from the top left.
        int square = open ? V_WIDTH : H_HEIGHT;

        g.fillRect(2,2,square-4,square-4);
    }

    /**
     *  Mouse clicked event handler, notifies a ClickHandler of the new state
     */
    public void mouseClicked(MouseEvent ev)
    {
        this.open = !open;
        // Clearing hover makes the next paint use the normal pin colour until mouseEntered fires
        // again; no repaint is requested here.
        this.inside = false;

        if (ch != null)
        {
            ch.click(open);
        }
    }

    /**
     *  Mouse pressed event.
     */
    public void mousePressed(MouseEvent ev)
    {
        this.pressed = true;
        repaint();
    }

    public void mouseReleased(MouseEvent ev)
    {
        this.pressed = false;
        repaint();
    }

    public void mouseExited(MouseEvent ev)
    {
        this.inside = false;
        repaint();
    }

    public void mouseEntered(MouseEvent ev)
    {
        this.inside = true;
        repaint();
    }

    // members
    private static final Logger logger = LogFactory.getLogger();
    static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
}
