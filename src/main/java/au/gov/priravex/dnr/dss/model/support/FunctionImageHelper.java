package au.gov.priravex.dnr.dss.model.support;

import au.gov.priravex.dnr.dss.model.math.INamedNormalisedFunction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Draws a named normalised function as a square image: the curve in the foreground colour over the
 * background, 0..1 on both axes with 1 at the top. Kept by ScoreGraphFunction, so it is saved
 * with the analysis; the images themselves are not kept.
 */
public class FunctionImageHelper implements Serializable
{
	private static final long serialVersionUID = -4275236622160985116L;

	static final int ICON_SIZE = 16;
	static final int MAIN_SIZE = 100;
	static final Color DEFAULT_PEN = Color.blue;
	static final Color DEFAULT_BG = Color.white;

	public FunctionImageHelper(INamedNormalisedFunction function) {
		_function = function;
	}

	public Image getIconImage() {
		return getImage(new Dimension(ICON_SIZE, ICON_SIZE), DEFAULT_PEN, DEFAULT_BG);
	}

	public Image getMainImage() {
		return getImage(new Dimension(MAIN_SIZE, MAIN_SIZE), DEFAULT_PEN, DEFAULT_BG);
	}

	/**
	 * Only the width is used; the image is square. One point of the curve per column.
	 */
	public Image getImage(Dimension d, Color fg, Color bg) {
		// The height is ignored. A width of 0 or less makes the BufferedImage constructor throw.
		int size = d.width;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				image.setRGB(x, y, bg.getRGB());
			}
		}
		for (int x = 0; x < size; x++) {
			// Inputs run from 0 to (size-1)/size, so 1.0 itself is never sampled. For size 100 the
			// last column samples 0.99.
			double value = _function.getValue((double)x / (double)size);
			// Flip so that 1 is the top row; a value of 0 lands on the bottom row.
			int y = size - (int)(value * size);
			// A value of 0 gives y == size, one past the last row, so it is pulled back to the
			// bottom row.
			if (y >= size) y = size - 1;
			// A value above 1 would give a negative row; this keeps it on the top row.
			if (y < 0) y = 0;
			image.setRGB(x, y, fg.getRGB());
		}
		return image;
	}

	/**
	 * This field is not transient, so the function is written out with the helper and must itself
	 * be serialisable.
	 */
	INamedNormalisedFunction _function = null;
}
