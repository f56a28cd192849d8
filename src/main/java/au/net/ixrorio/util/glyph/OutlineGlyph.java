/*
 * Draws a closed outline through stored points, each shifted by the glyph's loc, in the glyph's
 * color.
 */
package au.net.ixrorio.util.glyph;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class OutlineGlyph extends Glyph
{
	Vector pts = new Vector();

	public void addPoint( int x, int y )
	{
		addPoint( new Point( x, y ) );
	}

	public void addPoint( Point p )
	{
		pts.addElement( p );
	}
	public void draw( Graphics g )
	{
		g.setColor( getColor() );

		// Nothing to outline without points
		if( pts.isEmpty() )
			return;

		int npts = pts.size();
		// Appending the first point again lets the loop draw the closing edge. Removing index npts
		// restores the list. A single point draws one zero-length line.
		pts.addElement( pts.elementAt( 0 ) );
		for( int i=0;i<pts.size()-1;i++ ) {
			Point p0 = (Point) pts.elementAt(i);
			Point p1 = (Point) pts.elementAt(i+1);

			g.drawLine( p0.x+loc.x, p0.y+loc.y, p1.x+loc.x, p1.y+loc.y );
		}
		pts.removeElementAt( npts );
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(  "OutlineGlyph[loc="+loc+", " );
		for( int i=0;i<pts.size();i++ ) {
			Point p = (Point) pts.elementAt(i);
			sb.append( "Point["+i+"]="+"["+p.toString()+"]" );
		}
		sb.append( "]" );
		return( sb.toString() );
	}
}
