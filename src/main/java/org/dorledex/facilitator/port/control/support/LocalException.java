package org.dorledex.facilitator.port.control.support;

/**
 * To be used whenever an exception is generated within 
 * this package and no other exception should be used.
 */
public class LocalException extends Exception {
  /**
   * Carries only a message; no cause is chained.
   */
  public LocalException(String msg) {
    super(msg);
  }
}
