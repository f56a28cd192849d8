/*
 * A log window that appends text lines to a scrolling text area under a title banner and keeps the
 * newest line in view. sendMessageLine appends each message, putting a newline before it unless it
 * is the first, then calls doViewportStuff to scroll to the bottom. setWarning and setError
 * recolour the foreground of the whole text area, earlier lines included. Colours and the
 * preferred size come from the resource provider, with defaults.
 */
package org.dorledex.facilitator.port.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;

import org.dorledex.facilitator.port.view.support.TitlePanel;
import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;

/**
* Primitive log console.
*
*/
public class Console extends JFrame
{

	JTextArea _notices;

	JScrollPane _scroller;

	/**
	 * Stays true until the first message, so the text never begins with a blank line. Messages a
	 * and b give "a\nb".
	 */
	boolean _first = true;

	/**
	* Default constructor.
	* @param title Title.
	* @param banner Banner displayed in the console.
	* @param size The size.
	*/
	public Console(String title, String banner, Dimension size)
	{
		super(title);

		TitlePanel titleBanner = new TitlePanel(banner);

		_notices = new JTextArea();
		_notices.setForeground(resources.getColorProperty("dss.gui.console.content.text.foreground", Color.white));
		_notices.setBackground(resources.getColorProperty("dss.gui.console.content.text.background", Color.black));

		_scroller = new JScrollPane(_notices);
		int sx = resources.getIntProperty("dss.gui.console.content.width", 500);
		int sy = resources.getIntProperty("dss.gui.console.content.height", 300);
		_scroller.setPreferredSize(new Dimension(sx, sy));

		Container content = this.getContentPane();

		content.setLayout(new BorderLayout());
		content.add(BorderLayout.NORTH, titleBanner);
		content.add(BorderLayout.CENTER, _scroller);
	}

	/**
	* Write a message to the console.
	*/
	public void sendMessageLine(String text)
	{
		if (!_first)
		{
			_notices.append("\n");
		}

		_notices.append(text);

		_first = false;

		doViewportStuff();
	}

	/**
	* Swap to warning colour.
	*/
	public void setWarning()
	{
		_notices.setForeground(resources.getColorProperty("dss.gui.console.content.text.warning", Color.orange));
		_notices.repaint();
	}

	/**
	* Swap to error colour.
	*/
	public void setError()
	{
		_notices.setForeground(resources.getColorProperty("dss.gui.console.content.text.error", Color.red));
		_notices.repaint();
	}

	/**
	* Scroll the view to the end of the text.
	*/
	void doViewportStuff()
	{
		Dimension ns = _notices.getPreferredSize();

		JViewport vp = _scroller.getViewport();

		Rectangle vpr = vp.getViewRect();

		// The offset that puts the end of the text at the bottom of the view. With a preferred
		// height of 500 and a view height of 300, y is 200. Text shorter than the view gives a
		// negative value, clamped to 0 on the next line.
		int y = ns.height - vpr.height;

		y = (y < 0) ? 0 : y;

		Point p = new Point(0, y);

		vp.setViewPosition(p);
	}

	private final static Logger logger = LogFactory.getLogger();

	/**
	 * Set as an instance initialiser after super(title), so it is ready before the constructor
	 * body reads colours and sizes.
	 */
	ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();

}
