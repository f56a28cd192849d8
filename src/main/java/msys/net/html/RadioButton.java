/*
 * A Button variant that reports its type as "radio", returns null for its specific text, and
 * passes the label and optional value straight to Button's constructors.
 */
package msys.net.html;

/**
 * This class represents a radio button.
 */
public class RadioButton extends Button {

  public RadioButton(String label) {
    super(label);
  }

  public RadioButton(String label, String value) {
    super(label, value);
  }

  public String getType() {
    return new String("radio");
  }

  @Override
  public String getSpecificText() {
    return null;
  }

}
