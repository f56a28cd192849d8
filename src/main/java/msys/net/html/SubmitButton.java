package msys.net.html;

/**
 * This class represents a submit button.
 */
public class SubmitButton extends Button {

  public SubmitButton(String label) {
    super(label);
  }

  /**
   * Returned as the type attribute; the button sends the enclosing form.
   */
  public String getType() {
    return new String("submit");
  }

  @Override
  public String getSpecificText() {
    return null;
  }

}
