package au.gov.priravex.dnr.dss.view.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JScrollPane;

//==============================================================================
//	SwingScroller()
/**
  SwingScroller is a JScrollPane for SwingPanel derived objects.
*/

public class SwingScroller extends JScrollPane
{
	/**
	 * Upper limit in pixels for the preferred height; taller content scrolls instead of growing
	 * the scroller.
	 */
	int ysize = 500;
	SwingPanel _c;

	//------------------------------------------------------------------------------
	//	SwingScroller()
	/**
	Constructs the SwingScroller instance.
	 */

	public SwingScroller(SwingPanel wgt)
	{

		super();
		_c = wgt;
		setBackground(Color.white);
		// Vertical bar is always shown and horizontal never, so content width must fit the
		// viewport and only height scrolls.
		setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
		getViewport().setView(_c);
	}

	//------------------------------------------------------------------------------
	// The update() method of the parent needs to be overriden so that
	// painting does not fill the background of the SwingScroller (and obliterate
	// the Widget being scrolled).

	public void update(Graphics g)
	{
		paint(g);
	}

	// The preferred height is capped at ysize.
	public Dimension getPreferredSize()
	{
		// For example, content wanting 800 high is reported as 500; content wanting 300 stays 300.
		Dimension d = super.getPreferredSize();
		if(d.height > ysize)
			return new Dimension(d.width, ysize);
		return d;
	}
	/**
	 * Minimum equals the capped preferred size, so layouts cannot shrink the scroller below its
	 * content height up to ysize.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}


}
