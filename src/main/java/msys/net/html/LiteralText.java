package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS LiteralText
// -----------------------------------------------------------------------------

/**
 * This class represents HTML text that is output exactly as it is given without
 * any modifications (e.g. translating special characters). It also is not
 * tokenized but output exactly as it is given.
 */
public class LiteralText extends Component {

  /**
   * Constructs a new HTML text object containing the given text.
   * 
   * @param text
   *          The text of the HTML object.
   */
  public LiteralText(String text) {
    if (text != null) {
      this.text = new String(text);
    }
  }

  @Override
    public void show(PrintWriter writer) {
      if (text != null) {
        int length = text.length();

        for (int i = 0; i < length; i++) {
          writer.print(text.charAt(i));
        }
      }
    }

  /**
   * Returns the text of the HTML object.
   * 
   * @return The text of the HTML object.
   */
  public String getText() {
    // Returns a copy, so later changes to the returned string cannot affect this object.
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

} /* LiteralText */
