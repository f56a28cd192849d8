package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Text
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML text.
 */
public class Text extends Component {

  /**
   * Constructs a new HTML text object containing the given text.
   * 
   * @param text
   *          The text of the HTML object.
   */
  public Text(String text) {
    if (text != null) {
      this.text = new String(text);
    }
  }

  @Override
    public void show(PrintWriter writer) {
      if (text != null) {
        int length = text.length();
        char c;

        for (int i = 0; i < length; i++) {
          switch (c = text.charAt(i)) {
            case '<':
              writer.print("&lt;");
              break;
            case '>':
              writer.print("&gt;");
              break;
            case '&':
              writer.print("&amp;");
              break;
            case '"':
              writer.print("&quot;");
              break;
              // Umlaute
            case 'ä':
              writer.print("&auml;");
              break;
            case 'ö':
              writer.print("&ouml;");
              break;
            case 'ü':
              writer.print("&uuml;");
              break;
            case 'Ä':
              writer.print("&Auml;");
              break;
            case 'Ö':
              writer.print("&Ouml;");
              break;
            case 'Ü':
              writer.print("&Uuml;");
              break;
            case 'ß':
              writer.print("&szlig;");
              break;
            default:
              // All other characters, including other non-ASCII ones, are written as they are, so
              // the output encoding must support them.
              writer.print(c);
          }
        }
      }
    }

  /**
   * Returns the text of the HTML object.
   * 
   * @return The text of the HTML object.
   */
  public String getText() {
    if (text != null) {
      return new String(text);
    } else {
      return null;
    }
  }

  /**
   * Sets the text of the HTML object.
   * 
   * @param text
   *          The new text of the HTML object.
   */
  public void setText(String text) {
    // A null argument is ignored and the current text is kept.
    if (text != null) {
      this.text = new String(text);
    }
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The text contained in this HTML object.
   */
  private String text = null;

} /* Text */
