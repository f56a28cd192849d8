package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a row in a HTML table. The table row contains a row of
 * fields. In fact the sequence of field cells is described by a table row
 * object.
 */
public class TableRow extends Container {

  @Override
  public void show(PrintWriter writer) {
    writer.println("<tr>");
    super.show(writer);
    writer.println("</tr>");
  }

} /* TableRow */
