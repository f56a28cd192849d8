/*
 * Value image that can be switched off, blanking its area while keeping the stored image and
 * marker for when it is switched back on.
 */
package org.dorledex.facilitator.port.view.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

public class ActiveValueImage extends ValueImage
{
    boolean      _active = true;
    Color        _inactiveColor = Color.white;

    public ActiveValueImage(Image image)
    {
        super(image);
    }

    public ActiveValueImage(URL url)
    {
        super(url);
    }

    public ActiveValueImage(String string)
    {
        super(string);
    }

    public ActiveValueImage()
    {
        // The cast picks the Image constructor, since a bare null would match several overloads.
        this((Image) null);
    }

    public void setActive(boolean active)
    {
    	_active = active;
    	repaint();
    }

	/**
	 * When inactive, only a white rectangle the size of the image's natural dimensions is drawn,
	 * so neither the image nor the marker shows.
	 */
	public void paint(Graphics g)
	{
		if(_active)
		{
			super.paint(g);
		}
		else
		{
			g.setColor(_inactiveColor);
			g.fillRect(0, 0, _size.width, _size.height);
		}
	}
}
