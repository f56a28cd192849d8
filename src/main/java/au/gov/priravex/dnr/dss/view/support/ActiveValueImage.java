/*
 * Value image that can be switched off: while active it paints the image and marker as usual, and
 * while inactive it paints a plain white block instead.
 */
package au.gov.priravex.dnr.dss.view.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

public class ActiveValueImage extends ValueImage {
    boolean _active = true;
    Color _inactiveColor = Color.white;
    
    public ActiveValueImage(Image image) {
	super(image);
    }

    public ActiveValueImage(URL url) {
	super(url);
    }

    public ActiveValueImage(String string) {
	super(string);
    }

    public ActiveValueImage() {
	this((Image)null);
    }
    
    public void setActive(boolean active) {
	_active = active;
	repaint();
    }
    
    public void paint(Graphics g) {
	if (_active) {
	    super.paint(g);
	} else {
	    g.setColor(_inactiveColor);
	    g.fillRect(0,0,_size.width,_size.height);
	}
    }
}
