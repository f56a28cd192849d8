package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a selector.
 */
public class Selector extends Container {

  /**
   * Constructs a new empty selector.
   */
  public Selector() {
    // Without a given name the form field is submitted under "Selector".
    name = new String("Selector");
    multiple = false;
  }

  /**
   * Constructs a new empty selector with a given name.
   * 
   * @param name
   *          The name of the selector.
   */
  public Selector(String name) {
    this.name = new String(name);
    multiple = false;
  }

  /**
   * Constructs a new empty selector with a given name and selection mode.
   * 
   * @param name
   *          The name of the selector.
   * @param multiple
   *          True, if multiple entries of the list can be selected.
   */
  public Selector(String name, boolean multiple) {
    this.name = new String(name);
    this.multiple = multiple;
  }

  /**
   * Constructs a new empty selector with a given size.
   * 
   * @param name
   *          The name of the selector.
   * @param size
   *          The number of entries that are visible for the user (-1 is
   *          automatic).
   */
  public Selector(String name, int size) {
    this.name = new String(name);
    // This constructor leaves multiple false, the field's default.
    this.size = size;
  }

  /**
   * Constructs a new empty selector with a given size.
   * 
   * @param name
   *          The name of the selector.
   * @param size
   *          The number of entries that are visible for the user (-1 is
   *          automatic).
   * @param multiple
   *          True, if multiple entries of the list can be selected.
   */
  public Selector(String name, int size, boolean multiple) {
    this.name = new String(name);
    this.size = size;
    this.multiple = multiple;
  }

  /**
   * Inserts a textual selector item at the current position
   * 
   * @param text
   *          The text of the selector item
   */
  public void add(String text) {
    // Items are added with no value, so the form submits the item text itself.
    add(new SelectorItem(text));
  }

  /**
   * Inserts a textual selector item at the current position
   * 
   * @param text
   *          The text of the selector item
   * @param stated
   *          The state of the selector item
   */
  public void add(String text, boolean stated) {
    add(new SelectorItem(text, stated));
  }

  @Override
  public void show(PrintWriter writer) {
    writer.print(new StringBuffer().append("<select name=\"").append(name).append("\"").toString());
    // Size 0, 1 and -1 all omit the attribute, which gives a drop-down list; 2 or more gives a
    // list box with that many visible rows.
    if (size > 1) {
      writer.print(new StringBuffer().append(" size=").append(size).toString());
    }
    if (multiple) {
      writer.print(" multiple");
    }
    if (onChange != null) {
      // The script text is written unescaped, so any double quotes in it end the attribute early.
      writer.print(new StringBuffer().append(" onChange=\"").append(onChange).append("\"").toString());
    }
    writer.println(">");
    // Children are expected to be SelectorItem objects, which render as option elements.
    super.show(writer);
    writer.println("</select>");
  }

  /**
   * Returns true if multiple entries of the listcan be selected.
   * 
   * @return True, if multiple entries of the list can be selected.
   */
  public boolean isMultiple() {
    return multiple;
  }

  /**
   * Sets whether multiple entries of the list can be selected.
   */
  public void setMultiple(boolean multiple) {
    this.multiple = multiple;
  }

  /**
   * Returns the name of the selector.
   * 
   * @return The name of the selector.
   */
  public String getName() {
    // Throws NullPointerException if the name was never set.
    return new String(name);
  }

  /**
   * Sets the name of the selector.
   * 
   * @param name
   *          The new name of the selector.
   */
  public void setName(String name) {
    this.name = new String(name);
  }

  /**
   * Returns the size of the selector.
   * 
   * @return The size of the selector
   */
  public int getSize() {
    return size;
  }

  /**
   * Sets the size of the selector.
   * 
   * @param size
   *          The new number of entries that are visible for the user (-1 is
   *          automatic).
   */
  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Sets the JavaScript function to be executed on user changes
   * 
   * @param onChange
   *          The JavaScript code for the onChange attribute.
   */
  public void setJSonChange(String onChange) {
    // Passing null removes the onChange attribute again.
    this.onChange = onChange;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The number of entries that are visible for the user.
   */
  private int size = 0;

  /**
   * True if multiple list entries can be selected at once.
   */
  private boolean multiple;

  /**
   * The name of the list.
   */
  private String name;

  protected String onChange = null;

} /* Selector */
