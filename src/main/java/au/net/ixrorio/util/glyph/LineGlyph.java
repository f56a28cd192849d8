/*
 * Draws one line between two end points in the glyph's colour; draw ignores the inherited
 * location.
 */
package au.net.ixrorio.util.glyph;

import java.awt.Graphics;

/**
 * A line between two points.
 */
public class LineGlyph extends Glyph
{
	int x1, y1, x2, y2;

	public void setX1( int x ) { x1 = x; }
	public void setY1( int y ) { y1 = y; }
	public void setX2( int x ) { x2 = x; }
	public void setY2( int y ) { y2 = y; }

	public void draw( Graphics g )
	{
		g.setColor( getColor() );
		g.drawLine( x1, y1, x2, y2 );
	}

	public String toString()
	{
		return( "LineGlyph[("+x1+","+y1+")-("+x2+","+y2+")]" );
	}
}
