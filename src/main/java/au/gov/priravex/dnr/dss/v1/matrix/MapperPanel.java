package au.gov.priravex.dnr.dss.v1.matrix;

import au.gov.priravex.dnr.dss.v1.framework.Framework;
import au.gov.priravex.dnr.dss.v1.framework.interfaces.ResourceManager;
import au.gov.priravex.dnr.dss.v1.util.DiscIcon;
import au.net.ixrorio.util.glyph.Glyph;
import au.net.ixrorio.util.glyph.LineGlyph;
import au.net.ixrorio.util.glyph.TextGlyph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

/**
 * This is the panel that draws the picture of the cell itself when editing
 * a cell.  This is a GUI component that is "plugged" into the CellEditorDialog.
 */
public class MapperPanel extends JPanel
{

	// PUBLIC METHODS =====================================================
	
	/**
	 * This is the 2 dimensional graph that we draw ourselves.  We will ask
	 * this object to give us an image and we will use that in our drawing.
	 *
	 */
	public void setGraphProvider(GraphProvider p)
	{
		// prepare dereferences the provider whenever it lays out, so it must be set before the
		// panel is sized or laid out.
		_graphprovider = p;
		_graphprovider.setGraphColors(_colorGraphForeground, _colorGraphBackground);
	}
	
	
	/**
	 * The text for the unmodified ('experimental') axes.
	 *
	 *@param minExp		eg: "0"
	 *@param maxExp	eg: "+100"
	 */
	public void setExperimentalLabels(String minExp, String maxExp)
	{
		LogTools.trace(logger, 25, "MapperPanel.setExperimentalLabels(" + minExp+ ", " + maxExp + ")");
		_minExp = minExp;
		_maxExp = maxExp;
	}
	
	
	/**
	 * The text for the normalised axes labels.
	 *
	 *@param minNorm	eg: "-1"
	 *@param maxNorm	eg: "+1"
	 */
	public void setNormalisedLabels(String minNorm, String maxNorm)
	{
		LogTools.trace(logger, 25, "MapperPanel.setNormalisedLabels(" + minNorm+ ", " + maxNorm + ")");
		_minNorm = minNorm;
		_maxNorm = maxNorm;
	}


	/**
	 * The text of the caption that appears just underneath the x axis.
	 * 
	 *@param caption  eg: "Weight (kg)"
	 */
	public void setCaption(String caption)
	{
		LogTools.trace(logger, 25, "MapperPanel.setCaption(" + caption + ")");
		_caption = caption;
	}

	/**
	 * Sets the tool tip text that will appear when the mouse is over the Bullet
	 * that represents the current input value.
	 */
	public void setBulletToolTipText(String text)
	{
		LogTools.trace(logger, 25, "MapperPanel.setBulletToolTipText(" + text + ")");
		_bullet.setToolTipText(text);
	}



	/**
	 * Makes all of our values null again.  We can pass in
	 * new values at a later stage if we so desire.
	 */
	public void clearValues()
	{
		LogTools.trace(logger, 25, "MapperPanel.clearValues()");
		_xval = -1;
		_yval = -1;

		_minExp = null;
		_maxExp = null;

		_minNorm = null;
		_maxNorm = null;

		_caption = null;

		repaint();
	}
	
		
	/**
	 * Sets a point to represent the modified ('normalised') value we are
	 * seeing.  Note that both x and y values must be in the range 0..1
	 */
	public void setPoint(double x, double y)
	{
		LogTools.trace(logger, 25, "MapperPanel.setPoint(" + x + ", " + y + ")");
		// Only store and paint values that are within range
		if (!(x < 0.0 || x > 1.0 || y < 0.0 || y > 1.0))
		{
			// Out-of-range input leaves the previously stored point in place and does not repaint.
			_xval = x;
			_yval = y;
			repaint();
			return;
		}
		
		x = -1.0;
		y = -1.0;
	}
	


	// LAYOUT MANAGER METHODS ===============================================


	public Dimension getPreferredSize()
	{
		// Besides measuring, prepare rebuilds the glyphs, fetches the graph image and moves the
		// bullet as a side effect. With the default 200 graph, 10-pixel labels and a 15-pixel font
		// height, the result is 245 wide and 255 high.
		Dimension d = prepare(_graphPreferredSize);
		if (_size.width >= 0)
		{
			// Restore the layout for the panel's actual size once it has been laid out.
			prepare(null);
		}
		LogTools.trace(logger, 25, "MapperPanel.getPreferredSize() = " + d);
		return d;
	}
	
	
	/**
	 * Layouts that honour the minimum size will not shrink the panel below its preferred size.
	 * This call also runs prepare.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	

	public void doLayout()
	{
		Dimension size = getSize();
		_size.width  = size.width;
		_size.height = size.height;
		// Passing null makes prepare derive a square graph size from the panel size just copied
		// into _size. For example, a 300x300 panel with 10-pixel-wide side labels and a 15-pixel
		// font height leaves min(300-45, 300-70) = 230 for the graph.
		prepare(null);
	}


	// GRAPHICS METHODS =======================================================

	public void paint(Graphics g)
	{
		LogTools.trace(logger, 25, "MapperPanel.paint()");
		
		// Check to see if everything has the same size we started with
		// if not, it is because the Swing layout mechanisms are doing
		// things that we won't understand
		Dimension size = getSize();
		// _size is only set in doLayout. A mismatch is logged, but painting still uses the glyph
		// positions from the last prepare.
		if (size.width != _size.width || size.height != _size.height)
		{
			LogTools.warn(logger,"MapperPanel.paint() - Size mismatch.  Old size = " + _size + ".  New size = " + size + ".");
		}

		// Set the background color
		g.setColor(_ourBackground);
		// The panel is not opaque, so this fill is the only background it gets.
		g.fillRect(0, 0, size.width, size.height);

		// Draw the graph portion
		if (_graphImage == null)
		{
			LogTools.trace(logger, 25,"MapperPanel.paint() - Image is null.");
			g.setColor(_colorGraphBackground);
			g.fillRect(_graphPos.x, _graphPos.y, _graphSize.width, _graphSize.height);
		}
		else
		{
			LogTools.trace(logger, 25,"MapperPanel.paint() - Hey, we have an image!");
			g.drawImage(_graphImage, _graphPos.x, _graphPos.y, null);
		}
		
		// Draw all of the other components
		Enumeration elements = _glyphs.elements();
		// Later glyphs paint over earlier ones. super.paint runs after this loop, so the bullet
		// button sits on top of everything.
		while (elements.hasMoreElements())
		{
			Glyph glyph = (Glyph) elements.nextElement();

			// note that all of the glyphs are already prepared
			// we just need to go ahead and draw them now
			glyph.draw(g);
		}

		// Let the superclass paint the child components (the bullet button).
		super.paint(g);
	}

	// PRIVATE METHODS ==================================================
	
	/**
	 * The assumption here is that all of the fonts stored in the TextGlyphs
	 * are the same.
	 */
	Dimension prepare(Dimension graphSize)
	{
		LogTools.trace(logger, 25, "MapperPanel.prepare("+graphSize+")");
		
		// The glyphs are only created and added to the "_glyphs" collection
		// when we actually have a graph size.  Without one, this method
		// first determines the graph size from the size of this panel.

		// Set up fonts.
		FontMetrics metrics   = getFontMetrics(_defaultFont);

		// declare all of our text glyphs and their sizes.
		Dimension textMinNormSize    = new Dimension(0, metrics.getHeight());
		Dimension textMaxNormSize    = new Dimension(0, metrics.getHeight());
		Dimension textMinExpSize     = new Dimension(0, metrics.getHeight());
		Dimension textMaxExpSize     = new Dimension(0, metrics.getHeight());
		Dimension textCaptionSize  = new Dimension(0, metrics.getHeight());

		// Prepare the text from the value and rememeber how much space it takes
		if (_minNorm != null) textMinNormSize.width = metrics.stringWidth(_minNorm);
		if (_maxNorm != null) textMaxNormSize.width = metrics.stringWidth(_maxNorm);
		if (_minExp  != null) textMinExpSize.width  = metrics.stringWidth(_minExp);
		if (_maxExp  != null) textMaxExpSize.width  = metrics.stringWidth(_maxExp);
		if (_caption != null) textCaptionSize.width = metrics.stringWidth(_caption);
		
		// Now that we know how much space we take, we can lay out the glyphs.
		// If we have no graph size (e.g. this method happens to be called from
		// "doLayout()"), then we just cannot lay it out yet.
		if (graphSize != null)
		{
			// Create all of our glyphs now.  We are supposed to have a graph
			// size now.
			TextGlyph    glyphMinNorm        = new TextGlyph(_minNorm, _defaultFont);
			TextGlyph    glyphMaxNorm        = new TextGlyph(_maxNorm, _defaultFont);
			TextGlyph    glyphMinExp         = new TextGlyph(_minExp, _defaultFont);
			TextGlyph    glyphMaxExp         = new TextGlyph(_maxExp, _defaultFont);
			TextGlyph    glyphCaption        = new TextGlyph(_caption, _defaultFont);
			LineGlyph    glyphVerticalLine   = new LineGlyph();
			LineGlyph    glyphHorizontalLine = new LineGlyph();
			LineGlyph    glyphGraphYAxis     = new LineGlyph();
			LineGlyph    glyphGraphXAxis     = new LineGlyph();


			// Set up the colors of each of the glyphs
			glyphMinNorm.setColor(_colorNormalText);
			glyphMaxNorm.setColor(_colorNormalText);
			glyphMinExp.setColor(_colorExpText);
			glyphMaxExp.setColor(_colorExpText);
			glyphCaption.setColor(_colorCaption);
			
			glyphVerticalLine.setColor(_colorMarkLines);
			glyphHorizontalLine.setColor(_colorMarkLines);
			glyphGraphXAxis.setColor(_colorAxes);
			glyphGraphYAxis.setColor(_colorAxes);
			
			// remove all of the old glyphs - it is easier than excluding Null's
			// when we are about to draw them.
			_glyphs.removeAllElements();

			// Note that each glyph decides for itself where it is going to go
			// on the graphicspanel.  We do have to be careful about the order
			// of the Glpyhs in the Vector because Horizontal and Vertical lines should
			// appear below the yMin and xMin Axis line.
			_glyphs.addElement(glyphMinNorm);
			_glyphs.addElement(glyphMaxNorm);
			_glyphs.addElement(glyphMinExp);
			_glyphs.addElement(glyphMaxExp);
			_glyphs.addElement(glyphCaption);
			
			// Set the visibility of our mapper bullet.  We only want to see it if
			// we have some values to map.
			if (_xval < 0.0 || _xval > 1.0 || _yval < 0.0 || _yval > 1.0)
			{
				// A point of -1 from the constructor or clearValues falls here, so the bullet and
				// the mark lines stay hidden until setPoint gets values in 0..1.
				_bullet.setVisible(false);
			}
			else
			{
				// The mark lines are added before the axes. Glyphs are drawn in Vector order, so
				// the axes end up drawn over them.
				_glyphs.addElement(glyphVerticalLine);
				_glyphs.addElement(glyphHorizontalLine);
				_bullet.setVisible(true);
			}
			_glyphs.addElement(glyphGraphYAxis);
			_glyphs.addElement(glyphGraphXAxis);
			
			Enumeration elements = _glyphs.elements();
			while(elements.hasMoreElements())
			{
				Glyph g = (Glyph) elements.nextElement();
			}

			int x = 0;
			int y = 0;

			Point bulletPos = new Point(0,0);

			// Left border
			x += _border;
			glyphMinNorm.setX(x);
			glyphMaxNorm.setX(x);
			x += Math.max(textMinNormSize.width, textMaxNormSize.width);
	
			// left gap
			x += _xgap;
			_graphPos.x = x;
			glyphMinExp.setX(x);
			// Centres the caption under the graph. For example, a 60-wide caption under a 200-wide
			// graph starts 70 pixels right of the y axis.
			glyphCaption.setX(x + (graphSize.width - textCaptionSize.width)/2);
	
			glyphGraphYAxis.setX1(x);
			glyphGraphYAxis.setX2(x);
	
			glyphGraphXAxis.setX1(x);
			glyphGraphXAxis.setX2(x + graphSize.width);
	
	
			// Limit lines - horizontal limit line
			glyphHorizontalLine.setX1(x);
			// Maps _xval in 0..1 to pixels from the y axis. For example, 0.25 on a 200-wide graph
			// gives 50.
			glyphHorizontalLine.setX2(x + (int)(_xval*(double)graphSize.width));
	
			// vertical limit line
			glyphVerticalLine.setX1(x + (int)(_xval*(double)graphSize.width));
			glyphVerticalLine.setX2(x + (int)(_xval*(double)graphSize.width));
	
			// position of the bullet
			bulletPos.x = x+(int)(_xval*(double)graphSize.width) - _bullet.getSize().width/2;
	
			// alter x-pos for right-justified items
			x += graphSize.width;
			// Right-justified, so the label ends at the graph's right edge.
			glyphMaxExp.setX(x-textMaxExpSize.width);
	
			// Right border
			x += _border;
	
			// Graph top border
			y += _border;
			_graphPos.y = y;
			// The baseline sits one max ascent down, so the top of the label lines up with the top
			// of the graph.
			glyphMaxNorm.setY(y+metrics.getMaxAscent());
			glyphGraphYAxis.setY1(y);
	
			// Graph itself.
			y += graphSize.height;
			// The baseline is raised by the max descent, so the bottom of the label lines up with
			// the bottom of the graph.
			glyphMinNorm.setY(y-metrics.getMaxDescent());
			glyphGraphYAxis.setY2(y);
			glyphGraphXAxis.setY1(y);
			glyphGraphXAxis.setY2(y);
	
			// Limit lines - horizontal limit line
			glyphHorizontalLine.setY1(y - (int)(_yval*(double)graphSize.height));
			glyphHorizontalLine.setY2(y - (int)(_yval*(double)graphSize.height));
	
			// Top of vertical limit line
			glyphVerticalLine.setY1(y);
			glyphVerticalLine.setY2(y - (int)(_yval*(double)graphSize.height));
	
			// position of the bullet
			bulletPos.y = y - (int)(_yval*(double)graphSize.height) - _bullet.getSize().height/2;
	
			// Labels under (min and max) graph
			y += _ygap1;
			glyphMinExp.setY(y+metrics.getMaxAscent());
			glyphMaxExp.setY(y+metrics.getMaxAscent());
			y += Math.max(textMinExpSize.height, textMaxExpSize.height);
	
			// caption under the labels
			y += _ygap2;
			glyphCaption.setY(y+metrics.getMaxAscent());
			y += textCaptionSize.height;
	
			// bottom border
			y += _border;
	
			// The copy is what paint uses to fill the placeholder rectangle when the provider
			// returns no image.
			_graphSize = new Dimension(graphSize);
			// A new image is requested on every layout, so a resize always gets an image of the
			// new graph size.
			_graphImage = _graphprovider.getGraphImage(graphSize);

			// The bullet is only sized here because the layout is null. The centring offsets in
			// bulletPos above use the size the bullet had before this call.
			_bullet.setSize(_bullet.getPreferredSize());
			_bullet.setLocation(bulletPos);
			
			// This is the whole panel size: the graph plus the borders, gaps and text on every
			// side.
			Dimension newsize = new Dimension(x,y);
			return newsize;
		}
		else
		{
			//--- No graph size, just determine the minimal panel size
			//--- for all the text included.
			Dimension ourSize = getSize();
	
			int x = 0;
			int y = 0;
	
			// Left border
			x += _border;
	
			// Text on left
			x += Math.max(textMinNormSize.width, textMaxNormSize.width);
	
			// left gap
			x += _xgap;
	
			// Right border
			x += _border;
	
			// Graph top border
			y += _border;
	
			// Labels under (min and max) graph
			y += _ygap1;
			y += Math.max(textMinExpSize.height, textMaxExpSize.height);
	
			// caption under the labels
			y += _ygap2;
			y += textCaptionSize.height;
	
			// bottom border
			y += _border;
			
			// The graph is kept square and sized by whichever direction has less room left after
			// the borders, gaps and labels.
			int min=Math.min(ourSize.width-x, ourSize.height-y);
	
			// now that we know the square it goes in
			// we can go and actually do the layout
			graphSize = new Dimension(min,min);
	
			// This recursion goes only one level deep, because graphSize is no longer null.
			return prepare(graphSize);
		}
	}
	
	
	// VARIABLES ==================================================
	
	// Instance members
	
	GraphProvider  _graphprovider      = null;
	AbstractButton _bullet;
	Font           _defaultFont = new Font("Helvetica", Font.PLAIN, 12); 

	// Colors
	Color _ourBackground;
	Color _colorGraphBackground;
	Color _colorGraphForeground;
	Color _colorAxes;
	Color _colorNormalText;
	Color _colorExpText;
	Color _colorCaption;
	Color _colorMarkLines;
	
	// Borders
	static int _border = 15;
	/**
	 * These are static, so changing them changes the spacing of every MapperPanel.
	 */
	static int _xgap = 5;
	static int _ygap1 = 5;
	static int _ygap2 = 5;
	
	// TextCounters for the vertical and horizontal min, max and caption values
	double _xval        = -1;
	double _yval        = -1;
	String _minExp      = null;
	String _maxExp      = null;
	String _minNorm     = null;
	String _maxNorm     = null;
	String _caption     = null;
	
	Vector _glyphs = new Vector();
	
	// To track problems with size/layout
	Dimension _size = new Dimension(-1,-1);

	// Graphics position information
	Dimension _graphSize = new Dimension(0,0);
	Point     _graphPos  = new Point(0,0);
	int       PREFERREDSIZE   = 200;
	Dimension _graphPreferredSize  = new Dimension(PREFERREDSIZE,PREFERREDSIZE);
	Image     _graphImage       = null;

	// Static Resources and logging
	private static final Logger logger = LogFactory.getLogger();
	/**
	 * Field initializers run before the constructor body, so resources is ready when the
	 * constructor reads properties from it.
	 */
	ResourceManager resources = Framework.getGlobalManager().getResourceManager();

	
	/**
	 * <p>
	 * PUBLIC CONSTRUCTOR
	 * </p>
	 */
	public MapperPanel()
	{
		
		
		// Set up Bullet
		int r    = resources.getIntProperty("dss.gui.matrix.cellmapper.bullet.radius", 15);
		Color c1 = resources.getColorProperty("dss.gui.matrix.cellmapper.bullet.core.color", Color.green);
		Color c2 = resources.getColorProperty("dss.gui.matrix.cellmapper.bullet.edge.color", Color.black);
		_bullet = new JButton(new DiscIcon(c1, c2, r));

		_bullet.setBorderPainted(false);
		_bullet.setContentAreaFilled(false);
		_bullet.setFocusPainted(false);
		_bullet.setMargin(new Insets(0, 0, 0, 0));

		// Set the layout so we can put our bullet button where we want
		setLayout(null);
		// With the null layout, the bullet's size and position come only from prepare.
		add(_bullet);

		// Set up our panel colors and size
		setOpaque(false);
		// This replaces the Helvetica initializer with the panel's own font. That font is then
		// used for all text measuring and drawing.
		_defaultFont = getFont();
		_ourBackground = resources.getColorProperty("dss.gui.matrix.cellmapper.background.color", getBackground());
		_colorGraphForeground = resources.getColorProperty("dss.gui.matrix.cellmapper.graph.foreground.color", Color.blue);
		_colorGraphBackground = resources.getColorProperty("dss.gui.matrix.cellmapper.graph.background.color", Color.white);
		
		_colorAxes          = resources.getColorProperty("dss.gui.matrix.cellmapper.axis.color", Color.black);
		_colorNormalText    = resources.getColorProperty("dss.gui.matrix.cellmapper.normalised.axis.labels.color", Color.blue);
		_colorExpText       = resources.getColorProperty("dss.gui.matrix.cellmapper.experimental.axis.labels.color", Color.blue);
		_colorCaption       = resources.getColorProperty("dss.gui.matrix.cellmapper.experimental.caption.color", Color.blue);
		_colorMarkLines     = resources.getColorProperty("dss.gui.matrix.cellmapper.marklines.color", Color.green);
		
		// Get the default value - if we have one.
		int d = resources.getIntProperty("dss.gui.matrix.cellmapper.default.dimension", -1);
		// -1 means the property is absent, so the graph keeps its PREFERREDSIZE default of 200.
		if ((d != -1))
		{
			_graphPreferredSize.width  = d;
			_graphPreferredSize.height = d;
		}

	}
	
}
