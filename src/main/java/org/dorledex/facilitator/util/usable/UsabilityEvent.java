package org.dorledex.facilitator.util.usable;

import java.util.EventObject;

/**
 * Tells that its source became usable, or can no longer be used.
 */
public class UsabilityEvent extends EventObject {

    private final boolean usable;

    /**
     * isUsable gives the new state of the source.
     */
    public UsabilityEvent(Object source, boolean usable) {
        super(source);
        this.usable = usable;
    }

    public boolean isUsable() {
        return usable;
    }
}
