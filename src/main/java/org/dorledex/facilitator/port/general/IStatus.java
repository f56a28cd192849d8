package org.dorledex.facilitator.port.general;

/**
 * Methods implemented by classes able to set user feedback status messages.
 */
public interface IStatus {
  /**
   * Shows text as the current user feedback status message.
   */
  void setStatus(String text);
}
