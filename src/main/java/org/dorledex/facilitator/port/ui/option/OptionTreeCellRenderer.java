/*
 * Renders option tree rows with open, closed and leaf icons loaded from three image resources. The
 * icons are loaded once, in the constructor, and replace the look-and-feel defaults for every row
 * this renderer draws.
 */
package org.dorledex.facilitator.port.ui.option;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * Tree cell renderer using the option open, closed and leaf icons.
 */
public class OptionTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    Icon openIcon;
    Icon closedIcon;
    Icon leafIcon;
    
    public OptionTreeCellRenderer() {
        init();
    }
    
    /**
     * Each icon is loaded in its own try block, so one missing image does not stop the other two
     * from loading; a missing image leaves its field null.
     */
    void init() {
        
        try {
            openIcon = new ImageIcon(resources.getSystemResource("image/option/open.gif"));
        }
        catch (MissingResourceException ex) {
            LogTools.warn(logger, "OptionTreeCellRenderer.<init> - \"image/option/open.gif\" resource not found.");
        }

        try {
            closedIcon = new ImageIcon(resources.getSystemResource("image/option/closed.gif"));
        }
        catch (MissingResourceException ex) {
            LogTools.warn(logger, "OptionTreeCellRenderer.<init> - \"image/option/closed.gif\" resource not found.");
        }
       
        try {
            leafIcon = new ImageIcon(resources.getSystemResource("image/option/leaf.gif"));
        }
        catch (MissingResourceException ex) {
            LogTools.warn(logger, "OptionTreeCellRenderer.<init> - \"image/option/leaf.gif\" resource not found.");
        }
       
        // A null field here means rows of that kind are drawn with no icon rather than the
        // look-and-feel default.
        setOpenIcon(openIcon);
        setClosedIcon(closedIcon);
        setLeafIcon(leafIcon);

    }
    
}
