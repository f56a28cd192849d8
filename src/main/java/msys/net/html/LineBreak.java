package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS LineBreak
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML line break.
 */
public class LineBreak extends Component {

  @Override
  public void show(PrintWriter writer) {
    writer.println("<br>");

  }

}
