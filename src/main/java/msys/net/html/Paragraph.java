package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a paragraph in HTML.
 */
public class Paragraph extends Component implements HorizontalAligned {

  /**
   * Constructs a new paragraph
   */
  public Paragraph() {
  }

  /**
   * Constructs a new paragraph with the given alignment.
   */
  public Paragraph(int alignment) {
    setHorizontalAlignment(alignment);
  }

  @Override
    public void show(PrintWriter writer) {
      writer.print("<p");
      if (alignment != 0) {
        writer.print(" align=");
        // setHorizontalAlignment() keeps any other value from reaching here.
        switch (alignment) {
          case CENTER:
            writer.print("center");
            break;
          case LEFT:
            writer.print("left");
            break;
          case RIGHT:
            writer.print("right");
            break;
          default:
            break;
        }
      }
      writer.println(">");
    }

  /**
   * Sets the horizontal alignment of the component.
   * 
   * @param alignment
   *          The new alignment of the component (LEFT, CENTER or RIGHT;
   *          anything else means no alignment).
   */
  @Override
  public void setHorizontalAlignment(int alignment) {
    // Every other value becomes 0, which means no align attribute, so only those three codes are
    // ever stored.
    if (alignment == CENTER || alignment == LEFT || alignment == RIGHT) {
      this.alignment = alignment;
    } else {
      this.alignment = 0;
    }
  }

  /**
   * Returns the horizontal alignment of the component.
   * 
   * @return The horizontal alignment of the component.
   */
  @Override
  public int getHorizontalAlignment() {
    return alignment;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The horizontal alignment of the paragraph (0 means none).
   */
  private int alignment = 0;

} /* Paragraph */
