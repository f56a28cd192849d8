/*
 * Base for option components that lazily builds a margined content panel and a black banner
 * showing the title and description in white. The panels are built on the first call to
 * setContent, getHeaderUI or getUIComponent, whichever comes first, and a flag stops them being
 * built twice. getTitle and getDescription are read only at that moment, so later changes to their
 * values do not reach the labels. Subclasses supply the title, the description and the settings
 * methods.
 */
package org.dorledex.facilitator.port.ui.option;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
 * Implementation of basic UI functionality.
 * 
 */
public abstract class AbstractPropertiesComponent
implements OptionPropertiesComponent 
{

    private static final Logger logger = LogFactory.getLogger();
    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

    /**
     * Holds the component passed to setContent and sits at the centre of me.
     */
    JPanel content;
    /**
     * Outer panel returned by getUIComponent, with an empty margin of spacing pixels on every
     * side.
     */
    JPanel me;
    JLabel title;
    JLabel description;
    JPanel header;

    /**
     * Gap in pixels, used for the BorderLayout gaps and for the border around me.
     */
    static final int spacing = 10;

    /**
     * Set true at the end of init; the lazy accessors check it so the panels are built only once.
     */
    private boolean init = false;
    
    public AbstractPropertiesComponent() {
        init = false;
    }
    
    /**
     * Builds every panel and label in one go. The header panel is not added to me: getHeaderUI
     * returns it separately, so the caller places it, as MainOptionComponent does in its black
     * header strip.
     */
    void init() {        
        me = new JPanel();
        me.setLayout(new BorderLayout(spacing,spacing));

        // -- HEADER --
        header = new JPanel();
        header.setLayout(new BorderLayout(spacing,spacing));
     
        // -- BANNER --
        header = new JPanel();
        // This banner is the panel that getHeaderUI returns; it lays out the title and then the
        // description from left to right.
        header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));
        header.setOpaque(true);
        header.setBackground(Color.black);
        title = new JLabel(getTitle()+"  ");
        title.setFont(new Font("Sanserif", Font.BOLD, 18));
        description = new JLabel(getDescription());
        description.setFont(new Font("Sanserif", Font.PLAIN, 12));
        title.setForeground(Color.white);
        description.setForeground(Color.white);
        header.add(title);
        header.add(description);

        content = new JPanel();
        content.setLayout(new BorderLayout());
        me.add(content, BorderLayout.CENTER);

        me.setBorder(new EmptyBorder(spacing,spacing,spacing,spacing));
        
        init = true;
    }


    /** Install the component into the overall framework */
    public final void setContent(
            Component c) 
    {
        if (!init) {
            init();
        }
        // Adding at NORTH gives c its preferred height instead of stretching it; BorderLayout
        // keeps one component per region, so a later call takes the earlier component's place in
        // the layout.
        content.add(c, BorderLayout.NORTH);
    }
    
    /** Return the title of this option pane */
    public abstract String getTitle();
    
    /** Return the descriptive comment for this option pane */
    public abstract String getDescription();
    
    /** Return a string representation for the node */
    public String toString() {
        return getTitle();
    }
    
    /** Return the header UI component */
    public Component getHeaderUI() {
        if (!init) {
            init();
        }
        return header;
    }
    
    /** Construct and return the UI component */
    public Component getUIComponent() {
        if (!init) {
            init();
        }
        return me;
    }
    
    public abstract void init(Properties settings);
    public abstract Properties getProperties();
}
