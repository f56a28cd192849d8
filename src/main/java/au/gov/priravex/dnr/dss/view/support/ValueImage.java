/*
 * Image panel that can mark a point on its image. x and y are fractions from 0 to 1 measured from
 * the bottom-left corner. The point is shown as a filled dot, with guide lines down to the bottom
 * edge and across to the left edge. Until both values are set, only the image is drawn.
 */
package au.gov.priravex.dnr.dss.view.support;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;

public class ValueImage extends ImagePanel {
    int _bulletradius = 4;
    Color _defaultPen = Color.blue;
    /**
     * -1 means unset. clearGraphValue() restores this, which hides the marker.
     */
    double _xval=-1.0; // Should range from 0.0 to 1.0
    double _yval=-1.0; // Should range from 0.0 to 1.0
    
    public ValueImage(Image image) {
	super(image);
    }

    public ValueImage(String string) {
	super(string);
    }

    public ValueImage(URL url) {
	super(url);
    }

    public ValueImage() {
	this((Image)null);
    }

    public void clearGraphValue() {
	_xval=-1.0;
	_yval=-1.0;
	repaint();
    }
    
    public void setXValue(double x) { 
	// Values outside 0 to 1 are ignored and the old value kept, so the unset marker -1 cannot be
	// restored this way.
	if ((x<0.0)||(x>1.0)) return;
	_xval=x; 
	repaint();
    }

    public void setYValue(double y) { 
	if ((y<0.0)||(y>1.0)) return;
	_yval=y; 
	repaint();
    }

    public void paint(Graphics g) {
	super.paint(g);
	if ((_xval<0.0)||(_yval<0.0)) return;
	// Positions scale by the image's natural size, not the panel's size. For example, a width of
	// 200 and x of 0.5 give 100, and x of 1.0 gives 200, which is clamped to 199.
	int xpos =(int)( _size.width * _xval);
	int ypos =(int)( _size.height * _yval);

	if (xpos>=_size.width) xpos = _size.width -1;
	if (ypos>=_size.height) ypos = _size.height -1;
	
	g.setColor(_defaultPen);
	// The y axis is flipped so 0 is the bottom row. With a height of 100 and y of 0.25, the point
	// sits at row 99 - 25 = 74.
	g.drawLine(xpos,_size.height-1,xpos,_size.height-1-ypos);
	g.drawLine(0,_size.height-1-ypos,xpos,_size.height-1-ypos);

	Point centre = new Point(xpos,_size.height-1-ypos);
	
	// Filled circle of radius 4 centred on the point, drawn over the two guide lines.
	g.fillArc(centre.x-_bulletradius,centre.y-_bulletradius,_bulletradius*2,_bulletradius*2,0,360);
    }
}
