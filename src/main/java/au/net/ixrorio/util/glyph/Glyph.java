package au.net.ixrorio.util.glyph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Something that draws itself at a location, in a colour.
 */
public abstract class Glyph
{
	/**
	 * setX and setY change this Point in place rather than replacing it.
	 */
	protected Point loc = new Point( 0, 0 );
	private Color color = Color.black;

	public Color getColor()
	{
		return( color );
	}

	public void setColor( Color c )
	{
		color = c;
	}

	public void setX( int x )
	{
		loc.x = x;
	}

	public void setY( int y )
	{
		loc.y = y;
	}

	public abstract void draw( Graphics g );
}
