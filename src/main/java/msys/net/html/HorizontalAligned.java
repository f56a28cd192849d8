package msys.net.html;

// -----------------------------------------------------------------------------
// INTERFACE HorizontalAligned
// -----------------------------------------------------------------------------

/**
 * This is an interface which makes derived component abstractions horizontally
 * aligned.
 */
public interface HorizontalAligned {

  /**
   * Sets the horizontal alignment of the component.
   * 
   * @param alignment
   *          The new alignment of the component.
   */
  void setHorizontalAlignment(int alignment);

  /**
   * Returns the horizontal alignment of the component.
   * 
   * @return The horizontal alignment of the component.
   */
  int getHorizontalAlignment();

  /**
   * The constants start at 1, so 0 is free to mean "no alignment", as Cell uses it.
   */
  public static final int LEFT = 1;

  public static final int CENTER = 2;

  public static final int RIGHT = 3;

} /* HorizontalAligned */
