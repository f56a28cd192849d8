package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Table
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML table. Its components are expected to be table
 * rows.
 */
public class Table extends Container {

  /**
   * Creates an empty table without border and cellpadding attributes.
   */
  public Table() {
  }

  @Override
  public void show(PrintWriter writer) {
    // The attributes come in a fixed order, border before cellpadding, and each is left out while
    // it is -1. For example, setBordered(true) and setCellPadding(4) give <table border=1
    // cellpadding=4>.
    writer.print("<table");
    if (border != -1) {
      writer.print(new StringBuffer().append(" border=").append(border).toString());
    }
    if (cellPadding != -1) {
      writer.print(new StringBuffer().append(" cellpadding=").append(cellPadding).toString());
    }
    writer.println(">");
    super.show(writer);
    writer.println("</table>");
  }

  /**
   * Sets the border width of the table.
   * 
   * @param border
   *          The border width in pixels (-1 leaves the attribute out).
   */
  public void setBorder(int border) {
    this.border = border;
  }

  /**
   * Sets whether the table has a border.
   * 
   * @param bordered
   *          True gives a border of width 1, false a border of width 0.
   */
  public void setBordered(boolean bordered) {
    // Unlike setBorder, this can never restore -1. After a call the border attribute is always
    // written, as border=0 for false.
    border = bordered ? 1 : 0;
  }

  /**
   * Sets the cell padding of the table.
   * 
   * @param cellPadding
   *          The cell padding in pixels (-1 leaves the attribute out).
   */
  public void setCellPadding(int cellPadding) {
    // Only -1 leaves the attribute out; 0 and other values are written as given.
    this.cellPadding = cellPadding;
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The border width (-1 means the attribute is left out).
   */
  private int border = -1;

  /**
   * The cell padding (-1 means the attribute is left out).
   */
  private int cellPadding = -1;

} /* Table */
