package org.dorledex.facilitator.port.ui.option;

import java.awt.Component;

/**
 * Interface which must be implemented by any Facilitator
 * option.
 * 
 */
public interface OptionComponent {

    /** Return the title of this option pane */
    public String getTitle();
    
    /** Return the descriptive comment for this option pane */
    public String getDescription();

    /** Return a string representation for the node */
    public String toString();
    
    /** Return the header UI component */
    public Component getHeaderUI();
    
    /** Construct and return the UI component */
    public Component getUIComponent();
}
