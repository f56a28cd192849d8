package msys.net.html;

/**
 * This class represents an area of <strong>increased</strong> text.
 */
public class Strong extends Area {

  /**
   * Creates a strong area with the given HTML objects.
   * 
   * @param component
   *          The HTML objects.
   */
  public Strong(Component component) {
    super(component);
    // The tag name must be set after super() because Area builds its markup from tag.
    tag = "strong";
  }

  /**
   * Creates an empty strong area.
   */
  public Strong() {
    // Set in both constructors so every instance renders as a strong element.
    tag = "strong";
  }
}
