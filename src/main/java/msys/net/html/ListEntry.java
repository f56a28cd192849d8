package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a single HTML list entry.
 */
public class ListEntry extends Container {

  /**
   * Creates an empty entry; components can be added later through the container.
   */
  public ListEntry() {
  }

  /**
   * Creates a new list entry containing the given HTML component.
   * 
   * @param component
   *          The component of the list entry.
   */
  public ListEntry(Component component) {
    add(component);
  }

  /**
   * Creates a new list entry containing the given text.
   * 
   * @param text
   *          The text of the list entry.
   */
  public ListEntry(String text) {
    // A null text gives an empty entry instead of a Text holding null.
    if (text != null) {
      add(new Text(text));
    }
  }

  @Override
  public void show(PrintWriter writer) {
    writer.print("<li>");
    super.show(writer);
  }

} /* ListEntry */
