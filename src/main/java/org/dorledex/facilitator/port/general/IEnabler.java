package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to mask or de-mask user
 * functionality with the ability to call them in the code path
 * of the main process.
 *
 * @see org.dorledex.facilitator.port.general.IMenuEnabler
 */
public interface IEnabler {
  /**
   * true makes the functionality available; false masks it.
   */
  void setEnabled(boolean enable);
}
