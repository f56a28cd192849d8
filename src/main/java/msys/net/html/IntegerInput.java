package msys.net.html;

/**
 * This class represents a HTML input component (text field) that contains an
 * integer value.
 */
public class IntegerInput extends Input {

  /**
   * Constructs an integer input component with the given name. Its size will be
   * determined by the browser and maximum length is set to unlimited.
   * 
   * @param name
   *          The name of the component.
   */
  public IntegerInput(String name) {
    // Inherits size -1 and maxlength -1, so both attributes are left out of the tag.
    super(name);
  }

  /**
   * Constructs an integer input component with the given name and value. Its
   * size will be determined by the browser and maximum length is set to
   * unlimited.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   */
  public IntegerInput(String name, String value) {
    // A null value is accepted and leads to no value attribute.
    super(name, value);
  }

  /**
   * Constructs an integer input component with the given name, size and
   * maxlength.
   * 
   * @param name
   *          The name of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   * @param maxlength
   *          The maximum length (-1 means unlimited).
   */
  public IntegerInput(String name, int size, int maxlength) {
    // Pass -1 for size or maxlength to leave that attribute out.
    super(name, size, maxlength);
  }

  /**
   * Constructs an integer input component with the given name, value, size and
   * maxlength.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   * @param maxlength
   *          The maximum length (-1 means unlimited).
   */
  public IntegerInput(String name, String value, int size, int maxlength) {
    // The value is encoded by Input.encode() when it is rendered.
    super(name, value, size, maxlength);
  }

  /**
   * Returns the type of the component.
   * 
   * @return The type of the component.
   */
  @Override
  public String getType() {
    return new String("int");
  }

} /* IntegerInput */
