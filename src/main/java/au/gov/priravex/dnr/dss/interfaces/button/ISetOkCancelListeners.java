package au.gov.priravex.dnr.dss.interfaces.button;

/**
 * Combines ok and cancel listener setters for dialogs with both buttons.
 */
public interface ISetOkCancelListeners extends ISetOkButtonListener, ISetCancelButtonListener {
}
