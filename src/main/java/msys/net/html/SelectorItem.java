package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a single item (option) of a selector.
 */
public class SelectorItem extends Component {

  /**
   * Constructs a selector item with a given text.
   * 
   * @param text
   *          The text of the item.
   */
  public SelectorItem(String text) {
    // Throws NullPointerException on null text; value stays null so no value attribute is written.
    this.text = new String(text);
  }

  /**
   * Constructs a selector item with a given text and whether it is selected.
   * 
   * @param text
   *          The text of the item.
   * @param selected
   *          The state of the item.
   */
  public SelectorItem(String text, boolean selected) {
    this.text = new String(text);
    this.selected = selected;
  }

  /**
   * Constructs a selector item with a given text and value and whether it is
   * selected.
   * 
   * @param text
   *          The text of the item.
   * @param value
   *          The value of the item.
   * @param selected
   *          The state of the item.
   */
  public SelectorItem(String text, String value, boolean selected) {
    this.text = new String(text);
    // Throws NullPointerException on a null value.
    this.value = new String(value);
    this.selected = selected;
  }

  @Override
  public void show(PrintWriter writer) {
    writer.print("<option");
    if (value != null) {
      // Without a value the browser submits the option text.
      writer.print(new StringBuffer().append(" value=\"").append(value).append("\"").toString());
    }
    if (selected) {
      writer.print(" selected");
    }
    writer.println(new StringBuffer().append(">").append(text).toString());
  }

  /**
   * Returns the state of the item.
   * 
   * @return The state of the item.
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Sets the state of the item.
   * 
   * @param selected
   *          The new state of the item.
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Returns the text of the HTML object.
   * 
   * @return The text of the HTML object.
   */
  public String getText() {
    return new String(text);
  }

  /**
   * Sets the text of the HTML object.
   * 
   * @param text
   *          The new text of the HTML object.
   */
  public void setText(String text) {
    this.text = new String(text);
  }

  /**
   * Returns the value of the HTML object.
   * 
   * @return The value of the HTML object.
   */
  public String getValue() {
    // Throws NullPointerException if no value was set.
    return new String(value);
  }

  /**
   * Sets the value of the HTML object.
   * 
   * @param value
   *          The new value of the HTML object.
   */
  public void setValue(String value) {
    // Passing null throws, so a value once set cannot be cleared here.
    this.value = new String(value);
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * Whether the item is selected.
   */
  private boolean selected = false;

  /**
   * The text of the item.
   */
  private String text;

  /**
   * The value of the item.
   */
  protected String value = null;

} /* SelectorItem */
