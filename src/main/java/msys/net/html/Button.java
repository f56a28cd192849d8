package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Button
// -----------------------------------------------------------------------------

/**
 * This is the base class of the HTML form buttons. Subclasses supply the input
 * type and any additional attribute text.
 */
public abstract class Button extends Component {

  /**
   * Constructs a button with the given label. The label is used as both name
   * and value, so it is the text shown on the button.
   * 
   * @param label
   *          The label of the button.
   */
  public Button(String label) {
    // value stays null, so show writes the label as the value too.
    this.label = label;
  }

  /**
   * Constructs a button with the given label and value.
   * 
   * @param label
   *          The label (name) of the button.
   * @param value
   *          The value submitted for the button.
   */
  public Button(String label, String value) {
    this.label = label;
    this.value = value;
  }

  @Override
  public void show(PrintWriter writer) {
    // Called once, before anything is written.
    String specificText = getSpecificText();

    // The type is written without quotes.
    writer.print(new StringBuffer().append("<input type=").append(getType()).toString());
    // The label is written unescaped as name, like Input does with its name.
    writer.print(new StringBuffer().append(" name=\"").append(label).append("\"").toString());
    writer.print(" value=\"");
    // Text escapes quotes and angle brackets, so the value cannot break the attribute.
    new Text(value != null ? value : label).show(writer);
    writer.print("\"");
    // Null adds nothing to the tag.
    if (specificText != null) {
      writer.print(new StringBuffer().append(" ").append(specificText).toString());
    }
    writer.println(">");
  }

  /**
   * Returns the input type of the button.
   * 
   * @return The input type, e.g. "submit".
   */
  public abstract String getType();

  /**
   * Returns additional attribute text written into the tag.
   * 
   * @return The attribute text, or null for none.
   */
  public abstract String getSpecificText();

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The label of the button.
   */
  private String label;

  /**
   * The value of the button (null means the label is used).
   */
  private String value = null;

} /* Button */
