package msys.net.html;

/**
 * This class implements a reset button.
 */
public class ResetButton extends Button {

  public ResetButton(String label) {
    super(label);
  }

  /**
   * Returned as the type attribute; the button restores the form fields to their initial values.
   */
  public String getType() {
    return new String("reset");
  }

  @Override
  public String getSpecificText() {
    return null;
  }

}
