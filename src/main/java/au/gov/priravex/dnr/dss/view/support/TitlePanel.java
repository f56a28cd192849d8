/*
 * Raised, bevelled panel with one centred title label. Its font name, font size and text colour
 * come from the framework's resource manager. The defaults are Helvetica, 18 point, plain and
 * blue. setText re-lays out the parent so a longer or shorter title is resized at once.
 */
package au.gov.priravex.dnr.dss.view.support;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class TitlePanel extends JPanel {
    
    Font _font;
    String _text;
    JLabel _label;
    
    public TitlePanel(String text) {
        super();
	String fontname = resources.getProperty("dss.gui.titlepanel.font.name","Helvetica");
	// The properties are read each time a panel is built, so a changed resource value applies only
	// to panels created afterwards.
	int fontsize = resources.getIntProperty("dss.gui.titlepanel.font.size",18);
	_font = new Font(fontname,Font.PLAIN,fontsize);

	setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        _text = text;
        _label = new JLabel(text);
        _label.setHorizontalAlignment(SwingConstants.CENTER);
        _label.setFont(_font);
	_label.setForeground(resources.getColorProperty("dss.gui.titlepanel.foreground.color",Color.blue));
        setLayout(new BorderLayout());
        add("Center",_label);
    }

    public TitlePanel() {
	this("");
    }

    public void setTextColor(Color color) {
	_label.setForeground(color);
    }

    public void setText(String text) {
	_text = text;
	_label.setText(_text);
	// The new text changes the label's preferred size, so the panel is invalidated and the parent
	// revalidated. Without this, the old size would stay until something else triggered layout.
	invalidate();
	Container parent = getParent();
	if (parent!=null) parent.validate();
	repaint();
    }

	/**
	 * Fetched once when the class loads, so the framework's global manager must exist before the
	 * first TitlePanel is used.
	 */
	static ResourceManager resources = Framework.getGlobalManager().getResourceManager();
    
}
