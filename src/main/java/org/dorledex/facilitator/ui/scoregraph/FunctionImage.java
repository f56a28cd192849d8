package org.dorledex.facilitator.ui.scoregraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;

/**
 * Image representing a scoregraph.
 */
class FunctionImage
{
  /** Toolkit used to create Images. */
  private Toolkit toolkit;

  /** Image representing the function. */
  private Image image;

  /** Image data. */
  private MemoryImageSource imagesource;

  /**
   * Leaves image null, so getImage returns null for an instance built this way.
   */
  FunctionImage() {}

  private static final Color DEFAULT_PEN = Color.blue;
  private static final Color DEFAULT_BG = Color.white;

  /**
  * Creates a new scoregraph image.
  * @param function Function to create image of.
  * @param size Dimensions of the image.
  * @param pen Color to draw graph.
  * @param background Background color.
  */
  public FunctionImage(ScoreGraph function, Dimension size, Color pen, Color background)
  {
    toolkit = Toolkit.getDefaultToolkit();

    // Currently only support square images.  Overall size is based on the value
    // of the x dimension.
    int xsize = size.width;

    // Initialize matrix.
    int[] pix = new int[xsize*xsize];

    // Initialize to all background color.
    for(int i = 0; i < xsize; i++)
    {
      for(int j = 0; j < xsize; j++)
      {
        pix[i + (j * xsize)] = background.getRGB();
      }
    }

    for(int i = 0; i < xsize; i++)
    {
      int x=i;
      // Samples x from 0 up to just below 1; the value 1 itself is never evaluated.
      double dx = (double)x/(double)xsize;
      double dy = function.evaluate(dx);

      // Truncates and flips the value so that 1 is the top row. With xsize 100, a dy of 0.25 gives
      // 25, then y is 75.
      int y = (int) (dy*xsize);
      y = xsize - y;

      // A dy of 0 gives y equal to xsize, one past the last row, so it is pulled onto the bottom
      // row.
      if (y==xsize)
      {
        y-=1;
      }

      pix[x + (y * xsize)] = pen.getRGB();
    }

    imagesource = new MemoryImageSource(xsize, xsize, pix, 0, xsize);
    image = toolkit.createImage(imagesource);
  }

  /**
   * Returns the image representing the function.
   * @return A {@link java.awt.Image Image} representing the function.
   */
  public Image getImage()
  {
    return image;
  }
}
