package msys.net.html;

import java.io.PrintWriter;

// -----------------------------------------------------------------------------
// CLASS Component
// -----------------------------------------------------------------------------

/**
 * This is the base class of all HTML components. A component knows how to
 * write its own markup to a writer.
 */
public abstract class Component {

  /**
   * Constructs a new component.
   */
  public Component() {
  }

  /**
   * Writes the HTML representation of this component to the given writer.
   * 
   * @param writer
   *          The writer the HTML is written to.
   */
  public abstract void show(PrintWriter writer);

  /**
   * Writes the HTML representation of this component to standard output.
   */
  public void show() {
    // The writer wraps System.out without autoflush, so nothing appears before the flush below.
    // Each call makes a new writer.
    PrintWriter writer = new PrintWriter(System.out);
    show(writer);
    // Only flushed, not closed, so System.out stays usable afterwards.
    writer.flush();
  }

} /* Component */
