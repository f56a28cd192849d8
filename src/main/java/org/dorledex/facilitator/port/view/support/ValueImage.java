/*
 * Image panel that marks a point given as fractions of the image's width and height, measured from
 * the bottom-left corner. It draws guide lines from the bottom and left edges to a filled dot.
 * Both values start at -1, meaning unset, and nothing is drawn until both lie in 0 to 1. Positions
 * use the natural size held in the size field, not the panel's current size.
 */
package org.dorledex.facilitator.port.view.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

public class ValueImage extends ImagePanel
{
    int    _bulletradius = 4;
    Color  _defaultPen = Color.blue;
    double _xval = -1;
    double _yval = -1;

    public ValueImage(Image image)
    {
        super(image);
    }

    public ValueImage(String string)
    {
        super(string);
    }

    public ValueImage(URL url)
    {
        super(url);
    }

    public ValueImage()
    {
        this((Image) null);
    }
    
    public void clearGraphValue()
    {
    	_xval = -1;
        _yval = -1;
        repaint();
    }

    public void setXValue(double x)
    {
        // A value outside 0 to 1 is ignored, leaving the previous value and causing no repaint.
        if((x < 0) || (x > 1))
        {
            return;
        }

        _xval = x;
        repaint();
    }

    public void setYValue(double y)
    {
        if((y < 0) || (y > 1))
        {
            return;
        }

        _yval = y;
        repaint();
    }

    public void paint(Graphics g)
    {
        super.paint(g);

        if((_xval < 0) || (_yval < 0))
        {
            return;
        }

        // Example: with a 200 by 100 image, x 0.5 and y 0.25 give xpos 100 and ypos 25, placing
        // the dot at (100, 74) because y counts up from the bottom row, 99.
        int    xpos = (int) (_size.width * _xval);
        int    ypos = (int) (_size.height * _yval);

        // A value of 1 would give xpos equal to the width, one pixel past the last column, so it
        // is clamped to width minus 1.
        if(xpos >= _size.width)
        {
            xpos = _size.width - 1;
        }

        if(ypos >= _size.height)
        {
            ypos = _size.height - 1;
        }

        g.setColor(_defaultPen);
        // Vertical and horizontal guide lines
        g.drawLine(xpos, _size.height - 1, xpos, _size.height - 1 - ypos);
        g.drawLine(0, _size.height - 1 - ypos, xpos, _size.height - 1 - ypos);
        // Draw bullet
        Point centre = new Point(xpos, _size.height - 1 - ypos);
        // A full 0 to 360 arc draws a filled circle with a diameter of twice the radius, 8 pixels
        // by default, centred on the point.
        g.fillArc(centre.x - _bulletradius, centre.y - _bulletradius, _bulletradius * 2, _bulletradius * 2, 0, 360);
    }
}
