/*
 * Panel that loads an image from a file name, a URL or an Image, waits for it to load, and then
 * sizes itself to the image. setup resolves the source into the image, blocks on a media tracker,
 * and records the natural size in the size field. The size field is then returned as both
 * preferred and minimum size, and paint stretches the image over the panel's current size. Each
 * setImage overload clears the other two sources before calling setup, so only one source is used.
 */
package org.dorledex.facilitator.port.view.support;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.JPanel;

public class ImagePanel extends JPanel
{
    String       _imageString = null;
    URL          _imageURL = null;
    Image        _image = null;
    Color        _transparentColor = Color.white;
    /**
     * Rebuilt on every setup, so its status reflects only the current image.
     */
    MediaTracker _tracker;

    // Size to use when there is no image
    protected Dimension _noimage = new Dimension(100, 100);
    /**
     * Starts as the 100 by 100 fallback and is replaced by the image's natural size once a load
     * succeeds.
     */
    Dimension    _size = _noimage;

    public ImagePanel(Image image)
    {
        _image = image;
        setup();
    }

    public ImagePanel(String string)
    {
        _imageString = string;
        setup();
    }

    public ImagePanel(URL url)
    {
        _imageURL = url;
        setup();
    }

    public ImagePanel()
    {
        // The cast selects the Image constructor among the overloads, giving a panel with no
        // image.
        this((Image) null);
    }

    public void setImage(Image image)
    {
    	_image = image;
    	_imageString = null;
    	_imageURL = null;
    	setup();
    }

    public void setImage(String string)
    {
    	_imageString = string;
    	_imageURL = null;
    	_image = null;
    	setup();
    }

    public void setImage(URL url)
    {
    	_imageURL = url;
    	_imageString = null;
    	_image = null;
    	setup();
    }
    
    protected void setup()
    {
        _tracker = new MediaTracker(this);

        if(_imageString != null)
        {
            // Only one source is non-null after the constructors and setImage, so the name and URL
            // branches do not overwrite each other.
            _image = getToolkit().getImage(_imageString);    
        }
        
        if(_imageURL != null)
        {
            _image = getToolkit().getImage(_imageURL);    
        }

        // With no image, the method returns before the size changes, so the size from any earlier
        // image is kept.
        if(_image == null)
        {
            return;
        }
        
        _tracker.addImage(_image, 0);

        try
        {
            // Blocks the calling thread until the image has loaded or failed.
            _tracker.waitForID(0);
        }
        catch(InterruptedException e)
        {
            // If interrupted, the method returns without updating the size or repainting.
            return;
        }

        if((_tracker.statusAll(false) & MediaTracker.ERRORED) == 0)
        {
            // The image has finished loading here, so its width and height are known; for example,
            // a 64 by 32 image gives a preferred size of 64 by 32.
            _size = new Dimension(_image.getWidth(null), _image.getHeight(null));
        }
        else
        {
            _size = _noimage;
        }

        repaint();
    }

    public Dimension getMinimumSize()
    {
        // Makes the minimum the same as the preferred size, so layouts are not asked to shrink the
        // panel below the image.
        return(getPreferredSize());
    }

    public Dimension getPreferredSize()
    {
        if(_size == null)
        {
            return(super.getPreferredSize());
        }

        return(_size);
    }

    public void paint(Graphics g)
    {
        if(_image == null)
        {
            g.setColor(Color.black);
            g.fillRect(0, 0, getSize().width, getSize().height);

            return;
        }

        if((_tracker.statusAll(false) & MediaTracker.ERRORED) != 0)
        {
        	g.setColor(Color.black);
            g.fillRect(0, 0, getSize().width, getSize().height);

            return;
        }

        g.setColor(_transparentColor);
        g.fillRect(0, 0, getSize().width, getSize().height);

        // The image is scaled to the panel's current size, not its natural size; for example, a 50
        // by 30 image in a 100 by 60 panel is drawn twice as large.
        g.drawImage(_image, 0, 0, getSize().width, getSize().height, this);
    }
}
