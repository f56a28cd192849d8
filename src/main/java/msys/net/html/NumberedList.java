package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS NumberedList
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML numbered (ordered) list.
 */
public class NumberedList extends Container {

  /**
   * Creates an empty numbered list.
   */
  public NumberedList() {
  }

  /**
   * Creates a numbered list with the given starting number
   * 
   * @param startingNumber
   *          The list then starts with this number while count upwards for each
   *          entry.
   */
  public NumberedList(int startingNumber) {
    this.startingNumber = startingNumber;
  }

  /**
   * Creates a numbered list with one entry.
   * 
   * @param component
   *          The single list entry.
   */
  public NumberedList(Component component) {
    add(component);
  }

  @Override
  public void show(PrintWriter writer) {
    writer.print("<ol");
    // The type is never changed from the blank placeholder here, so no type attribute is written
    // yet.
    if (type != ' ') {
      writer.print(new StringBuffer().append(" type=").append(type).toString());
    }
    // The default -1 omits the start attribute, so the browser starts counting at 1.
    if (startingNumber > -1) {
      writer.print(new StringBuffer().append(" start=").append(startingNumber).toString());
    }
    writer.println(">");
    super.show(writer);
    writer.println("</ol>");
  }

  /**
   * A blank character means no list numbering style has been chosen.
   */
  private char type = ' ';

  private int startingNumber = -1;

} /* NumberedList */
