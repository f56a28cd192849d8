/*
 * Receives UsabilityEvents saying a source became usable or stopped being usable.
 */
package org.dorledex.facilitator.util.usable;

import java.util.EventListener;

public interface UsabilityListener extends EventListener {

    void usabilityChanged(UsabilityEvent ev);
}
