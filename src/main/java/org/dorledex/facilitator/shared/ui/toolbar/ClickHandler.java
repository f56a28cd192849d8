package org.dorledex.facilitator.shared.ui.toolbar;

/**
 * Implemented by classes or inner classes.
 */
public interface ClickHandler {

   /**
    * Notify branch that the pin has been clicked.
    *
    * @param open true if we are opening.  false if we are closing.
    */
   public void click(boolean open);

}  // end interface
