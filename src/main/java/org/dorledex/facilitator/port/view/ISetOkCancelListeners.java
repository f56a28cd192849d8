/*
 * Combines the OK and Cancel button listener setters into one contract.
 */
package org.dorledex.facilitator.port.view;

public interface ISetOkCancelListeners extends ISetOkButtonListener, ISetCancelButtonListener {
}
