/*
 * Stand-in for friendless.awt.HCodeLayout, which no package registry serves; written for this
 * project from its callers. A row layout: see CodeLayout for the codes.
 */
package friendless.awt;

public class HCodeLayout extends CodeLayout
{
  public HCodeLayout(String code, int gap)
  {
    super(true, code, gap);
  }
}
