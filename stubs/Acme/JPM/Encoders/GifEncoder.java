// Stand-in for the ACME Labs GIF encoder (Acme.JPM.Encoders.GifEncoder), which no package
// registry serves: only the members the report classes call, writing a real GIF through
// javax.imageio.
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Encodes an image as a GIF onto a stream.  The stream is left open.
 */
public class GifEncoder
{
  Image image;
  OutputStream out;

  public GifEncoder(Image image, OutputStream out)
  {
    this.image = image;
    this.out = out;
  }

  /** Writes the image, waiting for it to be produced when it is not yet in memory. */
  public void encode() throws IOException
  {
    PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
    try
    {
      if (!grabber.grabPixels() || (grabber.getStatus() & ImageObserver.ABORT) != 0)
        throw new IOException("The image could not be read");
    }
    catch (InterruptedException ex)
    {
      throw new IOException("Interrupted while reading the image");
    }
    int width = grabber.getWidth();
    int height = grabber.getHeight();
    BufferedImage rendered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    rendered.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
    if (!ImageIO.write(rendered, "gif", out))
      throw new IOException("No GIF writer is installed");
    out.flush();
  }
}
