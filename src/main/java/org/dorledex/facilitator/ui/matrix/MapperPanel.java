/*
 * Draws a square graph image with labelled axes, optional marker lines and a round button (the
 * "bullet") placed on a point given in unit coordinates. All geometry is computed in prepare. It
 * measures the label strings and rebuilds the glyph list. It also places the graph square and the
 * bullet and fetches the image from the GraphProvider at the exact square size. Paint only replays
 * that stored state, so new labels or a new point show once prepare has run again through doLayout
 * or getPreferredSize. A provider must be set before any prepare call that builds glyphs.
 */
package org.dorledex.facilitator.ui.matrix;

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

import org.dorledex.facilitator.shared.resource.ResourceProvider;
import org.dorledex.facilitator.shared.singleton.Singleton;
import org.dorledex.facilitator.util.ui.DiscIcon;
import au.net.ixrorio.util.glyph.Glyph;
import au.net.ixrorio.util.glyph.LineGlyph;
import au.net.ixrorio.util.glyph.TextGlyph;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class MapperPanel extends JPanel {
  /**
   * Dereferenced by setGraphProvider and by every prepare call that builds glyphs, so it must be
   * non-null before the panel is laid out.
   */
  GraphProvider _graphprovider = null;
  /**
   * Child button whose centre prepare moves to the point; it is hidden whenever the point is
   * outside the unit square.
   */
  AbstractButton _bullet;

  /**
   * Only an initial value: the constructor replaces it with the component's own font, which is
   * then used for all measuring and drawing.
   */
  Font _defaultFont = new Font("Helvetica", Font.PLAIN, 12);

  Color _ourBackground;
  Color _colorGraphBackground;
  Color _colorGraphForeground;
  Color _colorAxes;
  Color _colorNormalText;
  Color _colorExpText;
  Color _colorCaption;
  Color _colorMarkLines;

  /**
   * Pixel spacing: a border on every side, a gap between the left label column and the graph, a
   * gap between the graph bottom and the lower labels, and a gap between those labels and the
   * caption.
   */
  static int _border = 15;
  static int _xgap = 5;
  static int _ygap1 = 5;
  static int _ygap2 = 5;

  /**
   * Point position as fractions of the graph width and height; -1 means no point.
   */
  double _xval = -1;
  double _yval = -1;

  /**
   * Label texts; null gives a zero width, but prepare still reserves one text line of height for
   * each.
   */
  String _minExp = null;
  String _maxExp = null;
  String _minNorm = null;
  String _maxNorm = null;
  String _caption = null;

  /**
   * Glyphs in painting order; prepare replaces the contents each time it builds a layout.
   */
  Vector _glyphs = new Vector();

  /**
   * Size recorded by the last doLayout; a width of -1 means no layout has happened yet.
   */
  Dimension _size = new Dimension(-1, -1);
  /**
   * Graph square from the last prepare; paint draws the image or a plain rectangle here.
   */
  Dimension _graphSize = new Dimension(0, 0);
  Point _graphPos = new Point(0, 0);

  int PREFERREDSIZE = 200;
  /**
   * Graph side used for the preferred size, 200 unless the resource dimension overrides it.
   */
  Dimension _graphPreferredSize = new Dimension(PREFERREDSIZE, PREFERREDSIZE);

  /**
   * Image returned by the provider for the last laid-out size; when null, paint fills the square
   * with the graph background colour.
   */
  Image _graphImage = null;

  public MapperPanel () {
    // Make the bullet a magic JButton
    int r = resources.getIntProperty("dss.gui.matrix.cellmapper.bullet.radius", 15);
    Color core = resources.getColorProperty("dss.gui.matrix.cellmapper.bullet.core.color", Color.green);
    Color edge = resources.getColorProperty("dss.gui.matrix.cellmapper.bullet.edge.color", Color.black);
    // The button shows only the disc icon, because the following calls remove its border, fill,
    // focus mark and margin.
    _bullet = new JButton(new DiscIcon(core, edge, r));
    _bullet.setBorderPainted(false);
    _bullet.setContentAreaFilled(false);
    _bullet.setFocusPainted(false);
    _bullet.setMargin(new Insets(0,0,0,0));

    // With no layout manager, prepare alone sizes and places the bullet.
    setLayout(null);
    add(_bullet);

    // Call this guy to get the background showing underneath our glyphs
    setOpaque(false);

    // Use this font
    _defaultFont = getFont();

    // Colours from resources
    _ourBackground = resources.getColorProperty("dss.gui.matrix.cellmapper.background.color", getBackground());
    _colorGraphForeground = resources.getColorProperty("dss.gui.matrix.cellmapper.graph.foreground.color", Color.blue);
    _colorGraphBackground = resources.getColorProperty("dss.gui.matrix.cellmapper.graph.background.color", Color.white);
    _colorAxes = resources.getColorProperty("dss.gui.matrix.cellmapper.axis.color", Color.black);
    _colorNormalText = resources.getColorProperty("dss.gui.matrix.cellmapper.normalised.axis.labels.color", Color.blue);
    _colorExpText = resources.getColorProperty("dss.gui.matrix.cellmapper.experimental.axis.labels.color", Color.blue);
    _colorCaption = resources.getColorProperty("dss.gui.matrix.cellmapper.experimental.caption.color", Color.blue);
    _colorMarkLines = resources.getColorProperty("dss.gui.matrix.cellmapper.marklines.color", Color.green);
    // -1 means the resource is absent, so the 200-pixel default stays.
    int d = resources.getIntProperty("dss.gui.matrix.cellmapper.default.dimension", -1);
    if (d != -1) {
      _graphPreferredSize.width = d;
      _graphPreferredSize.height = d;
    }
  }

  public void setGraphProvider (GraphProvider provider) {
    _graphprovider = provider;
    // The provider gets the graph colours straight away; passing null throws a
    // NullPointerException here.
    _graphprovider.setGraphColors(_colorGraphForeground, _colorGraphBackground);
  }

  /**
   * Only stores the labels, with no repaint; they are drawn after the next prepare.
   */
  public void setExperimentalLabels(String minExp, String maxExp) {
    LogTools.trace(logger, 25, "MapperPanel.setExperimentalLabels(" + minExp + ", " + maxExp + ")");
    _minExp = minExp;
    _maxExp = maxExp;
  }

  public void setNormalisedLabels(String minNorm, String maxNorm) {
    LogTools.trace(logger, 25, "MapperPanel.setNormalisedLabels(" + minNorm + ", " + maxNorm + ")");
    _minNorm = minNorm;
    _maxNorm = maxNorm;
  }

  public void setCaption(String caption) {
    LogTools.trace(logger, 25, "MapperPanel.setCaption(" + caption + ")");
    _caption = caption;
  }

  public void setBulletToolTipText(String text) {
    LogTools.trace(logger, 25, "MapperPanel.setBulletToolTipText(" + text + ")");
    _bullet.setToolTipText(text);
  }

  /**
   * Resets the point to none and all texts to null. The repaint redraws the existing glyph list,
   * which is rebuilt only by the next prepare.
   */
  public void clearValues () {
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

  public void setPoint(double x, double y) {
    LogTools.trace(logger, 25, "MapperPanel.setPoint(" + x + ", " + y + ")");
    // A coordinate outside [0, 1] on either axis clears both. For example, (0.5, 1.2) becomes (-1,
    // -1), and the next prepare hides the bullet.
    if ((x < 0) || (x > 1) || (y < 0) || (y > 1)) {
      x = -1;
      y = -1;
    }
    _xval = x;
    _yval = y;
    repaint();
  }

  public Dimension getPreferredSize () {
    // Lays out at the preferred graph side and returns the whole panel size. With side 200, a
    // 30-pixel label column and a 15-pixel line height: width = 15+30+5+200+15 = 265 and height =
    // 15+200+5+15+5+15+15 = 270.
    Dimension d = prepare(_graphPreferredSize);
    // That layout moved the glyphs and the bullet, so once a real size is known they are laid out
    // again for it.
    if (_size.width >= 0) {
      // Restore the layout for the panel's actual size once it has been laid out.
      prepare(null);
    }
    LogTools.trace(logger, 25, "MapperPanel.getPreferredSize() = " + d);
    return d;
  }

  public Dimension getMinimumSize () {
    // The panel asks for no less than its preferred size.
    return getPreferredSize();
  }

  public void doLayout () {
    Dimension size = getSize();
    // Stores the actual size for getPreferredSize and for the mismatch check in paint, then lays
    // out to fill it.
    _size.width = size.width;
    _size.height = size.height;
    prepare(null);
  }

  /**
   * Takes a graph side and returns the total panel size for it, or, given null, chooses the side
   * from the current size first.
   */
  Dimension prepare (Dimension gps) {
    LogTools.trace(logger, 25, "MapperPanel.prepare(" + gps + ")");
    FontMetrics metrics = getFontMetrics(_defaultFont);
    // Each text box starts one line high even when its text is null.
    Dimension textMinNormSize = new Dimension(0, metrics.getHeight());
    Dimension textMaxNormSize = new Dimension(0, metrics.getHeight());
    Dimension textMinExpSize = new Dimension(0, metrics.getHeight());
    Dimension textMaxExpSize = new Dimension(0, metrics.getHeight());
    Dimension textCaptionSize = new Dimension(0, metrics.getHeight());

    if (_minNorm != null) 
      textMinNormSize.width = metrics.stringWidth(_minNorm);
    if (_maxNorm != null)
      textMaxNormSize.width = metrics.stringWidth(_maxNorm);
    if (_minExp != null)
      textMinExpSize.width = metrics.stringWidth(_minExp);
    if (_maxExp != null)
      textMaxExpSize.width = metrics.stringWidth(_maxExp);
    if (_caption != null)
      textCaptionSize.width = metrics.stringWidth(_caption);
    
    // If gps is null, the graph size is derived from our current size.
    if (gps == null) {
      // Gobble up all available space
      Dimension ourSize = getSize();
      int x = 0;
      int y = 0;

      // Graph x position is first "_border" plus "normalised text" plus "_xgap"
      x += _border;
      x += Math.max(textMinNormSize.width, textMaxNormSize.width);
      x += _xgap;

      // Right border
      x += _border; // Graph is a polite square

      // Space taken vertically besides the graph: "_border" plus "_ygap1" plus max height of experimental text plus "ygap2" plus height of caption plus "_border"
      y += _border;
      y += _ygap1;
      y += Math.max(textMinExpSize.height, textMaxExpSize.height);
      y += _ygap2;
      y += textCaptionSize.height;
      y += _border;

      // The graph keeps the smaller of the spare width and height. In a 400x300 panel with a
      // 30-pixel label column and 15-pixel lines, x = 65 and y = 70, so the side is min(335, 230)
      // = 230.
      int min = Math.min(ourSize.width - x, ourSize.height - y);
      gps = new Dimension(min, min);
      // Recurses once: the argument is now non-null.
      return prepare(gps);

    } else {
      TextGlyph glyphMinNorm = new TextGlyph(_minNorm, _defaultFont);
      TextGlyph glyphMaxNorm = new TextGlyph(_maxNorm, _defaultFont);
      TextGlyph glyphMinExp = new TextGlyph(_minExp, _defaultFont);
      TextGlyph glyphMaxExp = new TextGlyph(_maxExp, _defaultFont);
      TextGlyph glyphCaption = new TextGlyph(_caption, _defaultFont);
      LineGlyph glyphVerticalLine = new LineGlyph();
      LineGlyph glyphHorizontalLine = new LineGlyph();
      LineGlyph glyphGraphYAxis = new LineGlyph();
      LineGlyph glyphGraphXAxis = new LineGlyph();

      glyphMinNorm.setColor(_colorNormalText);
      glyphMaxNorm.setColor(_colorNormalText);
      glyphMinExp.setColor(_colorExpText);
      glyphMaxExp.setColor(_colorExpText);
      glyphCaption.setColor(_colorCaption);
      glyphVerticalLine.setColor(_colorMarkLines);
      glyphHorizontalLine.setColor(_colorMarkLines);
      glyphGraphXAxis.setColor(_colorAxes);
      glyphGraphYAxis.setColor(_colorAxes);

      _glyphs.removeAllElements();
      _glyphs.addElement(glyphMinNorm);
      _glyphs.addElement(glyphMaxNorm);
      _glyphs.addElement(glyphMinExp);
      _glyphs.addElement(glyphMaxExp);
      _glyphs.addElement(glyphCaption);

      // Uses the same range test as setPoint; without a point the marker lines are left out of the
      // list and the bullet is hidden.
      if ((_xval < 0) || (_xval > 1) || (_yval < 0) || (_yval > 1)) {
        // Create no lines if no point
        _bullet.setVisible(false);
      } else {
        _glyphs.addElement(glyphVerticalLine);
        _glyphs.addElement(glyphHorizontalLine);
        _bullet.setVisible(true);
      }

      // Add axes last, so that they are painted last and always on top of lines
      _glyphs.addElement(glyphGraphYAxis);
      _glyphs.addElement(glyphGraphXAxis);


      Enumeration en = _glyphs.elements();
      while (en.hasMoreElements()) {
        Glyph g = (Glyph)en.nextElement();
      }

      int x = 0;
      int y = 0;
      Point bulletPos = new Point(0, 0);

      // Normalised (left)
      x += _border;
      // Both normalised labels are left-aligned at the border, and the column is as wide as the
      // wider label.
      glyphMinNorm.setX(x);
      glyphMaxNorm.setX(x);
      x += Math.max(textMinNormSize.width, textMaxNormSize.width);
      x += _xgap;

      // Graph (left)
      _graphPos.x = x;
      glyphMinExp.setX(x);
      // Centred under the graph: with side 200 and a caption 80 wide, it starts at x + 60.
      glyphCaption.setX(x + (gps.width - textCaptionSize.width) / 2);
      glyphGraphYAxis.setX1(x);
      glyphGraphYAxis.setX2(x);
      glyphGraphXAxis.setX1(x);
      glyphGraphXAxis.setX2(x + gps.width);
      glyphHorizontalLine.setX1(x);
      // The horizontal marker runs from the y axis to the point's x. With the graph at x = 50,
      // side 200 and _xval = 0.25, that is 50 + 50 = 100.
      glyphHorizontalLine.setX2(x + (int)(_xval * (double)gps.width));
      glyphVerticalLine.setX1(x + (int)(_xval * (double)gps.width));
      glyphVerticalLine.setX2(x + (int)(_xval * (double)gps.width));
      bulletPos.x = x + (int)(_xval * (double)gps.width) - _bullet.getSize().width / 2;
      x += gps.width;

      // Graph (right)
      glyphMaxExp.setX(x - textMaxExpSize.width);
      x += _border;

      // Normalised (top)
      y += _border;
      _graphPos.y = y;
      // The baseline is set one maximum ascent below the graph top, so the text's top lines up
      // with the top of the graph.
      glyphMaxNorm.setY(y + metrics.getMaxAscent());
      glyphGraphYAxis.setY1(y);

      // Graph (bottom)
      y += gps.height;
      // The baseline is set one maximum descent above the graph bottom, so the text sits inside
      // the graph's height.
      glyphMinNorm.setY(y - metrics.getMaxDescent());
      glyphGraphYAxis.setY2(y);
      glyphGraphXAxis.setY1(y);
      glyphGraphXAxis.setY2(y);
      // Screen y grows downward, so the value is measured up from the bottom: with bottom 215,
      // side 200 and _yval 0.75, the line is at 215 - 150 = 65.
      glyphHorizontalLine.setY1(y - (int)(_yval * (double)gps.height));
      glyphHorizontalLine.setY2(y - (int)(_yval * (double)gps.height));
      glyphVerticalLine.setY1(y);
      glyphVerticalLine.setY2(y - (int)(_yval * (double)gps.height));
      bulletPos.y = y - (int)(_yval * (double)gps.height) - _bullet.getSize().height / 2;
      y += _ygap1;
      glyphMinExp.setY(y + metrics.getMaxAscent());
      glyphMaxExp.setY(y + metrics.getMaxAscent());
      y += Math.max(textMinExpSize.height, textMaxExpSize.height);
      y += _ygap2;
      glyphCaption.setY(y + metrics.getMaxAscent());
      y += textCaptionSize.height;
      y += _border;

      // Fetch the image of the graph last, once we know how big it is and not before...
      _graphSize = new Dimension(gps);
      // Requested only now, at the final square size, so the image fits the square exactly.
      _graphImage = _graphprovider.getGraphImage(gps);

      // Tell our bullet to tell us how big it is :)
      _bullet.setSize(_bullet.getPreferredSize());
      _bullet.setLocation(bulletPos);

      // And how big are we?
      Dimension newsize = new Dimension(x, y);
      return newsize;
    }


  }

  public void paint (Graphics g) {
    LogTools.trace(logger, 25, "MapperPanel.paint()");
    Dimension size = getSize();
    // A mismatch is only logged; paint does not lay out again, so the drawing uses the old layout.
    if ((size.width != _size.width) || (size.height != _size.height)) {
      LogTools.warn(logger, "MapperPanel.paint() - Size mismatch.  Old size = " + _size + ".  New size = " + size + ".");
    }
    g.setColor(_ourBackground);
    g.fillRect(0, 0, size.width, size.height);

    if (_graphImage == null) {
      LogTools.trace(logger, 25, "MapperPanel.paint() - Image is null.");
      g.setColor(_colorGraphBackground);
      g.fillRect(_graphPos.x, _graphPos.y, _graphSize.width, _graphSize.height);
    } else {
      LogTools.trace(logger, 25, "MapperPanel.paint() - Hey, we have an image!");
      // Drawn at the image's own size, which prepare requested to match the graph square.
      g.drawImage(_graphImage, _graphPos.x, _graphPos.y, null);
    }
    
    Enumeration en = _glyphs.elements();
    while (en.hasMoreElements()) {
      Glyph glyph = (Glyph)en.nextElement();
      glyph.draw(g);
    }

    // Called last, so child components such as the bullet are painted over the graph and glyphs.
    super.paint(g);
  }


  private static final Logger logger = LogFactory.getLogger();
  /**
   * Static, so it is set when the class loads, before the constructor reads properties from it.
   */
  private static ResourceProvider resources = Singleton.Factory.getInstance().getResourceProvider();
}
