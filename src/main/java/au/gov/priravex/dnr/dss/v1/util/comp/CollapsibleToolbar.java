package au.gov.priravex.dnr.dss.v1.util.comp;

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
 * Swing toolbar that collapses open and closed.
 */
public class CollapsibleToolbar extends JPanel implements ClickHandler
{
    /**
     * Alignment codes for add(Component,int); any other value throws IllegalArgumentException.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    Pin pin;
    JPanel pinpanel, contentspanel, lh, rh;
    /**
     * Only click() changes this flag, so it can lag behind the pin until a click is handled.
     */
    boolean open = false;

    public CollapsibleToolbar()
    {
        this(true);
    }

    public CollapsibleToolbar(boolean open)
    {
        // Set before the pin gets this as its handler, so the click(open) from setOpenState below
        // returns early.
        this.open = open;

        setLayout(new BorderLayout());

        // create the pin and contents panels
        pinpanel = new JPanel();
        contentspanel = new JPanel();

        // intermediate panels
        lh = new JPanel();
        rh = new JPanel();

        // set layouts up
        pinpanel.setLayout(new BorderLayout());
        contentspanel.setLayout(new BorderLayout());
        lh.setLayout(new BoxLayout(lh,BoxLayout.X_AXIS));
        rh.setLayout(new BoxLayout(rh,BoxLayout.X_AXIS));

        contentspanel.add(lh,BorderLayout.WEST);
        contentspanel.add(rh,BorderLayout.EAST);

        pin = new Pin();
        pinpanel.add(pin,BorderLayout.CENTER);

        // The handler must be registered first, or setOpenState would not call back into click().
        pin.setClickHandler(this);
        pin.setOpenState(open);

        // Closed starts with the contents panel left out entirely, and the pin filling the centre.
        if (open)
        {
            add(contentspanel,BorderLayout.CENTER);
            add(pinpanel,BorderLayout.WEST);
        }
        else
        {
            // open is false
            add(pinpanel,BorderLayout.CENTER);
        }
    }

    /**
     * Override the current preferred size so it shrinks with the pin's size
     */

    public Dimension getPreferredSize()
    {
        // Width always adds the contents width, even when closed; only the height shrinks. E.g.
        // contents 200x30 and pin 10x10 give 210x30 open and 210x10 closed.
        Dimension pinSize = pin.getPinSize();
        Dimension contentsSize = contentspanel.getPreferredSize();
        Dimension size = new Dimension();

        boolean o = getOpenState();
        size.width = contentsSize.width + pinSize.width;

        if (o)
        {
            size.height = contentsSize.height > pinSize.height ? contentsSize.height : pinSize.height;
        }
        else
        {
            size.height = pinSize.height;
        }

        LogTools.trace(logger,25,"CollapsibleToolbar.getPreferredSize() - In state (open="+o+"), size="+size);

        return size;
    }

    public boolean getOpenState()
    {
        return open;
    }

    /**
     * Goes through the pin, which calls back into click(), so opened() or closed() runs on a real
     * change.
     */
    public void setOpenState(boolean open)
    {
        pin.setOpenState(open);
    }

    /**
     * Non-panel components get wrapped in a panel first, so the Component returned is that
     * wrapper.
     */
    public Component add(Component c)
    {
        JPanel p = getPanel(c);

        // add to the left hand side
        return add(p,LEFT);
    }

    public Component add(Component c, int align)
    {
        JPanel p = getPanel(c);

        switch (align)
        {
            case LEFT:
              return lh.add(p);
            case RIGHT:
              return rh.add(p);
            default:
              throw new IllegalArgumentException("Invalid alignment.  Must be LEFT or RIGHT");
        }
    }

    /**
     * Removes c only if it is a direct child of a side panel, so a wrapped component is not
     * removed by passing itself.
     */
    public void remove(Component c)
    {
        lh.remove(c);
        rh.remove(c);
        // A non-panel component sits in the wrapper panel that add made for it.
        Container w = c.getParent();
        if (w != null && (w.getParent() == lh || w.getParent() == rh))
        {
            lh.remove(w);
            rh.remove(w);
        }
    }

    /**
     * A repeat of the current state returns early, so opened() and closed() run only on a real
     * change.
     */
    public void click(boolean open)
    {
        if (!open)
        {
            LogTools.trace(logger,25,"CollapsibleToolbar.click("+open+") - Processing a close.");

            // if we are already closed, return
            if (!getOpenState())
            {
                LogTools.trace(logger,25,"CollapsibleToolbar.click("+open+") - We're already closed!  Bail.");

                // bail...
                return;
            }

            // change the open state
            this.open = false;

            // reorg all the components so it is closed
            reorgComponentsForClosed();

            // revalidate
            revalidateThings();

            // hook back to the user
            closed();
        }

        if (open)
        {
            LogTools.trace(logger,25,"CollapsibleToolbar.click("+open+") - Processing an open.");

            // if we are already open, return
            if (getOpenState())
            {
                LogTools.trace(logger,25,"CollapsibleToolbar.click("+open+") - We're already open!  Bail.");

                // bail
                return;
            }

            // change the open state
            this.open = true;

            // reorg all the components so it is open
            reorgComponentsForOpened();

            // revalidate
            revalidateThings();

            // hook back to the user
            opened();
        }
    }

    /**
     * The parent must revalidate, because the preferred height of this toolbar changes with the
     * state.
     */
    private void revalidateThings()
    {
        // update the pin
        pin.invalidate();

        // revalidate to the parent container
        Container parent = getParent();

        if (parent != null)
        {
            parent.validate();
        }
    }

    private void reorgComponentsForOpened()
    {
        // add the contents back in
        add(contentspanel,BorderLayout.CENTER);
        contentspanel.setVisible(true);

        // fiddle with the pin
        super.remove(pinpanel);
        // The pin moves from the centre to the west edge so the contents can fill the centre.
        add(pinpanel,BorderLayout.WEST);
    }

    private void reorgComponentsForClosed()
    {
        // remove the contents panels
        super.remove(contentspanel);
        contentspanel.setVisible(false);

        // re-do the pin
        super.remove(pinpanel);
        // With the contents gone, the pin takes the centre.
        add(pinpanel,BorderLayout.CENTER);
    }

    /**
     * JPanels are used as they are; anything else goes in a new BorderLayout panel.
     */
    private JPanel getPanel(Component c)
    {
        if (c instanceof JPanel)
        {
            return (JPanel)c;
        }

        // else, create one
        JPanel holdme = new JPanel();

        holdme.setLayout(new BorderLayout());
        holdme.add(c,BorderLayout.CENTER);

        return holdme;
    }

    /*
     *  Event handlers for the inheriting classes.
     */
    protected void opened()
    {
    }

    protected void closed()
    {
    }

    private static final Logger logger = LogFactory.getLogger();
}
