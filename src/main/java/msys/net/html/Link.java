package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Link
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML link.
 */
public class Link extends Component {

  /**
   * Creates a new link with the given url and text.
   * 
   * @param url
   *          The url.
   * @param text
   *          The link text.
   */
  public Link(String url, String text) {
    this.url = url;
    // The text is wrapped in Text, so special characters in it are escaped when shown.
    content = new Text(text);
  }

  /**
   * Creates a new link with the given url and HTML object.
   * 
   * @param url
   *          The url.
   * @param content
   *          The link content.
   */
  public Link(String url, Component content) {
    this.url = url;
    this.content = content;
  }

  /**
   * Creates a new link with the given anchor.
   * 
   * @param anchor
   *          The anchor.
   */
  public Link(Anchor anchor) {
    // Throws NullPointerException if anchor is null; the link text is taken from the anchor's own
    // content.
    this.anchor = anchor;
    content = anchor.getContent();
  }

  /**
   * Creates a new link with the given anchor and text.
   * 
   * @param anchor
   *          The anchor.
   * @param text
   *          The link text.
   */
  public Link(Anchor anchor, String text) {
    this.anchor = anchor;
    content = new Text(text);
  }

  /**
   * Creates a new link with the given anchor and HTML content.
   * 
   * @param anchor
   *          The anchor.
   * @param content
   *          The link content.
   */
  public Link(Anchor anchor, Component content) {
    this.anchor = anchor;
    this.content = content;
  }

  @Override
    public void show(PrintWriter writer) {
      writer.print("<a href=\"");
      if (anchor == null) {
        // The url is written unescaped; a null url is printed as the string "null".
        writer.print(url);
      } else {
        writer.print(new StringBuffer().append("#").append(anchor.getName()).toString());
      }
      writer.print("\"");
      // The target attribute is written only after setTarget() gives a non-null value.
      if (target != null) {
        writer.print(new StringBuffer().append(" target=\"").append(target).append("\"").toString());
      }
      writer.print(">");
      // A null content yields an empty link, <a href="...""></a>.
      if (content != null) {
        content.show(writer);
      }
      writer.println("</a>");
    }

  /**
   * Sets the target for this link.
   * 
   * @param target
   *          The target for this link.
   */
  public void setTarget(String target) {
    this.target = target;
  }

  /**
   * Returns the link target
   * 
   * @return The link target.
   */
  public String getTarget() {
    return target;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The anchor.
   */
  private Anchor anchor = null;

  /**
   * The url.
   */
  private String url = null;

  /**
   * The content.
   */
  private Component content = null;

  /**
   * The link target.
   */
  private String target = null;

} /* Link */
