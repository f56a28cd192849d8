package org.dorledex.facilitator.ui.scoregraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import org.dorledex.facilitator.model.v1.scoregraph.ScoreGraph;

/**
 * Utility methods for using ScoreGraph objects.
 */
public class ScoreGraphUtil 
{

  /**
   * Returns an image of the specified size which represents the specified
   * ScoreGraph.
   * The image is the same size in x and y, equal to the specified size
   * parameter.
   * @param sg A ScoreGraph to represent.
   * @param size The size of the image in both x and y directions.
   * @param fg The color to use for drawing in the foreground, ie. the line
   * that represents the graph.
   * @param bg The background color.
   */
  static public Image getImage(ScoreGraph sg, int size, Color fg, Color bg)
  {
    // Passes size as both width and height, though only the width decides the side of the image.
    return getImage(sg, new Dimension(size, size), fg, bg);
  }

  /**
   * Returns an image with dimensions as specified which represents the 
   * specified ScoreGraph.  Only the width is used; the image is square.
   * @param sg A ScoreGraph to represent.
   * @param d The size of the image.
   * @param fg The color to use for drawing in the foreground, ie. the line
   * that represents the graph.
   * @param bg The background color.
   */
  static public Image getImage(ScoreGraph sg, Dimension d, Color fg, Color bg)
  {
    // Builds a new image on every call. Only d.width is read, so the height of d has no effect.
    return (new FunctionImage(sg, d, fg, bg).getImage());
  }
}
