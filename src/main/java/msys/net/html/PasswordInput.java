package msys.net.html;

/**
 * This class represents a HTML password field. Unlike a normal input field its
 * content is not echoed in clartext.
 */
public class PasswordInput extends Input {

  /**
   * Constructs a password input component with the given name. Its size will be
   * determined by the browser and maximum length is set to unlimited.
   * 
   * @param name
   *          The name of the component.
   */
  public PasswordInput(String name) {
    super(name);
  }

  /**
   * Constructs a password input component with the given name and value. Its
   * size will be determined by the browser and maximum length is set to
   * unlimited.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   */
  public PasswordInput(String name, String value) {
    // A value passed here is sent to the browser in the page source, even though the field hides
    // it on screen.
    super(name, value);
  }

  /**
   * Constructs a password input component with the given name, size and
   * maxlength.
   * 
   * @param name
   *          The name of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   * @param maxlength
   *          The maximum length (-1 means unlimited).
   */
  public PasswordInput(String name, int size, int maxlength) {
    // Pass -1 for size or maxlength to leave that attribute out.
    super(name, size, maxlength);
  }

  /**
   * Constructs a password input component with the given name, value, size and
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
  public PasswordInput(String name, String value, int size, int maxlength) {
    // The value is encoded by Input.encode() when it is rendered.
    super(name, value, size, maxlength);
  }

  /**
   * Returns a string containing the HTML type.
   * 
   * @return A string containing the HTML type.
   */
  @Override
  public String getType() {
    return new String("password");
  }

} /* PasswordInput */
