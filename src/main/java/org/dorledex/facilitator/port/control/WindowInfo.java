package org.dorledex.facilitator.port.control;

import java.awt.Window;

/**
 * Pairs a window with its iconified state.
 */

class WindowInfo
{
    /**
     * Values for state; no other values are defined.
     */
    static final int DEICONIFIED = 0;
    static final int ICONIFIED = 1;

    Window  window;
    int     state; 
    
    WindowInfo(Window window, int state)
    {
        this.window = window;
        this.state = state;
    }
}
