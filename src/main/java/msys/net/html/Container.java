package msys.net.html;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

// -----------------------------------------------------------------------------
// CLASS Container
// -----------------------------------------------------------------------------

/**
 * This class represents a HTML component that holds other components. It
 * writes no markup of its own; its children are shown in the order they were
 * added. Subclasses write their tags around <code>super.show(writer)</code>.
 */
public class Container extends Component {

  /**
   * Constructs an empty container.
   */
  public Container() {
  }

  /**
   * Constructs a new container holding the given component.
   * 
   * @param component
   *          The first component of the container.
   */
  public Container(Component component) {
    // This goes through add, so a null first component leaves the container empty.
    add(component);
  }

  /**
   * Appends a component to the end of this container.
   * 
   * @param component
   *          The component to be added; null is ignored.
   */
  public void add(Component component) {
    // Dropping null here means show never meets a null child. Duplicates are kept: a component
    // added twice is shown twice.
    if (component != null) {
      components.add(component);
    }
  }

  @Override
  public void show(PrintWriter writer) {
    // Nothing is written between children, so line breaks come only from the children. An empty
    // container writes nothing.
    for (Component component : components) {
      component.show(writer);
    }
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The components of this container, in the order they were added.
   */
  private List<Component> components = new ArrayList<Component>();

} /* Container */
