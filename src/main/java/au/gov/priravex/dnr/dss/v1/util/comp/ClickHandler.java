/*
 * Callback that receives the pin's new open state whenever it changes.
 */
package au.gov.priravex.dnr.dss.v1.util.comp;

public interface ClickHandler
{
    public void click(boolean open);
}
