/*
 * Draws a string at loc, using its own font when one is set.
 */
package au.net.ixrorio.util.glyph;

import java.awt.Font;
import java.awt.Graphics;

public class TextGlyph extends Glyph
{
	public String text = null;
	public Font font = null;

	public TextGlyph( String iText, Font iFont )
	{
		text = iText;
		font = iFont;
	}

	public void draw( Graphics g )
	{
		g.setColor( getColor() ); 

		if( text == null )
			return;
	
		Font origFont = g.getFont();	
			
		if( font != null )
		{
			g.setFont( font );
		}

		g.drawString( text, loc.x, loc.y );
		// Putting back the caller's font keeps this glyph's font from affecting later drawing.
		g.setFont( origFont );
	}
	public String toString()
	{
		return( "TextGlyph[loc="+this.loc+", text="+this.text+",font="+this.font+"]" );
	}
}
