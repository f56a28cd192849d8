package msys.net.html;

/**
 * This class represents text or components arranged with a fixed with font on
 * the screen.
 */
public class Preformat extends Area {

  /**
   * Creates a preformated area with the given HTML objects.
   * 
   * @param component
   *          The HTML objects.
   */
  public Preformat(Component component) {
    super(component);
    // The tag name must be set after super() because Area builds its markup from tag.
    tag = "pre";
  }

  /**
   * Creates a preformated area.
   */
  public Preformat() {
    // Set in both constructors so every instance renders as a pre element.
    tag = "pre";
  }

} /* Preformat */
