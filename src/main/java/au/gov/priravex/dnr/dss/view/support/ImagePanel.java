/*
 * Panel that shows one image scaled to fill the panel, loaded from an Image, a file name or a URL.
 * Every constructor and setImage call goes through setup(), which turns a name or URL into an
 * Image, blocks on a MediaTracker until loading ends, then records the image's natural size. If
 * loading fails, it records 100x100 instead. That size becomes both the preferred and the minimum
 * size. paint() fills the panel black when there is no image or loading failed.
 */
package au.gov.priravex.dnr.dss.view.support;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {
    String _imageString = null;
    URL _imageURL = null;
    Image _image = null;
    Color _transparentColor = Color.white;

    MediaTracker _tracker;

    protected Dimension _noimage = new Dimension(100,100);
    /**
     * Starts at the 100x100 placeholder and is replaced by the image's own size once a load
     * succeeds.
     */
    Dimension _size = _noimage;
    
    
    public ImagePanel(Image image) {
	super();
	_image = image;
	this.setup();
    }

    public ImagePanel(String string) {
	super();
	_imageString = string;
	this.setup();
    }

    public ImagePanel(URL url) {
	super();
	_imageURL = url;
	this.setup();
    }

    public ImagePanel() {
	this((Image)null);
    }

    public void setImage(Image image) {
	_image = image;
	_imageString = null;
	_imageURL = null;
	setup();
    }

    public void setImage(String string) {
	_imageString = string;
	_imageURL = null;
	_image = null;
	setup();
    }

    /**
     * _imageString is left as it is, but setup() checks the URL after the string, so the URL image
     * is the one kept.
     */
    public void setImage(URL url) {
	_imageURL = url;
	_image=null;
	setup();
    }
    
    protected void setup() {
	// A fresh tracker per call keeps an error from an earlier image from marking the new one as
	// failed.
	_tracker = new MediaTracker(this);
	if (_imageString!=null) _image = getToolkit().getImage(_imageString);
	if (_imageURL!=null) _image = getToolkit().getImage(_imageURL);
	// With no image, _size keeps its previous value and no repaint is asked for.
	if (_image==null) return;
	_tracker.addImage(_image,0);
	try {
	    // Blocks the calling thread until the image has loaded or failed. If the wait is
	    // interrupted, the method returns and leaves _size unchanged.
	    _tracker.waitForID(0);
	} catch (InterruptedException e) {
	    return;
	}
	if ((_tracker.statusAll(false)&MediaTracker.ERRORED)==0) {
	    // For example, a 320x240 image gives a preferred and minimum size of 320x240.
	    _size=new Dimension(_image.getWidth(null),_image.getHeight(null)); 
	} else {
	    _size = _noimage;
	}
	repaint();
    }
	
    public Dimension getMinimumSize() { return this.getPreferredSize(); }

    public Dimension getPreferredSize() {
	if (_size == null) return super.getPreferredSize();
	return _size;
    }
    
    public void paint(Graphics g) {
	if (_image == null) {
	    g.setColor(Color.black);
	    g.fillRect(0,0,getSize().width,getSize().height);
	    return;
	}
	if ((_tracker.statusAll(false)&MediaTracker.ERRORED)!=0) {
	    g.setColor(Color.black);
	    g.fillRect(0,0,getSize().width,getSize().height);
	    return;
	}
	// The panel is filled white first so any transparent parts of the image show white. The image
	// is then stretched to the panel's current size.
	g.setColor(_transparentColor);
	g.fillRect(0,0,getSize().width,getSize().height);

	g.drawImage(_image,0,0,getSize().width,getSize().height,this);
    }
    
}
