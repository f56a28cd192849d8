package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a HTML input component (text field).
 */
public class Input extends Component {

  /**
   * The value -1 means the size attribute is left out so the browser picks the width.
   */
  private int size;

  /**
   * The value -1 means the maxlength attribute is left out, so length is not limited.
   */
  private int maxlength;

  private String name;

  /**
   * Constructs an input component with the default name. Its size will be
   * determined by the browser and maximum length is set to unlimited.
   */
  public Input() {
    // Every constructor sets size and maxlength to -1 unless they are given, so show() omits those
    // attributes.
    name = new String("Input");
    size = -1;
    maxlength = -1;
  }

  /**
   * Constructs an input component with the given name. Its size will be
   * determined by the browser and maximum length is set to unlimited.
   * 
   * @param name
   *          The name of the component.
   */
  public Input(String name) {
    this.name = new String(name);
    size = -1;
    maxlength = -1;
  }

  /**
   * Constructs an input component with the given name and value. Its size will
   * be determined by the browser and maximum length is set to unlimited.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   */
  public Input(String name, String value) {
    this.name = new String(name);
    // A null value is kept as null so show() leaves out the value attribute entirely.
    if (value != null) {
      this.value = new String(value);
    }
    size = -1;
    maxlength = -1;
  }

  /**
   * Constructs an input component with the given name, size and maxlength.
   * 
   * @param name
   *          The name of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   * @param maxlength
   *          The maximum length (-1 means unlimited).
   */
  public Input(String name, int size, int maxlength) {
    // This constructor keeps value null, so no value attribute is written.
    this.name = new String(name);
    this.size = size;
    this.maxlength = maxlength;
  }

  /**
   * Constructs an input component with the given name, value, size and maxlength.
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
  public Input(String name, String value, int size, int maxlength) {
    this.name = new String(name);
    if (value != null) {
      this.value = new String(value);
    }
    this.size = size;
    this.maxlength = maxlength;
  }

  /**
   * Constructs an input component with the given name, value and size.
   * 
   * @param name
   *          The name of the component.
   * @param value
   *          The content of the component.
   * @param size
   *          The size of the component (-1 means automatic).
   */
  public Input(String name, String value, int size) {
    this.name = new String(name);
    if (value != null) {
      this.value = new String(value);
    }
    this.size = size;
    this.maxlength = -1;
  }

  @Override
    public void show(PrintWriter writer) {
      String type = getType();

      // The name is written without encoding, so a quote inside it ends the attribute early.
      writer.print(new StringBuffer().append("<input name=\"").append(name).append("\"").toString());
      // Only the exact value -1 is skipped; any other number, including 0 or another negative, is
      // written out.
      if (size != -1) {
        writer.print(new StringBuffer().append(" size=").append(size).toString());
      }
      if (maxlength != -1) {
        writer.print(new StringBuffer().append(" maxlength=").append(maxlength).toString());
      }
      // The value is run through encode() so quotes and angle brackets cannot break the attribute.
      if (value != null) {
        writer.print(new StringBuffer().append(" value=\"").append(encode(value)).append("\"").toString());
      }
      // The base class returns null, so a plain Input has no type attribute; subclasses supply
      // one.
      if (type != null) {
        writer.print(new StringBuffer().append(" type=").append(type).toString());
      }
      writer.println(">");
    }

  /**
   * Sets a new length for the component.
   * 
   * @param size
   *          The new size (-1 means automatic).
   */
  public void setLength(int size) {
    this.size = size;
  }

  /**
   * Returns the length of the component.
   * 
   * @return The length of the component (-1 means automatic).
   */
  public int getLength() {
    return size;
  }

  /**
   * Sets a new maximum length for the component.
   * 
   * @param maxLength
   *          The new maximum length (-1 means unlimited).
   */
  public void setMaxLength(int maxLength) {
    maxlength = maxLength;
  }

  public int getMaxLength() {
    return maxlength;
  }

  /**
   * Returns the input type
   * 
   * @return The input type
   */
  public String getType() {
    return null;
  }

  /**
   * Sets a new name for the component.
   * 
   * @param name
   *          The new name.
   */
  public void setName(String name) {
    this.name = new String(name);
  }

  /**
   * Returns the name of the component.
   * 
   * @return The name of the component.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets a new value for the component.
   * 
   * @param value
   *          The new value.
   */
  public void setValue(String value) {
    // Throws NullPointerException on null, unlike the constructors, which accept a null value.
    this.value = new String(value);
  }

  /**
   * Returns the value of the component.
   * 
   * @return The value of the component.
   */
  public String getValue() {
    return value;
  }

  /**
   * Encodes special character by their html representation (i.e. &auml; for
   * <tt>ä</tt>).
   */
  public String encode(String text) {
    if (text == null) {
      return text;
    }
    StringBuffer encoded = new StringBuffer();
    int length = text.length();
    char c;

    for (int i = 0; i < length; i++) {
      switch (c = text.charAt(i)) {
        case '<':
          encoded.append("&lt;");
          break;
        case '>':
          encoded.append("&gt;");
          break;
        case '&':
          encoded.append("&amp;");
          break;
        case '"':
          encoded.append("&quot;");
          break;
          // Umlaute
        case 'ä':
          encoded.append("&auml;");
          break;
        case 'ö':
          encoded.append("&ouml;");
          break;
        case 'ü':
          encoded.append("&uuml;");
          break;
        case 'Ä':
          encoded.append("&Auml;");
          break;
        case 'Ö':
          encoded.append("&Ouml;");
          break;
        case 'Ü':
          encoded.append("&Uuml;");
          break;
        case 'ß':
          encoded.append("&szlig;");
          break;
        default:
          // All other characters, including other non-ASCII ones, pass through unchanged.
          encoded.append(c);
      }
    }
    return encoded.toString();
  }

  /**
   * Declared after the methods but initialized before any constructor body runs, so constructors
   * may safely assign it.
   */
  private String value = null;
} /* Input */
