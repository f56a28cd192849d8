package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Center
// -----------------------------------------------------------------------------

/**
 * This class represents an area whose components are centered horizontally.
 */
public class Center extends Container {

  @Override
  public void show(PrintWriter writer) {
    // Each tag gets its own line, and an empty area still writes both tags.
    writer.println("<center>");
    super.show(writer);
    writer.println("</center>");
  }

} /* Center */
