package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Cell
// -----------------------------------------------------------------------------

/**
 * This class represents a single cell (field) of a HTML table row.
 */
public class Cell extends Container implements HorizontalAligned {

  /**
   * Creates an empty cell; components can be added later through the
   * container.
   */
  public Cell() {
  }

  /**
   * Creates a new cell containing the given HTML component.
   * 
   * @param component
   *          The component of the cell.
   */
  public Cell(Component component) {
    // Container ignores a null component, so new Cell((Component) null) gives an empty cell.
    super(component);
  }

  /**
   * Creates a new cell containing the given text. Special characters are
   * escaped when shown.
   * 
   * @param text
   *          The text of the cell.
   */
  public Cell(String text) {
    // A null text gives an empty cell instead of a Text holding null.
    if (text != null) {
      add(new Text(text));
    }
  }

  @Override
  public void show(PrintWriter writer) {
    // Attributes always come in this order, each only when set. For example, columnspan 2,
    // widthPercent 50 and CENTER give <td colspan=2 width="50%" align=center>.
    writer.print("<td");
    if (columnspan != -1) {
      writer.print(new StringBuffer().append(" colspan=").append(columnspan).toString());
    }
    if (widthPercent != -1) {
      writer.print(new StringBuffer().append(" width=\"").append(widthPercent).append("%\"").toString());
    }
    // The setter keeps alignment at 0 or one of the three constants, so a nonzero value here
    // always names one of them.
    if (alignment != 0) {
      writer.print(" align=");
      switch (alignment) {
        case LEFT:
          writer.print("left");
          break;
        case CENTER:
          writer.print("center");
          break;
        case RIGHT:
          writer.print("right");
          break;
        default:
          break;
      }
    }
    writer.print(">");
    super.show(writer);
    // The cell ends its own line; the content sits between the tags with no break added.
    writer.println("</td>");
  }

  /**
   * Sets the number of columns this cell spans.
   * 
   * @param columnspan
   *          The number of columns (-1 leaves the attribute out).
   */
  public void setColumnspan(int columnspan) {
    // Only -1 leaves the attribute out; 0 and other values are written as given.
    this.columnspan = columnspan;
  }

  /**
   * Sets the width of this cell as a percentage of the table width.
   * 
   * @param widthPercent
   *          The width in percent (-1 leaves the attribute out).
   */
  public void setWidthPercent(int widthPercent) {
    this.widthPercent = widthPercent;
  }

  /**
   * Sets the horizontal alignment of the cell content.
   * 
   * @param alignment
   *          The new alignment (LEFT, CENTER or RIGHT; anything else means no
   *          alignment).
   */
  @Override
  public void setHorizontalAlignment(int alignment) {
    // Any other value, negatives included, resets to 0, so the getter returns only 0, LEFT, CENTER
    // or RIGHT.
    if (alignment == LEFT || alignment == CENTER || alignment == RIGHT) {
      this.alignment = alignment;
    } else {
      this.alignment = 0;
    }
  }

  /**
   * Returns the horizontal alignment of the cell content.
   * 
   * @return The horizontal alignment (0 means none).
   */
  @Override
  public int getHorizontalAlignment() {
    return alignment;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The number of spanned columns (-1 means the attribute is left out).
   */
  private int columnspan = -1;

  /**
   * The width in percent (-1 means the attribute is left out).
   */
  private int widthPercent = -1;

  /**
   * The horizontal alignment (0 means none).
   */
  private int alignment = 0;

} /* Cell */
