package org.dorledex.facilitator.port.view.support;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

/**
 * A <code>TitlePanel</code> is a GUI component that is a titlebar to show the user the name
 * of this view.
 */
public class TitlePanel extends JPanel
{
    /**
     * Constructs a <code>TitlePanel</code> with the supplied text.
     *
     * @param text
     * 			The label text.
     */
    public TitlePanel(String text)
    {
        // Font name, size and colour come from resources, with Helvetica, 18 and blue as defaults.
        String fontname = resources.getProperty("dss.gui.titlepanel.font.name", "Helvetica");
    	int fontsize = resources.getIntProperty("dss.gui.titlepanel.font.size", 18);
    	
        _font = new Font(fontname, Font.PLAIN, fontsize);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        _text = text;
        _label = new JLabel(text);
        _label.setHorizontalAlignment(SwingConstants.CENTER);
        _label.setFont(_font);
        _label.setForeground(resources.getColorProperty("dss.gui.titlepanel.foreground.color", Color.blue));
        
        setLayout(new BorderLayout());
        add("Center", _label);
    }

    /**
     * Constructs a <code>TitlePanel</code> with empty text.
     */
    public TitlePanel()
    {
        this("");
    }

    /**
     * Sets the text colour of the label.
     * @param color    
     * 				The colour.
     */
    public void setTextColor(Color color)
    {
        _label.setForeground(color);
    }

    /**
     * Sets the text in this label.
     * @param text
     * 				The text to set.
     */
    public void setText(String text)
    {
        _text = text;
        _label.setText(_text);
        // The label's size may change with its text, so the parent is revalidated to lay the panel
        // out again.
        invalidate();
        
        Container parent = getParent();

        if(parent != null)
        {
            parent.validate();
        }

        repaint();
    }

    Font     _font;
    JLabel   _label;
    String   _text;

    private static final ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
