package msys.net.html;

/**
 * This class represents a HTML input component (text field) that contains an
 * URL value.
 */
public class URLInput extends Input {

  /**
   * Constructs an URL input component with the given name. Its size will be
   * determined by the browser and maximum length is set to unlimited.
   * 
   * @param name
   *          The name of the component.
   */
  public URLInput(String name) {
    super(name);
  }

  /**
   * Constructs an URL input component with the given name and value. Its
   * size will be determined by the browser and maximum length is set to
   * unlimited.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   */
  public URLInput(String name, String value) {
    // A null value is accepted and leads to no value attribute.
    super(name, value);
  }

  /**
   * Constructs an URL input component with the given name, size and
   * maxlength.
   * 
   * @param name
   *          The name of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   * @param maxlength
   *          The maximum length (-1 means unlimited).
   */
  public URLInput(String name, int size, int maxlength) {
    // Pass -1 for size or maxlength to leave that attribute out.
    super(name, size, maxlength);
  }

  /**
   * Constructs an URL input component with the given name, value, size and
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
  public URLInput(String name, String value, int size, int maxlength) {
    super(name, value, size, maxlength);
  }

  /**
   * Returns the HTML type of the component.
   * 
   * @return The HTML type of the component.
   */
  @Override
  public String getType() {
    return new String("url");
  }

} /* URLInput */
