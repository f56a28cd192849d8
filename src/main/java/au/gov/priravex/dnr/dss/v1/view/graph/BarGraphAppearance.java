/*
 * Holds the sizing state for a bar graph of result alternatives: the fonts, a scale that drives
 * every spacing, whether to shade, and how many index divisions to label. The constructor reads
 * optional font, scale and division properties and falls back to defaults for each, and
 * setDivision builds the index label strings. Once a ResultModel is attached with setModel, a call
 * to setSize or init runs setMetrics. setMetrics measures the alternative names and fills the
 * transient layout fields. preferredSizeFor repeats the same arithmetic in local variables, so it
 * reports a size without changing those fields.
 */
package au.gov.priravex.dnr.dss.v1.view.graph;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Properties;

public class BarGraphAppearance implements Serializable, Cloneable {
    static final long serialVersionUID = -4703631818397019052L;
    /**
     * Not serialized and not copied by clone; while it is null the layout fields are left
     * untouched and preferred sizes are zero.
     */
    protected transient ResultModel model;
    public static int MIN_WIDTH = 100;
    public boolean shading;
    /**
     * Base unit in pixels for borders, padding and widths; the constructor clamps it to 10..22,
     * but setScale does not.
     */
    public int scale;
    public Font font_alt;
    public Font font_index;
    public transient FontMetrics alt_metrics;
    public transient FontMetrics index_metrics;
    protected Font preferred_font_alt;
    protected Font preferred_font_index;
    public static final int box_border = 3;
    public static final int single_width = 7;
    public static final int middle_line_extension = 3;
    public static final int min_middle_line_size = 4;
    /**
     * The transient ints from here on are layout results written only by setMetrics, and
     * index_text is written by setDivision; after deserialization they must be rebuilt.
     */
    public transient int border;
    public transient int after_alt;
    public transient int result_index_pad;
    public transient int alt_separator;
    public transient int alt_height;
    public transient int result_width;
    public transient int preferred_result_width;
    public transient int xframeboxoffset;
    public transient int yframeboxoffset;
    public transient int boxheight;
    public transient int boxwidth;
    public transient int largest_alt;
    public int index_division;
    public transient String[] index_text;

    public BarGraphAppearance(Properties props) {
	this(props, null);
    }

    public BarGraphAppearance(Properties props, String propRoot) {
	shading = true;
	index_division = 4;
	preferred_font_alt = new Font("SansSerif", Font.PLAIN, 12);
	preferred_font_index = new Font("SansSerif", Font.BOLD, 12);

	if (propRoot == null) {
	    propRoot = "dss.gui.result.view";
	}

        String pfaStr = props == null ? null : props.getProperty(propRoot + ".barGraph.font.alternative", null);
	Font f = null;
        if (pfaStr != null) {
            f = Fonts.parseFont(pfaStr);
	}
	// An absent or unparsable font property keeps the SansSerif default.
	if (f == null) {
	    f = preferred_font_alt;
	}
        preferred_font_alt = f;

	pfaStr = props == null ? null : props.getProperty(propRoot + ".barGraph.font.index", null);
	f = null;
        if (pfaStr != null) {
            f = Fonts.parseFont(pfaStr);
	}
	if (f == null) {
	    f = preferred_font_index;
	}
        preferred_font_index = f;

	scale = -1;
	String scaleStr = props == null ? null : props.getProperty(propRoot + ".barGraph.scale", null);
        if (scaleStr != null) {
	    int s;
	    try {
		s = Integer.parseInt(scaleStr);
	    } catch (NumberFormatException nfe) {
		s = -1;
	    }
            scale = s;
	}
	// A missing, unparsable or negative scale falls back to the alternative font's size, and the
	// result is then clamped: "30" gives 22, "5" gives 10, and no property with the default
	// 12-point font gives 12.
	if (scale < 0) {
	    scale = preferred_font_alt.getSize();
	}

	if (scale < 10) {
	    scale = 10;
        } else if (scale > 22) {
            scale = 22;
	}

	int div = -1;
	String divStr = props == null ? null : props.getProperty(propRoot + ".barGraph.divisions", null);
        if (divStr != null) {
	    try {
		div = Integer.parseInt(divStr);
	    } catch (NumberFormatException nfe) {
		div = -1;
	    }
	}
	// A missing, unparsable or negative division count means 4; index_text is still null here, so
	// setDivision always builds the labels.
	setDivision (div < 0 ? 4 : div);

        // No model is attached yet, so this sets only the fonts and metrics and returns before
        // computing any layout.
        setMetrics(preferred_font_alt, preferred_font_index, scale, null);
	}
	
    /**
     * Rebuilds the transient metrics from the serialized fonts and scale, and rebuilds the index
     * labels whenever index_text is null.
     */
    public void init() {
        setMetrics(font_alt, font_index, scale, null);
        setDivision(index_division);
    }
	
    /**
     * Takes shading, divisions and fonts from app but keeps this object's own scale.
     */
    public void changeTo(BarGraphAppearance app) {
        shading = app.shading;
        setDivision(app.index_division);
        setMetrics(app.font_alt, app.font_index, scale, null);
    }

    /**
     * Starts from a default instance built without properties, then copies shading, divisions,
     * scale and fonts; the model is not copied, so the clone has no layout until setModel and
     * setSize are called on it.
     */
    public Object clone() {
        BarGraphAppearance clone = new BarGraphAppearance(null);
	clone.setShading(shading);
	clone.setDivision(index_division);
	clone.setScale(scale);
	clone.setMetrics(font_alt, font_index, scale, null);
	return clone;
	}
	
	
    
    public void setShading(boolean shading) {
        if (shading != this.shading) {
	    this.shading = shading;
	    }
	}
	
	/**
	 * Returns the pixel width of the widest alternative name, or 0 when there is no model or no
	 * alternatives.
	 */
	protected int calculateLongestAltPixels(final FontMetrics alt_metrics) {
		int largest_alt = 0;
		
        if (model == null) {
            return largest_alt;
	    }

        for (int i = 0; i < model.getSize(); i++) {
	    ResultAlternative alt = model.getAlternative(i);
	    int width = alt_metrics.stringWidth(alt.getName());
	    largest_alt = largest_alt < width ? width : largest_alt;
	    }
		return largest_alt;
	}
	
	public Dimension getPreferredSize() {
        return preferredSizeFor(font_alt, font_index, scale);
	}

    /**
     * Example with scale 12, three alternatives and alternative text 15 pixels high: alt_height is
     * max(15, 16) = 16, boxheight is 3*16 + 4*12 = 96, and the width is 12+12+3+3+6+6 +
     * largest_alt + 18 + 300 = 360 + largest_alt.
     */
    protected Dimension preferredSizeFor(Font alt, Font index, int scale) {
	if (model == null) {
	    return new Dimension(0,0);
	    }
	FontMetrics alt_metrics = Toolkit.getDefaultToolkit().getFontMetrics(alt);
	FontMetrics index_metrics = Toolkit.getDefaultToolkit().getFontMetrics(index);
	int largest_alt = calculateLongestAltPixels(alt_metrics);
	int border = scale;
	int after_alt       = border * 3 / 2;
	int preferred_result_width = scale * 25;
	int result_index_pad  = scale / 2;

	int index_height = index_metrics.getHeight();

	int alt_height        = Math.max(alt_metrics.getHeight(), scale * 4 / 3);
	int alt_separator     = scale;

	int h1 = border  + border     + box_border  + box_border    + index_height;
	int boxheight = model.getSize() * alt_height + (model.getSize() + 1) * alt_separator;
	int h = h1 + boxheight;
	int w = border + border + box_border + box_border;
	w += result_index_pad + result_index_pad;
	w += largest_alt   + after_alt + preferred_result_width;
	return new Dimension(w, h);
    }

    /**
     * Without metrics or a model it returns after setting the fonts, so earlier layout values stay
     * in place.
     */
    private void setMetrics(Font alt, Font index, int scale, Dimension actual) {
        setFonts(alt, index);

	if ((alt_metrics == null) || (index_metrics == null) ||
		(model == null)) {
	    return;
	    }

	largest_alt     = calculateLongestAltPixels(alt_metrics);

	border    = scale;
	after_alt       = border * 3 / 2;
	preferred_result_width = scale * 25;
	int min_result_width = scale * 13;
	
	result_width = preferred_result_width;
	result_index_pad  = scale / 2;

	int index_height = index_metrics.getHeight();

	alt_height        = Math.max(alt_metrics.getHeight(), scale * 4 / 3);
	alt_separator     = scale;

	xframeboxoffset = border + after_alt + 
			box_border + largest_alt;
	yframeboxoffset = border + index_height +
			box_border;

        // With an actual size the result area takes whatever width is left, but never less than
        // scale*13; with scale 12 and largest_alt 80 the fixed part is 140, so a 500-pixel width
        // gives 360 and a 200-pixel width gives 156.
        if (actual != null) {
	    int stuff_width = border + border + box_border + box_border + result_index_pad + result_index_pad + largest_alt   + after_alt;

	    int fit_width = actual.width - stuff_width;
	    result_width = fit_width;
            if (result_width < min_result_width) {
		result_width = min_result_width;
	        }
		}
		
	// One separator above each alternative row plus one more below the last.
	boxheight = model.getSize() * alt_height + (model.getSize() + 1) * alt_separator;

	boxwidth = result_width + result_index_pad + 1 + result_index_pad;
	}

    /**
     * Fits the layout to the given size; it has no layout effect until a model is attached.
     */
    public void setSize(Dimension actual) {
        setMetrics(font_alt, font_index, scale, actual);
	}

    public void setModel(ResultModel model) {
	this.model = model;
	}

    /**
     * Stores the value only; it is not clamped, and the layout is not recomputed until setSize or
     * init runs.
     */
    public void setScale(int scale) {
	this.scale = scale;
	}

    public int getScale() {
	return scale;
	}
	
	
    /**
     * Metrics are fetched again on every call, even when the fonts equal the current ones.
     */
    public void setFonts(Font alt, Font index) {
	alt_metrics = Toolkit.getDefaultToolkit().getFontMetrics(alt);
	index_metrics = Toolkit.getDefaultToolkit().getFontMetrics(index);

        if (!alt.equals(font_alt) || !index.equals(font_index)) {
	    font_alt = alt;
	    font_index = index;
	    }
	}
	
    /**
     * Builds divisions+1 labels for the fractions from 0 to 1, formatted in the default locale
     * with one or two fraction digits; 4 gives 0.0, 0.25, 0.5, 0.75, 1.0 and 3 gives 0.0, 0.33,
     * 0.67, 1.0.
     */
    public void setDivision(int divisions) {
        // Skips the rebuild only when the count is unchanged and labels already exist, so a null
        // index_text is always rebuilt.
        if (divisions == index_division && index_text != null) {
	    return;
	    }

        index_division = divisions;
        NumberFormat fmt = NumberFormat.getInstance();
        fmt.setMinimumFractionDigits(1);
        fmt.setMaximumFractionDigits(2);
        index_text = new String[index_division + 1];

        for (int i = 0; i < index_division + 1; i++) {
            double val = (double) i / (double) index_division;
	    index_text[i] = fmt.format(val);
	    }
	}
	
}
