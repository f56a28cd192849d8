package org.dorledex.facilitator.ui.result;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.dorledex.facilitator.model.v1.ResultNode;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.DiscIcon;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 *  A button that represents an alternative. In some sense, screen position
 *  captures semantics of values: this button just fills the last missing bit
 *  of that.
 */
final class PolarNode extends JToggleButton 
{
    private ResultNode.ResultEntry result;
    private int diam;

    /**
     *  @param result result for which we are creating the button
     *  @param diam diameter of the node
     */
    public PolarNode(ResultNode.ResultEntry result, int diam) 
    {
        this.result = result;
        this.diam = diam;

        //
        // Set the tooltip text.
        //
        setToolTipText(result.getAlternative().getLongDescription() + " "
            + PolarUtils.formatNumber(result.getResult().getMin()) + "-"
            + PolarUtils.formatNumber(result.getResult().getMax()));

        //
        // Set all standard state and then set up unselected icon, selected icon and
        // rollover icon.
        //
        setBorderPainted(false);
        // With border painting, opacity and content area off, only the disc icon is drawn.
        setOpaque(false);
        // Rollover must be enabled for the rollover flag, set by PolarGraph during rubber banding,
        // to show the rollover disc.
        setRolloverEnabled(true);
        setContentAreaFilled(false);

        getAccessibleContext().setAccessibleName(
            result.getAlternative().getShortDescription());

        Icon unselected = new DiscIcon(getColour("unselected", 
            Color.green), diam);

        setIcon( unselected );

        Icon selected = new DiscIcon(getColour("selected", Color.red), 
            diam);
        setSelectedIcon(selected);

        // A press already shows the selected disc.
        setPressedIcon(selected);

        Icon rollover = new DiscIcon(getColour("rollover", Color.yellow), 
            diam);

        setRolloverIcon(rollover);
    }


    /**
     *  Clear all action listeners
     */
    public void clearActionListeners() {
        // The array alternates listener classes and listeners. Removal replaces the internal
        // array, so this loop walks an unchanged snapshot.
        Object l[] = listenerList.getListenerList();

        for (int i = 0; i < l.length; i++) {
            if (l[i] instanceof ActionListener) {
                removeActionListener((ActionListener) l[i]);
            }
        }
    }


    /**
     *  Returns false
     *  @return false
     */
    public boolean isFocusTraversable() {
        // Keeps nodes out of keyboard focus traversal.
        return false;
    }


    /**
     *  Get result entry that we represent
     */
    public ResultNode.ResultEntry getResultEntry() {
        return result;
    }


    /**
     *  Get colour
     *  @param key key for colour.
     *  @param defaultColour deafult colour
     *  @return colour
     */
    private Color getColour(String key, Color defaultColour) {
        String resourceKey = "dss.gui.result.view.polar.graph." + key + ".colour";
        Color colour = 
            resources.getColorProperty(resourceKey, defaultColour);
        return colour;
    }


    /**
     *  Get centre in local coords
     */
    public Point getCentre() {
        // In the parent's coordinates. Location (100, 40) with size 20x20 gives (110, 50); before
        // layout it is (0, 0).
        Point p = this.getLocation();
        Dimension sz = this.getSize();

        return new Point(p.x + (sz.width / 2), p.y + (sz.height / 2));
    }


    /**
     *  Get the preferred size
     *  @return preferred size
     */
    public Dimension getPreferredSize() {
        return new Dimension(this.diam, this.diam);
    }

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources =
        Singleton.Factory.getInstance().getResourceProvider();
}
