package msys.net.html;

/**
 * This class represents an image button.
 */
public class ImageButton extends Button {

  public ImageButton(String label) {
    super(label);
  }

  /**
   * Returned as the type attribute, which Button's rendering is expected to emit for this image
   * button.
   */
  public String getType() {
    return new String("image");
  }

  @Override
  public String getSpecificText() {
    return null;
  }

}
