/*
 * Stand-in for friendless.awt.VCodeLayout, which no package registry serves; written for this
 * project from its callers. A column layout: see CodeLayout for the codes.
 */
package friendless.awt;

public class VCodeLayout extends CodeLayout
{
  public VCodeLayout(String code, int gap)
  {
    super(false, code, gap);
  }
}
