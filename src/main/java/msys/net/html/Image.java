package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Image
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML image.
 */
public class Image extends Component {

  /**
   * Creates a new image loaded from the given url.
   * 
   * @param url
   *          The url of the image.
   */
  public Image(String url) {
    // The url is kept as given; a null url prints as the text null inside the quotes.
    this.url = url;
  }

  /**
   * No line break follows the tag, so the image runs inline with whatever is shown next.
   */
  @Override
  public void show(PrintWriter writer) {
    // The url is written unescaped, as in Link.
    writer.print(new StringBuffer().append("<img src=\"").append(url).append("\">").toString());
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The url of the image.
   */
  private String url;

} /* Image */
