package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Anchor
// -----------------------------------------------------------------------------

/**
 * This class represents a named HTML anchor, the target of a link within a
 * page.
 */
public class Anchor extends Component {

  /**
   * Creates a new anchor with the given name and content.
   * 
   * @param name
   *          The name of the anchor.
   * @param content
   *          The content of the anchor.
   */
  public Anchor(String name, Component content) {
    this.name = name;
    this.content = content;
  }

  @Override
  public void show(PrintWriter writer) {
    // The name is written into the attribute as given, without escaping.
    writer.print(new StringBuffer().append("<a name=\"").append(name).append("\">").toString());
    // With null content the output is an empty anchor such as <a name="x"></a>.
    if (content != null) {
      content.show(writer);
    }
    // println ends the line after the closing tag only, so the content follows the opening tag
    // directly.
    writer.println("</a>");
  }

  /**
   * Returns the name of the anchor.
   * 
   * @return The name of the anchor.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the content of the anchor.
   * 
   * @return The content of the anchor.
   */
  public Component getContent() {
    return content;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The name.
   */
  private String name;

  /**
   * The content.
   */
  private Component content;

} /* Anchor */
