package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Area
// -----------------------------------------------------------------------------

/**
 * This class represents an area of components enclosed in a pair of tags, for
 * example <tt>&lt;b&gt;...&lt;/b&gt;</tt>. Without a tag only the components are
 * written.
 */
public class Area extends Container {

  /**
   * Creates an empty area without a tag.
   */
  public Area() {
  }

  /**
   * Creates an area without a tag holding the given component.
   * 
   * @param component
   *          The component of the area.
   */
  public Area(Component component) {
    // No tag is set; a subclass or caller adds one with setTag before show.
    super(component);
  }

  @Override
  public void show(PrintWriter writer) {
    // The tag is read here rather than in a constructor, because subclasses set it after super().
    if (tag != null) {
      writer.print(new StringBuffer().append("<").append(tag).append(">").toString());
    }
    super.show(writer);
    // Tested again because the tag decides the closing tag as well as the opening one.
    if (tag != null) {
      // The opening tag uses print and the closing tag println, so the content starts right after
      // the opening tag and the line ends after the closing tag.
      writer.println(new StringBuffer().append("</").append(tag).append(">").toString());
    }
  }

  /**
   * Sets the tag name enclosing this area.
   * 
   * @param tag
   *          The tag name without angle brackets, e.g. "pre" (null means no
   *          tag).
   */
  public void setTag(String tag) {
    // Read at each show, so a change affects the next output.
    this.tag = tag;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The name of the enclosing tag (null means none).
   */
  protected String tag = null;

} /* Area */
