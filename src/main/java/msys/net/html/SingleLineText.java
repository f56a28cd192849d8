package msys.net.html;

import java.io.PrintWriter;
import java.util.StringTokenizer;

// -----------------------------------------------------------------------------
// CLASS SingleLineText
// -----------------------------------------------------------------------------

/**
 * This class represents text kept on a single line: blanks and tabs between
 * words are replaced by non-breaking spaces.
 */
public class SingleLineText extends Component {

  /**
   * Constructs a new HTML text object containing the given text.
   * 
   * @param text
   *          The text of the HTML object.
   */
  public SingleLineText(String text) {
    // Tokenize the text
    StringTokenizer tokenizer = new StringTokenizer(text, _delim, false);
    StringBuffer buffer = new StringBuffer();

    boolean firstLoop = true;

    while (tokenizer.hasMoreTokens()) {
      // The separator goes only between tokens, so an input with only spaces gives an empty
      // string.
      if (firstLoop == false) {
        buffer.append(_htmlBlank);
      }
      buffer.append(tokenizer.nextToken());
      firstLoop = false;
    }
    this.text = buffer.toString();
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
    // The text is stored as given, without the blank replacement the constructor applies; null is
    // ignored.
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
  protected String text = null;

  static String _blank = " ";

  static String _tab = "\t";

  /**
   * Built from the two fields above, so it holds the delimiters blank and tab.
   */
  static String _delim = new StringBuffer().append(_blank).append(_tab).toString();

  /**
   * A non-breaking space keeps the browser from wrapping the line between words.
   */
  static String _htmlBlank = "&nbsp;";

  /**
   * Simple test program.
   * 
   * @param args
   *          Command line parameters (unused).
   */
  public static void main(String[] args) {
    SingleLineText text = new SingleLineText("Hi there mate");

    System.out.print("SingleLineText=");
    // Calls the show() overload without a writer, which is expected to write to standard output.
    text.show();
    System.out.println();
  }

} /* SingleLineText */
