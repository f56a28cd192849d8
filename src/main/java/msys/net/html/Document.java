package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Document
// -----------------------------------------------------------------------------

/**
 * This class represents a complete HTML page. Its components make up the body
 * of the page.
 */
public class Document extends Container {

  /**
   * Creates an empty document with the given title.
   * 
   * @param title
   *          The title of the page.
   */
  public Document(String title) {
    // The title is only read by show, so it can be written as the page title even if it is never
    // set again.
    this.title = title;
  }

  @Override
  public void show(PrintWriter writer) {
    // The head, with its title, always comes before the body, and the components go only inside
    // the body.
    writer.println("<html>");
    writer.println("<head>");
    writer.print("<title>");
    // The title goes through Text, so special characters in it are escaped.
    new Text(title).show(writer);
    writer.println("</title>");
    writer.println("</head>");
    writer.println("<body>");
    // Children are shown in the order they were added. An empty document still writes the full
    // page skeleton.
    super.show(writer);
    writer.println("</body>");
    writer.println("</html>");
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The title of the page.
   */
  private String title;

} /* Document */
