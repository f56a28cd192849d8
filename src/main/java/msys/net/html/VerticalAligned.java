package msys.net.html;

// -----------------------------------------------------------------------------
// INTERFACE VerticalAligned
// -----------------------------------------------------------------------------

/**
 * This is an interface which makes derived component abstractions vertically
 * aligned.
 */
public interface VerticalAligned {

  /**
   * Sets the vertical alignment of the component.
   * 
   * @param alignment
   *          The new alignment of the component.
   */
  void setVerticalAlignment(int alignment);

  /**
   * Returns the vertical alignment of the component.
   * 
   * @return The vertical alignment of the component.
   */
  int getVerticalAlignment();

  public static final int TOP = 1;

  public static final int MIDDLE = 2;

  public static final int BOTTOM = 3;

} /* VerticalAligned */
