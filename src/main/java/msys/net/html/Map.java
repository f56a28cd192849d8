package msys.net.html;

import java.io.PrintWriter;

/**
 * This class represents a HTML map.
 */
public class Map extends Container {

  /**
   * The name stays null until setName() is called; show() would then print name="null".
   */
  public Map() {
  }

  /**
   * Constructs a new map and adds a component to it.
   * 
   * @param component
   *          The component to be added.
   */
  public Map(Component component) {
    super(component);
  }

  @Override
    public void show(PrintWriter writer) {
      // The name is written unescaped; it is what img usemap attributes refer to.
      writer.println(new StringBuffer().append("<map name=\"").append(name).append("\">").toString());
      super.show(writer);
      writer.println("</map>");
    }

  /**
   * Returns the name of the map.
   * 
   * @return The name of the map.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name of the map.
   * 
   * @param name
   *          The new name of the map.
   */
  public void setName(String name) {
    // Throws NullPointerException on null.
    this.name = new String(name);
  }

  // ---------------------------------------------------------------------------
  // Implementation
  // ---------------------------------------------------------------------------

  /**
   * The name of the map.
   */
  protected String name;

} /* Map */
